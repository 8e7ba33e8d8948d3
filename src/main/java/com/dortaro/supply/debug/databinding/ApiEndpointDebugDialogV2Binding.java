/*
 * Binds the endpoint debug dialog layout to typed fields: a text input wrapper, the endpoint entry
 * box and two buttons under a ConstraintLayout root. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each required child by id and either returns a binding in
 * which every field is set or throws, naming the first view it could not find. A caller can also
 * call bind directly on a tree that was inflated elsewhere.
 */
package com.dortaro.supply.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.dortaro.supply.debug.R;

public final class ApiEndpointDebugDialogV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final AutoCompleteTextView etEndpointEntry;

  @NonNull
  public final Button scanner;

  @NonNull
  public final Button switchToProduction;

  private ApiEndpointDebugDialogV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editLayout, @NonNull AutoCompleteTextView etEndpointEntry,
      @NonNull Button scanner, @NonNull Button switchToProduction) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.etEndpointEntry = etEndpointEntry;
    this.scanner = scanner;
    this.switchToProduction = switchToProduction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApiEndpointDebugDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApiEndpointDebugDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.api_endpoint_debug_dialog_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApiEndpointDebugDialogV2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Each id is stored before its search, so a break carries the first missing one. For example,
    // if scanner is absent, id holds R.id.scanner and switch_to_production is never searched for.
    missingId: {
      id = R.id.edit_layout;
      TextInputLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.et_endpoint_entry;
      AutoCompleteTextView etEndpointEntry = ViewBindings.findChildViewById(rootView, id);
      if (etEndpointEntry == null) {
        break missingId;
      }

      id = R.id.scanner;
      Button scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.switch_to_production;
      Button switchToProduction = ViewBindings.findChildViewById(rootView, id);
      if (switchToProduction == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given tree's root is not a ConstraintLayout.
      return new ApiEndpointDebugDialogV2Binding((ConstraintLayout) rootView, editLayout,
          etEndpointEntry, scanner, switchToProduction);
    }
    // getResourceName throws Resources.NotFoundException for an id that is not a known resource;
    // otherwise its full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
