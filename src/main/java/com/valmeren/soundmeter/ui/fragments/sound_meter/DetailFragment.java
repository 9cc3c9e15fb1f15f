/*
 * Shows the rows returned by Utils.getDetailArrayList in a vertical RecyclerView and marks the row
 * matching a measured value. onCreateFragment binds the view and fills the list once. After that,
 * update(value) refills the same detailArrayList in place from Utils, flags only the row at
 * Utils.getPosition(value) as selected, and tells the adapter to redraw.
 */
package com.valmeren.soundmeter.ui.fragments.sound_meter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.adapters.DetailAdapter;
import com.valmeren.soundmeter.models.Detail;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;
import com.valmeren.soundmeter.utils.Utils;

import java.util.ArrayList;

public class DetailFragment extends BaseFragment {

    private RecyclerView rcvDetail;
    private DetailAdapter detailAdapter;
    private ArrayList<Detail> detailArrayList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {

        bindViews();
        init();
    }

    private void bindViews() {
        rcvDetail = view.findViewById(R.id.rcv_detail);
        // The list is created once here and later refilled in place, never replaced, so the
        // adapter built in init keeps working on this same object.
        detailArrayList = new ArrayList<>();
    }

    private void init() {

        // Clearing before addAll keeps rows from appearing twice if the list is filled again.
        detailArrayList.clear();
        detailArrayList.addAll(Utils.getDetailArrayList());
        detailAdapter = new DetailAdapter(detailArrayList, MainActivity.mainActivity);

        rcvDetail.setLayoutManager(new LinearLayoutManager(MainActivity.mainActivity));
        rcvDetail.setAdapter(detailAdapter);
    }

    public void update(int value) {
        // A position outside 0..size-1 matches no index in the loop below, so every row ends up
        // unselected.
        int position = Utils.getPosition(value);

        detailArrayList.clear();
        detailArrayList.addAll(Utils.getDetailArrayList());

        for (int i = 0; i < detailArrayList.size(); i++) {
            if (i == position) {
                detailArrayList.get(i).setSelect(true);
            } else {
                detailArrayList.get(i).setSelect(false);
            }
        }

        detailAdapter.notifyDataSetChanged();
    }
}
