/*
 * Concrete binding for the network video layout. mapBindings walks the root into a nineteen-slot
 * array: slots 1 to 18 come from the ids registered in the static block and are cast into the
 * parent's eighteen view fields, and slot 0 is kept as the root RelativeLayout. Pending work is
 * tracked in a long of dirty flags under a lock on this, set by invalidateAll and cleared by
 * executeBindings. The model is stored without being read into any view.
 */
package com.galsavan.videomark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavan.videomark.R;

public class ActivityNetVideoBindingImpl extends ActivityNetVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are positions in the bindings array, not view ids; for example
        // R.id.video_view maps to slot 14, which the constructor casts to VideoView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statuslayout, 1);
        sViewsWithIds.put(R.id.rl_top, 2);
        sViewsWithIds.put(R.id.back_img, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.help_iv, 5);
        sViewsWithIds.put(R.id.show_step1, 6);
        sViewsWithIds.put(R.id.address_et, 7);
        sViewsWithIds.put(R.id.format_bt, 8);
        sViewsWithIds.put(R.id.cont_tv, 9);
        sViewsWithIds.put(R.id.show_step2, 10);
        sViewsWithIds.put(R.id.step_2_addr_ry, 11);
        sViewsWithIds.put(R.id.step_2_addr_tv, 12);
        sViewsWithIds.put(R.id.qingchu_bt, 13);
        sViewsWithIds.put(R.id.video_view, 14);
        sViewsWithIds.put(R.id.banner, 15);
        sViewsWithIds.put(R.id.left_iv, 16);
        sViewsWithIds.put(R.id.right_iv, 17);
        sViewsWithIds.put(R.id.output_bt, 18);
    }

    private final android.widget.RelativeLayout mboundView0;

    public ActivityNetVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 equals the root slot plus the eighteen registered ids; the count must cover the
        // highest slot, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityNetVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so slots appear out of sequence:
        // addressEt comes first but reads slot 7, and statuslayout reads slot 1.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (com.youth.banner.Banner) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Button) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.Button) bindings[18]
                , (android.widget.Button) bindings[13]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.galsavan.videomark.ui.view.StatusLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (com.galsavan.dkplayer.VideoView) bindings[14]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings resets the
            // flags to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled. Other ids return false, and an object that is not a MainViewModel
        // throws ClassCastException on the cast.
        if (1 == variableId) {
            setModel((com.galsavan.videomark.viewModel.home.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.galsavan.videomark.viewModel.home.MainViewModel Model) {
        this.mModel = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
