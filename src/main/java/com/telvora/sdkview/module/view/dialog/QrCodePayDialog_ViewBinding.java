/*
 * Attaches the QR payment dialog to its layout. It fills the title, back, close, order-text and QR
 * image fields from the given root, routes the close icon to onClose and routes the finish button
 * to onClickFinishBtn. Every id must exist, because a missing view makes the lookup throw. unbind
 * clears all fields and listeners and throws if it is called twice.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class QrCodePayDialog_ViewBinding implements Unbinder {
  private QrCodePayDialog target;

  private View viewClose;

  private View viewFinish;

  public QrCodePayDialog_ViewBinding(QrCodePayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodePayDialog_ViewBinding(final QrCodePayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onClose'");
    // The close icon is both the img_close field and the onClose click target, so the same view is
    // also kept in viewClose for unbind.
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'ks_actionbar_title'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.qrcode_order_text, "field 'orderText'", TextView.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'qrcodeView'", ImageView.class);
    // The finish button has no field; viewFinish is its only reference, used to drop its listener
    // on unbind.
    view = Utils.findRequiredView(source, R.id.qrcode_finish_btn, "method 'onClickFinishBtn'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishBtn();
      }
    });
  }

  @Override
  public void unbind() {
    QrCodePayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.img_back = null;
    target.ks_actionbar_title = null;
    target.orderText = null;
    target.qrcodeView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
