/*
 * Binds the juicer_task_bottom_sheet_content_value_list layout: a ConstraintLayout root holding a
 * LinearLayout and a title TextView. inflate loads the layout and delegates to bind, which finds
 * both children by id and throws, naming the first id it could not find. A caller that inflated
 * the layout itself can call bind directly on the root.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class JuicerTaskBottomSheetContentValueListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llValues;

  @NonNull
  public final TextView tvTitle;

  private JuicerTaskBottomSheetContentValueListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llValues, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llValues = llValues;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JuicerTaskBottomSheetContentValueListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentValueListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout's own root rather than parent, which bind
    // needs; parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.juicer_task_bottom_sheet_content_value_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentValueListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ll_values;
      LinearLayout llValues = ViewBindings.findChildViewById(rootView, id);
      if (llValues == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after both children were found; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error below.
      return new JuicerTaskBottomSheetContentValueListBinding((ConstraintLayout) rootView, llValues,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
