/*
 * Connects the shared value dialog to the system screen: OK stores the entered flash threshold and
 * shows it on the label, and cancel redisplays the stored threshold.
 */
package com.valmeren.soundmeter.ui.fragments.system;

import android.content.Context;

class DecibelDialog extends ValueDialog {

    final SystemFragment fragment;


    DecibelDialog(SystemFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public void onCancel() {
        fragment.tvDecibel.setText(Utils.getFlashDecibel() + " dB");
    }

    @Override
    public void onOk(float decibel) {
        fragment.tvDecibel.setText(decibel + " dB");
        Utils.setFlashDecibel(decibel);
    }
}
