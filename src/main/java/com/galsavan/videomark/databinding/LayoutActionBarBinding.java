/*
 * Holds the views of R.layout.layout_action_bar as public final fields and creates a binding for
 * that layout. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * and each bind overload ends in the base bind with the same id. The shorter overloads only fill
 * in DataBindingUtil's default component.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;

public abstract class LayoutActionBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView menuTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final LinearLayout topLyF;

  /**
   * Receives views a subclass constructor has already found; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected LayoutActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, AppCompatTextView menuTv, AppCompatTextView titleTv,
      LinearLayout topLyF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.menuTv = menuTv;
    this.titleTv = titleTv;
    this.topLyF = topLyF;
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutActionBarBinding>inflateInternal(inflater, R.layout.layout_action_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout gets no layout params from a parent and is not attached
    // anywhere.
    return ViewDataBinding.<LayoutActionBarBinding>inflateInternal(inflater, R.layout.layout_action_bar, null, false, component);
  }

  @NonNull
  public static LayoutActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed is treated as the root of layout_action_bar, and the base result is cast to
    // this type.
    return (LayoutActionBarBinding)bind(component, view, R.layout.layout_action_bar);
  }
}
