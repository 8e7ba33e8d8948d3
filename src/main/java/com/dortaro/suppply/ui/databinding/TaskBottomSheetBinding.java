/*
 * Binds the task_bottom_sheet layout, whose FrameLayout root holds a MotionLayout sheet, scroll
 * content, dismiss and action controls, and an embedded content layout. inflate loads the layout
 * and passes its root to bind. bind looks up fourteen children in a fixed order and stops at the
 * first one missing, throwing with that view's resource name. It also reuses the root as
 * flTaskBottomSheet. For the embedded content it wraps the found view in its own
 * JuicerTaskBottomSheetContentBinding, so callers reach those inner views through
 * juicerChargeBottomSheetContent rather than through this class's fields.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortaro.suppply.ui.R;

public final class TaskBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btAction;

  @NonNull
  public final MotionLayout clBottomSheet;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDismiss;

  @NonNull
  public final ConstraintLayout clPinnedBottom;

  @NonNull
  public final FrameLayout flTaskBottomSheet;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSlideupBar;

  /**
   * A nested binding rather than a raw view; its inner views come from
   * JuicerTaskBottomSheetContentBinding.bind on the child found by id.
   */
  @NonNull
  public final JuicerTaskBottomSheetContentBinding juicerChargeBottomSheetContent;

  @NonNull
  public final Space sCenter;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvActionText;

  @NonNull
  public final View vRoundCorners;

  private TaskBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btAction,
      @NonNull MotionLayout clBottomSheet, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clDismiss, @NonNull ConstraintLayout clPinnedBottom,
      @NonNull FrameLayout flTaskBottomSheet, @NonNull ImageView ivDismiss,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivSlideupBar,
      @NonNull JuicerTaskBottomSheetContentBinding juicerChargeBottomSheetContent,
      @NonNull Space sCenter, @NonNull NestedScrollView svContent, @NonNull View topLine,
      @NonNull TextView tvActionText, @NonNull View vRoundCorners) {
    this.rootView = rootView;
    this.btAction = btAction;
    this.clBottomSheet = clBottomSheet;
    this.clContent = clContent;
    this.clDismiss = clDismiss;
    this.clPinnedBottom = clPinnedBottom;
    this.flTaskBottomSheet = flTaskBottomSheet;
    this.ivDismiss = ivDismiss;
    this.ivQrCode = ivQrCode;
    this.ivSlideupBar = ivSlideupBar;
    this.juicerChargeBottomSheetContent = juicerChargeBottomSheetContent;
    this.sCenter = sCenter;
    this.svContent = svContent;
    this.topLine = topLine;
    this.tvActionText = tvActionText;
    this.vRoundCorners = vRoundCorners;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the FrameLayout root, not parent, which bind
    // requires; parent only supplies layout params, and attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.task_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The order of these blocks decides which id a failure reports: if bt_action and
      // cl_bottom_sheet both exist but cl_content does not, the error names cl_content, and later
      // views are never looked up.
      id = R.id.bt_action;
      LinearLayout btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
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

      id = R.id.cl_dismiss;
      ConstraintLayout clDismiss = ViewBindings.findChildViewById(rootView, id);
      if (clDismiss == null) {
        break missingId;
      }

      id = R.id.cl_pinned_bottom;
      ConstraintLayout clPinnedBottom = ViewBindings.findChildViewById(rootView, id);
      if (clPinnedBottom == null) {
        break missingId;
      }

      // The root itself is flTaskBottomSheet, so no id is assigned here; a root that is not a
      // FrameLayout throws ClassCastException only after the first five lookups have passed.
      FrameLayout flTaskBottomSheet = (FrameLayout) rootView;

      id = R.id.iv_dismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_slideup_bar;
      ImageView ivSlideupBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideupBar == null) {
        break missingId;
      }

      id = R.id.juicer_charge_bottom_sheet_content;
      // The included content is found as a plain View first, so a missing include is reported
      // under juicer_charge_bottom_sheet_content before any inner lookup runs.
      View juicerChargeBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (juicerChargeBottomSheetContent == null) {
        break missingId;
      }
      // Inner lookups happen inside the nested bind, and any failure there propagates out of this
      // method directly instead of passing through the missing-id handler below.
      JuicerTaskBottomSheetContentBinding binding_juicerChargeBottomSheetContent = JuicerTaskBottomSheetContentBinding.bind(juicerChargeBottomSheetContent);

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

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_action_text;
      TextView tvActionText = ViewBindings.findChildViewById(rootView, id);
      if (tvActionText == null) {
        break missingId;
      }

      id = R.id.v_round_corners;
      View vRoundCorners = ViewBindings.findChildViewById(rootView, id);
      if (vRoundCorners == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; flTaskBottomSheet and the root passed
      // first are the same object.
      return new TaskBottomSheetBinding((FrameLayout) rootView, btAction, clBottomSheet, clContent,
          clDismiss, clPinnedBottom, flTaskBottomSheet, ivDismiss, ivQrCode, ivSlideupBar,
          binding_juicerChargeBottomSheetContent, sCenter, svContent, topLine, tvActionText,
          vRoundCorners);
    }
    // id still holds the last id assigned before the break, which is the missing one, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
