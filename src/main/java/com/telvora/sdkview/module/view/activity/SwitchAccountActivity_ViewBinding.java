/*
 * Fills the four view fields of SwitchAccountActivity from its layout and clears them again on
 * unbind. It attaches no listeners, since the activity sets its own in initViews.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class SwitchAccountActivity_ViewBinding implements Unbinder {
    private SwitchAccountActivity target;

    /**
     * Searches from the window decor view, so setContentView must come first, as it does in
     * initViews before ButterKnife.bind.
     */
    public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target, View source) {
        this.target = target;

        target.ks_account_text = Utils.findRequiredViewAsType(source, R.id.ks_account_text, "field 'ks_account_text'", TextView.class);
        target.ks_switch_account_text = Utils.findRequiredViewAsType(source, R.id.ks_switch_account_text, "field 'ks_switch_account_text'", TextView.class);
        target.ks_tv_count_down = Utils.findRequiredViewAsType(source, R.id.ks_tv_count_down, "field 'ks_tv_count_down'", TextView.class);
        // rootView is bound as a plain View; a missing id throws IllegalStateException.
        target.rootView = Utils.findRequiredView(source, R.id.ks_root, "field 'rootView'");
    }

    @Override
    public void unbind() {
        SwitchAccountActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ks_account_text = null;
        target.ks_switch_account_text = null;
        target.ks_tv_count_down = null;
        target.rootView = null;
    }
}
