/*
 * Concrete binding for the membership screen. Static tables give fourteen id slots and one
 * include, and mapBindings fills a 15-entry array in which slot 1 holds a nested binding rather
 * than a view. The private constructor passes the typed entries to ActivityVipBinding. No
 * expressions are bound, so invalidateAll, executeBindings and hasPendingBindings only set, clear
 * and test a flag that starts with every bit set.
 */
package com.galsavan.videomark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavan.videomark.R;

/**
 * Binds the activity_vip layout. Slot 1 is the included layout_action_bar: mapBindings finds its
 * root by the include id and puts the included layout's binding in that slot.
 */
public class ActivityVipBindingImpl extends ActivityVipBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 15 is the slot count, matching the mapBindings call; the first setIncludes argument, 0,
        // places the include directly under the root view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
                new String[] {"layout_action_bar"},
                new int[] {1},
                new int[] {R.layout.layout_action_bar});
        // Fourteen slots plus the root give 15, the size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is keyed by the include's id; the other slots map plain views.
        sViewsWithIds.put(R.id.layout_action_bar, 1);
        sViewsWithIds.put(R.id.uc_avater, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.user_id, 4);
        sViewsWithIds.put(R.id.middle_cy, 5);
        sViewsWithIds.put(R.id.yue_ly, 6);
        sViewsWithIds.put(R.id.yue_tv, 7);
        sViewsWithIds.put(R.id.yue_tv1, 8);
        sViewsWithIds.put(R.id.yue_tv2, 9);
        sViewsWithIds.put(R.id.nian_ly, 10);
        sViewsWithIds.put(R.id.nian_tv, 11);
        sViewsWithIds.put(R.id.nian_tv1, 12);
        sViewsWithIds.put(R.id.nian_tv2, 13);
        sViewsWithIds.put(R.id.buy_tv, 14);
    }

    /**
     * Slot 0 of the bindings array; it has no id in the table and is found as the root.
     */
    private final android.widget.LinearLayout mboundView0;

    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the array from mapBindings; slot 1 is cast to the included LayoutActionBarBinding,
     * and the others to view types.
     */
    private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field-name order while the indexes follow slot numbers.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[14]
                , (com.galsavan.videomark.databinding.LayoutActionBarBinding) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (com.galsavan.videomark.ui.view.CircleImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the scheduled rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 only; any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True before the first rebind because the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 sets the model. Any other id returns false and changes nothing.
        if (1 == variableId) {
            // A non-null argument of any other type fails this cast.
            setModel((com.galsavan.videomark.viewModel.home.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.galsavan.videomark.viewModel.home.MainViewModel Model) {
        // Raises no dirty bit, so changing the model does not trigger a rebind.
        this.mModel = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is the entire rebind; no view or nested binding is touched here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
