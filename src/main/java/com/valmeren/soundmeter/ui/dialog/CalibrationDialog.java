/*
 * Shows a calibration offset next to a fixed reading, lets the user change it one step at a time,
 * and writes it to Calibration only on submit. The offset is reloaded from Calibration each time
 * onCreate runs, so a cancelled edit is discarded and the next showing starts from the saved
 * value. setValue must be called before the dialog is first shown, because onCreate builds the
 * initial label from value. Subclasses react to a saved change in onSubmit.
 */
package com.valmeren.soundmeter.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.utils.Calibration;

public abstract class CalibrationDialog extends Dialog {
    private int calibration;

    private int value;
    public void setValue(int value) {
        this.value = value;

    }

    private TextView tvCalibration;
    private TextView tvCancel;
    private TextView tvSubmit;
    private ImageView imgMinus;
    private ImageView imgPlus;

    public CalibrationDialog(Context context) {
        super(context, R.style.Dialog_Theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calibration);
        bindViews();
        action();

    }
    private void bindViews(){
        calibration = Calibration.getCalibration();
        tvCalibration = findViewById(R.id.tv_calibration);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSubmit = findViewById(R.id.tv_submit);
        imgMinus = findViewById(R.id.img_minus);
        imgPlus = findViewById(R.id.img_plus);

    }

    @SuppressLint("SetTextI18n")
    private void action(){
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        tvSubmit.setOnClickListener(view -> {
            // Saved before onSubmit runs, so the subclass can read the new offset from
            // Calibration.
            Calibration.setCalibration(calibration);
            onSubmit();
            dismiss();
        });
        if (calibration>=0){
            // A negative int already prints its own minus sign, so only zero or a positive offset
            // needs an explicit "+". Value 50 with offset 3 shows "(50+3)", and with offset -2
            // shows "(50-2)".
            tvCalibration.setText("("+value + "+"+calibration+")");

        }else tvCalibration.setText("("+value + calibration+")");
        imgMinus.setOnClickListener(view -> {
            calibration--;
            if (calibration>=0){
                tvCalibration.setText("("+value + "+"+calibration+")");

            }else tvCalibration.setText("("+value + calibration+")");

        });
        imgPlus.setOnClickListener(view -> {
            calibration++;
            if (calibration>=0){
                tvCalibration.setText("("+value + "+"+calibration+")");

            }else tvCalibration.setText("("+value + calibration+")");
        });
    }

    public abstract void onSubmit();
}
