package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout activity_user, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCell1;

  @NonNull
  public final ImageView imgCell2;

  @NonNull
  public final ImageView imgCell3;

  @NonNull
  public final ImageView imgCell4;

  @NonNull
  public final ImageView imgCell5;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRedPoint1;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUid;

  protected ActivityUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imgCell1,
      @NonNull ImageView imgCell2,
      @NonNull ImageView imgCell3,
      @NonNull ImageView imgCell4,
      @NonNull ImageView imgCell5,
      @NonNull ImageView imgClose,
      @NonNull ImageView imgRedPoint1,
      @NonNull TextView textName,
      @NonNull TextView textUid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCell1 = imgCell1;
    this.imgCell2 = imgCell2;
    this.imgCell3 = imgCell3;
    this.imgCell4 = imgCell4;
    this.imgCell5 = imgCell5;
    this.imgClose = imgClose;
    this.imgRedPoint1 = imgRedPoint1;
    this.textName = textName;
    this.textUid = textUid;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, null, false, component);
  }

  public static ActivityUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserBinding)bind(component, view, R.layout.activity_user);
  }
}
