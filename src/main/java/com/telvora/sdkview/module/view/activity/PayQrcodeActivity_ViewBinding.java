/*
 * Connects PayQrcodeActivity's view fields and finish button to the inflated layout, and can undo
 * that link. The constructor looks up each view by id, stores it in the activity's package-visible
 * fields and wires the finish button to onClickFinishBtn. unbind clears those references and the
 * listener, and it may run only once.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PayQrcodeActivity_ViewBinding implements Unbinder {
  private PayQrcodeActivity target;

  private View finishBtnView;

  public PayQrcodeActivity_ViewBinding(PayQrcodeActivity target) {
    // This form searches from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayQrcodeActivity_ViewBinding(final PayQrcodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.ks_image_back, "field 'rightImageView'", ImageView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.ks_qrcode_image, "field 'qrcodeView'", ImageView.class);
    target.tv_app_tips = Utils.findRequiredViewAsType(source, R.id.tv_app_tips, "field 'tv_app_tips'", TextView.class);
    target.img_payType = Utils.findRequiredViewAsType(source, R.id.img_pay_type, "field 'img_payType'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClickFinishBtn'");
    finishBtnView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not start two status queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishBtn();
      }
    });
  }

  @Override
  public void unbind() {
    PayQrcodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImageView = null;
    target.tv_orderId = null;
    target.qrcodeView = null;
    target.tv_app_tips = null;
    target.img_payType = null;
    target.rl_content = null;

    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
