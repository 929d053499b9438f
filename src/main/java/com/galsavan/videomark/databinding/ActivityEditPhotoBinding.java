/*
 * Declares typed references to the sixteen views of the photo-edit layout, among them a
 * DrawMosaicView, a colour RecyclerView, an opacity SeekBar and five size labels, plus a model
 * variable. Static factories inflate or bind R.layout.activity_edit_photo: the overloads without a
 * component forward to their deprecated twins with DataBindingUtil's default component, which call
 * ViewDataBinding.inflateInternal or bind. A subclass supplies every view through the protected
 * constructor and implements setModel, the only place mModel is written. Because the view types
 * are fixed here, changing a view's type in the layout means changing both the field and the
 * constructor parameter.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jarlen.photoedit.mosaic.DrawMosaicView;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.StatusLayout;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public abstract class ActivityEditPhotoBinding extends ViewDataBinding {
  /**
   * Final fields assigned once in the constructor, so each binding keeps the same view instances
   * for its whole life.
   */
  @NonNull
  public final ImageView eraserIv;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final TextView imgSave;

  /**
   * DrawMosaicView comes from the cn.jarlen.photoedit library, so that library must be present for
   * this class to load.
   */
  @NonNull
  public final DrawMosaicView mosaic;

  @NonNull
  public final RecyclerView shapeColors;

  @NonNull
  public final SeekBar shapeOpacity;

  /**
   * The five size labels are separate fields with no shared array, so code that handles them
   * together has to name each one.
   */
  @NonNull
  public final TextView size1Iv;

  @NonNull
  public final TextView size2Iv;

  @NonNull
  public final TextView size3Iv;

  @NonNull
  public final TextView size4Iv;

  @NonNull
  public final TextView size5Iv;

  @NonNull
  public final StatusLayout standard;

  @NonNull
  public final LinearLayoutCompat step2Ly;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final RelativeLayout topRy;

  @NonNull
  public final TextView toumingTv;

  /**
   * Written only by a subclass's setModel; getModel returns null until a model has been set.
   */
  @Bindable
  protected MainViewModel mModel;

  /**
   * Parameters are matched by position, so passing two views of the same type in the wrong order,
   * such as size1Iv and size2Iv, still compiles but wires each field to the other view.
   */
  protected ActivityEditPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eraserIv, AppCompatImageView imgClose, TextView imgSave, DrawMosaicView mosaic,
      RecyclerView shapeColors, SeekBar shapeOpacity, TextView size1Iv, TextView size2Iv,
      TextView size3Iv, TextView size4Iv, TextView size5Iv, StatusLayout standard,
      LinearLayoutCompat step2Ly, AppCompatTextView titleTv, RelativeLayout topRy,
      TextView toumingTv) {
    // The base constructor must run before the fields are assigned; _localFieldCount is the number
    // of observable local fields tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.eraserIv = eraserIv;
    this.imgClose = imgClose;
    this.imgSave = imgSave;
    this.mosaic = mosaic;
    this.shapeColors = shapeColors;
    this.shapeOpacity = shapeOpacity;
    this.size1Iv = size1Iv;
    this.size2Iv = size2Iv;
    this.size3Iv = size3Iv;
    this.size4Iv = size4Iv;
    this.size5Iv = size5Iv;
    this.standard = standard;
    this.step2Ly = step2Ly;
    this.titleTv = titleTv;
    this.topRy = topRy;
    this.toumingTv = toumingTv;
  }

  public abstract void setModel(@Nullable MainViewModel model);

  @Nullable
  public MainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, a non-null root with attachToRoot false only supplies layout
    // parameters, while true also adds the view to root.
    return ViewDataBinding.<ActivityEditPhotoBinding>inflateInternal(inflater, R.layout.activity_edit_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityEditPhotoBinding>inflateInternal(inflater, R.layout.activity_edit_photo, null, false, component);
  }

  public static ActivityEditPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_edit_photo, because the base bind
    // returns a general ViewDataBinding.
    return (ActivityEditPhotoBinding)bind(component, view, R.layout.activity_edit_photo);
  }
}
