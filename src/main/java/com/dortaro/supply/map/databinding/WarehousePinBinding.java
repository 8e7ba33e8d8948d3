/*
 * Declares the binding for the warehouse_pin layout and exposes its pin ImageView as a final
 * field. Each static inflate overload ends in ViewDataBinding.inflateInternal with that layout id.
 * Each bind overload ends in ViewDataBinding's bind with that layout id. Overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.dortaro.supply.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortaro.supply.map.R;

public abstract class WarehousePinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pin;

  /**
   * Passes the component, root view and local field count to the base class, then stores the pin
   * view supplied by the subclass.
   */
  protected WarehousePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pin = pin;
  }

  @NonNull
  public static WarehousePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarehousePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is passed along but the inflated view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.warehouse_pin, root, attachToRoot, component);
  }

  @NonNull
  public static WarehousePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WarehousePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view to a hierarchy.
    return ViewDataBinding.<WarehousePinBinding>inflateInternal(inflater, R.layout.warehouse_pin, null, false, component);
  }

  public static WarehousePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WarehousePinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning this layout's binding type for the given view.
    return (WarehousePinBinding)bind(component, view, R.layout.warehouse_pin);
  }
}
