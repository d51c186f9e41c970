package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenredor.jx3cloud.game.PlayGameViewModel;

import com.fenredor.jx3cloud.R;

/** Binding of layout activity_setting, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cellImgWenhao2;

  @NonNull
  public final Switch cellSwitch2;

  @NonNull
  public final Switch cellSwitch3;

  @NonNull
  public final Switch cellSwitch4;

  @NonNull
  public final ImageView imgClose;

  @Bindable
  protected PlayGameViewModel mViewmodel;

  /** Binds the three switches to the view model's optimal-node and queue settings. */
  public abstract void setViewmodel(@Nullable PlayGameViewModel viewmodel);

  @Nullable
  public PlayGameViewModel getViewmodel() {
    return mViewmodel;
  }

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView cellImgWenhao2,
      @NonNull Switch cellSwitch2,
      @NonNull Switch cellSwitch3,
      @NonNull Switch cellSwitch4,
      @NonNull ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellImgWenhao2 = cellImgWenhao2;
    this.cellSwitch2 = cellSwitch2;
    this.cellSwitch3 = cellSwitch3;
    this.cellSwitch4 = cellSwitch4;
    this.imgClose = imgClose;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
