/*
 * Settings screen for the flash, vibration and sound warnings and the flash decibel threshold,
 * backed by this package's static preference helpers. On creation it finds the views, sets each
 * switch from stored values, and only then attaches listeners, so restoring the switches does not
 * write preferences back. Toggling flash saves the flag and enables or disables the threshold
 * label, which opens DecibelDialog when tapped.
 */
package com.valmeren.soundmeter.ui.fragments.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;
import com.suke.widget.SwitchButton;

public class SystemFragment extends BaseFragment {

    private SwitchButton mSwitchFlash;
    private SwitchButton mSwitchVibrate;
    private SwitchButton mSwitchNoise;
    /**
     * Package-visible so DecibelDialog can rewrite the label after OK or cancel.
     */
    TextView tvDecibel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system;
    }

    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {
        bindViews();
        init();
        action();
        // Enable or disable view
        enableDecibel();
    }

    private void bindViews() {
        mSwitchFlash = view.findViewById(R.id.switch_flash);
        mSwitchVibrate = view.findViewById(R.id.switch_vibrate);
        mSwitchNoise = view.findViewById(R.id.switch_noise);
        tvDecibel = view.findViewById(R.id.tv_decibel_flash);
    }

    private void init() {
        mSwitchFlash.setChecked(Utils.isEnableFlash());
        mSwitchVibrate.setChecked(Utils.isVibrate());
        mSwitchNoise.setChecked(Utils.isSound());
    }

    /**
     * Reads the stored flag, not the switch, so it is right both at startup and after the flash
     * listener saves. A disabled view delivers no clicks, so the threshold dialog opens only while
     * flash is on.
     */
    private void enableDecibel() {
        if (Utils.isEnableFlash()) {
            tvDecibel.setEnabled(true);
        } else {
            tvDecibel.setEnabled(false);
        }
    }

    private void action() {
        mSwitchVibrate.setOnCheckedChangeListener((view, isChecked) -> {
            Utils.setWarningVibrate(isChecked);
        });
        mSwitchNoise.setOnCheckedChangeListener((view, isChecked) -> {
            Utils.setWarningSound(isChecked);
        });
        mSwitchFlash.setOnCheckedChangeListener((view, isChecked) -> {
            Utils.setEnableFlash(isChecked);
            enableDecibel();
        });
        tvDecibel.setText(Utils.getFlashDecibel() + " dB");
        tvDecibel.setOnClickListener(v -> new DecibelDialog(this, MainActivity.mainActivity).show());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
