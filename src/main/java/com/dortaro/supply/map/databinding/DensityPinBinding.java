/*
 * Binds the density_pin layout, whose root is a FrameLayout holding one required child, center.
 * inflate creates the views, and bind finds center by id and wraps the root and that child. If the
 * child is missing, bind throws instead of returning a partial binding.
 */
package com.dortaro.supply.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortaro.supply.map.R;

/**
 * Binding for the density map pin (density_pin): one tinted dot.
 */
public final class DensityPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View center;

  private DensityPinBinding(@NonNull FrameLayout rootView, @NonNull View center) {
    this.rootView = rootView;
    this.center = center;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DensityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DensityPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply without adding
    // the view. Adding is left to the step below, so the root view is the one bound either way.
    View root = inflater.inflate(R.layout.density_pin, parent, false);
    // parent is used here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DensityPinBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below. id holds the lookup that
    // failed.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException.
      return new DensityPinBinding((FrameLayout) rootView, center);
    }
    // getResourceName gives the full name, package:type/entry, of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
