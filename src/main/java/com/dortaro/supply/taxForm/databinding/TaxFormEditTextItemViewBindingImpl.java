/*
 * Copies an EditTextItem onto a text field row: the value becomes the text, the hint goes on the
 * TextInputLayout, and the editable flag enables or disables the field. Setting the item or
 * calling invalidateAll raises a dirty bit and asks for a rebind. executeBindings takes and clears
 * the bits under the lock and writes all three properties at once. Nothing here observes the field
 * for typing, so text the user enters is not copied back into the item.
 */
package com.dortaro.supply.taxForm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.BR;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public class TaxFormEditTextItemViewBindingImpl extends TaxFormEditTextItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no id table: the root (0), input layout (1) and edit text (2) are all found by
        // binding tags, 3 slots in all.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TaxFormEditTextItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TaxFormEditTextItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes editText first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.editText.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // An initial full refresh makes the row reflect a null item until setEditTextItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-row refresh bit; assigning it also drops the all-ones starting
                // value.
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
        // Any id other than BR.editTextItem yields false and leaves the binding unchanged.
        if (BR.editTextItem == variableId) {
            setEditTextItem((TaxFormDataItem.EditTextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditTextItem(@Nullable TaxFormDataItem.EditTextItem EditTextItem) {
        this.mEditTextItem = EditTextItem;
        synchronized(this) {
            // The OR keeps an earlier invalidateAll bit, so it is handled in the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.editTextItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping under the lock lets a setter on another thread queue a new pass rather than
        // lose its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String editTextValue = null;
        java.lang.String editTextHint = null;
        com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem.EditTextItem editTextItem = mEditTextItem;
        boolean editTextIsEditable = false;

        // Either bit triggers a read: 0x1 & 0x3 = 1 after a set, and 0x2 & 0x3 = 2 after
        // invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults hold: the field is disabled, and text and hint are
                // null.
                if (editTextItem != null) {
                    // read editTextItem.value
                    editTextValue = editTextItem.getValue();
                    // read editTextItem.hint
                    editTextHint = editTextItem.getHint();
                    // read editTextItem.isEditable()
                    editTextIsEditable = editTextItem.isEditable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The hint is set on the TextInputLayout rather than on the edit text, so the layout
            // shows it as its floating label.
            this.editText.setEnabled(editTextIsEditable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, editTextValue);
            this.inputLayout.setHint(editTextHint);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editTextItem
        flag 1 (0x2L): null
    flag mapping end*/
}
