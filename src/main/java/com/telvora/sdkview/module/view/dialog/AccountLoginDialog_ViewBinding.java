/*
 * Connects an AccountLoginDialog to its layout with Butter Knife. The second constructor looks up
 * each view by resource id, stores it in the dialog's package-visible fields, and wires clicks and
 * text edits to the dialog's handler methods. Clicks go through DebouncingOnClickListener. The two
 * input fields get TextWatchers that forward only onTextChanged. Every view that got a listener,
 * and both watchers, are kept in private fields so unbind() can detach them; unbind() works once,
 * and a second call throws IllegalStateException.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

/**
 * Holds the dialog as target until unbind(); a null target means the bindings are already cleared.
 */
public class AccountLoginDialog_ViewBinding implements Unbinder {
  private AccountLoginDialog target;

  /**
   * Only views that received a listener are kept, so unbind() can remove exactly those listeners;
   * views bound only to a field need no holder.
   */
  private View imgBackView;

  private View imgCloseView;

  /**
   * The watcher instance is kept because removeTextChangedListener must be given the same object
   * that was added.
   */
  private TextWatcher etAccountTextWatcher;

  private View etAccountView;

  private TextWatcher etPasswordTextWatcher;

  private View etPasswordView;

  private View btLoginView;

  private View imgClearView;

  private View imgSwitchHiddenView;

  private View forgetPwdView;

  private View tvRegisterView;

  private View tvSmsLoginView;

  private View tvRetrieveAccountView;

  /**
   * Searches from the dialog window's decor view, so the layout must already be in the window;
   * otherwise the required lookups below throw.
   */
  public AccountLoginDialog_ViewBinding(AccountLoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException when the id is missing from source, and castView
   * throws when the view has another type; the quoted description only feeds those error messages.
   */
  public AccountLoginDialog_ViewBinding(final AccountLoginDialog target, View source) {
    this.target = target;

    View view;
    TextWatcher watcher;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This view both fills img_back and dispatches to onBack(), so it is fetched once with
    // findRequiredView and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // After one click, DebouncingOnClickListener ignores further clicks on any debounced view
    // until a re-enable posted to the main thread runs, so a rapid double tap calls onBack() once.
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
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onAccountChanged'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    etAccountView = view;
    // Only onTextChanged is forwarded, with its arguments unchanged: typing one character after
    // "ab" passes s="abc", start=2, before=0, count=1.
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAccountChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    etAccountTextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    // The password field repeats the account pattern: one lookup fills et_password, and its own
    // watcher forwards edits to onPasswordChanged.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onPasswordChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    etPasswordView = view;
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    etPasswordTextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    // The login button's debounced clicks call onLoginButtonClick.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onLoginButtonClick'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginButtonClick();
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
    view = Utils.findRequiredView(source, R.id.img_switch_hidden, "field 'img_switch_hidden' and method 'switchPasswordHidden'");
    target.img_switch_hidden = Utils.castView(view, R.id.img_switch_hidden, "field 'img_switch_hidden'", ImageView.class);
    imgSwitchHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPasswordHidden();
      }
    });
    // The field and id are ks_passport_forget_pwd, while the listener holder is forgetPwdView;
    // unbind() removes the listener through the holder.
    view = Utils.findRequiredView(source, R.id.ks_passport_forget_pwd, "field 'ks_passport_forget_pwd' and method 'onForgotPwdButtonClick'");
    target.ks_passport_forget_pwd = Utils.castView(view, R.id.ks_passport_forget_pwd, "field 'ks_passport_forget_pwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwdButtonClick();
      }
    });
    // tv_agreement, cb_agreement, cb_auto_login and the two layouts get no listener, so only their
    // fields are set and unbind() only nulls those fields.
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onRegisterButtonClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterButtonClick();
      }
    });
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.cb_auto_login = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'cb_auto_login'", CheckBox.class);
    target.rl_user_agreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_smsLogin, "field 'tv_smsLogin' and method 'onSmsLoginButtonClick'");
    target.tv_smsLogin = Utils.castView(view, R.id.tv_smsLogin, "field 'tv_smsLogin'", TextView.class);
    tvSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmsLoginButtonClick();
      }
    });
    // The field name differs from the id: relativeLayout_all is bound to R.id.rl_content.
    target.relativeLayout_all = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'relativeLayout_all'", RelativeLayout.class);
    target.rl_auto_login = Utils.findRequiredViewAsType(source, R.id.rl_auto_login, "field 'rl_auto_login'", RelativeLayout.class);
    // The last bound view; its clicks call retrieveAccount.
    view = Utils.findRequiredView(source, R.id.tv_retrieve_account, "field 'tv_retrieve_account' and method 'retrieveAccount'");
    target.tv_retrieve_account = Utils.castView(view, R.id.tv_retrieve_account, "field 'tv_retrieve_account'", TextView.class);
    tvRetrieveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retrieveAccount();
      }
    });
  }

  @Override
  public void unbind() {
    AccountLoginDialog target = this.target;
    // target is cleared right after this check, so a repeat call fails here instead of reaching
    // the already-nulled view holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the views; dialog code that reads them
    // after unbind gets null.
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_account = null;
    target.et_password = null;
    target.bt_login = null;
    target.img_clear = null;
    target.img_switch_hidden = null;
    target.ks_passport_forget_pwd = null;
    target.tv_agreement = null;
    target.tv_register = null;
    target.cb_agreement = null;
    target.cb_auto_login = null;
    target.rl_user_agreement = null;
    target.tv_smsLogin = null;
    target.relativeLayout_all = null;
    target.rl_auto_login = null;
    target.tv_retrieve_account = null;

    // Listeners are removed through the saved holders rather than the target fields, because those
    // fields were just nulled.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    // The watcher field is nulled only after removeTextChangedListener has used it.
    etAccountTextWatcher = null;
    etAccountView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgSwitchHiddenView.setOnClickListener(null);
    imgSwitchHiddenView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvSmsLoginView.setOnClickListener(null);
    tvSmsLoginView = null;
    tvRetrieveAccountView.setOnClickListener(null);
    tvRetrieveAccountView = null;
  }
}
