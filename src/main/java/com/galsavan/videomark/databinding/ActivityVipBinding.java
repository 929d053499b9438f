/*
 * Base type for the VIP layout binding, exposing its views as public final fields plus a nested
 * LayoutActionBarBinding for an included layout. It also keeps a MainViewModel reference set
 * through the abstract setModel. The constructor wires the included binding to this one with
 * setContainedBinding right after storing it. The static inflate and bind overloads all resolve
 * against R.layout.activity_vip, using DataBindingUtil's default component when none is supplied.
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

public abstract class ActivityVipBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button buyTv;
    /**
     * Unlike the other fields, this holds a binding for an included layout rather than a single
     * view.
     */
    @NonNull
    public final LayoutActionBarBinding layoutActionBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout middleCy;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat nianLy;
    @NonNull
    public final android.widget.TextView nianTv;
    @NonNull
    public final android.widget.TextView nianTv1;
    @NonNull
    public final android.widget.TextView nianTv2;
    @NonNull
    public final com.galsavan.videomark.ui.view.CircleImageView ucAvater;
    @NonNull
    public final android.widget.TextView userId;
    @NonNull
    public final android.widget.TextView userName;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat yueLy;
    @NonNull
    public final android.widget.TextView yueTv;
    @NonNull
    public final android.widget.TextView yueTv1;
    @NonNull
    public final android.widget.TextView yueTv2;
    @Bindable
    protected MainViewModel mModel;

    /**
     * Views arrive already cast by the concrete subclass; their order here fixes the argument
     * order the subclass must use.
     */
    protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button buyTv
            , LayoutActionBarBinding layoutActionBar
            , androidx.constraintlayout.widget.ConstraintLayout middleCy
            , androidx.appcompat.widget.LinearLayoutCompat nianLy
            , android.widget.TextView nianTv
            , android.widget.TextView nianTv1
            , android.widget.TextView nianTv2
            , com.galsavan.videomark.ui.view.CircleImageView ucAvater
            , android.widget.TextView userId
            , android.widget.TextView userName
            , androidx.appcompat.widget.LinearLayoutCompat yueLy
            , android.widget.TextView yueTv
            , android.widget.TextView yueTv1
            , android.widget.TextView yueTv2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyTv = buyTv;
        this.layoutActionBar = layoutActionBar;
        // Must follow the assignment above, since it uses the stored field; it registers this
        // binding as the container of the included one.
        setContainedBinding(this.layoutActionBar);
        this.middleCy = middleCy;
        this.nianLy = nianLy;
        this.nianTv = nianTv;
        this.nianTv1 = nianTv1;
        this.nianTv2 = nianTv2;
        this.ucAvater = ucAvater;
        this.userId = userId;
        this.userName = userName;
        this.yueLy = yueLy;
        this.yueTv = yueTv;
        this.yueTv1 = yueTv1;
        this.yueTv2 = yueTv2;
    }

    public abstract void setModel(@Nullable MainViewModel Model);

    @Nullable
    public MainViewModel getModel() {
        // Returns the model last stored by setModel, or null before one is set.
        return mModel;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated root to root only when attachToRoot is true; the component
        // defaults to DataBindingUtil's.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached (null parent, attachToRoot false), so the caller must place the
        // returned root itself.
        return (ActivityVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip, null, false, component);
    }

    public static ActivityVipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated view by the VIP layout id and narrows it to
        // this type.
        return (ActivityVipBinding) bind(component, view, R.layout.activity_vip);
    }
}
