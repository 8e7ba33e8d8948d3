/*
 * Binds the juicer_task_bottom_sheet_icon layout, whose CardView root wraps one ImageView. bind
 * needs only the icon lookup to succeed, then stores the root twice, as the private root and as
 * iconBg. inflate loads the layout and passes its root to bind.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class JuicerTaskBottomSheetIconBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconBg;

  private JuicerTaskBottomSheetIconBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull CardView iconBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBg = iconBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static JuicerTaskBottomSheetIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JuicerTaskBottomSheetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.juicer_task_bottom_sheet_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JuicerTaskBottomSheetIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // icon is the only required child, so it is the only id that can appear in the missing-view
      // message.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself is iconBg, so no lookup or id is needed; iconBg and getRoot() return the
      // same object, and a non-CardView root throws ClassCastException.
      CardView iconBg = (CardView) rootView;

      return new JuicerTaskBottomSheetIconBinding((CardView) rootView, icon, iconBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
