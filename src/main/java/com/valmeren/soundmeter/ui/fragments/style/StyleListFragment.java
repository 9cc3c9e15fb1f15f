/*
 * Shows eight meter styles in a two-column grid and marks the style saved by StyleUtils as
 * selected. Each Style pairs a selection flag from select with a preview drawable. A tap saves the
 * tapped position as the new style index and asks the sound meter fragment, reached through
 * MainActivity, to rebuild its meter view. For that reason the list order must match style indices
 * 0 to 7.
 */
package com.valmeren.soundmeter.ui.fragments.style;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.adapters.StyleAdapter;
import com.valmeren.soundmeter.models.Style;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;

import java.util.ArrayList;

public class StyleListFragment extends BaseFragment implements StyleAdapter.OnClickStyleListener {

    private RecyclerView rcvStyle;
    private StyleAdapter styleAdapter;
    private ArrayList<Style> styleArrayList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stylelist;
    }

    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {

        bindViews();
        init();
        action();
    }

    private void bindViews() {
        styleArrayList = new ArrayList<>();
        rcvStyle = view.findViewById(R.id.rcv_style_list);
    }

    /**
     * The order of these adds fixes the mapping: the n-th entry is checked with index n in select,
     * and its grid position is the value setOnClickStyle saves.
     */
    private void init() {
        styleArrayList.add(new Style(select(0), R.drawable.form_style_one));
        styleArrayList.add(new Style(select(1), R.drawable.form_style_two));
        styleArrayList.add(new Style(select(2), R.drawable.form_style_three));
        styleArrayList.add(new Style(select(3), R.drawable.form_style_four));
        styleArrayList.add(new Style(select(4), R.drawable.form_style_five));
        styleArrayList.add(new Style(select(5), R.drawable.form_style_six));
        styleArrayList.add(new Style(select(6), R.drawable.form_style_seven));
        styleArrayList.add(new Style(select(7), R.drawable.form_style_eight));

        styleAdapter = new StyleAdapter(styleArrayList, MainActivity.mainActivity);

        rcvStyle.setLayoutManager(new GridLayoutManager(MainActivity.mainActivity, 2));
        rcvStyle.setAdapter(styleAdapter);
    }

    private void action() {
        styleAdapter.setOnClickItem(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only for the saved index, so exactly one entry is selected when the saved value
     * is in 0..7 and none is selected otherwise.
     */
    private boolean select(int styleIndex) {
        if (styleIndex == StyleUtils.getStyle()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setOnClickStyle(int position, Style style) {
        // Only the saved value changes here; the selection flags of the entries already shown stay
        // as they were until the list is built again.
        StyleUtils.setStyle(position);
        // This reaches the meter fragment through static MainActivity fields, so the activity and
        // its tab handler must already exist.
        MainActivity.mainActivity.mTabAction.mSoundMeterFragment.initMeterView();
    }
}
