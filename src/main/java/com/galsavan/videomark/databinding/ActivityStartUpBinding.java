/*
 * Base type for the start-up layout binding, exposing two LinearLayouts, an ImageView and a
 * FrameLayout as public final fields. It also keeps a MainViewModel reference set through the
 * abstract setModel. The static inflate and bind overloads all resolve against
 * R.layout.activity_start_up, defaulting the component to DataBindingUtil's when none is passed.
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

public abstract class ActivityStartUpBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout showBg;
    @NonNull
    public final android.widget.ImageView showBottom;
    @NonNull
    public final android.widget.LinearLayout showName;
    @NonNull
    public final android.widget.FrameLayout splashContainer;
    @Bindable
    protected MainViewModel mModel;

    protected ActivityStartUpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout showBg
            , android.widget.ImageView showBottom
            , android.widget.LinearLayout showName
            , android.widget.FrameLayout splashContainer
    ) {
        // The parent constructor runs first; the four views are then stored exactly as the
        // subclass cast them from its bindings array.
        super(_bindingComponent, _root, _localFieldCount);
        this.showBg = showBg;
        this.showBottom = showBottom;
        this.showName = showName;
        this.splashContainer = splashContainer;
    }

    public abstract void setModel(@Nullable MainViewModel Model);

    @Nullable
    public MainViewModel getModel() {
        // Returns the model last stored by setModel, or null if none has been set.
        return mModel;
    }

    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal does the actual inflation; the cast expects the binding registered for
        // activity_start_up.
        return (ActivityStartUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_start_up, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // hierarchy.
        return (ActivityStartUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_start_up, null, false, component);
    }

    public static ActivityStartUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStartUpBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated view by the start-up layout id.
        return (ActivityStartUpBinding) bind(component, view, R.layout.activity_start_up);
    }
}
