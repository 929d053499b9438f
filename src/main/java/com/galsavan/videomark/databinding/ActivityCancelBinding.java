/*
 * Declares typed references to the views of the account-cancel layout and a model variable, plus
 * static factories that inflate or bind that layout. The overloads without a component forward to
 * their deprecated twins with DataBindingUtil's default component, and those call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_cancel. Subclasses pass the six
 * views through the protected constructor and implement setModel, which is the only way mModel
 * gets a value.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.StatusLayout;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public abstract class ActivityCancelBinding extends ViewDataBinding {
  /**
   * Final fields assigned once in the constructor, so each binding keeps the same view instances
   * for its whole life.
   */
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView cancelAcc;

  @NonNull
  public final TextView cancelAgree;

  @NonNull
  public final CheckBox cancelBox;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final StatusLayout standard;

  /**
   * Written only by a subclass's setModel; getModel returns null until a model has been set.
   */
  @Bindable
  protected MainViewModel mModel;

  protected ActivityCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, TextView cancelAcc, TextView cancelAgree, CheckBox cancelBox,
      RelativeLayout rlTop, StatusLayout standard) {
    // The base constructor must run before the fields are assigned; _localFieldCount is the number
    // of observable local fields tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.cancelAcc = cancelAcc;
    this.cancelAgree = cancelAgree;
    this.cancelBox = cancelBox;
    this.rlTop = rlTop;
    this.standard = standard;
  }

  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, a non-null root with attachToRoot false only supplies layout
    // parameters, while true also adds the view to root.
    return ViewDataBinding.<ActivityCancelBinding>inflateInternal(inflater, R.layout.activity_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityCancelBinding>inflateInternal(inflater, R.layout.activity_cancel, null, false, component);
  }

  public static ActivityCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_cancel, since the base bind returns a
    // general ViewDataBinding.
    return (ActivityCancelBinding)bind(component, view, R.layout.activity_cancel);
  }
}
