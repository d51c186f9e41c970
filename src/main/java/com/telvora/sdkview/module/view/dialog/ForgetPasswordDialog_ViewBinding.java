/*
 * Connects a ForgetPasswordDialog to its layout. The constructor finds each required view by id
 * under a root view and stores it in the dialog's fields. Views that react to the user get click
 * listeners or a text watcher that call back into the dialog. The binding keeps its own references
 * to those views, so unbind can still detach the listeners after it has cleared the dialog's
 * fields. The views must already be inflated when the binding is built, because a missing required
 * view makes the lookup throw. unbind may run only once.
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

public class ForgetPasswordDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ForgetPasswordDialog target;

  /**
   * This and the other View fields hold the views that got a listener, kept only so unbind can
   * detach those listeners.
   */
  private View viewLeftImage;

  private View viewRightImage;

  private View viewAccount;

  /**
   * Held because removeTextChangedListener needs the same watcher object that was added.
   */
  private TextWatcher viewAccountTextWatcher;

  private View viewNext;

  private View viewClear;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must be set
   * before this runs.
   */
  public ForgetPasswordDialog_ViewBinding(ForgetPasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordDialog_ViewBinding(final ForgetPasswordDialog target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.ks_leftimg, "field 'leftImageView' and method 'onBack'");
    target.leftImageView = Utils.castView(view, R.id.ks_leftimg, "field 'leftImageView'", ImageView.class);
    viewLeftImage = view;
    // A debouncing listener ignores a repeat tap that arrives before it re-enables, so a quick
    // double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ks_rightimg, "field 'rightImageView' and method 'onClose'");
    target.rightImageView = Utils.castView(view, R.id.ks_rightimg, "field 'rightImageView'", ImageView.class);
    viewRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Title and logo need no handler, so they are found and cast in one step with no listener
    // kept.
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, R.id.ks_actionbar_title, "field 'ks_actionbar_title'", TextView.class);
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onAccountChanged'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    viewAccount = view;
    // Only onTextChanged forwards to the dialog, passing the new text, the start index, the count
    // of replaced characters and the count of added characters unchanged. The other two callbacks
    // are left empty.
    viewAccountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewAccountTextWatcher);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.rl_user_agreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'confirmForgotPassword'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClearBtn'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordDialog target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call hits the check above.
    this.target = null;

    target.leftImageView = null;
    target.rightImageView = null;
    target.ks_actionbar_title = null;
    target.img_actionbar_logo = null;
    target.et_account = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
    target.rl_user_agreement = null;
    target.bt_next = null;
    target.img_clear = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the dialog.
    viewLeftImage.setOnClickListener(null);
    viewLeftImage = null;
    viewRightImage.setOnClickListener(null);
    viewRightImage = null;
    ((TextView) viewAccount).removeTextChangedListener(viewAccountTextWatcher);
    viewAccountTextWatcher = null;
    viewAccount = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
