/*
 * Wires ChoosePhoneDialog to its layout. Four view fields are filled from the root view, and four
 * clickable views are routed to onBack, onClose, onClickCurrentType and onClickBindType. The
 * clickable views are kept only so unbind can remove their listeners; none of them is stored in a
 * dialog field.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvora.sdkview.R;

public class ChoosePhoneDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind detects that the bindings are gone.
     */
    private ChoosePhoneDialog target;
    private View backView;
    private View closeView;
    private View currentTypeView;
    private View bindTypeView;

    public ChoosePhoneDialog_ViewBinding(ChoosePhoneDialog choosePhoneDialog) {
        // Uses the dialog window's decor view as the root, so setContentView must have run first
        // or the required lookups throw.
        this(choosePhoneDialog, choosePhoneDialog.getWindow().getDecorView());
    }

    public ChoosePhoneDialog_ViewBinding(final ChoosePhoneDialog choosePhoneDialog, View view) {
        target = choosePhoneDialog;
        choosePhoneDialog.tv_currentPhone = Utils.findRequiredViewAsType(view, R.id.tv_currentphone, "field 'tv_currentPhone'", TextView.class);
        choosePhoneDialog.tv_bindPhone = Utils.findRequiredViewAsType(view, R.id.tv_bindphone, "field 'tv_bindPhone'", TextView.class);
        choosePhoneDialog.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        choosePhoneDialog.img_actionbar_logo = Utils.findRequiredViewAsType(view, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
        // Each required lookup throws with the quoted description when the id is missing from the
        // layout, so a layout lacking img_back fails binding at once.
        View findRequiredView = Utils.findRequiredView(view, R.id.img_back, "method 'onBack'");
        backView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                choosePhoneDialog.onBack();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.img_close, "method 'onClose'");
        closeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                choosePhoneDialog.onClose();
            }
        });
        // The ll_last_panel view selects the current-account type and ll_current_panel selects the
        // bind-phone type. A layout change must keep this pairing of ids and handlers.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ll_last_panel, "method 'onClickCurrentType'");
        currentTypeView = findRequiredView3;
        // Debounced: a quick double tap on a panel sends the type to the listener once.
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                choosePhoneDialog.onClickCurrentType();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_current_panel, "method 'onClickBindType'");
        bindTypeView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                choosePhoneDialog.onClickBindType();
            }
        });
    }

    @Override
    public void unbind() {
        ChoosePhoneDialog choosePhoneDialog = target;
        if (choosePhoneDialog != null) {
            // target is nulled first so that calling unbind again throws instead of touching
            // released views. Then the fields are nulled and the listeners removed, so later
            // clicks no longer reach the dialog.
            target = null;
            choosePhoneDialog.tv_currentPhone = null;
            choosePhoneDialog.tv_bindPhone = null;
            choosePhoneDialog.tv_title = null;
            choosePhoneDialog.img_actionbar_logo = null;
            backView.setOnClickListener(null);
            backView = null;
            closeView.setOnClickListener(null);
            closeView = null;
            currentTypeView.setOnClickListener(null);
            currentTypeView = null;
            bindTypeView.setOnClickListener(null);
            bindTypeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
