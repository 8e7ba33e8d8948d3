/*
 * Binds the task_pin layout: a ConstraintLayout root with fourteen children, several of which come
 * in pairs such as icon and icon2 or payoutText and payoutText2. inflate loads the layout and
 * hands the root to bind. bind finds each child by id in a fixed order and builds the binding only
 * if every one exists. Otherwise it throws a NullPointerException naming the first id it could not
 * find. No child here is the root itself, so every field comes from a lookup.
 */
package com.dortaro.suppply.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dortaro.suppply.ui.R;

public final class TaskPinBinding implements ViewBinding {
  /**
   * Returned by getRoot(); no public field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badges;

  @NonNull
  public final LinearLayout badges2;

  @NonNull
  public final MaterialCardView badgesCard;

  @NonNull
  public final MaterialCardView badgesCard2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final CardView iconBg;

  @NonNull
  public final CardView iconBg2;

  @NonNull
  public final ImageView ivCarrot;

  @NonNull
  public final CardView mainBg;

  @NonNull
  public final TextView payoutText;

  @NonNull
  public final TextView payoutText2;

  @NonNull
  public final CardView reserveTimerBg;

  @NonNull
  public final TextView reserveTimerText;

  private TaskPinBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout badges,
      @NonNull LinearLayout badges2, @NonNull MaterialCardView badgesCard,
      @NonNull MaterialCardView badgesCard2, @NonNull ImageView icon, @NonNull ImageView icon2,
      @NonNull CardView iconBg, @NonNull CardView iconBg2, @NonNull ImageView ivCarrot,
      @NonNull CardView mainBg, @NonNull TextView payoutText, @NonNull TextView payoutText2,
      @NonNull CardView reserveTimerBg, @NonNull TextView reserveTimerText) {
    this.rootView = rootView;
    this.badges = badges;
    this.badges2 = badges2;
    this.badgesCard = badgesCard;
    this.badgesCard2 = badgesCard2;
    this.icon = icon;
    this.icon2 = icon2;
    this.iconBg = iconBg;
    this.iconBg2 = iconBg2;
    this.ivCarrot = ivCarrot;
    this.mainBg = mainBg;
    this.payoutText = payoutText;
    this.payoutText2 = payoutText2;
    this.reserveTimerBg = reserveTimerBg;
    this.reserveTimerText = reserveTimerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the pin's own ConstraintLayout, which bind needs; parent
    // only supplies layout params, and addView below runs just when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.task_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskPinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each block sets id before its lookup, so a break always leaves the id of the view just
      // sought; for example, if badges and badges_2 exist but badges_card does not, the error
      // names badges_card.
      id = R.id.badges;
      LinearLayout badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.badges_2;
      LinearLayout badges2 = ViewBindings.findChildViewById(rootView, id);
      if (badges2 == null) {
        break missingId;
      }

      id = R.id.badges_card;
      MaterialCardView badgesCard = ViewBindings.findChildViewById(rootView, id);
      if (badgesCard == null) {
        break missingId;
      }

      id = R.id.badges_card_2;
      MaterialCardView badgesCard2 = ViewBindings.findChildViewById(rootView, id);
      if (badgesCard2 == null) {
        break missingId;
      }

      // icon and icon_2 are distinct ids with separate checks; finding one does not satisfy the
      // other.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      CardView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.icon_bg_2;
      CardView iconBg2 = ViewBindings.findChildViewById(rootView, id);
      if (iconBg2 == null) {
        break missingId;
      }

      id = R.id.iv_carrot;
      ImageView ivCarrot = ViewBindings.findChildViewById(rootView, id);
      if (ivCarrot == null) {
        break missingId;
      }

      id = R.id.main_bg;
      CardView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.payout_text;
      TextView payoutText = ViewBindings.findChildViewById(rootView, id);
      if (payoutText == null) {
        break missingId;
      }

      id = R.id.payout_text_2;
      TextView payoutText2 = ViewBindings.findChildViewById(rootView, id);
      if (payoutText2 == null) {
        break missingId;
      }

      id = R.id.reserve_timer_bg;
      CardView reserveTimerBg = ViewBindings.findChildViewById(rootView, id);
      if (reserveTimerBg == null) {
        break missingId;
      }

      id = R.id.reserve_timer_text;
      TextView reserveTimerText = ViewBindings.findChildViewById(rootView, id);
      if (reserveTimerText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast comes last, so a
      // non-ConstraintLayout root throws ClassCastException only once every child was found.
      return new TaskPinBinding((ConstraintLayout) rootView, badges, badges2, badgesCard,
          badgesCard2, icon, icon2, iconBg, iconBg2, ivCarrot, mainBg, payoutText, payoutText2,
          reserveTimerBg, reserveTimerText);
    }
    // getResourceName turns the numeric id left over from the failing block into the resource name
    // shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
