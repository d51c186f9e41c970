package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PromptBindPhoneDialog_ViewBinding implements Unbinder {
  private PromptBindPhoneDialog target;

  private View viewAccountPwdLogin;

  private View viewRegisterNewAccount;

  private View viewConfirm;

  private View viewClose;

  private View viewBack;

  public PromptBindPhoneDialog_ViewBinding(PromptBindPhoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromptBindPhoneDialog_ViewBinding(final PromptBindPhoneDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131231645, "field 'tv_account_pwd_login' and method 'onClickAccountPwdLogin'");
    target.tv_account_pwd_login = Utils.castView(view, 2131231645, "field 'tv_account_pwd_login'", TextView.class);
    viewAccountPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountPwdLogin();
      }
    });
    view = Utils.findRequiredView(source, 2131231680, "field 'tv_register_new_account' and method 'onClickRegisterNewAccount'");
    target.tv_register_new_account = Utils.castView(view, 2131231680, "field 'tv_register_new_account'", TextView.class);
    viewRegisterNewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterNewAccount();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, 2131231396, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, 2131230820, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, 2131231540, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, 2131231539, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PromptBindPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account_pwd_login = null;
    target.tv_register_new_account = null;
    target.tv_content = null;

    viewAccountPwdLogin.setOnClickListener(null);
    viewAccountPwdLogin = null;
    viewRegisterNewAccount.setOnClickListener(null);
    viewRegisterNewAccount = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
