/*
 * Wires a CommonRegisterDialog to the views of its layout. The constructor looks up each required
 * view by id, stores typed references in the dialog's fields, and attaches click listeners and
 * text watchers that forward to the dialog's handler methods. Every view that carries a listener
 * is also kept in this object's own fields, so unbind can detach exactly what was attached.
 * Handlers can fire only after the constructor has run, and unbind may run only once. After
 * unbind, the dialog's view fields are null and no listener calls back into it.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class CommonRegisterDialog_ViewBinding implements Unbinder {
  private CommonRegisterDialog target;

  private View imgBackView;

  private View imgCloseView;

  private View etAccountView;

  private TextWatcher etAccountTextWatcher;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View btNextView;

  private View imgSwitchHiddenView;

  private View imgClearView;

  private View phoneRegisterView;

  /**
   * Binds against the window's decor view, so the dialog must already have a window; a null
   * getWindow() would throw here.
   */
  public CommonRegisterDialog_ViewBinding(CommonRegisterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonRegisterDialog_ViewBinding(final CommonRegisterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted description only feeds that error message; castView likewise fails if the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_title, "field 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.tv_actionbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before its reset runs on the main
    // thread, so two taps in the same turn call onBack once; all listeners of this kind share that
    // one gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'");
    target.img_actionbar_logo = Utils.castView(view, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onAccountChanged'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", TextView.class);
    etAccountView = view;
    // Only onTextChanged is forwarded, with the same arguments Android passes; the before and
    // after callbacks stay empty. The watcher is held in a field because removeTextChangedListener
    // needs the same instance.
    etAccountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etAccountTextWatcher);
    // Same pattern as the account field, but the dialog field is typed EditText, so castView fails
    // if the layout puts a plain TextView under this id.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onPasswordChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", TextView.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch_hidden, "field 'img_switch_hidden' and method 'onClickSwitchHidden'");
    target.img_switch_hidden = Utils.castView(view, R.id.img_switch_hidden, "field 'img_switch_hidden'", ImageView.class);
    imgSwitchHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitchHidden();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClearBtn'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearBtn();
      }
    });
    // This view has no field in the dialog. Only its click handler is bound, and the reference is
    // kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_phone_register, "method 'onClickPhoneRegister'");
    phoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoneRegister();
      }
    });
  }

  @Override
  public void unbind() {
    CommonRegisterDialog target = this.target;
    // A second call throws because the first cleared target; this also stops the code below from
    // dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields stops it from holding views after unbinding; any dialog code
    // that touches them afterwards gets null.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.tv_tips = null;
    target.et_account = null;
    target.et_password = null;
    target.bt_next = null;
    target.img_switch_hidden = null;
    target.img_clear = null;

    // Each anonymous listener captures target, so a view that outlives the dialog would keep the
    // dialog reachable unless the listener is detached.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    etAccountTextWatcher = null;
    etAccountView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    imgSwitchHiddenView.setOnClickListener(null);
    imgSwitchHiddenView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
  }
}
