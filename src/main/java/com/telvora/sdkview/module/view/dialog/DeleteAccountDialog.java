/*
 * Shows a confirm-or-cancel dialog for account deletion, using a fixed layout and theme. Callers
 * register a click listener that runs on confirm, and either button dismisses the dialog.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.telvora.sdkview.R;

public class DeleteAccountDialog extends Dialog {

    View.OnClickListener listener;

    public DeleteAccountDialog(Context context) {
        super(context, R.style.KsSdkDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_account);
        ButterKnife.bind(this);
    }

    public void setOnClickConfirmListener(View.OnClickListener listener){
        this.listener = listener;
    }

    /**
     * The listener runs before dismiss and receives the clicked view; with no listener set,
     * confirm just closes the dialog.
     */
    public void onClickConfirm(View view){
        if(listener != null){
            listener.onClick(view);
        }
        this.dismiss();
    }

    public void onClickCancel(){
        this.dismiss();
    }

}
