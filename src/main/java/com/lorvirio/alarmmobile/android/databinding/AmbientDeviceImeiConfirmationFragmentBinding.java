/*
 * Holds typed references to the five child views of the IMEI confirmation screen, whose root is a
 * ScrollView. These are three texts, a device image and a next button. inflate builds the layout
 * and hands the root to bind, or bind can be called on an existing tree. bind checks each ID in
 * turn and throws a NullPointerException naming the first one missing. Otherwise it returns a
 * binding whose final fields refer to those views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientDeviceImeiConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView confirmImeiNumberText;

  @NonNull
  public final RtlImageView deviceImagePlaceholder;

  @NonNull
  public final AlarmTextView imeiNumber;

  @NonNull
  public final AlarmTextView letsGetStartedText;

  @NonNull
  public final AlarmButton nextButton;

  private AmbientDeviceImeiConfirmationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView confirmImeiNumberText, @NonNull RtlImageView deviceImagePlaceholder,
      @NonNull AlarmTextView imeiNumber, @NonNull AlarmTextView letsGetStartedText,
      @NonNull AlarmButton nextButton) {
    this.rootView = rootView;
    this.confirmImeiNumberText = confirmImeiNumberText;
    this.deviceImagePlaceholder = deviceImagePlaceholder;
    this.imeiNumber = imeiNumber;
    this.letsGetStartedText = letsGetStartedText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientDeviceImeiConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.ambient_device_imei_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientDeviceImeiConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after this block, with id holding the ID that was not
    // found.
    missingId: {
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

      id = R.id.imei_number;
      AlarmTextView imeiNumber = ViewBindings.findChildViewById(rootView, id);
      if (imeiNumber == null) {
        break missingId;
      }

      id = R.id.lets_get_started_text;
      AlarmTextView letsGetStartedText = ViewBindings.findChildViewById(rootView, id);
      if (letsGetStartedText == null) {
        break missingId;
      }

      // The caregiver login binding uses the same next_button ID. Each binding searches only
      // beneath its own root, so the shared name picks up each screen's own button.
      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // This is reached only when all five views were found. The cast requires the root to be a
      // ScrollView.
      return new AmbientDeviceImeiConfirmationFragmentBinding((ScrollView) rootView,
          confirmImeiNumberText, deviceImagePlaceholder, imeiNumber, letsGetStartedText, nextButton);
    }
    // Reports the resource name of the first missing ID instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
