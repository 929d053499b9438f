/*
 * Base type for the mission info layout binding, exposing six views as public final fields and a
 * bindable MainViewModel reference that concrete subclasses set through setModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_mission_info, filling in
 * the default DataBindingComponent when none is given. bind attaches to a view that was already
 * inflated.
 */
package com.galsavan.videomark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public abstract class ActivityMissionInfoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImg;
    @NonNull
    public final android.widget.LinearLayout emptyContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final android.widget.RelativeLayout rlTop;
    @NonNull
    public final android.widget.TextView titletv;
    @NonNull
    public final android.widget.TextView tvSave;
    @Bindable
    protected MainViewModel mModel;

    protected ActivityMissionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView backImg
            , android.widget.LinearLayout emptyContainer
            , androidx.recyclerview.widget.RecyclerView recyclerview
            , android.widget.RelativeLayout rlTop
            , android.widget.TextView titletv
            , android.widget.TextView tvSave
    ) {
        // The views are stored after the parent constructor runs; a subclass supplies them already
        // cast from its bindings array.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.emptyContainer = emptyContainer;
        this.recyclerview = recyclerview;
        this.rlTop = rlTop;
        this.titletv = titletv;
        this.tvSave = tvSave;
    }

    public abstract void setModel(@Nullable MainViewModel Model);

    @Nullable
    public MainViewModel getModel() {
        // Returns whatever setModel last stored, or null before any model is set.
        return mModel;
    }

    @NonNull
    public static ActivityMissionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component, so both
        // paths share one inflation call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMissionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMissionInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mission_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMissionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMissionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (ActivityMissionInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mission_info, null, false, component);
    }

    public static ActivityMissionInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMissionInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view by the mission info layout id and narrows it to this
        // type.
        return (ActivityMissionInfoBinding) bind(component, view, R.layout.activity_mission_info);
    }
}
