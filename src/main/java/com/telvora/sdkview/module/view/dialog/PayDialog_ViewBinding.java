/*
 * Connects a PayDialog to its layout. The constructor looks up thirteen views under the given
 * root, stores them in the dialog's package-private fields, and wires the finish button to
 * onClickFinishBtn. unbind undoes this by nulling those fields and removing the click listener; it
 * can succeed only once.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View finishBtnView;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be
   * set.
   */
  public PayDialog_ViewBinding(PayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.ks_image_wxpay = Utils.findRequiredViewAsType(source, R.id.ks_image_wxpay, "field 'ks_image_wxpay'", ImageView.class);
    target.ks_image_alipay = Utils.findRequiredViewAsType(source, R.id.ks_image_alipay, "field 'ks_image_alipay'", ImageView.class);
    target.ks_image_qqpay = Utils.findRequiredViewAsType(source, R.id.ks_image_qqpay, "field 'ks_image_qqpay'", ImageView.class);
    target.ks_image_jdpay = Utils.findRequiredViewAsType(source, R.id.ks_image_jdpay, "field 'ks_image_jdpay'", ImageView.class);
    target.ks_image_hbpay = Utils.findRequiredViewAsType(source, R.id.ks_image_hbpay, "field 'ks_image_hbpay'", ImageView.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcodeView, "field 'qrcodeView'", ImageView.class);
    target.tv_app_tips = Utils.findRequiredViewAsType(source, R.id.tv_app_tips, "field 'tv_app_tips'", TextView.class);
    target.img_payType = Utils.findRequiredViewAsType(source, R.id.img_payType, "field 'img_payType'", ImageView.class);
    View view;
    // The finish button has no field in PayDialog; it is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.finishBtn, "method 'onClickFinishBtn'");
    finishBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap queries the order status once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishBtn();
      }
    });
  }

  @Override
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImageView = null;
    target.tv_account = null;
    target.tv_productName = null;
    target.tv_price = null;
    target.tv_orderId = null;
    target.ks_image_wxpay = null;
    target.ks_image_alipay = null;
    target.ks_image_qqpay = null;
    target.ks_image_jdpay = null;
    target.ks_image_hbpay = null;
    target.qrcodeView = null;
    target.tv_app_tips = null;
    target.img_payType = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
