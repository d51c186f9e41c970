/*
 * Binds LoginFailTipsDialog's back icon, close icon, title and message views to its fields, and
 * sends clicks on the confirm button to onClickConfirm. unbind nulls those fields and detaches the
 * confirm listener, and it throws if called a second time.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class LoginFailTipsDialog_ViewBinding implements Unbinder {
  private LoginFailTipsDialog target;

  /**
   * The confirm button has no field in the dialog, so this is the only reference unbind has to it.
   */
  private View viewConfirm;

  public LoginFailTipsDialog_ViewBinding(LoginFailTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginFailTipsDialog_ViewBinding(final LoginFailTipsDialog target, View source) {
    this.target = target;

    View view;
    // The back and close icons are only stored, not given listeners. The dialog hides them itself.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.ks_leftimg, "field 'img_back'", ImageView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.ks_rightimg, "field 'img_close'", ImageView.class);
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, R.id.ks_actionbar_title, "field 'ks_actionbar_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.ks_msg, "field 'tv_msg'", TextView.class);
    // Only a method is bound here, so the view is not cast or stored on the dialog.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFailTipsDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.img_close = null;
    target.ks_actionbar_title = null;
    target.tv_msg = null;

    // Detaching drops the listener that holds the dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
