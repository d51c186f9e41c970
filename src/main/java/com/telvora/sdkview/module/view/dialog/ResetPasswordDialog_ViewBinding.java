/*
 * Connects the reset-password dialog's layout views to its fields and sends their clicks and text
 * edits to the dialog's handler methods. The constructor looks up each view by id and assigns the
 * dialog's field. For each view that gets a listener, it also keeps the view, and for the two text
 * fields the watcher, in private fields so unbind can detach exactly those listeners later. unbind
 * may run only once: it nulls the dialog's fields, removes every listener and then drops its own
 * references.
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

public class ResetPasswordDialog_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses a null value here to detect that it has
   * already run.
   */
  private ResetPasswordDialog target;

  public ResetPasswordDialog_ViewBinding(ResetPasswordDialog target) {
    // Uses the window's decor view as the root for every lookup, so the dialog's layout must
    // already be set before this binding is created, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordDialog_ViewBinding(ResetPasswordDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is not in the layout or the view is not of the requested type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    // The untyped view is kept so unbind can still clear its click listener after the dialog's
    // img_back field has been nulled.
    imgBackView = view;
    // A debouncing listener drops further clicks that arrive before the current click has been
    // handled, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClearBtn'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch_hidden, "field 'img_switch_hidden' and method 'switchPasswordHidden'");
    target.img_switch_hidden = Utils.castView(view, R.id.img_switch_hidden, "field 'img_switch_hidden'", ImageView.class);
    imgSwitchHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPasswordHidden();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_captcha, "field 'et_captcha' and method 'onCaptchaChanged'");
    target.et_captcha = Utils.castView(view, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    etCaptchaView = view;
    // Only onTextChanged forwards, passing its four arguments unchanged; typing one character
    // after "12" gives start 2, before 0, count 1.
    captchaTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(captchaTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onPasswordChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    etPasswordView = view;
    // Separate watcher instance from the captcha one, so each field can be detached on its own and
    // password edits reach onPasswordChanged only.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_resend, "field 'bt_resend' and method 'sendSmsCaptcha'");
    target.bt_resend = Utils.castView(view, R.id.bt_resend, "field 'bt_resend'", Button.class);
    btResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmsCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'confirmResetPassword'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordDialog target = this.target;
    // A second call fails here instead of dereferencing views that the first call already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so this method cannot run its teardown twice.
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.tv_tips = null;
    target.img_clear = null;
    target.img_switch_hidden = null;
    target.et_captcha = null;
    target.et_password = null;
    target.bt_resend = null;
    target.bt_confirm = null;

    // Listeners are cleared through the kept views, since the dialog's own fields were nulled just
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgSwitchHiddenView.setOnClickListener(null);
    imgSwitchHiddenView = null;
    ((TextView) etCaptchaView).removeTextChangedListener(captchaTextWatcher);
    captchaTextWatcher = null;
    etCaptchaView = null;
    ((TextView) etPasswordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    etPasswordView = null;
    btResendView.setOnClickListener(null);
    btResendView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }

  /**
   * Each of these holds a reference only between construction and unbind.
   */
  private View imgBackView;
  private View imgCloseView;
  private View imgClearView;
  private View imgSwitchHiddenView;
  private View etCaptchaView;
  private TextWatcher passwordTextWatcher;
  private TextWatcher captchaTextWatcher;
  private View etPasswordView;
  private View btResendView;
  private View btConfirmView;
}
