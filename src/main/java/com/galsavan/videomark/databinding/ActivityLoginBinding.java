/*
 * Abstract base binding for the login screen. It holds nine final view references and the
 * MainViewModel variable, while the Impl subclass maps the views and implements setModel. The
 * static inflate overloads all reach inflateInternal with the activity_login layout, and the bind
 * overloads wrap an already-inflated view. Overloads given no component use DataBindingUtil's
 * default.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.viewModel.home.MainViewModel;

/**
 * Base class for the activity_login layout. ActivityLoginBindingImpl fills the view fields and
 * implements setModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImg;

  /**
   * The agreement tick; both login paths refuse until it is checked.
   */
  @NonNull
  public final CheckBox checkIv;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView pravacy;

  @NonNull
  public final TextView userAgree;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final ImageView wechatLoginIv;

  /**
   * Written only by the subclass's setModel; it stays null until a model is set, and getModel
   * returns whatever was stored.
   */
  @Bindable
  protected MainViewModel mModel;

  /**
   * Parameter order must match the positional casts in ActivityLoginBindingImpl.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, CheckBox checkIv, TextView getCode, Button login, EditText phoneNumber,
      TextView pravacy, TextView userAgree, EditText verifyCode, ImageView wechatLoginIv) {
    // The super call must come first and receives the local field count, which the Impl passes as
    // 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.checkIv = checkIv;
    this.getCode = getCode;
    this.login = login;
    this.phoneNumber = phoneNumber;
    this.pravacy = pravacy;
    this.userAgree = userAgree;
    this.verifyCode = verifyCode;
    this.wechatLoginIv = wechatLoginIv;
  }

  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated view is not added to root; root then only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id and the component straight to inflateInternal, which builds the
    // concrete binding for that layout.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Binds an already-inflated view. The cast assumes the view came from activity_login.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the Impl class; with the default component, the two bind
    // overloads behave the same.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
