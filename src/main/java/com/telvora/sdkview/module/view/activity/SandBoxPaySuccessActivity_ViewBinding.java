/*
 * Connects a SandBoxPaySuccessActivity to its inflated layout. The constructor looks up four text
 * views into the activity's fields and wires two tappable views to the activity's finish and
 * cancel handlers. unbind undoes all of it, and a second call throws.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class SandBoxPaySuccessActivity_ViewBinding implements Unbinder
{
    private SandBoxPaySuccessActivity target;
    private View finishView;
    private View cancelView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public SandBoxPaySuccessActivity_ViewBinding(SandBoxPaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SandBoxPaySuccessActivity_ViewBinding(final SandBoxPaySuccessActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is absent or is
        // not a TextView.
        target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
        target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tv_productPrice'", TextView.class);
        target.tv_productDesc = Utils.findRequiredViewAsType(source, R.id.tv_productDesc, "field 'tv_productDesc'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClickFinish'");
        finishView = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables itself on the
        // main thread, so a fast double tap calls onClickFinish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish();
            }
        });
        // The view with id tv_continue is routed to onClickCancel.
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        SandBoxPaySuccessActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_productName = null;
        target.tv_productPrice = null;
        target.tv_productDesc = null;
        target.tv_account = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        finishView.setOnClickListener(null);
        finishView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
