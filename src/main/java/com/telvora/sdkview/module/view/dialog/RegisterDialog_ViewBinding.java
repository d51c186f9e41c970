/*
 * Wires RegisterDialog's three agreement views into its fields, and connects four clickable views
 * to its back, close and two register handlers through debounced click listeners. The clickable
 * views are not stored in the dialog. They are kept only in this binding, so unbind can clear
 * their listeners. unbind may run once; a second call throws.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class RegisterDialog_ViewBinding implements Unbinder {
  private RegisterDialog target;

  private View viewImgBack;

  private View viewImgClose;

  private View viewCommonRegister;

  private View viewPhoneRegister;

  public RegisterDialog_ViewBinding(RegisterDialog target) {
    // Searches from the dialog window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDialog_ViewBinding(final RegisterDialog target, View source) {
    this.target = target;

    View view;
    // These three lookups throw if an id is missing or the view has another type, so initView can
    // rely on these fields being non-null.
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.rl_user_agreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    // Looked up only for its click handler; the description names a method, not a field.
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "method 'onBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "method 'onClose'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_register, "method 'onClickCommonRegister'");
    viewCommonRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_register, "method 'onClickPhoneRegister'");
    viewPhoneRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneRegister();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterDialog target = this.target;
    // Bindings can be cleared only once; the null target left by the first call makes a second one
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_agreement = null;
    target.rl_user_agreement = null;
    target.tv_agreement = null;

    // Listeners are removed through the views cached in this binding, since the dialog has no
    // fields for them.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewCommonRegister.setOnClickListener(null);
    viewCommonRegister = null;
    viewPhoneRegister.setOnClickListener(null);
    viewPhoneRegister = null;
  }
}
