/*
 * Concrete binding for the account-cancel layout. mapBindings fills a seven-slot array from the
 * root view, with slot 0 the root and slots 1 to 6 the views listed in sViewsWithIds, and the
 * private constructor casts those slots and hands them to the base class. mDirtyFlags tracks
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reads it, and executeBindings clears it. No view here reads the model, so setModel only stores
 * the reference.
 */
package com.galsavan.videomark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.StatusLayout;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class ActivityCancelBindingImpl extends ActivityCancelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads; for example R.id.cancel_agree goes to
        // slot 5, which is cast to TextView and becomes cancelAgree.
        sViewsWithIds.put(R.id.standard, 1);
        sViewsWithIds.put(R.id.rl_top, 2);
        sViewsWithIds.put(R.id.back_img, 3);
        sViewsWithIds.put(R.id.cancel_box, 4);
        sViewsWithIds.put(R.id.cancel_agree, 5);
        sViewsWithIds.put(R.id.cancel_acc, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts at -1L, every bit set, so a binding counts as pending from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 for the root plus one for each of the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCancelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (CheckBox) bindings[4]
            , (RelativeLayout) bindings[2]
            , (StatusLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag stores this binding on the root
        // so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending; 0x2 is the one bit this binding sets.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "model" variable
        if (1 == variableId) {
            // Only id 1 is accepted; any other id leaves the binding unchanged and returns false.
            setModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MainViewModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire binding step, so hasPendingBindings stays false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
