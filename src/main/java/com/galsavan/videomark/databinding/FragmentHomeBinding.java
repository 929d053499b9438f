/*
 * Abstract base binding for the home tab: eight final view references and a bindable
 * MainViewModel, set by the Impl subclass. The inflate overloads create the fragment_home tree
 * through inflateInternal, and the bind overloads attach to an already-inflated view. Overloads
 * without a component use DataBindingUtil's default.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.viewModel.home.MainViewModel;

/**
 * Base class for the fragment_home layout: the two large tiles, the four tool tiles, the VIP
 * banner and the ad container.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adFragmeLayout;

  @NonNull
  public final TextView commpressIv;

  @NonNull
  public final TextView invertedIv;

  @NonNull
  public final LinearLayout picWater;

  @NonNull
  public final TextView toVipIv;

  @NonNull
  public final TextView videoSpeedIv;

  @NonNull
  public final TextView videoToGifIv;

  @NonNull
  public final LinearLayout videoWater;

  /**
   * Null until the subclass's setModel runs; getModel returns whatever was last stored.
   */
  @Bindable
  protected MainViewModel mModel;

  /**
   * Parameter order must match the positional casts in FragmentHomeBindingImpl.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFragmeLayout, TextView commpressIv, TextView invertedIv, LinearLayout picWater,
      TextView toVipIv, TextView videoSpeedIv, TextView videoToGifIv, LinearLayout videoWater) {
    // The super call must come first and receives the local field count, which the Impl passes as
    // 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.adFragmeLayout = adFragmeLayout;
    this.commpressIv = commpressIv;
    this.invertedIv = invertedIv;
    this.picWater = picWater;
    this.toVipIv = toVipIv;
    this.videoSpeedIv = videoSpeedIv;
    this.videoToGifIv = videoToGifIv;
    this.videoWater = videoWater;
  }

  /**
   * Abstract, so the subclass chooses how storing the model relates to rebinding.
   */
  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding the library creates.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which is null unless one was set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the tree is built detached, with no container layout
    // params.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Binds an already-inflated view. The cast assumes the view came from fragment_home.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here must match the view's layout for the library to build the right
    // binding.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
