/*
 * Holds direct references to the views of the fixed_button_bottom_sheet layout: a FrameLayout
 * root, a CoordinatorLayout, a LinearLayout sheet, a NestedScrollView, and five ComposeView hosts
 * (top, header, photoCard, body, bottom). inflate inflates without attaching, optionally adds the
 * root to the parent, and passes it to bind. bind resolves each view by id in a fixed order and
 * fails with a NullPointerException naming the first id it cannot find. Unlike
 * ComposeTaskBottomSheetBinding, the root is reachable only through getRoot().
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class FixedButtonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView body;

  @NonNull
  public final ComposeView bottom;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout frame;

  @NonNull
  public final ComposeView header;

  @NonNull
  public final ComposeView photoCard;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ComposeView top;

  /**
   * Only bind calls this, after all eight child lookups succeed, so every field is non-null.
   */
  private FixedButtonBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull ComposeView body,
      @NonNull ComposeView bottom, @NonNull LinearLayout bottomSheet,
      @NonNull CoordinatorLayout frame, @NonNull ComposeView header, @NonNull ComposeView photoCard,
      @NonNull NestedScrollView scroll, @NonNull ComposeView top) {
    this.rootView = rootView;
    this.body = body;
    this.bottom = bottom;
    this.bottomSheet = bottomSheet;
    this.frame = frame;
    this.header = header;
    this.photoCard = photoCard;
    this.scroll = scroll;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixedButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixedButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the parent is used only to
    // build its layout params.
    View root = inflater.inflate(R.layout.fixed_button_bottom_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixedButtonBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control leaves this block normally only through the return at its end; any break lands on
    // the error path.
    missingId: {
      id = R.id.body;
      ComposeView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom;
      ComposeView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.frame;
      CoordinatorLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.header;
      ComposeView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.photo_card;
      ComposeView photoCard = ViewBindings.findChildViewById(rootView, id);
      if (photoCard == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.top;
      ComposeView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FixedButtonBottomSheetBinding((FrameLayout) rootView, body, bottom, bottomSheet,
          frame, header, photoCard, scroll, top);
    }
    // id holds the identifier of the lookup that broke out, resolved to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
