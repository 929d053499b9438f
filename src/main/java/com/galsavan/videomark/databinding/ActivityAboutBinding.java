/*
 * Declares typed references to the views of the about-screen layout and a model variable, plus
 * static factories that inflate or bind that layout. Each overload without a component forwards to
 * its deprecated twin with DataBindingUtil's default component, and those call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_about. Subclasses supply the view
 * references through the protected constructor and implement setModel, which is the only way
 * mModel gets a value.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.CircleImageView;
import com.galsavan.videomark.ui.view.StatusLayout;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor, so a binding keeps the same
   * views for its whole life.
   */
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final TextView privateTv;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final StatusLayout standard;

  @NonNull
  public final TextView userTv;

  /**
   * Written only by a subclass's setModel; getModel returns null until a model has been set.
   */
  @Bindable
  protected MainViewModel mModel;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, ImageView backImg, LinearLayout llCenter, CircleImageView logoImage,
      TextView privateTv, RelativeLayout rlTop, StatusLayout standard, TextView userTv) {
    // The base constructor must run before the fields are assigned; _localFieldCount is the number
    // of observable local fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.backImg = backImg;
    this.llCenter = llCenter;
    this.logoImage = logoImage;
    this.privateTv = privateTv;
    this.rlTop = rlTop;
    this.standard = standard;
    this.userTv = userTv;
  }

  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, a non-null root with attachToRoot false only supplies layout
    // parameters, while attachToRoot true also adds the view to root.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast assumes the view was inflated
    // from activity_about.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
