/*
 * Binds AccountAuthenticationDialog to its layout in the manner of ButterKnife. It finds each view
 * under the dialog window's decor view, stores it in the dialog's package-private fields, and
 * routes clicks and text changes to the dialog's handler methods. The binding keeps its own
 * references to the listened views and text watchers, so unbind can detach them after clearing the
 * dialog's fields. Construction must come after the dialog's content view is set, and unbind may
 * run only once.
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

public class AccountAuthenticationDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which also makes it the guard against a second unbind.
   */
  private AccountAuthenticationDialog target;

  /**
   * The view references below let unbind remove listeners even after the dialog's own fields are
   * nulled.
   */
  private View backView;

  private View closeView;

  private View nameView;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher nameTextWatcher;

  private View idNumberView;

  private TextWatcher idNumberTextWatcher;

  private View confirmView;

  private View clearNameView;

  private View clearIdNumberView;

  public AccountAuthenticationDialog_ViewBinding(AccountAuthenticationDialog target) {
    // Uses the window's decor view as the search root, so every id below must be in the content
    // view already set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  public AccountAuthenticationDialog_ViewBinding(final AccountAuthenticationDialog target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // A single lookup serves both the field and its listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores any further debounced click until a re-enable posted to the
    // main thread runs, so a double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onAccountConfirmCancelButtonClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountConfirmCancelButtonClick();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'onNameChanged'");
    target.et_name = Utils.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
    nameView = view;
    // Only onTextChanged forwards to the dialog, and it fires for programmatic setText as well as
    // typing; the other two callbacks do nothing.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_IdNumber, "field 'et_IdNumber' and method 'onIdNumberChanged'");
    target.et_IdNumber = Utils.castView(view, R.id.et_IdNumber, "field 'et_IdNumber'", EditText.class);
    idNumberView = view;
    idNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onIdNumberChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(idNumberTextWatcher);
    // Confirm click leads to onConfirm and then the presenter's network call, so debouncing also
    // keeps a double tap from sending two requests.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onAccountConfirmButtonClick'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountConfirmButtonClick();
      }
    });
    // Clearing calls setText(""), which runs the name watcher and so disables confirm and hides
    // this icon.
    view = Utils.findRequiredView(source, R.id.img_clear_name, "field 'img_clear_name' and method 'onClickClearName'");
    target.img_clear_name = Utils.castView(view, R.id.img_clear_name, "field 'img_clear_name'", ImageView.class);
    clearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_idNumber, "field 'img_clear_idNumber' and method 'onClickClearIdNumber'");
    target.img_clear_idNumber = Utils.castView(view, R.id.img_clear_idNumber, "field 'img_clear_idNumber'", ImageView.class);
    clearIdNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearIdNumber();
      }
    });
    target.tv_only_adult_register = Utils.findRequiredViewAsType(source, R.id.tv_only_adult_register, "field 'tv_only_adult_register'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAuthenticationDialog target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_name = null;
    target.et_IdNumber = null;
    target.bt_confirm = null;
    target.img_clear_name = null;
    target.img_clear_idNumber = null;
    target.tv_only_adult_register = null;

    // Detaching the listeners stops the views from calling into a dialog whose fields are now
    // null.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    ((TextView) idNumberView).removeTextChangedListener(idNumberTextWatcher);
    idNumberTextWatcher = null;
    idNumberView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearIdNumberView.setOnClickListener(null);
    clearIdNumberView = null;
  }
}
