/*
 * Binds the security dialog's layout views to its fields and sends clicks on back, close, verify,
 * bind-phone and the cancel-account text to the matching dialog methods. Each clickable view is
 * also kept in a private field, so unbind can remove the listener after the dialog's field has
 * been nulled. unbind clears the target first and throws IllegalStateException if it is called
 * again.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class SecurityInfoDialog_ViewBinding implements Unbinder {
  private SecurityInfoDialog target;

  public SecurityInfoDialog_ViewBinding(SecurityInfoDialog target) {
    // Uses the dialog window's decor view as the root, so the layout must already be set, as
    // setLayout does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityInfoDialog_ViewBinding(SecurityInfoDialog target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw IllegalStateException naming the
    // field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores repeat taps that arrive before the first click has been
    // handled.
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
    // These rows are only bound here; initView decides their visibility from the parsed account
    // data.
    target.rl_bindPhoneInfo = Utils.findRequiredViewAsType(source, R.id.rl_bindPhoneInfo, "field 'rl_bindPhoneInfo'", RelativeLayout.class);
    target.tv_bindPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_bindPhoneInfo, "field 'tv_bindPhoneInfo'", TextView.class);
    target.rl_verifiedInfo = Utils.findRequiredViewAsType(source, R.id.rl_verifiedInfo, "field 'rl_verifiedInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_verified, "field 'bt_verified' and method 'verifyName'");
    target.bt_verified = Utils.castView(view, R.id.bt_verified, "field 'bt_verified'", Button.class);
    btVerifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bindPhone, "field 'bt_bindPhone' and method 'bindPhone'");
    target.bt_bindPhone = Utils.castView(view, R.id.bt_bindPhone, "field 'bt_bindPhone'", Button.class);
    btBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone();
      }
    });
    // A plain TextView is made clickable by this listener and starts the cancel-URL request.
    view = Utils.findRequiredView(source, R.id.tv_cancelAccount, "field 'tv_cancelAccount' and method 'cancelAccount'");
    target.tv_cancelAccount = Utils.castView(view, R.id.tv_cancelAccount, "field 'tv_cancelAccount'", TextView.class);
    tvCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAccount();
      }
    });
    target.tv_passportName = Utils.findRequiredViewAsType(source, R.id.tv_passportName, "field 'tv_passportName'", TextView.class);
    target.tv_verifyInfo = Utils.findRequiredViewAsType(source, R.id.tv_verifyInfo, "field 'tv_verifyInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    SecurityInfoDialog target = this.target;
    // Fails on a second call instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.rl_bindPhoneInfo = null;
    target.tv_bindPhoneInfo = null;
    target.rl_verifiedInfo = null;
    target.bt_verified = null;
    target.bt_bindPhone = null;
    target.tv_cancelAccount = null;
    target.tv_passportName = null;
    target.tv_verifyInfo = null;

    // Listeners are detached through the kept views, because the dialog's fields were set to null
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btVerifiedView.setOnClickListener(null);
    btVerifiedView = null;
    btBindPhoneView.setOnClickListener(null);
    btBindPhoneView = null;
    tvCancelAccountView.setOnClickListener(null);
    tvCancelAccountView = null;
  }

  /**
   * Each is non-null only between construction and unbind.
   */
  private View imgBackView;
  private View imgCloseView;
  private View btVerifiedView;
  private View btBindPhoneView;
  private View tvCancelAccountView;
}
