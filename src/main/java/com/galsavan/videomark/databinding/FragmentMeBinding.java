/*
 * Abstract base binding for the profile tab: thirteen final view references, among them a round
 * avatar image and a bare divider View, plus the bindable MainViewModel. The Impl subclass passes
 * the views in constructor order and implements setModel. The inflate overloads build fragment_me
 * through inflateInternal, and the bind overloads attach to an inflated view. Overloads given no
 * component use DataBindingUtil's default.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.CircleImageView;
import com.galsavan.videomark.viewModel.home.MainViewModel;

/**
 * Base class for the fragment_me layout: the user header, the VIP card, the setting rows and
 * logout.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adFragmeLayout;

  @NonNull
  public final RelativeLayout agreeMent;

  @NonNull
  public final RelativeLayout emailRy;

  @NonNull
  public final RelativeLayout helpControl;

  /**
   * The divider above the logout row.
   */
  @NonNull
  public final View linment;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final RelativeLayout setAboutUs;

  @NonNull
  public final Button toVipBt;

  @NonNull
  public final RelativeLayout toVipRy;

  @NonNull
  public final CircleImageView ucAvater;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RelativeLayout userPrivacy;

  @NonNull
  public final RelativeLayout zhuxiaoMent;

  /**
   * Null until setModel runs in the subclass; getModel returns it as stored.
   */
  @Bindable
  protected MainViewModel mModel;

  /**
   * Parameter order must match the positional casts in FragmentMeBindingImpl.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFragmeLayout, RelativeLayout agreeMent, RelativeLayout emailRy,
      RelativeLayout helpControl, View linment, TextView logoutTv, RelativeLayout setAboutUs,
      Button toVipBt, RelativeLayout toVipRy, CircleImageView ucAvater, TextView userName,
      RelativeLayout userPrivacy, RelativeLayout zhuxiaoMent) {
    // The super call runs first with the local field count; then the thirteen views are stored in
    // the order received.
    super(_bindingComponent, _root, _localFieldCount);
    this.adFragmeLayout = adFragmeLayout;
    this.agreeMent = agreeMent;
    this.emailRy = emailRy;
    this.helpControl = helpControl;
    this.linment = linment;
    this.logoutTv = logoutTv;
    this.setAboutUs = setAboutUs;
    this.toVipBt = toVipBt;
    this.toVipRy = toVipRy;
    this.ucAvater = ucAvater;
    this.userName = userName;
    this.userPrivacy = userPrivacy;
    this.zhuxiaoMent = zhuxiaoMent;
  }

  /**
   * Abstract, so the subclass decides whether storing the model triggers a rebind.
   */
  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; root and attachToRoot follow
    // LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which concrete binding class to build.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: root is null and attachToRoot false, so no container layout params
    // apply.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  /**
   * Binds an already-inflated view. The cast assumes the view came from fragment_me.
   */
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for fragment_me; a view from another layout would not yield
    // this type, and the cast would throw.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
