/*
 * Wraps the root_rib layout, whose root view is a RootView, as a ViewBinding: inflate builds the
 * view tree and bind casts its root into the wrapper.
 */
package com.dortaro.supply.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dortaro.supply.R;
import com.dortaro.supply.apps.app.root.RootView;

public final class RootRibBinding implements ViewBinding {
  private final RootView rootView;

  private RootRibBinding(RootView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RootView getRoot() {
    return rootView;
  }

  public static RootRibBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RootRibBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so the returned root is the
    // layout's own view rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.root_rib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RootRibBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a RootView.
    return new RootRibBinding((RootView) rootView);
  }
}
