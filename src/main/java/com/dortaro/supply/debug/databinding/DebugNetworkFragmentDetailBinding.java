/*
 * Binds the detail screen for one network record under a NestedScrollView root. The root holds six
 * summary TextViews: code, duration, method, size, time and url. It also holds labels and
 * NestedListViews for query parameters, form data and request and response headers. json and the
 * request body each have a JsonRecyclerView and a separate TextView, and there is an inner
 * ConstraintLayout named screen. bind resolves all twenty-one children in alphabetical id order
 * and either returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.dortaro.supply.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didichuxing.doraemonkit.widget.jsonviewer.JsonRecyclerView;
import com.dortaro.supply.debug.R;
import com.dortaro.suppply.ui.widget.NestedListView;

public final class DebugNetworkFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView duration;

  /**
   * json is a JsonRecyclerView, and jsonText is a separate TextView for the same section; both are
   * required by bind.
   */
  @NonNull
  public final JsonRecyclerView json;

  @NonNull
  public final TextView jsonText;

  @NonNull
  public final TextView method;

  @NonNull
  public final NestedListView parameterListView;

  @NonNull
  public final TextView queryParameterLabel;

  /**
   * requestBody is a JsonRecyclerView, while requestBodyText is a plain TextView; the two are
   * separate views with separate ids.
   */
  @NonNull
  public final JsonRecyclerView requestBody;

  @NonNull
  public final TextView requestBodyLabel;

  @NonNull
  public final TextView requestBodyText;

  @NonNull
  public final TextView requestFormDataLabel;

  @NonNull
  public final NestedListView requestFormListView;

  @NonNull
  public final NestedListView requestHeaders;

  @NonNull
  public final TextView requestHeadersLabel;

  @NonNull
  public final TextView responseBodyLabel;

  @NonNull
  public final NestedListView responseHeaders;

  @NonNull
  public final TextView responseHeadersLabel;

  /**
   * screen is a ConstraintLayout found beneath the root, not the root itself, which is a
   * NestedScrollView.
   */
  @NonNull
  public final ConstraintLayout screen;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView url;

  /**
   * The parameters follow the same alphabetical order as the lookups in bind. Fourteen of them are
   * TextViews, so two swapped arguments would compile but put text into the wrong view.
   */
  private DebugNetworkFragmentDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView code, @NonNull TextView duration, @NonNull JsonRecyclerView json,
      @NonNull TextView jsonText, @NonNull TextView method,
      @NonNull NestedListView parameterListView, @NonNull TextView queryParameterLabel,
      @NonNull JsonRecyclerView requestBody, @NonNull TextView requestBodyLabel,
      @NonNull TextView requestBodyText, @NonNull TextView requestFormDataLabel,
      @NonNull NestedListView requestFormListView, @NonNull NestedListView requestHeaders,
      @NonNull TextView requestHeadersLabel, @NonNull TextView responseBodyLabel,
      @NonNull NestedListView responseHeaders, @NonNull TextView responseHeadersLabel,
      @NonNull ConstraintLayout screen, @NonNull TextView size, @NonNull TextView time,
      @NonNull TextView url) {
    this.rootView = rootView;
    this.code = code;
    this.duration = duration;
    this.json = json;
    this.jsonText = jsonText;
    this.method = method;
    this.parameterListView = parameterListView;
    this.queryParameterLabel = queryParameterLabel;
    this.requestBody = requestBody;
    this.requestBodyLabel = requestBodyLabel;
    this.requestBodyText = requestBodyText;
    this.requestFormDataLabel = requestFormDataLabel;
    this.requestFormListView = requestFormListView;
    this.requestHeaders = requestHeaders;
    this.requestHeadersLabel = requestHeadersLabel;
    this.responseBodyLabel = responseBodyLabel;
    this.responseHeaders = responseHeaders;
    this.responseHeadersLabel = responseHeadersLabel;
    this.screen = screen;
    this.size = size;
    this.time = time;
    this.url = url;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugNetworkFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the NestedScrollView root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugNetworkFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.debug_network_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugNetworkFragmentDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Twenty-one lookups run in alphabetical id order and stop at the first null. For example, if
    // request_headers and url are both missing, id holds R.id.request_headers when the block
    // breaks. The views found before the break are discarded.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.json;
      // If the view at this id is not a JsonRecyclerView, the assignment throws ClassCastException
      // instead of reaching the missing-view path; the same holds for every typed lookup here.
      JsonRecyclerView json = ViewBindings.findChildViewById(rootView, id);
      if (json == null) {
        break missingId;
      }

      id = R.id.json_text;
      TextView jsonText = ViewBindings.findChildViewById(rootView, id);
      if (jsonText == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.parameter_list_view;
      // The three query, form and header lists, together with responseHeaders, are all
      // NestedListView and are looked up by their own ids.
      NestedListView parameterListView = ViewBindings.findChildViewById(rootView, id);
      if (parameterListView == null) {
        break missingId;
      }

      id = R.id.query_parameter_label;
      TextView queryParameterLabel = ViewBindings.findChildViewById(rootView, id);
      if (queryParameterLabel == null) {
        break missingId;
      }

      id = R.id.request_body;
      JsonRecyclerView requestBody = ViewBindings.findChildViewById(rootView, id);
      if (requestBody == null) {
        break missingId;
      }

      id = R.id.request_body_label;
      TextView requestBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestBodyLabel == null) {
        break missingId;
      }

      id = R.id.request_body_text;
      TextView requestBodyText = ViewBindings.findChildViewById(rootView, id);
      if (requestBodyText == null) {
        break missingId;
      }

      id = R.id.request_form_data_label;
      TextView requestFormDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestFormDataLabel == null) {
        break missingId;
      }

      id = R.id.request_form_list_view;
      NestedListView requestFormListView = ViewBindings.findChildViewById(rootView, id);
      if (requestFormListView == null) {
        break missingId;
      }

      id = R.id.request_headers;
      NestedListView requestHeaders = ViewBindings.findChildViewById(rootView, id);
      if (requestHeaders == null) {
        break missingId;
      }

      id = R.id.request_headers_label;
      TextView requestHeadersLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestHeadersLabel == null) {
        break missingId;
      }

      id = R.id.response_body_label;
      TextView responseBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (responseBodyLabel == null) {
        break missingId;
      }

      id = R.id.response_headers;
      NestedListView responseHeaders = ViewBindings.findChildViewById(rootView, id);
      if (responseHeaders == null) {
        break missingId;
      }

      id = R.id.response_headers_label;
      TextView responseHeadersLabel = ViewBindings.findChildViewById(rootView, id);
      if (responseHeadersLabel == null) {
        break missingId;
      }

      id = R.id.screen;
      // This finds a ConstraintLayout somewhere beneath the scroll view root. The root itself
      // cannot match, because the lookup searches only its children.
      ConstraintLayout screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException. The argument
      // order must match the constructor's parameter list.
      return new DebugNetworkFragmentDetailBinding((NestedScrollView) rootView, code, duration,
          json, jsonText, method, parameterListView, queryParameterLabel, requestBody,
          requestBodyLabel, requestBodyText, requestFormDataLabel, requestFormListView,
          requestHeaders, requestHeadersLabel, responseBodyLabel, responseHeaders,
          responseHeadersLabel, screen, size, time, url);
    }
    // Reached only by a break. getResourceName throws Resources.NotFoundException if id is not a
    // known resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
