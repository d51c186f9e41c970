package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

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
    view = Utils.findRequiredView(source, 2131231540, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, 2131231540, "field 'img_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.img_back = Utils.findRequiredViewAsType(source, 2131231539, "field 'img_back'", ImageView.class);
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, 2131231646, "field 'ks_actionbar_title'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, 2131231598, "field 'orderText'", TextView.class);
    target.qrcodeView = Utils.findRequiredViewAsType(source, 2131231597, "field 'qrcodeView'", ImageView.class);
    view = Utils.findRequiredView(source, 2131231596, "method 'onClickFinishBtn'");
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
