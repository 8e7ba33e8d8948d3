/*
 * Binds the bad-network settings layout under a LinearLayout root. The layout holds a config
 * section, three TextInputEditText fields, each inside its own TextInputLayout, a RecyclerView, a
 * save button and a platform Switch. Either inflate path ends in bind, which resolves all ten
 * children in a fixed order. bind either returns a binding with every field set or throws a
 * NullPointerException that names the first absent id. A caller reads and writes the inputs
 * through the public fields; the binding holds no other state.
 */
package com.dortaro.supply.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dortaro.supply.debug.R;

/**
 * rootView and configLayout are both LinearLayouts but are different views: the root is the tree
 * passed to bind, and configLayout is a child found by id beneath it.
 */
public final class BadNetworkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout configLayout;

  @NonNull
  public final TextInputEditText inputTextMSDelay;

  @NonNull
  public final TextInputEditText inputTextPercentDelay;

  @NonNull
  public final TextInputEditText inputTextPercentTimeout;

  @NonNull
  public final TextInputLayout msInputLayout;

  @NonNull
  public final TextInputLayout percentDelayInputLayout;

  @NonNull
  public final TextInputLayout percentTimeoutInputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Switch switchButton;

  /**
   * This constructor is only reached from bind after all ten lookups succeed, so no field is ever
   * null. Several parameters share a type, so a swapped argument would still compile but bind the
   * wrong view.
   */
  private BadNetworkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout configLayout, @NonNull TextInputEditText inputTextMSDelay,
      @NonNull TextInputEditText inputTextPercentDelay,
      @NonNull TextInputEditText inputTextPercentTimeout,
      @NonNull TextInputLayout msInputLayout, @NonNull TextInputLayout percentDelayInputLayout,
      @NonNull TextInputLayout percentTimeoutInputLayout, @NonNull RecyclerView recyclerView,
      @NonNull Button saveButton, @NonNull Switch switchButton) {
    this.rootView = rootView;
    this.configLayout = configLayout;
    this.inputTextMSDelay = inputTextMSDelay;
    this.inputTextPercentDelay = inputTextPercentDelay;
    this.inputTextPercentTimeout = inputTextPercentTimeout;
    this.msInputLayout = msInputLayout;
    this.percentDelayInputLayout = percentDelayInputLayout;
    this.percentTimeoutInputLayout = percentTimeoutInputLayout;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadNetworkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadNetworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only provides layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bad_network_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadNetworkFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // The ten lookups run in this order, and the first null wins. For example, if both
    // inputTextPercentDelay and saveButton are missing, the exception names inputTextPercentDelay
    // and the later lookups never run.
    missingId: {
      // These ids are camelCase and match the field names exactly, so renaming an id in the layout
      // means renaming it here as well.
      id = R.id.configLayout;
      LinearLayout configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }

      id = R.id.inputTextMSDelay;
      TextInputEditText inputTextMSDelay = ViewBindings.findChildViewById(rootView, id);
      if (inputTextMSDelay == null) {
        break missingId;
      }

      id = R.id.inputTextPercentDelay;
      TextInputEditText inputTextPercentDelay = ViewBindings.findChildViewById(rootView, id);
      if (inputTextPercentDelay == null) {
        break missingId;
      }

      id = R.id.inputTextPercentTimeout;
      TextInputEditText inputTextPercentTimeout = ViewBindings.findChildViewById(rootView, id);
      if (inputTextPercentTimeout == null) {
        break missingId;
      }

      id = R.id.msInputLayout;
      TextInputLayout msInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (msInputLayout == null) {
        break missingId;
      }

      id = R.id.percentDelayInputLayout;
      TextInputLayout percentDelayInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentDelayInputLayout == null) {
        break missingId;
      }

      id = R.id.percentTimeoutInputLayout;
      TextInputLayout percentTimeoutInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentTimeoutInputLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The lookup returns whatever type the variable asks for. If the view at this id is not a
      // Switch, the assignment throws ClassCastException instead of breaking out.
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BadNetworkFragmentBinding((LinearLayout) rootView, configLayout,
          inputTextMSDelay, inputTextPercentDelay, inputTextPercentTimeout, msInputLayout,
          percentDelayInputLayout, percentTimeoutInputLayout, recyclerView, saveButton,
          switchButton);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if id is
    // not a known resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
