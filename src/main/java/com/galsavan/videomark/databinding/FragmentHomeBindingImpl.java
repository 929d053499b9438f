/*
 * Concrete binding for the home tab. Eight view ids map to slots 1 through 8, and mapBindings
 * fills a 9-entry array with the root at index 0. The constructor casts each slot and passes it to
 * FragmentHomeBinding in parameter order. With no bound expressions, the dirty flag only records
 * whether a requested rebind has yet run.
 */
package com.galsavan.videomark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must be unique and below 9, the size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.to_vip_iv, 1);
        sViewsWithIds.put(R.id.video_water, 2);
        sViewsWithIds.put(R.id.pic_water, 3);
        sViewsWithIds.put(R.id.commpress_iv, 4);
        sViewsWithIds.put(R.id.video_to_gif_iv, 5);
        sViewsWithIds.put(R.id.video_speed_iv, 6);
        sViewsWithIds.put(R.id.inverted_iv, 7);
        sViewsWithIds.put(R.id.ad_fragme_layout, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at start, so the binding counts as pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the eight id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow field-name order; the indices follow the slots above.
     */
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For instance, the ad container in slot 8 comes first, and the VIP tile in slot 1 is
        // fifth.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for ids other than 1 and leaves the model unchanged.
        boolean variableSet = true;
        // 1 is the id of the "model" variable
        if (1 == variableId) {
            setModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MainViewModel Model) {
        // No flag is raised and no rebind is requested, because no view reads the model.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
