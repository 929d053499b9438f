/*
 * Abstract base binding that holds final references to a BottomNavigationView and a ViewPager2,
 * plus the MainViewModel variable that subclasses set. The inflate overloads resolve activity_main
 * through inflateInternal, using DataBindingUtil's default component when none is passed. The bind
 * overloads wrap a view that is already inflated.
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

/**
 * Binding for activity_main: the bottom navigation and the page holder of the two tabs.
 */
public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView navView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * Null until setModel is called. getModel returns the last value set.
     */
    @Bindable
    protected MainViewModel mModel;

    /**
     * The parameters follow field-name order, as ActivityMainBindingImpl passes them.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.bottomnavigation.BottomNavigationView navView
            , androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        // The base class is initialised before the view fields are assigned; both fields are
        // final, so they stay fixed for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.navView = navView;
        this.viewPager = viewPager;
    }

    /**
     * Implementations decide whether setting the model triggers a rebind.
     */
    public abstract void setModel(@Nullable MainViewModel Model);

    @Nullable
    public MainViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is to this abstract type; the library returns the concrete subclass it creates
        // for the layout.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root carries no container layout params.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // Forwards with the default component from DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_main, or the cast fails.
        return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
    }
}
