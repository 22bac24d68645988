/*
 * Binds the unsupported-country error view, a LinearLayout root holding a title and a description
 * text. bind finds the description first, then the title, and returns both with the root in an
 * immutable holder. If one is not found, it throws a NullPointerException with the resource name
 * of the first missing view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightNotInSupportedCountryErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView noonlightCardButtonDescription;

  @NonNull
  public final AlarmTextView noonlightCardButtonTitle;

  private NoonlightNotInSupportedCountryErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView noonlightCardButtonDescription,
      @NonNull AlarmTextView noonlightCardButtonTitle) {
    this.rootView = rootView;
    this.noonlightCardButtonDescription = noonlightCardButtonDescription;
    this.noonlightCardButtonTitle = noonlightCardButtonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout. The cast at the end throws ClassCastException otherwise, but
   * only after both child lookups have succeeded.
   */
  @NonNull
  public static NoonlightNotInSupportedCountryErrorViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.noonlight_card_button_description;
      AlarmTextView noonlightCardButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonDescription == null) {
        break missingId;
      }

      id = R.id.noonlight_card_button_title;
      AlarmTextView noonlightCardButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonTitle == null) {
        break missingId;
      }

      return new NoonlightNotInSupportedCountryErrorViewBinding((LinearLayout) rootView,
          noonlightCardButtonDescription, noonlightCardButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
