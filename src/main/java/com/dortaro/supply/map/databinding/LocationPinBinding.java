/*
 * Binds the location_pin layout, a ConstraintLayout root with five required children: icon, icon
 * background, icon text, carrot and main background. inflate creates the views and bind finds each
 * child by id, in that order. If one is missing, bind throws a NullPointerException that names it,
 * so a binding never holds a null view.
 */
package com.dortaro.supply.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortaro.supply.map.R;

/**
 * Binding for the recent-location map pin (location_pin).
 */
public final class LocationPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ImageView ivCarrot;

  @NonNull
  public final FrameLayout mainBg;

  private LocationPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull FrameLayout iconBg, @NonNull TextView iconText, @NonNull ImageView ivCarrot, @NonNull FrameLayout mainBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBg = iconBg;
    this.iconText = iconText;
    this.ivCarrot = ivCarrot;
    this.mainBg = mainBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and then added to parent only when asked, so the root passed
    // to bind is always the pin's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.location_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPinBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    // id is updated before each lookup, so the message names the first missing view. If icon_bg
    // and main_bg are both missing, for example, only icon_bg is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      FrameLayout iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.icon_text;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.iv_carrot;
      ImageView ivCarrot = ViewBindings.findChildViewById(rootView, id);
      if (ivCarrot == null) {
        break missingId;
      }

      id = R.id.main_bg;
      FrameLayout mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LocationPinBinding((ConstraintLayout) rootView, icon, iconBg, iconText, ivCarrot, mainBg);
    }
    // This is reached only through a break. getResourceName turns the failed id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
