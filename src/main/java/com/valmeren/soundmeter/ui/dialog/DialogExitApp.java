/*
 * Exit confirmation dialog that can host an AdView supplied by the caller. setAdView must be
 * called before the first show, because onCreate attaches the view then. dismiss detaches it again
 * so the same AdView can later be placed in a new parent. Back and outside taps cannot cancel the
 * dialog, so it closes only through its two buttons, and only the exit button calls the subclass's
 * exit.
 */
package com.valmeren.soundmeter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.soundmeter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class DialogExitApp extends Dialog {
    private TextView tvExit;
    private TextView tvCancel;



    private RelativeLayout rlAdsBanner;

    private AdView adView;
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public DialogExitApp(Context context) {
        super(context, R.style.Dialog_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banner_exit_ads);
        setCancelable(false);

        rlAdsBanner = findViewById(R.id.adsView);
        if (adView!=null){
            if (rlAdsBanner!=null){
                rlAdsBanner.removeAllViews();
            }
            try {
                rlAdsBanner.addView(adView);
                rlAdsBanner.requestLayout();
                rlAdsBanner.setVisibility(View.VISIBLE);
            }catch (Exception e){
                Log.e("DialogExitApp", "onCreate: "+e);
            }

        }
        // Reserves the pixel height of a medium rectangle ad, so the layout keeps that space
        // whether or not an ad is attached or loaded.
        findViewById(R.id.ads_banner).setMinimumHeight(AdSize.MEDIUM_RECTANGLE.getHeightInPixels(getContext()));
        tvExit = findViewById(R.id.tv_exit_app);
        tvCancel = findViewById(R.id.tv_cancel);
        tvExit.setOnClickListener(view -> {
            dismiss();
            exit();
        });
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        rlAdsBanner.removeAllViews();
        rlAdsBanner = null;
    }

    public abstract void exit();
}
