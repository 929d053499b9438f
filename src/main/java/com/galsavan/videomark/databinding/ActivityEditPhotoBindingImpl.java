/*
 * Concrete data binding for the photo-edit screen, which is built around a mosaic canvas. The
 * static table gives sixteen view ids the slots 1 through 16. mapBindings walks the inflated tree
 * into a 17-entry array with the root at index 0, and the private constructor hands the typed
 * views to the base class. No expressions are bound, so invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and test a flag.
 */
package com.galsavan.videomark.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jarlen.photoedit.mosaic.DrawMosaicView;

import com.galsavan.videomark.R;
import com.galsavan.videomark.ui.view.StatusLayout;
import com.galsavan.videomark.viewModel.home.MainViewModel;

public class ActivityEditPhotoBindingImpl extends ActivityEditPhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array; slot numbers must stay
        // unique and below the size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.standard, 1);
        sViewsWithIds.put(R.id.top_ry, 2);
        sViewsWithIds.put(R.id.imgClose, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.imgSave, 5);
        sViewsWithIds.put(R.id.mosaic, 6);
        sViewsWithIds.put(R.id.step2_ly, 7);
        sViewsWithIds.put(R.id.shape_colors, 8);
        sViewsWithIds.put(R.id.size_1_iv, 9);
        sViewsWithIds.put(R.id.size_2_iv, 10);
        sViewsWithIds.put(R.id.size_3_iv, 11);
        sViewsWithIds.put(R.id.size_4_iv, 12);
        sViewsWithIds.put(R.id.size_5_iv, 13);
        sViewsWithIds.put(R.id.eraser_iv, 14);
        sViewsWithIds.put(R.id.shape_opacity, 15);
        sViewsWithIds.put(R.id.touming_tv, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at start, so the binding counts as pending until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen id slots plus the root at index 0; adding an id slot needs this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow field-name order; the indices follow the slots above.
     */
    private ActivityEditPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[14]
            , (AppCompatImageView) bindings[3]
            , (TextView) bindings[5]
            , (DrawMosaicView) bindings[6]
            , (RecyclerView) bindings[8]
            , (SeekBar) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (StatusLayout) bindings[1]
            , (LinearLayoutCompat) bindings[7]
            , (AppCompatTextView) bindings[4]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[16]
            );
        // Slot 0 is the root. Its plain tag is cleared, and setRootTag then records this binding
        // on the root so a later bind can find it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used, since no variable feeds an expression; requestRebind then
                // schedules executeBindings.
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
        // A non-null value of another type fails the cast; for any other id the method returns
        // false and changes nothing.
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
        // Stores the model only: no dirty bit is set and no rebind is requested, because no view
        // reads it.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole rebind; hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
