/*
 * Binds PhoneRegisterDialog's views in the ButterKnife style. The constructor finds each view by
 * id under a root view, stores it in the dialog's package-visible field, and connects click
 * listeners and text watchers to the dialog's handler methods. The binder keeps its own reference
 * to every view it adds a listener to, and to each watcher, so unbind can detach exactly what it
 * added. unbind clears the fields and listeners and may run only once.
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

public class PhoneRegisterDialog_ViewBinding implements Unbinder {
  private PhoneRegisterDialog target;

  private View imgBackView;

  private View imgCloseView;

  private View etPhoneView;

  private TextWatcher etPhoneTextWatcher;

  private View etCaptchaView;

  private TextWatcher etCaptchaTextWatcher;

  private View imgCaptchaClearView;

  private View imgPhoneClearView;

  private View btNextView;

  private View btSendView;

  private View commonRegisterView;

  public PhoneRegisterDialog_ViewBinding(PhoneRegisterDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegisterDialog_ViewBinding(final PhoneRegisterDialog target, View source) {
    this.target = target;

    View view;
    // Utils lookups throw when the id is missing or has the wrong type, and the quoted description
    // names the field or method in the error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous debounced
    // click has been released, so a quick double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onPhoneChanged'");
    // Cast to TextView to match the field's declared type. The watcher added below works on any
    // TextView.
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", TextView.class);
    etPhoneView = view;
    // Only onTextChanged forwards. It passes the field's whole current text and the change range
    // to onPhoneChanged, and the other two callbacks do nothing.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
    target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    etCaptchaView = view;
    // Same forwarding pattern as the phone watcher, pointed at onCaptchaChanged.
    etCaptchaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCaptchaChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etCaptchaTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_captcha_clear, "field 'img_captcha_clear' and method 'onClickClearCaptcha'");
    target.img_captcha_clear = Utils.castView(view, R.id.img_captcha_clear, "field 'img_captcha_clear'", ImageView.class);
    imgCaptchaClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone_clear, "field 'img_phone_clear' and method 'onClickClearPhone'");
    target.img_phone_clear = Utils.castView(view, R.id.img_phone_clear, "field 'img_phone_clear'", ImageView.class);
    imgPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNextStep'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'sendSmsCaptcha'");
    target.bt_send = Utils.castView(view, R.id.bt_send, "field 'bt_send'", Button.class);
    btSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsCaptcha();
      }
    });
    // This view has no field on the dialog, only a click handler. It is kept here only so unbind
    // can remove that listener.
    view = Utils.findRequiredView(source, R.id.tv_common_register, "method 'OnClickCommonRegister'");
    commonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCommonRegister();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegisterDialog target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of
    // dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields so the dialog keeps no views after unbinding.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.tv_tips = null;
    target.et_phone = null;
    target.et_captcha = null;
    target.img_captcha_clear = null;
    target.img_phone_clear = null;
    target.bt_next = null;
    target.bt_send = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the dialog.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    // Text watcher removal matches by instance, which is why the constructor kept the watcher in a
    // field. It is dropped only after being removed.
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) etCaptchaView).removeTextChangedListener(etCaptchaTextWatcher);
    etCaptchaTextWatcher = null;
    etCaptchaView = null;
    imgCaptchaClearView.setOnClickListener(null);
    imgCaptchaClearView = null;
    imgPhoneClearView.setOnClickListener(null);
    imgPhoneClearView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    btSendView.setOnClickListener(null);
    btSendView = null;
    commonRegisterView.setOnClickListener(null);
    commonRegisterView = null;
  }
}
