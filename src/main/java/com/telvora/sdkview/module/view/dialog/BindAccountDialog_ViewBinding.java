/*
 * Binds the bind-account dialog's views to its fields and routes clicks and text changes to its
 * handler methods. It keeps each view that got a listener, so that unbind can detach the listener
 * again. The two edit fields get text watchers that forward only onTextChanged; their before and
 * after callbacks do nothing. Construction must follow setContentView, because each required
 * lookup throws when its id is missing. unbind may run once, and it clears the dialog's view
 * fields.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class BindAccountDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as the guard against a second unbind.
   */
  private BindAccountDialog target;

  private View viewImgBack;

  private View viewImgClose;

  private View viewEtPhone;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewEtPhoneTextWatcher;

  private View viewEtCaptcha;

  private TextWatcher viewEtCaptchaTextWatcher;

  private View viewBtConfirm;

  private View viewBtResend;

  private View viewImgPhoneClear;

  private View viewImgCaptchaClear;

  public BindAccountDialog_ViewBinding(BindAccountDialog target) {
    // Looks up views from the dialog window's decor view, so ids anywhere in the dialog's content
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountDialog_ViewBinding(final BindAccountDialog target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description names both the field and the handler method, and appears in the exception
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    // castView checks the found view's type and throws if it is not an ImageView.
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables it
    // after the previous click. That state is shared by all such listeners, so a quick double tap
    // runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onPhoneChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    // Of the three watcher callbacks, only onTextChanged reaches the dialog, with its arguments
    // passed through unchanged.
    viewEtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change is forwarded, including the setText("") from the clear buttons, so clearing
        // a field also updates the button states.
        target.onPhoneChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_resend, "field 'bt_resend' and method 'sendSmsCaptcha'");
    target.bt_resend = Utils.castView(view, R.id.bt_resend, "field 'bt_resend'", Button.class);
    viewBtResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
    target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    viewEtCaptcha = view;
    // Built the same way as the phone watcher, and forwards to onCaptchaChanged.
    viewEtCaptchaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCaptchaChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtCaptchaTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onBindAccount'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'img_phone_clear' and method 'onClickClearPhoneBtn'");
    target.img_phone_clear = Utils.castView(view, R.id.img_phone_clear, "field 'img_phone_clear'", ImageView.class);
    viewImgPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clear handler's setText reaches onPhoneChanged through the phone watcher.
        target.onClickClearPhoneBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_captcha_clear, "field 'img_captcha_clear' and method 'onClickClearCaptchaBtn'");
    target.img_captcha_clear = Utils.castView(view, R.id.img_captcha_clear, "field 'img_captcha_clear'", ImageView.class);
    viewImgCaptchaClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCaptchaBtn();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountDialog target = this.target;
    // Fails on a second call, since the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog holds no references to its views.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_phone = null;
    target.bt_resend = null;
    target.et_captcha = null;
    target.bt_confirm = null;
    target.img_phone_clear = null;
    target.img_captcha_clear = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    ((TextView) viewEtPhone).removeTextChangedListener(viewEtPhoneTextWatcher);
    // The watcher is removed before its reference is dropped, because removal needs that exact
    // instance.
    viewEtPhoneTextWatcher = null;
    viewEtPhone = null;
    viewBtResend.setOnClickListener(null);
    viewBtResend = null;
    ((TextView) viewEtCaptcha).removeTextChangedListener(viewEtCaptchaTextWatcher);
    viewEtCaptchaTextWatcher = null;
    viewEtCaptcha = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewImgPhoneClear.setOnClickListener(null);
    viewImgPhoneClear = null;
    viewImgCaptchaClear.setOnClickListener(null);
    viewImgCaptchaClear = null;
  }
}
