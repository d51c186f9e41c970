/*
 * Connects PayActivity to its layout. It assigns each of the activity's view fields from the decor
 * view and sends clicks on img_actionbar_close to onClose and clicks on bt_confirm to
 * onClickConfirmPay. Every lookup is required, so a layout missing any of these IDs fails during
 * binding with a message that names the field. unbind sets every field to null and detaches both
 * listeners, and a second unbind throws.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so a null value marks the binding as already released.
   */
  private PayActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View closeView;

  private View confirmPayView;

  public PayActivity_ViewBinding(PayActivity target) {
    // The whole window's decor view is the root in which every ID is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // img_actionbar_close is both the img_close field and the onClose click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onClose'");
    // castView throws, naming the field, if the view is not an ImageView.
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    closeView = view;
    // Debouncing drops further clicks until the current one has been handled, so a single tap
    // triggers onClose at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    // findRequiredViewAsType does the lookup and the type check together. The ID and the field
    // name differ for several views, such as tv_productPrice bound to tv_price.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'ks_actionbar_title'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tv_price'", TextView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_productDesc, "field 'tv_desc'", TextView.class);
    target.rb_wechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechatPay, "field 'rb_wechatPay'", RadioButton.class);
    target.rb_aliPay = Utils.findRequiredViewAsType(source, R.id.rb_aliPay, "field 'rb_aliPay'", RadioButton.class);
    target.rb_qqPay = Utils.findRequiredViewAsType(source, R.id.rb_qqPay, "field 'rb_qqPay'", RadioButton.class);
    target.rb_jdPay = Utils.findRequiredViewAsType(source, R.id.rb_jdPay, "field 'rb_jdPay'", RadioButton.class);
    target.rb_hbtPay = Utils.findRequiredViewAsType(source, R.id.rb_hbtPay, "field 'rb_hbtPay'", RadioButton.class);
    target.rg_pay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rg_pay'", RadioGroup.class);
    // The confirm button has no field: only its click is bound.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickConfirmPay'");
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmPay();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind call fails at once instead of touching
    // released views.
    this.target = null;

    target.img_close = null;
    target.img_back = null;
    target.ks_actionbar_title = null;
    target.tv_account = null;
    target.tv_productName = null;
    target.tv_price = null;
    target.tv_orderId = null;
    target.tv_desc = null;
    target.rb_wechatPay = null;
    target.rb_aliPay = null;
    target.rb_qqPay = null;
    target.rb_jdPay = null;
    target.rb_hbtPay = null;
    target.rg_pay = null;

    // Removing the listeners drops their references to target, so these views no longer reach the
    // activity.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
