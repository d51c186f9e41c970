package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout view_recharge_item, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ViewRechargeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rechargeItemBuyButton;

  @NonNull
  public final LinearLayout rechargeItemPromotion1;

  @NonNull
  public final ImageView rechargeItemPromotion3;

  @NonNull
  public final TextView rechargeItemTextItemDesc;

  @NonNull
  public final TextView rechargeItemTextPrice;

  @NonNull
  public final TextView rechargeItemTextPromotion3;

  @NonNull
  public final TextView rechargeItemTextTime;

  protected ViewRechargeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView rechargeItemBuyButton,
      @NonNull LinearLayout rechargeItemPromotion1,
      @NonNull ImageView rechargeItemPromotion3,
      @NonNull TextView rechargeItemTextItemDesc,
      @NonNull TextView rechargeItemTextPrice,
      @NonNull TextView rechargeItemTextPromotion3,
      @NonNull TextView rechargeItemTextTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rechargeItemBuyButton = rechargeItemBuyButton;
    this.rechargeItemPromotion1 = rechargeItemPromotion1;
    this.rechargeItemPromotion3 = rechargeItemPromotion3;
    this.rechargeItemTextItemDesc = rechargeItemTextItemDesc;
    this.rechargeItemTextPrice = rechargeItemTextPrice;
    this.rechargeItemTextPromotion3 = rechargeItemTextPromotion3;
    this.rechargeItemTextTime = rechargeItemTextTime;
  }

  @NonNull
  public static ViewRechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRechargeItemBinding>inflateInternal(inflater, R.layout.view_recharge_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRechargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewRechargeItemBinding>inflateInternal(inflater, R.layout.view_recharge_item, null, false, component);
  }

  public static ViewRechargeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRechargeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRechargeItemBinding)bind(component, view, R.layout.view_recharge_item);
  }
}
