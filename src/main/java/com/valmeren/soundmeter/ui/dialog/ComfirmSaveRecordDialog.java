/*
 * Yes/no dialog whose subclass supplies both outcomes through Yes and No.
 */
package com.valmeren.soundmeter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.valmeren.soundmeter.R;

public abstract class ComfirmSaveRecordDialog extends Dialog {
    public ComfirmSaveRecordDialog(Context context) {
        super(context,R.style.Dialog_Theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comfirm_save_record);
        TextView tvNo = findViewById(R.id.tv_no);
        TextView tvYes = findViewById(R.id.tv_yes);
        // Both buttons dismiss before calling back, so a callback that opens another dialog or
        // screen does so with this one already closed.
        tvNo.setOnClickListener(view -> {
            dismiss();
            No();
        });
        tvYes.setOnClickListener(view -> {
            dismiss();
            Yes();
        });

    }

    public abstract void No();
    public abstract void Yes();
}
