/*
 * Pushes a CheckBoxItem into a checkbox row: its selected state checks the CheckBox, and its
 * content, parsed as HTML, becomes the label text. setCheckboxItem and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and updates both views if either bit was set. Views are located by their binding tags
 * alone, since there is no id table.
 */
package com.dortaro.supply.taxForm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.BR;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public class TaxFormCheckboxItemViewBindingImpl extends TaxFormCheckboxItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TaxFormCheckboxItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TaxFormCheckboxItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags have done their job once the views are in the array, so they are
        // cleared from the checkbox, the label and the root.
        this.checkBox.setTag(null);
        this.iconText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the views reflect a null item until one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh-everything bit; assigning it replaces the initial all-ones
                // value, so only defined bits stay set.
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
        // Only BR.checkboxItem is accepted; any other id returns false, and a value of the wrong
        // type would fail the cast.
        if (BR.checkboxItem == variableId) {
            setCheckboxItem((TaxFormDataItem.CheckBoxItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckboxItem(@Nullable TaxFormDataItem.CheckBoxItem CheckboxItem) {
        this.mCheckboxItem = CheckboxItem;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so one pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Listeners watching the checkboxItem property are told before the view update is
        // scheduled.
        notifyPropertyChanged(BR.checkboxItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a setter running mid-pass sets fresh
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkboxItemIsSelected = false;
        java.lang.CharSequence checkboxItemContentJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColoncheckboxItemContentHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY = null;
        com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem.CheckBoxItem checkboxItem = mCheckboxItem;
        java.lang.String checkboxItemContent = null;

        // Mask 0x3 covers both bits: after setCheckboxItem alone dirtyFlags is 0x1 and 0x1 & 0x3 =
        // 1, so the block runs; after invalidateAll, 0x2 & 0x3 = 2 also runs it.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves content null and selected false, so the row shows unchecked
                // with no label.
                if (checkboxItem != null) {
                    // read checkboxItem.content
                    checkboxItemContent = checkboxItem.getContent();
                    // read checkboxItem.isSelected()
                    checkboxItemIsSelected = checkboxItem.isSelected();
                }


                // read HtmlCompat.fromHtml(checkboxItem.content, 0)
                if (checkboxItemContent != null) {
                    // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY; HTML tags in the content become
                    // styled spans, and null content is never parsed.
                    checkboxItemContentJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColoncheckboxItemContentHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY = androidx.core.text.HtmlCompat.fromHtml(checkboxItemContent, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Selected state and label are written in the same pass from the same captured item,
            // so they never show values from two different items.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, checkboxItemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iconText, checkboxItemContentJavaLangObjectNullChecklogltlteqgt2kegtIfandroidOSBuildVERSIONSDKINTlt24remHtmlCompatfromHtmlColoncheckboxItemContentHTMLMODECOMPACTandroidTextHtmlFROMHTMLMODECOMPACTCOLONHTMLMODELEGACY);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkboxItem
        flag 1 (0x2L): null
    flag mapping end*/
}
