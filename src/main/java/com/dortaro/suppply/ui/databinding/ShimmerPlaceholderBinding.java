/*
 * Binds the shimmer_placeholder layout, whose single root view is also exposed as vPlaceholder. It
 * has no child lookups, so bind cannot fail on a missing id; it only rejects a null root.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortaro.suppply.ui.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vPlaceholder;

  private ShimmerPlaceholderBinding(@NonNull View rootView, @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.vPlaceholder = vPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null root is checked at run time and reported with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the placeholder itself, so getRoot() and vPlaceholder always refer to the same
    // view.
    View vPlaceholder = (View) rootView;

    return new ShimmerPlaceholderBinding(rootView, vPlaceholder);
  }
}
