/*
 * Connects CommonRegisterBindPhoneDialog to its layout. The constructor looks up each view by ID
 * in the source view, assigns the dialog's fields, and attaches debounced click listeners and text
 * watchers that forward to the dialog's handler methods. It keeps a reference to each view that
 * has a listener, and to each watcher object. unbind uses these references to detach the listeners
 * after clearing the dialog's fields. unbind works only once.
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

public class CommonRegisterBindPhoneDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to detect a second call.
   */
  private CommonRegisterBindPhoneDialog target;

  /**
   * Kept only so unbind can remove the click listener after the dialog's own field is cleared.
   */
  private View viewImgBack;

  private View viewImgClose;

  private View viewEtPhone;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener needs that exact
   * object to detach it.
   */
  private TextWatcher etPhoneTextWatcher;

  private View viewBtResend;

  private View viewBtNext;

  private View viewEtCaptcha;

  private TextWatcher etCaptchaTextWatcher;

  private View viewImgPhoneClear;

  private View viewImgCaptchaClear;

  public CommonRegisterBindPhoneDialog_ViewBinding(
      CommonRegisterBindPhoneDialog target) {
    // Uses the window's decor view as the source, so setContentView must have run first; setLayout
    // calls ButterKnife.bind only after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommonRegisterBindPhoneDialog_ViewBinding(
      final CommonRegisterBindPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or has the wrong type; the quoted text names the field in the
    // error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_title'", TextView.class);
    // The view is looked up and cast in two steps because the same reference also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onPhoneChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    // Only onTextChanged forwards to the dialog. It also fires when the text is set from code, so
    // onPhoneClear's setText("") reaches onPhoneChanged with an empty value.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_resend, "field 'bt_resend' and method 'onClickResend'");
    target.bt_resend = Utils.castView(view, R.id.bt_resend, "field 'bt_resend'", Button.class);
    viewBtResend = view;
    // A debounced click here keeps a fast double tap from sending two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResend();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
    target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    viewEtCaptcha = view;
    // Works like the phone watcher: only onTextChanged forwards, and it also fires on
    // onCaptchaClear's setText("").
    etCaptchaTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCaptchaTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNextStep'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    viewBtNext = view;
    // The next button reaches onClickNextStep only while enabled, and the change handlers enable
    // it only when both fields hold text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'img_phone_clear' and method 'onPhoneClear'");
    target.img_phone_clear = Utils.castView(view, R.id.img_phone_clear, "field 'img_phone_clear'", ImageView.class);
    viewImgPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_captcha_clear, "field 'img_captcha_clear' and method 'onCaptchaClear'");
    target.img_captcha_clear = Utils.castView(view, R.id.img_captcha_clear, "field 'img_captcha_clear'", ImageView.class);
    viewImgCaptchaClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCaptchaClear();
      }
    });
    // tv_tips has no listener; initView only shows or hides it.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonRegisterBindPhoneDialog target = this.target;
    // A second call to unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are cleared first; the saved local references below are still used
    // to detach the listeners.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_phone = null;
    target.bt_resend = null;
    target.et_captcha = null;
    target.bt_next = null;
    target.img_phone_clear = null;
    target.img_captcha_clear = null;
    target.tv_tips = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    ((TextView) viewEtPhone).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    viewEtPhone = null;
    viewBtResend.setOnClickListener(null);
    viewBtResend = null;
    ((TextView) viewEtCaptcha).removeTextChangedListener(etCaptchaTextWatcher);
    etCaptchaTextWatcher = null;
    viewEtCaptcha = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewImgPhoneClear.setOnClickListener(null);
    viewImgPhoneClear = null;
    viewImgCaptchaClear.setOnClickListener(null);
    viewImgCaptchaClear = null;
  }
}
