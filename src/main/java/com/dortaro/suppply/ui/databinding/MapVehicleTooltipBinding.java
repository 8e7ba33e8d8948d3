/*
 * Binds the map_vehicle_tooltip layout: a LinearLayout root with an ImageView and a TextView
 * child. inflate loads the layout and delegates to bind. bind checks icon first, then
 * vehicle_info, and only when both exist builds the binding. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class MapVehicleTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView vehicleInfo;

  private MapVehicleTooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView vehicleInfo) {
    this.rootView = rootView;
    this.icon = icon;
    this.vehicleInfo = vehicleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapVehicleTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapVehicleTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the tooltip root itself rather than parent; parent is used only to
    // size layout params, and attaching is optional below.
    View root = inflater.inflate(R.layout.map_vehicle_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapVehicleTooltipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // With icon present but vehicle_info absent, the second assignment leaves id at
      // vehicle_info, which is the name the error reports.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vehicle_info;
      TextView vehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a root of another type throws
      // ClassCastException here.
      return new MapVehicleTooltipBinding((LinearLayout) rootView, icon, vehicleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
