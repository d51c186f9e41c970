/*
 * Binds NeedUpdatePwdDialog's change button, message, "deal later" text, title and both icons to
 * its fields. Clicks are routed as follows: the change button calls onClickChangePwd, "deal later"
 * calls onClickDealLater, and the right icon calls onClose. The title, message and left icon are
 * only stored. unbind nulls all six fields and detaches the three listeners.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class NeedUpdatePwdDialog_ViewBinding implements Unbinder {
  private NeedUpdatePwdDialog target;

  /**
   * This and the next two fields hold the views that got listeners, kept only for unbind.
   */
  private View viewChangePwd;

  private View viewDealLater;

  private View viewRightImage;

  public NeedUpdatePwdDialog_ViewBinding(NeedUpdatePwdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NeedUpdatePwdDialog_ViewBinding(final NeedUpdatePwdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_changePwd, "field 'bt_changePwd' and method 'onClickChangePwd'");
    target.bt_changePwd = Utils.castView(view, R.id.bt_changePwd, "field 'bt_changePwd'", Button.class);
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePwd();
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.ks_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dealLater, "field 'tv_dealLater' and method 'onClickDealLater'");
    target.tv_dealLater = Utils.castView(view, R.id.tv_dealLater, "field 'tv_dealLater'", TextView.class);
    viewDealLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDealLater();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.ks_actionbar_title, "field 'tv_title'", TextView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.ks_leftimg, "field 'leftImageView'", ImageView.class);
    // The right icon's listener is attached even when the dialog later hides it; a GONE view
    // receives no clicks.
    view = Utils.findRequiredView(source, R.id.ks_rightimg, "field 'rightImageView' and method 'onClose'");
    target.rightImageView = Utils.castView(view, R.id.ks_rightimg, "field 'rightImageView'", ImageView.class);
    viewRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    NeedUpdatePwdDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_changePwd = null;
    target.tv_msg = null;
    target.tv_dealLater = null;
    target.tv_title = null;
    target.leftImageView = null;
    target.rightImageView = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // dialog.
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewDealLater.setOnClickListener(null);
    viewDealLater = null;
    viewRightImage.setOnClickListener(null);
    viewRightImage = null;
  }
}
