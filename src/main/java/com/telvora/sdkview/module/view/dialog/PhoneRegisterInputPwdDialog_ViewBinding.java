/*
 * Binds PhoneRegisterInputPwdDialog's views in the ButterKnife style. It looks up each view by id
 * under a root, fills the dialog's fields, connects back, close, next and clear clicks to the
 * matching dialog methods, and sends password edits to onPhoneChanged. The binder keeps every view
 * it adds a listener to, plus the watcher, so unbind can detach them one by one. unbind clears
 * fields and listeners and throws if called a second time.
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

public class PhoneRegisterInputPwdDialog_ViewBinding implements Unbinder {
  private PhoneRegisterInputPwdDialog target;

  private View imgBackView;

  private View imgCloseView;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View btNextView;

  private View imgClearView;

  public PhoneRegisterInputPwdDialog_ViewBinding(PhoneRegisterInputPwdDialog target) {
    // The root is the window's decor view, which only holds the layout after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneRegisterInputPwdDialog_ViewBinding(final PhoneRegisterInputPwdDialog target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted description when an id is missing or the view's type
    // does not match.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been released.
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
    // The password field's edits are routed to the dialog method named onPhoneChanged, which reads
    // this same field.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onPhoneChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    etPasswordView = view;
    // Only onTextChanged forwards, passing the full current text. The before and after callbacks
    // are left empty.
    etPasswordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClear'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRegisterInputPwdDialog target = this.target;
    // target is cleared before anything else, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view fields keeps the dialog from holding views after unbind.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.tv_tips = null;
    target.et_password = null;
    target.bt_next = null;
    target.img_clear = null;

    // Listeners are detached before each stored reference is nulled, so the views no longer call
    // the dialog.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    // The watcher was removed by its exact instance just above, and only then is it released.
    etPasswordTextWatcher = null;
    etPasswordView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
  }
}
