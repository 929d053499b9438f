/*
 * Concrete binding for the login screen. Nine view ids map to slots 1 through 9, and mapBindings
 * fills a 10-entry array with the root at 0. The constructor passes the typed views to
 * ActivityLoginBinding in that class's parameter order. No expressions are bound, so the dirty
 * flag only records whether a requested rebind has yet run.
 */
package com.galsavan.videomark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galsavan.videomark.R;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay unique and below 10, the array size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_img, 1);
        sViewsWithIds.put(R.id.phone_number, 2);
        sViewsWithIds.put(R.id.verify_code, 3);
        sViewsWithIds.put(R.id.get_code, 4);
        sViewsWithIds.put(R.id.login, 5);
        sViewsWithIds.put(R.id.check_iv, 6);
        sViewsWithIds.put(R.id.user_agree, 7);
        sViewsWithIds.put(R.id.pravacy, 8);
        sViewsWithIds.put(R.id.wechat_login_iv, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at start, so the binding counts as pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the nine view slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow field-name order; the indices follow the slots above.
     */
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: check_iv sits in slot 6 but is the second
        // argument, so each cast's index must stay tied to its id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CheckBox) bindings[6]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (EditText) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (EditText) bindings[3]
            , (ImageView) bindings[9]
            );
        // The root's layout tag is cleared, then setRootTag records this binding so a later bind
        // on the same view can find it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is ever set; requestRebind schedules executeBindings, which clears
                // it.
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
        // Accepts a MainViewModel or null for id 1; a value of any other type fails the cast.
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
        // No dirty bit or rebind follows, since no view reads the model.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing else runs, because no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
