/*
 * Shows a list of Detail items in a RecyclerView, with one row inflated from item_list_detail per
 * entry. Each bind reads the item's text and select flag. The adapter keeps the caller's list by
 * reference, so edits to it appear only once the adapter is notified.
 */
package com.valmeren.soundmeter.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.models.Detail;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ItemViewHolder> {

    private ArrayList<Detail> detailArrayList;
    private Context context;

    public DetailAdapter(ArrayList<Detail> detailArrayList, Context context) {
        this.detailArrayList = detailArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_detail, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Detail detail = detailArrayList.get(position);
        holder.tvDetail.setText(detail.getDetail());
        // Both branches set visibility and color because a recycled holder keeps the previous
        // row's state; a selected row shows the check and blue text, and others hide it and use
        // white.
        if (detail.isSelect()){
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.tvDetail.setTextColor(context.getResources().getColor(R.color.dodge_blue));
        }else {
            holder.imgSelect.setVisibility(View.GONE);
            holder.tvDetail.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return detailArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDetail;
        private ImageView imgSelect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            imgSelect = itemView.findViewById(R.id.img_select);
        }
    }
}
