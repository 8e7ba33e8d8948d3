/*
 * Renders a RadioGroupItem's title, parsed as HTML, into the row's TextView. setRadioItem and
 * invalidateAll raise bits in mDirtyFlags and schedule a rebind. executeBindings snapshots and
 * clears the bits under the lock, then rebuilds the title text when either bit is set. The
 * RadioGroup is located by id, but no value from the item is written to it.
 */
package com.dortaro.supply.taxForm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.BR;
import com.dortaro.supply.taxForm.R;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public class TaxFormRadioGroupItemViewBindingImpl extends TaxFormRadioGroupItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only radio_group uses the id table, at slot 2; the root (0) and the title text (1) come
        // from binding tags, for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TaxFormRadioGroupItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TaxFormRadioGroupItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the title TextView and slot 2 the RadioGroup, matching the super constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            );
        // Only views located through binding tags have those tags cleared; the RadioGroup came
        // from the id table.
        this.iconText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full refresh here makes the title start out reflecting a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass and replaces the all-ones starting value.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false without touching the item.
        if (BR.radioItem == variableId) {
            setRadioItem((TaxFormDataItem.RadioGroupItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRadioItem(@Nullable TaxFormDataItem.RadioGroupItem RadioItem) {
        this.mRadioItem = RadioItem;
        synchronized(this) {
            // The OR keeps a pending invalidateAll bit, so one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.radioItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so a concurrent setRadioItem marks the next pass
            // rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String radioItemTitle = null;
        java.lang.CharSequence radioItemTitleJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColonradioItemTitleHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY = null;
        com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem.RadioGroupItem radioItem = mRadioItem;

        // After setRadioItem, 0x1 & 0x3 = 1; after invalidateAll, 0x2 & 0x3 = 2; either value runs
        // the block.
        if ((dirtyFlags & 0x3L) != 0) {



                if (radioItem != null) {
                    // read radioItem.title
                    radioItemTitle = radioItem.getTitle();
                    // The raw title is stored first and then replaced by its parsed form just
                    // below when non-null, so the end result is the parsed title or null.
                    radioItemTitleJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColonradioItemTitleHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY = radioItemTitle;
                }


                // read HtmlCompat.fromHtml(radioItem.title, 0)
                if (radioItemTitle != null) {
                    // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY; a null title skips parsing, and
                    // the label is cleared.
                    radioItemTitleJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColonradioItemTitleHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY = androidx.core.text.HtmlCompat.fromHtml(radioItemTitle, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the title view is written; the RadioGroup's buttons and checked state are not
            // touched here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iconText, radioItemTitleJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColonradioItemTitleHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): radioItem
        flag 1 (0x2L): null
    flag mapping end*/
}
