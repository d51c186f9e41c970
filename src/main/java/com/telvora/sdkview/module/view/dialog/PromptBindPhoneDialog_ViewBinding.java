/*
 * Wires the bind-phone dialog to its layout. Each required view is looked up under the given root,
 * stored in the dialog's view field where it has one, and given a click listener that calls the
 * matching dialog handler. The confirm, close and back views have no field and are kept only here,
 * so that unbind can detach them. unbind clears every field and listener and may run only once.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PromptBindPhoneDialog_ViewBinding implements Unbinder {
  private PromptBindPhoneDialog target;

  private View viewAccountPwdLogin;

  private View viewRegisterNewAccount;

  private View viewConfirm;

  private View viewClose;

  private View viewBack;

  public PromptBindPhoneDialog_ViewBinding(PromptBindPhoneDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set on
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public PromptBindPhoneDialog_ViewBinding(final PromptBindPhoneDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root, so each id bound here must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_account_pwd_login, "field 'tv_account_pwd_login' and method 'onClickAccountPwdLogin'");
    target.tv_account_pwd_login = Utils.castView(view, R.id.tv_account_pwd_login, "field 'tv_account_pwd_login'", TextView.class);
    viewAccountPwdLogin = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one login dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountPwdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_new_account, "field 'tv_register_new_account' and method 'onClickRegisterNewAccount'");
    target.tv_register_new_account = Utils.castView(view, R.id.tv_register_new_account, "field 'tv_register_new_account'", TextView.class);
    viewRegisterNewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegisterNewAccount();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "method 'onClickBack'");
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
    // Clearing target first makes a second unbind fail at the null check above instead of touching
    // the cleared views.
    this.target = null;

    target.tv_account_pwd_login = null;
    target.tv_register_new_account = null;
    target.tv_content = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // handlers.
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
