/*
 * Shows Style thumbnails, loaded with Glide, in a RecyclerView and keeps one Style selected.
 * Tapping a row's frame checks only that Style, clears the others and rebinds every row. It then
 * passes the position and Style to the listener set through setOnClickItem, if there is one. Each
 * row's disabled checkbox mirrors its Style's check flag and swaps between checked and unchecked
 * backgrounds.
 */
package com.valmeren.soundmeter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.models.Style;

import java.util.ArrayList;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ItemViewHolder> {

    private ArrayList<Style> styleArrayList;
    private Context context;
    private OnClickStyleListener onClickItem;

    public void setOnClickItem(OnClickStyleListener onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickStyleListener {
        void setOnClickStyle(int position, Style style);
    }

    public StyleAdapter(ArrayList<Style> styleArrayList, Context context) {
        this.styleArrayList = styleArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_style, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Style style = styleArrayList.get(position);

        Glide.with(context).load(style.getImage())
                .into(holder.imgThumbnail);


        // The listener is replaced before setChecked, so on a recycled holder the state change
        // below updates this row's Style and background, not the previous row's. It fires only
        // when the checked state actually changes.
        holder.chkSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                style.setCheck(true);
                holder.chkSelect.setBackgroundResource(R.drawable.ic_checked);
            }else {
                style.setCheck(false);
                holder.chkSelect.setBackgroundResource(R.drawable.ic_no_check);
            }
        });

        holder.chkSelect.setChecked(style.isCheck());

        // position is the one captured at bind time. With four Styles and a tap on index 2, the
        // flags become false, false, true, false and all four rows are notified to rebind.
        holder.frameLayout.setOnClickListener(v -> {
            for (int i = 0; i < styleArrayList.size(); i++ ){
                if (i == position) {
                    styleArrayList.get(i).setCheck(true);
                }else {
                    styleArrayList.get(i).setCheck(false);
                }
                notifyItemChanged(i);
            }
            // Checking this holder at once runs the listener above, which updates its background
            // before the queued rebinds happen.
            holder.chkSelect.setChecked(true);
            if (onClickItem != null) {
                onClickItem.setOnClickStyle(position, style);
            }
        });
    }

    @Override
    public int getItemCount() {
        return styleArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumbnail;
        private CheckBox chkSelect;
        private FrameLayout frameLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.img_thumbnail);
            chkSelect = itemView.findViewById(R.id.chk_select);
            // Disabled so the box can't be toggled by touch; selection changes only through the
            // frame click.
            chkSelect.setEnabled(false);
            frameLayout = itemView.findViewById(R.id.item_view);
        }
    }
}
