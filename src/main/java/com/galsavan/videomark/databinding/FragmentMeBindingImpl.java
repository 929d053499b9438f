/*
 * Binds a scrolling layout of thirteen id'd views to typed fields and accepts a MainViewModel
 * variable. The static id table pairs each view id with a slot index, and mapBindings fills an
 * Object array from it. The private constructor then casts each slot into the superclass fields.
 * Dirty-flag state is read and written only while synchronized on this instance. No view
 * expression reads the model, so binding work reduces to clearing the flags.
 */
package com.galsavan.videomark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.CircleImageView;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no include slots are reserved.
        sIncludes = null;
        // Slot 0 is kept for the root and the ids take slots 1 through 13, which is why
        // mapBindings is asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uc_avater, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.to_vip_ry, 3);
        sViewsWithIds.put(R.id.to_vip_bt, 4);
        sViewsWithIds.put(R.id.ad_fragme_layout, 5);
        sViewsWithIds.put(R.id.user_privacy, 6);
        sViewsWithIds.put(R.id.agree_ment, 7);
        sViewsWithIds.put(R.id.help_control, 8);
        sViewsWithIds.put(R.id.email_ry, 9);
        sViewsWithIds.put(R.id.set_about_us, 10);
        sViewsWithIds.put(R.id.zhuxiao_ment, 11);
        sViewsWithIds.put(R.id.linment, 12);
        sViewsWithIds.put(R.id.logout_tv, 13);
    }
    /**
     * The root scrolls, so every row stays reachable on a short screen.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * All bits are set at start, so the binding counts as pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks views up through the id table once and passes the filled array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow field-name order; the indices follow the slots above.
     */
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[8]
            , (View) bindings[12]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[10]
            , (Button) bindings[4]
            , (RelativeLayout) bindings[3]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[11]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Drops any tag on the root view so that only the binding tag set next remains on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        // Called after the lock is released.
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
            // A null passes through; an object of another type with this id throws
            // ClassCastException.
            setModel((MainViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MainViewModel Model) {
        // Only stores the model: it sets no dirty bit and requests no rebind, since no view reads
        // it.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, resetting to 0 makes hasPendingBindings false until
            // invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
