/*
 * Binds the juicer_task_bottom_sheet_content_how_it_works layout to typed fields. Either inflate
 * overload loads the layout and hands its root to bind, or a caller passes a root it already
 * inflated straight to bind. bind looks up the two TextViews and, only when both exist, builds the
 * binding around the ConstraintLayout root. The constructor is private, so bind is the only place
 * an instance is made.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class JuicerTaskBottomSheetContentHowItWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHowItWorks;

  @NonNull
  public final TextView tvHowItWorksTitle;

  private JuicerTaskBottomSheetContentHowItWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHowItWorks, @NonNull TextView tvHowItWorksTitle) {
    this.rootView = rootView;
    this.tvHowItWorks = tvHowItWorks;
    this.tvHowItWorksTitle = tvHowItWorksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JuicerTaskBottomSheetContentHowItWorksBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentHowItWorksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // makes inflate return the new root instead of parent. The root is then attached by hand only
    // when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.juicer_task_bottom_sheet_content_how_it_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JuicerTaskBottomSheetContentHowItWorksBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tv_how_it_works;
      // Lookups run in order and stop at the first missing view, so if only tv_how_it_works_title
      // is absent, id holds that title id when control leaves the block.
      TextView tvHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvHowItWorks == null) {
        break missingId;
      }

      id = R.id.tv_how_it_works_title;
      TextView tvHowItWorksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHowItWorksTitle == null) {
        break missingId;
      }

      return new JuicerTaskBottomSheetContentHowItWorksBinding((ConstraintLayout) rootView,
          tvHowItWorks, tvHowItWorksTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
