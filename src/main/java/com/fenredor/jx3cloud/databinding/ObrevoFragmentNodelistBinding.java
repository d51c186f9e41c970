/*
 * Holds the six views of the node-list layout and gives the static entry points that inflate that
 * layout or attach to an already inflated view. The overloads without a component fill in the
 * default from DataBindingUtil and pass on to the overloads that take one. A concrete subclass
 * supplies the views through the protected constructor, which stores each in a final field, so
 * they are set once per binding.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenredor.jx3cloud.R;

public abstract class ObrevoFragmentNodelistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView nodeRecy;

  @NonNull
  public final TextView titleDelay;

  @NonNull
  public final TextView titleNode;

  @NonNull
  public final TextView tvTitle2;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
   * uses. Each view argument is stored as it is, in this parameter order, which the subclass's
   * casts must follow.
   */
  protected ObrevoFragmentNodelistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageView39, @NonNull ImageView ivClose, @NonNull RecyclerView nodeRecy,
      @NonNull TextView titleDelay, @NonNull TextView titleNode, @NonNull TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView39 = imageView39;
    this.ivClose = ivClose;
    this.nodeRecy = nodeRecy;
    this.titleDelay = titleDelay;
    this.titleNode = titleNode;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static ObrevoFragmentNodelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null parent supplies layout params for the root, and attachToParent decides whether the
   * root is also added to it.
   */
  @NonNull
  public static ObrevoFragmentNodelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObrevoFragmentNodelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here with the same layout id, so the returned binding always matches
    // obrevo_fragment_nodelist.
    return ViewDataBinding.<ObrevoFragmentNodelistBinding>inflateInternal(inflater, R.layout.obrevo_fragment_nodelist, parent, attachToParent, component);
  }

  /**
   * With a null parent and no attaching, the root gets no layout params from a container.
   */
  @NonNull
  @Deprecated
  public static ObrevoFragmentNodelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ObrevoFragmentNodelistBinding>inflateInternal(inflater, R.layout.obrevo_fragment_nodelist, null, false, component);
  }

  /**
   * Wraps a view that was inflated earlier, using the default component.
   */
  public static ObrevoFragmentNodelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObrevoFragmentNodelistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from obrevo_fragment_nodelist.
    return (ObrevoFragmentNodelistBinding)bind(component, view, R.layout.obrevo_fragment_nodelist);
  }
}
