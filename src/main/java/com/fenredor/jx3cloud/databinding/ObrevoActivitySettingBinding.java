/*
 * Declares the view references and bindable variables for the obrevo_activity_setting layout, with
 * static factories that inflate or bind that layout and return it as this type. The constructor
 * stores each view in a final field, so these references never change after creation. The four
 * variables (view model, network-state, bitrate and FPS enums) live in protected fields. Their
 * setters are abstract, leaving change tracking and view updates to a concrete subclass, while the
 * getters just return the stored value.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.game.PlayGameViewModel;
import com.fenredor.jx3cloud.game.enums.BitrateActiveEnum;
import com.fenredor.jx3cloud.game.enums.FpsActiveEnum;
import com.fenredor.jx3cloud.game.enums.NetWorkState;

/**
 * Instances come from inflate or bind rather than new, since the constructor is protected and the
 * setters are abstract.
 */
public abstract class ObrevoActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton bluRay;

  @NonNull
  public final ImageView exitIcon;

  @NonNull
  public final RadioButton fps30;

  @NonNull
  public final RadioButton fps60;

  @NonNull
  public final ConstraintLayout fpsLayout;

  @NonNull
  public final TextView fpsTitle;

  @NonNull
  public final View header;

  @NonNull
  public final RadioButton highDefinition;

  @NonNull
  public final RadioButton networkDefault;

  @NonNull
  public final RadioButton networkDetail;

  @NonNull
  public final RadioButton networkHide;

  @NonNull
  public final ConstraintLayout networkLayout;

  @NonNull
  public final TextView networkTitle;

  @NonNull
  public final ConstraintLayout optimalNode;

  @NonNull
  public final TextView optimalNodeTitle;

  @NonNull
  public final ConstraintLayout qualityLayout;

  @NonNull
  public final TextView qualityTitle;

  @NonNull
  public final View splitFps;

  @NonNull
  public final View splitNetwork;

  @NonNull
  public final View splitNode;

  @NonNull
  public final View splitQuality;

  @NonNull
  public final Switch switchOptimalNode;

  @NonNull
  public final RadioButton ultraclear;

  /**
   * Written by the subclass setters and read back through the getters below; reading a getter
   * never schedules a rebind.
   */
  @Bindable
  protected PlayGameViewModel mViewmodel;

  @Bindable
  protected NetWorkState mNetWorkStateEnum;

  @Bindable
  protected BitrateActiveEnum mBitrateActiveEnum;

  @Bindable
  protected FpsActiveEnum mFpsActiveEnum;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observed fields it tracks. The
   * views arrive in alphabetical order of field name, and a caller must pass them in exactly this
   * order.
   */
  protected ObrevoActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton bluRay, ImageView exitIcon, RadioButton fps30, RadioButton fps60,
      ConstraintLayout fpsLayout, TextView fpsTitle, View header, RadioButton highDefinition,
      RadioButton networkDefault, RadioButton networkDetail, RadioButton networkHide,
      ConstraintLayout networkLayout, TextView networkTitle, ConstraintLayout optimalNode,
      TextView optimalNodeTitle, ConstraintLayout qualityLayout, TextView qualityTitle,
      View splitFps, View splitNetwork, View splitNode, View splitQuality,
      Switch switchOptimalNode, RadioButton ultraclear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluRay = bluRay;
    this.exitIcon = exitIcon;
    this.fps30 = fps30;
    this.fps60 = fps60;
    this.fpsLayout = fpsLayout;
    this.fpsTitle = fpsTitle;
    this.header = header;
    this.highDefinition = highDefinition;
    this.networkDefault = networkDefault;
    this.networkDetail = networkDetail;
    this.networkHide = networkHide;
    this.networkLayout = networkLayout;
    this.networkTitle = networkTitle;
    this.optimalNode = optimalNode;
    this.optimalNodeTitle = optimalNodeTitle;
    this.qualityLayout = qualityLayout;
    this.qualityTitle = qualityTitle;
    this.splitFps = splitFps;
    this.splitNetwork = splitNetwork;
    this.splitNode = splitNode;
    this.splitQuality = splitQuality;
    this.switchOptimalNode = switchOptimalNode;
    this.ultraclear = ultraclear;
  }

  /**
   * The subclass decides how to store the value and whether to schedule a rebind.
   */
  public abstract void setViewmodel(@Nullable PlayGameViewModel viewmodel);

  public PlayGameViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setNetWorkStateEnum(@Nullable NetWorkState netWorkStateEnum);

  public NetWorkState getNetWorkStateEnum() {
    return mNetWorkStateEnum;
  }

  public abstract void setBitrateActiveEnum(@Nullable BitrateActiveEnum bitrateActiveEnum);

  public BitrateActiveEnum getBitrateActiveEnum() {
    return mBitrateActiveEnum;
  }

  public abstract void setFpsActiveEnum(@Nullable FpsActiveEnum fpsActiveEnum);

  public FpsActiveEnum getFpsActiveEnum() {
    return mFpsActiveEnum;
  }

  /**
   * Uses the default component that DataBindingUtil currently holds.
   */
  @NonNull
  public static ObrevoActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ObrevoActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObrevoActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.obrevo_activity_setting and casts the binding library's result to this
    // type.
    return ViewDataBinding.<ObrevoActivitySettingBinding>inflateInternal(inflater, R.layout.obrevo_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ObrevoActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is created detached and without parent layout params.
    return ViewDataBinding.<ObrevoActivitySettingBinding>inflateInternal(inflater, R.layout.obrevo_activity_setting, null, false, component);
  }

  /**
   * Expects a view inflated from obrevo_activity_setting. The result is cast to this type.
   */
  public static ObrevoActivitySettingBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObrevoActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ObrevoActivitySettingBinding)bind(component, view, R.layout.obrevo_activity_setting);
  }
}
