package com.valmeren.soundmeter.ui.fragments.system;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.valmeren.soundmeter.R;

import soup.neumorphism.NeumorphCardView;

/**
 * Single-value input dialog; subclasses decide what OK and Cancel do.
 */
public abstract class ValueDialog extends Dialog {
    private EditText edtValue;
    private NeumorphCardView neuCancel;
    private CardView cvOk;

    public ValueDialog(Context context) {
        super(context, R.style.Dialog_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_write_decibel);
        // Not cancelable, so it closes only through the OK and Cancel buttons here.
        setCancelable(false);
        bindView();
        action();

    }

    private void bindView() {
        edtValue = findViewById(R.id.edt_value);
        neuCancel = findViewById(R.id.neu_cancel);
        cvOk = findViewById(R.id.cv_ok);
    }

    private void action() {
        cvOk.setOnClickListener(view -> {
            // The text is parsed as a float for the check, as for onOk, so a decimal like "70.5" is
            // taken; zero and negatives give the toast and keep the dialog open.
            if (TextUtils.isEmpty(edtValue.getText().toString()) || Float.parseFloat(edtValue.getText().toString()) <= 0) {
                Toast.makeText(getContext(), "Invalid value!", Toast.LENGTH_SHORT).show();
            } else {
                // Only a positive number reaches here, so onOk always gets a value above zero.
                onOk(Float.parseFloat(edtValue.getText().toString()));
                dismiss();
            }
        });
        neuCancel.setOnClickListener(view -> {
            // Dismissed before onCancel, so subclasses must not rely on the dialog still showing.
            dismiss();
            onCancel();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public abstract void onCancel();

    public abstract void onOk(float value);
}
