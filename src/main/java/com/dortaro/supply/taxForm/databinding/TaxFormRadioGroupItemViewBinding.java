/*
 * Exposes the title TextView and the RadioGroup from tax_form_radio_group_item_view, plus one
 * bindable TaxFormDataItem.RadioGroupItem. In the implementation only the title is driven by the
 * item; the RadioGroup is a plain view field that the bindings never write to. Every inflate and
 * bind overload resolves to the tax_form_radio_group_item_view layout id, with DataBindingUtil's
 * default component when none is given.
 */
package com.dortaro.supply.taxForm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.R;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public abstract class TaxFormRadioGroupItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView iconText;

    @NonNull
    public final RadioGroup radioGroup;

    @Bindable
    protected TaxFormDataItem.RadioGroupItem mRadioItem;

    protected TaxFormRadioGroupItemViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView iconText, RadioGroup radioGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconText = iconText;
        this.radioGroup = radioGroup;
    }

    /**
     * Null is accepted and clears the title text on the next binding pass.
     */
    public abstract void setRadioItem(@Nullable TaxFormDataItem.RadioGroupItem radioItem);

    @Nullable
    public TaxFormDataItem.RadioGroupItem getRadioItem() {
        return mRadioItem;
    }

    /**
     * Pass the parent with attachToRoot false to get its layout params without attaching the view.
     */
    @NonNull
    public static TaxFormRadioGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormRadioGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TaxFormRadioGroupItemViewBinding>inflateInternal(inflater, R.layout.tax_form_radio_group_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static TaxFormRadioGroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaxFormRadioGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TaxFormRadioGroupItemViewBinding>inflateInternal(inflater, R.layout.tax_form_radio_group_item_view, null, false, component);
    }

    /**
     * Wraps an existing view inflated from this layout, using the default component.
     */
    public static TaxFormRadioGroupItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TaxFormRadioGroupItemViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (TaxFormRadioGroupItemViewBinding)bind(component, view, R.layout.tax_form_radio_group_item_view);
    }
}
