/*
 * Connects the captcha-login dialog to its inflated layout. The constructor looks up each required
 * view by resource id and stores it into the dialog's fields. It also attaches click listeners and
 * text watchers that forward to dialog methods such as onBack, onLoginButtonClick or
 * onPasswordChanged. References to every view that received a listener are kept here, so unbind
 * can detach exactly those listeners later. A failed lookup stops the whole binding with an
 * exception naming the field or method involved, and after unbind the dialog's view fields are
 * null.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvora.sdkview.R;

public class CaptchaLoginDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. It is set in the constructor and cleared by unbind, where a null
     * value marks the bindings as already released.
     */
    private CaptchaLoginDialog target;
    /**
     * Views that carry a listener are held in these fields only so unbind can reach them again.
     * Views that just fill a dialog field are not kept here.
     */
    private View imgBackView;
    private View imgCloseView;
    private View etPasswordView;
    /**
     * The watcher instance is stored because removeTextChangedListener needs the same object that
     * was added; a newly created watcher would remove nothing.
     */
    private TextWatcher etPasswordTextWatcher;
    private View etCaptchaView;
    private TextWatcher etCaptchaTextWatcher;
    private View loginImgCaptchaView;
    private View imgSwitchHiddenView;
    private View imgCaptchaClearView;
    private View btLoginView;
    private View forgotPwdView;

    public CaptchaLoginDialog_ViewBinding(CaptchaLoginDialog captchaLoginDialog) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must
        // already be set when this constructor runs or the required lookups fail.
        this(captchaLoginDialog, captchaLoginDialog.getWindow().getDecorView());
    }

    /**
     * Binding runs in a fixed order: each interactive view is found, cast into its dialog field,
     * remembered here, and then given its listener. The dialog parameter is final because the
     * anonymous listeners capture it and call back into it on each event.
     */
    public CaptchaLoginDialog_ViewBinding(final CaptchaLoginDialog captchaLoginDialog, View view) {
        target = captchaLoginDialog;
        // findRequiredViewAsType combines lookup and cast. The quoted description is only used to
        // build the error message if the id is absent from the layout or holds a different view
        // type.
        captchaLoginDialog.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        // For views with both a field and a handler, the raw View is found once and reused for the
        // cast, the stored reference and the listener, so all three point to the same widget.
        View findRequiredView = Utils.findRequiredView(view, R.id.img_back, "field 'img_back' and method 'onBack'");
        captchaLoginDialog.img_back = Utils.castView(findRequiredView, R.id.img_back, "field 'img_back'", ImageView.class);
        imgBackView = findRequiredView;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has
        // processed the previous one, so a rapid double tap calls onBack only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onBack();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.img_close, "field 'img_close' and method 'onClose'");
        captchaLoginDialog.img_close = Utils.castView(findRequiredView2, R.id.img_close, "field 'img_close'", ImageView.class);
        imgCloseView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onClose();
            }
        });
        captchaLoginDialog.img_actionbar_logo = Utils.findRequiredViewAsType(view, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
        captchaLoginDialog.et_account = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'et_account'", EditText.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.et_password, "field 'et_password' and method 'onPasswordChanged'");
        captchaLoginDialog.et_password = Utils.castView(findRequiredView3, R.id.et_password, "field 'et_password'", EditText.class);
        etPasswordView = findRequiredView3;
        etPasswordTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Only onTextChanged forwards; the dialog receives the current text plus start,
                // before and count. For example, typing one character at the end of "abc" gives
                // start 3, before 0, count 1.
                captchaLoginDialog.onPasswordChanged(charSequence, i, i2, i3);
            }
        };
        ((TextView) findRequiredView3).addTextChangedListener(etPasswordTextWatcher);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
        captchaLoginDialog.et_captcha = Utils.castView(findRequiredView4, R.id.et_captcha, "field 'et_captcha'", EditText.class);
        etCaptchaView = findRequiredView4;
        etCaptchaTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Same forwarding as the password watcher, but for the captcha field and
                // onCaptchaChanged.
                captchaLoginDialog.onCaptchaChanged(charSequence, i, i2, i3);
            }
        };
        ((TextView) findRequiredView4).addTextChangedListener(etCaptchaTextWatcher);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.login_img_captcha, "field 'login_img_captcha' and method 'onImgCaptchaButtonClick'");
        captchaLoginDialog.login_img_captcha = Utils.castView(findRequiredView5, R.id.login_img_captcha, "field 'login_img_captcha'", ImageView.class);
        loginImgCaptchaView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onImgCaptchaButtonClick();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.img_switch_hidden, "field 'img_switch_hidden' and method 'switchPasswordHidden'");
        captchaLoginDialog.img_switch_hidden = Utils.castView(findRequiredView6, R.id.img_switch_hidden, "field 'img_switch_hidden'", ImageView.class);
        imgSwitchHiddenView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.switchPasswordHidden();
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.img_captcha_clear, "field 'img_captcha_clear' and method 'onClickClearBtn'");
        captchaLoginDialog.img_captcha_clear = Utils.castView(findRequiredView7, R.id.img_captcha_clear, "field 'img_captcha_clear'", ImageView.class);
        imgCaptchaClearView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onClickClearBtn();
            }
        });
        captchaLoginDialog.relativeLayout_all = Utils.findRequiredViewAsType(view, R.id.relativeLayout_all, "field 'relativeLayout_all'", RelativeLayout.class);
        View findRequiredView8 = Utils.findRequiredView(view, R.id.bt_login, "field 'bt_login' and method 'onLoginButtonClick'");
        captchaLoginDialog.bt_login = Utils.castView(findRequiredView8, R.id.bt_login, "field 'bt_login'", Button.class);
        btLoginView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onLoginButtonClick();
            }
        });
        captchaLoginDialog.tv_agreement = Utils.findRequiredViewAsType(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        captchaLoginDialog.cb_agreement = Utils.findRequiredViewAsType(view, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
        captchaLoginDialog.rl_user_agreement = Utils.findRequiredViewAsType(view, R.id.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
        // The forgot-password text has no dialog field. It is looked up only to attach the
        // listener, so unbind detaches the listener but clears nothing on the dialog for it.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_forgot_password, "method 'onForgotPwdButtonClick'");
        forgotPwdView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                captchaLoginDialog.onForgotPwdButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CaptchaLoginDialog captchaLoginDialog = target;
        if (captchaLoginDialog != null) {
            // target is cleared before anything else, so a second unbind call reaches the
            // exception below instead of touching views again.
            target = null;
            // Nulling the dialog's fields drops its references to the views; any dialog code that
            // reads them after unbind gets null.
            captchaLoginDialog.tv_title = null;
            captchaLoginDialog.img_back = null;
            captchaLoginDialog.img_close = null;
            captchaLoginDialog.img_actionbar_logo = null;
            captchaLoginDialog.et_account = null;
            captchaLoginDialog.et_password = null;
            captchaLoginDialog.et_captcha = null;
            captchaLoginDialog.login_img_captcha = null;
            captchaLoginDialog.img_switch_hidden = null;
            captchaLoginDialog.img_captcha_clear = null;
            captchaLoginDialog.relativeLayout_all = null;
            captchaLoginDialog.bt_login = null;
            captchaLoginDialog.tv_agreement = null;
            captchaLoginDialog.cb_agreement = null;
            captchaLoginDialog.rl_user_agreement = null;
            imgBackView.setOnClickListener(null);
            imgBackView = null;
            imgCloseView.setOnClickListener(null);
            imgCloseView = null;
            ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
            // The watcher reference is dropped only after it has been removed from the field, so
            // later typing no longer calls into the unbound dialog.
            etPasswordTextWatcher = null;
            etPasswordView = null;
            ((TextView) etCaptchaView).removeTextChangedListener(etCaptchaTextWatcher);
            etCaptchaTextWatcher = null;
            etCaptchaView = null;
            loginImgCaptchaView.setOnClickListener(null);
            loginImgCaptchaView = null;
            imgSwitchHiddenView.setOnClickListener(null);
            imgSwitchHiddenView = null;
            imgCaptchaClearView.setOnClickListener(null);
            imgCaptchaClearView = null;
            btLoginView.setOnClickListener(null);
            btLoginView = null;
            forgotPwdView.setOnClickListener(null);
            forgotPwdView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
