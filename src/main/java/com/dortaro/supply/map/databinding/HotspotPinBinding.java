/*
 * Binds the hotspot_pin layout, a ConstraintLayout root. bind looks up five required children in a
 * fixed order: the included inner block, the carrot, the main background, the timer card and the
 * timer text. It stops at the first one that is missing and throws with its resource name. The
 * inner block is bound by HotspotPinContentBinding.bind, so its own missing children also stop
 * this bind.
 */
package com.dortaro.supply.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortaro.supply.map.R;

/**
 * Binding for the hotspot map pin (hotspot_pin). The included hotspot_pin_content is bound as
 * inner.
 */
public final class HotspotPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the included block's own binding, so its views are reached through inner rather than
   * directly through this class.
   */
  @NonNull
  public final HotspotPinContentBinding inner;

  @NonNull
  public final ImageView ivCarrot;

  @NonNull
  public final FrameLayout mainBg;

  @NonNull
  public final CardView reserveTimerBg;

  @NonNull
  public final TextView reserveTimerText;

  private HotspotPinBinding(@NonNull ConstraintLayout rootView, @NonNull HotspotPinContentBinding inner, @NonNull ImageView ivCarrot, @NonNull FrameLayout mainBg, @NonNull CardView reserveTimerBg, @NonNull TextView reserveTimerText) {
    this.rootView = rootView;
    this.inner = inner;
    this.ivCarrot = ivCarrot;
    this.mainBg = mainBg;
    this.reserveTimerBg = reserveTimerBg;
    this.reserveTimerText = reserveTimerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so that bind always gets the pin's root. It is then
    // added to parent only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hotspot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotPinBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    // Before each lookup, id is set to that view's id. After a break, the throw below therefore
    // names the first missing view, for example iv_carrot when the inner block exists but the
    // carrot does not.
    missingId: {
      id = R.id.inner;
      View binding_inner = ViewBindings.findChildViewById(rootView, id);
      if (binding_inner == null) {
        break missingId;
      }
      // The included view is bound here, before the later lookups. A missing capacity_text inside
      // it throws from that inner bind, not from this block.
      HotspotPinContentBinding inner = HotspotPinContentBinding.bind(binding_inner);

      id = R.id.iv_carrot;
      ImageView ivCarrot = ViewBindings.findChildViewById(rootView, id);
      if (ivCarrot == null) {
        break missingId;
      }

      id = R.id.main_bg;
      FrameLayout mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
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

      // The root is cast to ConstraintLayout, so the layout's root must be one.
      return new HotspotPinBinding((ConstraintLayout) rootView, inner, ivCarrot, mainBg, reserveTimerBg, reserveTimerText);
    }
    // Control only reaches this point through a break, so id is always the id of a view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
