/*
 * Binds a LinearLayout state view made of a plain divider View and two included layouts, each
 * wrapped in its own binding class. bind finds each included root among the children and hands it
 * to that layout's bind, so the result is a small tree of bindings rather than flat view
 * references. Lookups run in field order, and the first missing id stops construction before any
 * later lookup runs.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

public final class NoonlightCardNotInSupportedCountryStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View noPermissionDivider;

  @NonNull
  public final NoonlightNotInSupportedCountryErrorViewBinding notInSupportedCountryErrorView;

  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  private NoonlightCardNotInSupportedCountryStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull View noPermissionDivider,
      @NonNull NoonlightNotInSupportedCountryErrorViewBinding notInSupportedCountryErrorView,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView) {
    this.rootView = rootView;
    this.noPermissionDivider = noPermissionDivider;
    this.notInSupportedCountryErrorView = notInSupportedCountryErrorView;
    this.permissionErrorView = permissionErrorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardNotInSupportedCountryStateViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attachment is deferred. With attachToParent true
    // and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.noonlight_card_not_in_supported_country_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardNotInSupportedCountryStateViewBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.no_permission_divider;
      View noPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionDivider == null) {
        break missingId;
      }

      id = R.id.not_in_supported_country_error_view;
      View notInSupportedCountryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (notInSupportedCountryErrorView == null) {
        break missingId;
      }
      // The included root is passed to its own binding class before the next outer lookup runs, so
      // that binding's bind finishes before the permission view is searched for.
      NoonlightNotInSupportedCountryErrorViewBinding binding_notInSupportedCountryErrorView = NoonlightNotInSupportedCountryErrorViewBinding.bind(notInSupportedCountryErrorView);

      id = R.id.permission_error_view;
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorView == null) {
        break missingId;
      }
      // Same pattern as the other included view: find the child root by id, then wrap it through
      // the other module's binding class.
      SafetyButtonCardPermissionErrorViewBinding binding_permissionErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      return new NoonlightCardNotInSupportedCountryStateViewBinding((LinearLayout) rootView,
          noPermissionDivider, binding_notInSupportedCountryErrorView, binding_permissionErrorView);
    }
    // Only outer ids reach this point. For example, with the divider and the error view present
    // but the permission view absent, id holds R.id.permission_error_view and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
