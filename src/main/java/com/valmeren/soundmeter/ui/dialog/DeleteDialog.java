/*
 * Offers two delete choices. Each choice closes the dialog and then calls its matching abstract
 * method, so the subclass alone decides what each choice removes.
 */
package com.valmeren.soundmeter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.valmeren.soundmeter.R;

public abstract class DeleteDialog extends Dialog {
    private RelativeLayout rlDeleteFile;
    private RelativeLayout rlDeleteAll;
    public DeleteDialog(Context context) {
        super(context, R.style.Dialog_Theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be looked up after setContentView, which is why binding happens here and
        // not in the constructor.
        setContentView(R.layout.dialog_delete);
        bindViews();
        actions();
    }
    private void bindViews(){
         rlDeleteFile = findViewById(R.id.rl_delete_file);
         rlDeleteAll = findViewById(R.id.rl_delete_all);
    }
    private void actions(){
        rlDeleteFile.setOnClickListener(view -> {
            dismiss();
            onDeleteFile();
        });
        rlDeleteAll.setOnClickListener(view -> {
            dismiss();
            onDeleteAll();
        });
    }

    public abstract void onDeleteFile();
    public abstract void onDeleteAll();
}
