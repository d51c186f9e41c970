/*
 * Declares the view references and bindable variables for the obrevo_fragment_layout_setting
 * layout, along with the static ways to create a binding for it. Callers get an instance through
 * inflate or bind, which pass the layout id to ViewDataBinding and return the concrete subclass it
 * creates. That subclass fills the final view fields through the protected constructor and
 * implements the four abstract setters. The viewmodel and the three enum variables live in
 * protected @Bindable fields, and the getters return them as stored.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
 * Abstract so that the setters, and with them how a change reaches the views, are defined by the
 * concrete subclass that inflate and bind return.
 */
public abstract class ObrevoFragmentLayoutSettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton bluRay;

  @NonNull
  public final ImageView btnBuy;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView btnFreeHelp;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView exitIv;

  @NonNull
  public final ImageView exitIv2;

  @NonNull
  public final RadioButton fps30;

  @NonNull
  public final RadioButton fps60;

  @NonNull
  public final ConstraintLayout fpsLayout;

  @NonNull
  public final TextView fpsTitle;

  @NonNull
  public final ImageView fpsTitleBg;

  @NonNull
  public final TextView gameTime;

  @NonNull
  public final TextView gameTime2;

  @NonNull
  public final TextView gameTime3;

  @NonNull
  public final TextView gameTime4;

  @NonNull
  public final TextView gameTime5;

  @NonNull
  public final TextView gameTime6;

  @NonNull
  public final TextView gameTime7;

  @NonNull
  public final RadioButton highDefinition;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView latencyTv;

  @NonNull
  public final RadioButton networkDefault;

  @NonNull
  public final RadioButton networkDetail;

  @NonNull
  public final ConstraintLayout networkLayout;

  @NonNull
  public final ConstraintLayout networkStateLayout;

  /**
   * networkSwitch and superResolutionSwitch are Switch widgets, so unlike the TextViews they carry
   * a checked state as well as text.
   */
  @NonNull
  public final Switch networkSwitch;

  @NonNull
  public final TextView networkTitle;

  @NonNull
  public final TextView networkTitle2;

  @NonNull
  public final ImageView networkTitleBg;

  @NonNull
  public final ImageView networkTitleBg1;

  @NonNull
  public final ImageView nodeIv;

  @NonNull
  public final ImageView nodePower;

  @NonNull
  public final ImageView nodePower2;

  @NonNull
  public final TextView nodeTime;

  @NonNull
  public final TextView nodeTv;

  @NonNull
  public final ConstraintLayout powerLayout;

  @NonNull
  public final ConstraintLayout qualityLayout;

  @NonNull
  public final TextView qualityTitle;

  /**
   * scrollView is the only ScrollView among the fields; the other containers are
   * ConstraintLayouts.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout superResolutionLayout;

  @NonNull
  public final Switch superResolutionSwitch;

  @NonNull
  public final ImageView superResolutionTestImg;

  @NonNull
  public final TextView superResolutionTitle;

  @NonNull
  public final TextView superResolutionTitle2;

  @NonNull
  public final ImageView superResolutionTitleBg;

  @NonNull
  public final ImageView superResolutionTitleBg2;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView uidTv;

  @NonNull
  public final RadioButton ultraclear;

  @NonNull
  public final View view;

  @Bindable
  protected PlayGameViewModel mViewmodel;

  /**
   * Null until setBitrateActiveEnum runs; nothing in this class assigns it.
   */
  @Bindable
  protected BitrateActiveEnum mBitrateActiveEnum;

  /**
   * Null until setFpsActiveEnum runs; nothing in this class assigns it.
   */
  @Bindable
  protected FpsActiveEnum mFpsActiveEnum;

  /**
   * Null until setNetWorkStateEnum runs; nothing in this class assigns it.
   */
  @Bindable
  protected NetWorkState mNetWorkStateEnum;

  /**
   * _localFieldCount is passed on to ViewDataBinding, which sizes its table of observed fields
   * from it. The remaining arguments are the layout's views in the same order as the fields, and
   * each is stored unchanged.
   */
  protected ObrevoFragmentLayoutSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton bluRay, ImageView btnBuy, TextView btnDownload,
      ImageView btnFreeHelp, TextView btnReport, ConstraintLayout constraintLayout,
      ImageView exitIv, ImageView exitIv2, RadioButton fps30, RadioButton fps60,
      ConstraintLayout fpsLayout, TextView fpsTitle, ImageView fpsTitleBg, TextView gameTime,
      TextView gameTime2, TextView gameTime3, TextView gameTime4, TextView gameTime5,
      TextView gameTime6, TextView gameTime7, RadioButton highDefinition, ImageView imageView12,
      ImageView imageView13, ImageView imageView17, ImageView imageView19, ImageView imageView20,
      ImageView imageView37, ImageView imageView49, ImageView imageView8, ImageView imgExit,
      ConstraintLayout infoLayout, TextView latencyTv, RadioButton networkDefault,
      RadioButton networkDetail, ConstraintLayout networkLayout,
      ConstraintLayout networkStateLayout, Switch networkSwitch, TextView networkTitle,
      TextView networkTitle2, ImageView networkTitleBg, ImageView networkTitleBg1, ImageView nodeIv,
      ImageView nodePower, ImageView nodePower2, TextView nodeTime, TextView nodeTv,
      ConstraintLayout powerLayout, ConstraintLayout qualityLayout, TextView qualityTitle,
      ScrollView scrollView, ConstraintLayout superResolutionLayout, Switch superResolutionSwitch,
      ImageView superResolutionTestImg, TextView superResolutionTitle,
      TextView superResolutionTitle2, ImageView superResolutionTitleBg,
      ImageView superResolutionTitleBg2, TextView textTitle, TextView textView10, TextView uidTv,
      RadioButton ultraclear, View view) {
    // Java requires the super call first; ViewDataBinding keeps the root view and component before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bluRay = bluRay;
    this.btnBuy = btnBuy;
    this.btnDownload = btnDownload;
    this.btnFreeHelp = btnFreeHelp;
    this.btnReport = btnReport;
    this.constraintLayout = constraintLayout;
    this.exitIv = exitIv;
    this.exitIv2 = exitIv2;
    this.fps30 = fps30;
    this.fps60 = fps60;
    this.fpsLayout = fpsLayout;
    this.fpsTitle = fpsTitle;
    this.fpsTitleBg = fpsTitleBg;
    this.gameTime = gameTime;
    this.gameTime2 = gameTime2;
    this.gameTime3 = gameTime3;
    this.gameTime4 = gameTime4;
    this.gameTime5 = gameTime5;
    this.gameTime6 = gameTime6;
    this.gameTime7 = gameTime7;
    this.highDefinition = highDefinition;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView17 = imageView17;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView37 = imageView37;
    this.imageView49 = imageView49;
    this.imageView8 = imageView8;
    this.imgExit = imgExit;
    this.infoLayout = infoLayout;
    this.latencyTv = latencyTv;
    this.networkDefault = networkDefault;
    this.networkDetail = networkDetail;
    this.networkLayout = networkLayout;
    this.networkStateLayout = networkStateLayout;
    this.networkSwitch = networkSwitch;
    this.networkTitle = networkTitle;
    this.networkTitle2 = networkTitle2;
    this.networkTitleBg = networkTitleBg;
    this.networkTitleBg1 = networkTitleBg1;
    this.nodeIv = nodeIv;
    this.nodePower = nodePower;
    this.nodePower2 = nodePower2;
    this.nodeTime = nodeTime;
    this.nodeTv = nodeTv;
    this.powerLayout = powerLayout;
    this.qualityLayout = qualityLayout;
    this.qualityTitle = qualityTitle;
    this.scrollView = scrollView;
    this.superResolutionLayout = superResolutionLayout;
    this.superResolutionSwitch = superResolutionSwitch;
    this.superResolutionTestImg = superResolutionTestImg;
    this.superResolutionTitle = superResolutionTitle;
    this.superResolutionTitle2 = superResolutionTitle2;
    this.superResolutionTitleBg = superResolutionTitleBg;
    this.superResolutionTitleBg2 = superResolutionTitleBg2;
    this.textTitle = textTitle;
    this.textView10 = textView10;
    this.uidTv = uidTv;
    this.ultraclear = ultraclear;
    this.view = view;
  }

  /**
   * Abstract, so the subclass decides whether setting the viewmodel marks views dirty and
   * schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable PlayGameViewModel viewmodel);

  /**
   * Returns the stored field directly, so the result is null before setViewmodel has run.
   */
  @Nullable
  public PlayGameViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Abstract, so the subclass decides whether this value affects any view.
   */
  public abstract void setBitrateActiveEnum(@Nullable BitrateActiveEnum bitrateActiveEnum);

  @Nullable
  public BitrateActiveEnum getBitrateActiveEnum() {
    return mBitrateActiveEnum;
  }

  /**
   * Abstract, so the subclass decides whether this value affects any view.
   */
  public abstract void setFpsActiveEnum(@Nullable FpsActiveEnum fpsActiveEnum);

  @Nullable
  public FpsActiveEnum getFpsActiveEnum() {
    return mFpsActiveEnum;
  }

  /**
   * Abstract, so the subclass decides whether this value affects any view.
   */
  public abstract void setNetWorkStateEnum(@Nullable NetWorkState netWorkStateEnum);

  @Nullable
  public NetWorkState getNetWorkStateEnum() {
    return mNetWorkStateEnum;
  }

  /**
   * Uses the default component held by DataBindingUtil. With attachToRoot true the inflated tree
   * is added to root, and with a null root the flag has no effect.
   */
  @NonNull
  public static ObrevoFragmentLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ObrevoFragmentLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated; it must be the root of this layout. The default
   * component is used.
   */
  @NonNull
  public static ObrevoFragmentLayoutSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes the component as a plain Object; inflateInternal inflates
   * R.layout.obrevo_fragment_layout_setting and returns the binding created for it.
   */
  @NonNull
  @Deprecated
  public static ObrevoFragmentLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ObrevoFragmentLayoutSettingBinding>inflateInternal(inflater, R.layout.obrevo_fragment_layout_setting, root, attachToRoot, component);
  }

  /**
   * Same as the overload above with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ObrevoFragmentLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ObrevoFragmentLayoutSettingBinding>inflateInternal(inflater, R.layout.obrevo_fragment_layout_setting, null, false, component);
  }

  /**
   * Gets the binding for view under this layout id and casts it to this type.
   */
  @NonNull
  @Deprecated
  public static ObrevoFragmentLayoutSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ObrevoFragmentLayoutSettingBinding)bind(component, view, R.layout.obrevo_fragment_layout_setting);
  }
}
