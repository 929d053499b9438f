/*
 * Base type for the network video layout binding, holding eighteen views as public final fields,
 * among them an EditText, three Buttons, a Banner, a StatusLayout and a VideoView. It also keeps a
 * bindable MainViewModel set through the abstract setModel. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_net_video, the short forms supplying
 * DataBindingUtil's default component, and bind wraps a view inflated elsewhere.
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

public abstract class ActivityNetVideoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.EditText addressEt;
    @NonNull
    public final android.widget.ImageView backImg;
    @NonNull
    public final com.youth.banner.Banner banner;
    @NonNull
    public final android.widget.TextView contTv;
    @NonNull
    public final android.widget.Button formatBt;
    @NonNull
    public final android.widget.ImageView helpIv;
    @NonNull
    public final android.widget.ImageView leftIv;
    @NonNull
    public final android.widget.Button outputBt;
    @NonNull
    public final android.widget.Button qingchuBt;
    @NonNull
    public final android.widget.ImageView rightIv;
    @NonNull
    public final android.widget.RelativeLayout rlTop;
    @NonNull
    public final android.widget.RelativeLayout showStep1;
    @NonNull
    public final android.widget.RelativeLayout showStep2;
    @NonNull
    public final com.galsavan.videomark.ui.view.StatusLayout statuslayout;
    @NonNull
    public final android.widget.RelativeLayout step2AddrRy;
    @NonNull
    public final android.widget.TextView step2AddrTv;
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final com.galsavan.dkplayer.VideoView videoView;
    /**
     * Written by the subclass's setModel and returned by getModel; it stays null until a model is
     * set.
     */
    @Bindable
    protected MainViewModel mModel;

    /**
     * _localFieldCount is forwarded to the parent to size its table of observed fields; the
     * concrete subclass passes 0.
     */
    protected ActivityNetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText addressEt
            , android.widget.ImageView backImg
            , com.youth.banner.Banner banner
            , android.widget.TextView contTv
            , android.widget.Button formatBt
            , android.widget.ImageView helpIv
            , android.widget.ImageView leftIv
            , android.widget.Button outputBt
            , android.widget.Button qingchuBt
            , android.widget.ImageView rightIv
            , android.widget.RelativeLayout rlTop
            , android.widget.RelativeLayout showStep1
            , android.widget.RelativeLayout showStep2
            , com.galsavan.videomark.ui.view.StatusLayout statuslayout
            , android.widget.RelativeLayout step2AddrRy
            , android.widget.TextView step2AddrTv
            , android.widget.TextView titleTv
            , com.galsavan.dkplayer.VideoView videoView
    ) {
        // Each view argument is stored once in a final field, so callers can hold these references
        // for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEt = addressEt;
        this.backImg = backImg;
        this.banner = banner;
        this.contTv = contTv;
        this.formatBt = formatBt;
        this.helpIv = helpIv;
        this.leftIv = leftIv;
        this.outputBt = outputBt;
        this.qingchuBt = qingchuBt;
        this.rightIv = rightIv;
        this.rlTop = rlTop;
        this.showStep1 = showStep1;
        this.showStep2 = showStep2;
        this.statuslayout = statuslayout;
        this.step2AddrRy = step2AddrRy;
        this.step2AddrTv = step2AddrTv;
        this.titleTv = titleTv;
        this.videoView = videoView;
    }

    public abstract void setModel(@Nullable MainViewModel Model);

    @Nullable
    public MainViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityNetVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root, attaching only when attachToRoot is true, and uses the default
        // DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNetVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation ends here; the cast relies on inflateInternal producing the binding class
        // registered for activity_net_video.
        return (ActivityNetVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_net_video, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNetVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component and defers to the two-argument overload, which inflates
        // without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNetVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false leaves the returned root detached, so the caller must place it in
        // a view hierarchy.
        return (ActivityNetVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_net_video, null, false, component);
    }

    public static ActivityNetVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNetVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the given view against the activity_net_video layout id and
        // narrows it to this type.
        return (ActivityNetVideoBinding) bind(component, view, R.layout.activity_net_video);
    }
}
