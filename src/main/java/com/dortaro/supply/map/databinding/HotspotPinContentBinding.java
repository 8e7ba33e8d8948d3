/*
 * Binds hotspot_pin_content, whose root ConstraintLayout also carries the cl_pin id. bind finds
 * the capacity text and the vehicle icon by id, in that order, and throws naming the first one
 * missing. It then builds the binding with the root used twice, once as the root and once as
 * clPin. HotspotPinBinding calls bind on the included view, so this binding is built as part of
 * that one.
 */
package com.dortaro.supply.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortaro.supply.map.R;

/**
 * Binding for hotspot_pin_content, the inner part of the hotspot pin. Its root (cl_pin) is the
 * view passed to bind.
 */
public final class HotspotPinContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capacityText;

  /**
   * clPin holds the same object as rootView, so changes made through either one act on the same
   * view.
   */
  @NonNull
  public final ConstraintLayout clPin;

  @NonNull
  public final ImageView vehicleIcon;

  private HotspotPinContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView capacityText, @NonNull ConstraintLayout clPin, @NonNull ImageView vehicleIcon) {
    this.rootView = rootView;
    this.capacityText = capacityText;
    this.clPin = clPin;
    this.vehicleIcon = vehicleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotPinContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotPinContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hotspot_pin_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotPinContentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    // Only capacity_text and vehicle_icon are looked up. cl_pin is never searched for, because it
    // is the root itself.
    missingId: {
      id = R.id.capacity_text;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.vehicle_icon;
      ImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      // The same cast root is passed for both rootView and clPin.
      return new HotspotPinContentBinding((ConstraintLayout) rootView, capacityText, (ConstraintLayout) rootView, vehicleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
