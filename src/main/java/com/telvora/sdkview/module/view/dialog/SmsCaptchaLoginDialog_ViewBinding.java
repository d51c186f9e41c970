/*
 * Looks up the dialog's views by id and wires the back, close and resend views to onBack, onCLose
 * and onGetCaptchaClick through ButterKnife's debouncing click listeners. The one-argument
 * constructor binds under the dialog window's decor view. unbind nulls every bound field and
 * detaches the three listeners, which is why their views are kept in view, view1 and view2.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;
import com.telvora.sdkview.module.widget.VerificationCodeViewJava;

public class SmsCaptchaLoginDialog_ViewBinding implements Unbinder {
    private SmsCaptchaLoginDialog target;

    public SmsCaptchaLoginDialog_ViewBinding(SmsCaptchaLoginDialog target) {
        // The content view must already be set, because every id is looked up under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public SmsCaptchaLoginDialog_ViewBinding(final SmsCaptchaLoginDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view has the wrong type, so the
        // layout must contain all eight views.
        target.relativeLayout_all = Utils.findRequiredViewAsType(source, R.id.relativeLayout_all, "field 'relativeLayout_all'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        this.view = view;
        // Debouncing ignores further clicks until the main thread has handled the first one, which
        // stops a double tap from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onCLose'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        this.view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLose();
            }
        });
        target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
        target.tv_sendSmsResult = Utils.findRequiredViewAsType(source, R.id.tv_sendSmsResult, "field 'tv_sendSmsResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_getCaptcha, "field 'tv_getCaptcha' and method 'onGetCaptchaClick'");
        target.tv_getCaptcha = Utils.castView(view, R.id.tv_getCaptcha, "field 'tv_getCaptcha'", TextView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCaptchaClick();
            }
        });
        target.smsCaptchaInput = Utils.findRequiredViewAsType(source, R.id.smsCaptchaInput, "field 'smsCaptchaInput'", VerificationCodeViewJava.class);
    }

    @Override
    public void unbind() {
        SmsCaptchaLoginDialog target = this.target;
        // Calling unbind a second time throws; it is not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout_all = null;
        target.tv_title = null;
        target.img_back = null;
        target.img_close = null;
        target.img_actionbar_logo = null;
        target.tv_sendSmsResult = null;
        target.tv_getCaptcha = null;
        target.smsCaptchaInput = null;

        // Each listener is detached before its view reference is released, so the views no longer
        // point back at the dialog.
        view.setOnClickListener(null);
        view = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }

    private View view;
    private View view1;
    private View view2;
}
