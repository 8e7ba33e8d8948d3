/*
 * Exposes the CheckBox and its label TextView from tax_form_checkbox_item_view, plus one bindable
 * TaxFormDataItem.CheckBoxItem that drives both. The setter is abstract: the implementation stores
 * the item, marks it dirty and schedules a rebind, while the getter here just returns the stored
 * value. Inflation and binding go through ViewDataBinding with the tax_form_checkbox_item_view
 * layout id, using the default binding component unless one is supplied.
 */
package com.dortaro.supply.taxForm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.R;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public abstract class TaxFormCheckboxItemViewBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView iconText;

    @Bindable
    protected TaxFormDataItem.CheckBoxItem mCheckboxItem;

    protected TaxFormCheckboxItemViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CheckBox checkBox, TextView iconText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.iconText = iconText;
    }

    /**
     * Null is accepted; once bindings run, the checkbox is left unchecked and the label has no
     * text.
     */
    public abstract void setCheckboxItem(@Nullable TaxFormDataItem.CheckBoxItem checkboxItem);

    @Nullable
    public TaxFormDataItem.CheckBoxItem getCheckboxItem() {
        return mCheckboxItem;
    }

    /**
     * Give the parent with attachToRoot false when inflating a list row, so the parent's layout
     * params apply without adding the view.
     */
    @NonNull
    public static TaxFormCheckboxItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormCheckboxItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TaxFormCheckboxItemViewBinding>inflateInternal(inflater, R.layout.tax_form_checkbox_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static TaxFormCheckboxItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormCheckboxItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TaxFormCheckboxItemViewBinding>inflateInternal(inflater, R.layout.tax_form_checkbox_item_view, null, false, component);
    }

    /**
     * Binds to an existing view inflated from this layout rather than inflating a new one.
     */
    public static TaxFormCheckboxItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TaxFormCheckboxItemViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (TaxFormCheckboxItemViewBinding)bind(component, view, R.layout.tax_form_checkbox_item_view);
    }
}
