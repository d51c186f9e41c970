/*
 * Binds PayQrcodeSelectedActivity's back icon, account, product, price, pay icons and next button
 * to the layout by id, and unbind clears them again. This binder attaches no click listeners; the
 * activity sets its own in initViews.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PayQrcodeSelectedActivity_ViewBinding implements Unbinder {
  private PayQrcodeSelectedActivity target;

  public PayQrcodeSelectedActivity_ViewBinding(PayQrcodeSelectedActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayQrcodeSelectedActivity_ViewBinding(PayQrcodeSelectedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and names the field
    // in its message; tv_price is bound to R.id.tv_product_price.
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.ks_image_back, "field 'rightImageView'", ImageView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_price'", TextView.class);
    target.ks_image_wxpay = Utils.findRequiredViewAsType(source, R.id.ks_image_wxpay, "field 'ks_image_wxpay'", ImageView.class);
    target.ks_image_alipay = Utils.findRequiredViewAsType(source, R.id.ks_image_alipay, "field 'ks_image_alipay'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    PayQrcodeSelectedActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImageView = null;
    target.tv_account = null;
    target.tv_productName = null;
    target.tv_price = null;
    target.ks_image_wxpay = null;
    target.ks_image_alipay = null;
    target.btn_next = null;
  }
}
