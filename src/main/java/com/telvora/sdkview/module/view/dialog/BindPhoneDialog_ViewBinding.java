/*
 * Connects the views in BindPhoneDialog's layout to the dialog's fields and handlers, and removes
 * those connections on unbind. The constructor looks up each view by id under the source view and
 * stores it in the dialog's package-visible field. It then attaches click listeners or text
 * watchers that call back into the dialog, and it keeps every view that got a listener in a Ref
 * field. unbind may run only once after construction. It nulls the dialog's view fields, detaches
 * each listener held through a Ref, and clears the Refs, so a second call throws.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvora.sdkview.R;

public class BindPhoneDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private BindPhoneDialog target;

  /**
   * These Ref fields keep the views that got a listener, so unbind can detach those listeners. The
   * title, logo and root layout get no listener, so they have no Ref.
   */
  private View imgBackRef;

  private View imgCloseRef;

  /**
   * The watcher instance is kept because removeTextChangedListener must receive the same object
   * that was added. A new watcher would remove nothing.
   */
  private TextWatcher etPhoneTextWatcher;

  private View etPhoneRef;

  private View btResendRef;

  private TextWatcher etCaptchaTextWatcher;

  private View etCaptchaRef;

  private View btConfirmRef;

  private View imgPhoneClearRef;

  private View imgCaptchaClearRef;

  /**
   * Binds against the dialog window's decor view. The dialog's content view must already be set,
   * or the required lookups below throw.
   */
  public BindPhoneDialog_ViewBinding(BindPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneDialog_ViewBinding(final BindPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when no view with that id exists under source. The quoted text
    // names the field, and any bound method, for that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.kssdk_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kssdk_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.kssdk_back, "field 'img_back'", ImageView.class);
    imgBackRef = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its posted
    // re-enable, so a quick double tap reaches onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.kssdk_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.kssdk_close, "field 'img_close'", ImageView.class);
    imgCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.kssdk_img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_et_phone, "field 'et_phone' and method 'onPhoneChanged'");
    target.et_phone = Utils.castView(view, R.id.kssdk_bindphone_et_phone, "field 'et_phone'", EditText.class);
    etPhoneRef = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged. The before and after
    // callbacks stay empty. The view is cast to TextView below because addTextChangedListener is
    // not on View.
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
    // A tap on the resend button asks the dialog to send an SMS captcha. The same debouncing
    // applies as on the other buttons.
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_bt_resend, "field 'bt_resend' and method 'sendSmsCaptcha'");
    target.bt_resend = Utils.castView(view, R.id.kssdk_bindphone_bt_resend, "field 'bt_resend'", Button.class);
    btResendRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendSmsCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
    target.et_captcha = Utils.castView(view, R.id.kssdk_bindphone_et_captcha, "field 'et_captcha'", EditText.class);
    etCaptchaRef = view;
    // Works the same way as the phone watcher, but forwards captcha edits to onCaptchaChanged.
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
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_bt_confirm, "field 'bt_confirm' and method 'onBindAccount'");
    target.bt_confirm = Utils.castView(view, R.id.kssdk_bindphone_bt_confirm, "field 'bt_confirm'", Button.class);
    btConfirmRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_img_phone_clear, "field 'img_phone_clear' and method 'onClickClearPhoneBtn'");
    target.img_phone_clear = Utils.castView(view, R.id.kssdk_bindphone_img_phone_clear, "field 'img_phone_clear'", ImageView.class);
    imgPhoneClearRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearPhoneBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.kssdk_bindphone_img_captcha_clear, "field 'img_captcha_clear' and method 'onClickClearCaptchaBtn'");
    target.img_captcha_clear = Utils.castView(view, R.id.kssdk_bindphone_img_captcha_clear, "field 'img_captcha_clear'", ImageView.class);
    imgCaptchaClearRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearCaptchaBtn();
      }
    });
    // The root layout is bound as a field only. It has no listener, so unbind just nulls the
    // field.
    target.relativeLayout_all = Utils.findRequiredViewAsType(source, R.id.kssdk_window, "field 'relativeLayout_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is cleared at once. Any later call then hits the
    // exception, while this call still finishes its clean-up.
    BindPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the dialog's view references lets those views be collected once the window is gone,
    // even if the dialog object lives on.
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
    target.relativeLayout_all = null;

    // Each anonymous listener above captures the dialog. Removing the listeners stops the views
    // from keeping the dialog reachable.
    imgBackRef.setOnClickListener(null);
    imgBackRef = null;
    imgCloseRef.setOnClickListener(null);
    imgCloseRef = null;
    ((TextView) etPhoneRef).removeTextChangedListener(etPhoneTextWatcher);
    // The watcher is removed first and only then nulled, because the removal above needs the same
    // instance.
    etPhoneTextWatcher = null;
    etPhoneRef = null;
    btResendRef.setOnClickListener(null);
    btResendRef = null;
    ((TextView) etCaptchaRef).removeTextChangedListener(etCaptchaTextWatcher);
    etCaptchaTextWatcher = null;
    etCaptchaRef = null;
    btConfirmRef.setOnClickListener(null);
    btConfirmRef = null;
    imgPhoneClearRef.setOnClickListener(null);
    imgPhoneClearRef = null;
    imgCaptchaClearRef.setOnClickListener(null);
    imgCaptchaClearRef = null;
  }
}
