/*
 * Binds the lime_switch layout: a ConstraintLayout root that also serves as clParent, and a
 * SwitchCompat child. inflate loads the layout and hands its root to bind. bind casts the root,
 * then looks up the switch, throwing with the switch's resource name if it is absent.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class LimeSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final SwitchCompat mapFilterItemSwitch;

  private LimeSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent,
      @NonNull SwitchCompat mapFilterItemSwitch) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.mapFilterItemSwitch = mapFilterItemSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; addView below
    // attaches it only on request, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.lime_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimeSwitchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before the switch lookup, so a root of the wrong type throws
      // ClassCastException even when the switch is present; clParent and getRoot() are the same
      // object.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.map_filter_item_switch;
      // If the switch is not found, control leaves the block with id set to
      // map_filter_item_switch.
      SwitchCompat mapFilterItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mapFilterItemSwitch == null) {
        break missingId;
      }

      return new LimeSwitchBinding((ConstraintLayout) rootView, clParent, mapFilterItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
