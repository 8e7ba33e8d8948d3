/*
 * Binds one row of the network list: a ConstraintLayout root with six TextViews for code,
 * duration, method, size, time and url. inflate builds the tree and hands it to bind, which looks
 * up the six views in order and either returns the binding or throws, naming the first missing id.
 * The detail screen binding uses the same six ids. Each search runs only beneath the root it is
 * given, so the two layouts do not interfere.
 */
package com.dortaro.supply.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.supply.debug.R;

public final class DebugNetworkItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView method;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView url;

  /**
   * Only bind calls this, after all six lookups succeed. All six views are TextViews, so argument
   * order alone decides which view lands in which field.
   */
  private DebugNetworkItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code,
      @NonNull TextView duration, @NonNull TextView method, @NonNull TextView size,
      @NonNull TextView time, @NonNull TextView url) {
    this.rootView = rootView;
    this.code = code;
    this.duration = duration;
    this.method = method;
    this.size = size;
    this.time = time;
    this.url = url;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugNetworkItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the row without container layout
    // params; list rows usually go through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugNetworkItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.debug_network_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugNetworkItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // The lookups run as code, duration, method, size, time, url. If duration and time are both
      // absent, the exception names duration.
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new DebugNetworkItemViewBinding((ConstraintLayout) rootView, code, duration, method,
          size, time, url);
    }
    // Reached only through a break; getResourceName throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
