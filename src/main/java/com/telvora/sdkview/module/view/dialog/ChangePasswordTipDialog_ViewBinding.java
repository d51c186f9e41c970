/*
 * Attaches ChangePasswordTipDialog to its layout. It fills mTipView and routes the two action
 * views to changePassword and cancel, keeping those views so unbind can detach their listeners.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvora.sdkview.R;

public class ChangePasswordTipDialog_ViewBinding implements Unbinder {
    private ChangePasswordTipDialog target;
    private View changePasswordView;
    private View cancelView;

    public ChangePasswordTipDialog_ViewBinding(ChangePasswordTipDialog changePasswordTipDialog) {
        // Searches the dialog window's decor view, so the content view must be set before this
        // constructor runs.
        this(changePasswordTipDialog, changePasswordTipDialog.getWindow().getDecorView());
    }

    public ChangePasswordTipDialog_ViewBinding(final ChangePasswordTipDialog changePasswordTipDialog, View view) {
        target = changePasswordTipDialog;
        changePasswordTipDialog.mTipView = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'mTipView'", TextView.class);
        // The change-password view has no dialog field. It is only a click target, debounced
        // against rapid repeat taps.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_go_change_password, "method 'changePassword'");
        changePasswordView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                changePasswordTipDialog.changePassword();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'cancel'");
        cancelView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                changePasswordTipDialog.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordTipDialog changePasswordTipDialog = target;
        if (changePasswordTipDialog != null) {
            // Clearing target first makes a repeated unbind throw rather than run twice. The
            // listeners are then removed so clicks after unbinding no longer reach the dialog.
            target = null;
            changePasswordTipDialog.mTipView = null;
            changePasswordView.setOnClickListener(null);
            changePasswordView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
