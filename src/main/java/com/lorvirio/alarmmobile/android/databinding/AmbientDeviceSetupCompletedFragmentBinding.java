/*
 * Holds typed references to the four child views of the setup-completed screen, whose root is a
 * ScrollView: a back-to-dashboard button, two texts and a device image. Only bind is offered, and
 * it searches the existing tree for each ID in turn. It throws a NullPointerException naming the
 * first one absent, or otherwise returns a binding with final, non-null fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientDeviceSetupCompletedFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton backToDashboardButton;

  @NonNull
  public final AlarmTextView confirmImeiNumberText;

  @NonNull
  public final RtlImageView deviceImagePlaceholder;

  @NonNull
  public final AlarmTextView letsGetStartedText;

  private AmbientDeviceSetupCompletedFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton backToDashboardButton, @NonNull AlarmTextView confirmImeiNumberText,
      @NonNull RtlImageView deviceImagePlaceholder, @NonNull AlarmTextView letsGetStartedText) {
    this.rootView = rootView;
    this.backToDashboardButton = backToDashboardButton;
    this.confirmImeiNumberText = confirmImeiNumberText;
    this.deviceImagePlaceholder = deviceImagePlaceholder;
    this.letsGetStartedText = letsGetStartedText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientDeviceSetupCompletedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_to_dashboard_button;
      ActionButton backToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardButton == null) {
        break missingId;
      }

      // The IMEI confirmation binding also uses this ID, as well as device_image_placeholder and
      // lets_get_started_text. Lookups are limited to this root, so each screen binds its own
      // views.
      id = R.id.confirm_imei_number_text;
      AlarmTextView confirmImeiNumberText = ViewBindings.findChildViewById(rootView, id);
      if (confirmImeiNumberText == null) {
        break missingId;
      }

      id = R.id.device_image_placeholder;
      RtlImageView deviceImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (deviceImagePlaceholder == null) {
        break missingId;
      }

      id = R.id.lets_get_started_text;
      AlarmTextView letsGetStartedText = ViewBindings.findChildViewById(rootView, id);
      if (letsGetStartedText == null) {
        break missingId;
      }

      // All four views were found by this point. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new AmbientDeviceSetupCompletedFragmentBinding((ScrollView) rootView,
          backToDashboardButton, confirmImeiNumberText, deviceImagePlaceholder, letsGetStartedText);
    }
    // id still holds the failing ID, so the message names the first missing view even if several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
