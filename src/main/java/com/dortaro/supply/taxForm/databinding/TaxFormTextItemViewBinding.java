/*
 * Declares the abstract data-binding type for the tax_form_text_item_view layout, exposing its
 * single TextView and a bindable TextViewItem whose setter the concrete subclass supplies. The
 * inflate and bind overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * component-taking variants. Those variants either inflate the layout through
 * ViewDataBinding.inflateInternal or attach to an existing view through ViewDataBinding.bind, then
 * return the result as this type.
 */
package com.dortaro.supply.taxForm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.taxForm.R;
import com.dortaro.supply.taxForm.recyclerView.TaxFormDataItem;

public abstract class TaxFormTextItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Protected so the subclass setter can write it directly; getTextItem returns whatever was last
   * set, which is null until a setter runs.
   */
  @Bindable
  protected TaxFormDataItem.TextViewItem mTextItem;

  protected TaxFormTextItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * The implementation stores the item, marks it dirty and schedules a rebind; null is accepted
   * and renders as empty, hidden text.
   */
  public abstract void setTextItem(@Nullable TaxFormDataItem.TextViewItem textItem);

  @Nullable
  public TaxFormDataItem.TextViewItem getTextItem() {
    return mTextItem;
  }

  @NonNull
  public static TaxFormTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaxFormTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaxFormTextItemViewBinding>inflateInternal(inflater, R.layout.tax_form_text_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static TaxFormTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaxFormTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is never attached, and the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<TaxFormTextItemViewBinding>inflateInternal(inflater, R.layout.tax_form_text_item_view, null, false, component);
  }

  @NonNull
  public static TaxFormTextItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaxFormTextItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from tax_form_text_item_view, since that layout id is
    // what selects the binding type.
    return (TaxFormTextItemViewBinding)bind(component, view, R.layout.tax_form_text_item_view);
  }
}
