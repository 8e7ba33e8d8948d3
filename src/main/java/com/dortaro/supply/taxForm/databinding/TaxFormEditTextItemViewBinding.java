/*
 * Exposes the TextInputEditText and its enclosing TextInputLayout from
 * tax_form_edit_text_item_view, along with one bindable TaxFormDataItem.EditTextItem. The
 * implementation reads the item's value, hint and editable flag into these two views. This class
 * only stores the item, returns it, and offers inflate and bind entry points keyed by the layout
 * id. Overloads without a component use DataBindingUtil's default component.
 */
package com.dortaro.supply.taxForm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortaro.supply.taxForm.R;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public abstract class TaxFormEditTextItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    @Bindable
    protected TaxFormDataItem.EditTextItem mEditTextItem;

    protected TaxFormEditTextItemViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextInputEditText editText, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    /**
     * A null item is allowed; the views then end up disabled, with no text and no hint.
     */
    public abstract void setEditTextItem(@Nullable TaxFormDataItem.EditTextItem editTextItem);

    @Nullable
    public TaxFormDataItem.EditTextItem getEditTextItem() {
        return mEditTextItem;
    }

    /**
     * Giving the parent with attachToRoot false lets the inflater apply that parent's layout
     * params while leaving it to the caller to add the view.
     */
    @NonNull
    public static TaxFormEditTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormEditTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TaxFormEditTextItemViewBinding>inflateInternal(inflater, R.layout.tax_form_edit_text_item_view, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no parent layout params are applied.
     */
    @NonNull
    public static TaxFormEditTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormEditTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TaxFormEditTextItemViewBinding>inflateInternal(inflater, R.layout.tax_form_edit_text_item_view, null, false, component);
    }

    /**
     * Attaches to a view already inflated from this layout, using the default binding component.
     */
    public static TaxFormEditTextItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TaxFormEditTextItemViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (TaxFormEditTextItemViewBinding)bind(component, view, R.layout.tax_form_edit_text_item_view);
    }
}
