/*
 * Binds juicer_task_bottom_sheet_content by its root alone; no child views are looked up, so bind
 * cannot fail for a missing child. The inflate overloads create the layout and pass the root to
 * bind.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortaro.suppply.ui.R;

/**
 * Binding for juicer_task_bottom_sheet_content, the block TaskBottomSheetBinding includes. It
 * binds no child views, only the root.
 */
public final class JuicerTaskBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private JuicerTaskBottomSheetContentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JuicerTaskBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the layout is inflated detached and added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.juicer_task_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentBinding bind(@NonNull View rootView) {
    // Without children to look up, this null check is bind's only check before the cast. A null
    // root throws a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new JuicerTaskBottomSheetContentBinding((ConstraintLayout) rootView);
  }
}
