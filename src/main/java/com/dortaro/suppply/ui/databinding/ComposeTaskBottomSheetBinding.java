/*
 * Holds direct references to the views of the compose_task_bottom_sheet layout: a FrameLayout
 * root, a MotionLayout, a ConstraintLayout, a NestedScrollView, a Space, and four ComposeView
 * hosts (top, header, body, bottom), each with its own FrameLayout container. inflate always
 * inflates without attaching, adds the root to the parent only when asked, and then hands it to
 * bind. bind looks up every child by id in a fixed order and builds the binding only when all are
 * found; otherwise it throws naming the first absent id. The root appears twice, as getRoot() and
 * as flTaskBottomSheet.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class ComposeTaskBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView bodyCompose;

  @NonNull
  public final FrameLayout bodyComposeContainer;

  @NonNull
  public final ComposeView bottomCompose;

  @NonNull
  public final FrameLayout bottomComposeContainer;

  @NonNull
  public final MotionLayout clBottomSheet;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not found by id lookup: bind takes it from the root view itself.
   */
  @NonNull
  public final FrameLayout flTaskBottomSheet;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final FrameLayout headerComposeContainer;

  @NonNull
  public final Space sCenter;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final ComposeView topCompose;

  @NonNull
  public final FrameLayout topComposeContainer;

  /**
   * Reached only from bind once every lookup has succeeded, so no field is ever null.
   */
  private ComposeTaskBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView bodyCompose, @NonNull FrameLayout bodyComposeContainer,
      @NonNull ComposeView bottomCompose, @NonNull FrameLayout bottomComposeContainer,
      @NonNull MotionLayout clBottomSheet, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout flTaskBottomSheet, @NonNull ComposeView headerCompose,
      @NonNull FrameLayout headerComposeContainer, @NonNull Space sCenter,
      @NonNull NestedScrollView svContent, @NonNull ComposeView topCompose,
      @NonNull FrameLayout topComposeContainer) {
    this.rootView = rootView;
    this.bodyCompose = bodyCompose;
    this.bodyComposeContainer = bodyComposeContainer;
    this.bottomCompose = bottomCompose;
    this.bottomComposeContainer = bottomComposeContainer;
    this.clBottomSheet = clBottomSheet;
    this.clContent = clContent;
    this.flTaskBottomSheet = flTaskBottomSheet;
    this.headerCompose = headerCompose;
    this.headerComposeContainer = headerComposeContainer;
    this.sCenter = sCenter;
    this.svContent = svContent;
    this.topCompose = topCompose;
    this.topComposeContainer = topComposeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeTaskBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeTaskBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.compose_task_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeTaskBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The only normal exit is the return inside the block; falling out of it always means a lookup
    // failed.
    missingId: {
      id = R.id.body_compose;
      // The search covers the root's descendants, not the root itself, which is why the root is
      // handled separately below.
      ComposeView bodyCompose = ViewBindings.findChildViewById(rootView, id);
      if (bodyCompose == null) {
        break missingId;
      }

      id = R.id.body_compose_container;
      FrameLayout bodyComposeContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyComposeContainer == null) {
        break missingId;
      }

      id = R.id.bottom_compose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = R.id.bottom_compose_container;
      FrameLayout bottomComposeContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeContainer == null) {
        break missingId;
      }

      id = R.id.cl_bottom_sheet;
      MotionLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout flTaskBottomSheet = (FrameLayout) rootView;

      id = R.id.header_compose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = R.id.header_compose_container;
      FrameLayout headerComposeContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerComposeContainer == null) {
        break missingId;
      }

      id = R.id.s_center;
      Space sCenter = ViewBindings.findChildViewById(rootView, id);
      if (sCenter == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.top_compose;
      ComposeView topCompose = ViewBindings.findChildViewById(rootView, id);
      if (topCompose == null) {
        break missingId;
      }

      id = R.id.top_compose_container;
      FrameLayout topComposeContainer = ViewBindings.findChildViewById(rootView, id);
      if (topComposeContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, so adding a view means updating both
      // places in the same order.
      return new ComposeTaskBottomSheetBinding((FrameLayout) rootView, bodyCompose,
          bodyComposeContainer, bottomCompose, bottomComposeContainer, clBottomSheet, clContent,
          flTaskBottomSheet, headerCompose, headerComposeContainer, sCenter, svContent, topCompose,
          topComposeContainer);
    }
    // id still holds the value set just before the failing lookup; for example a missing
    // header_compose yields a resource name ending in id/header_compose, after the six earlier
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
