/*
 * Holds typed references to a settings button and a message text inside a card whose root is a
 * LinearLayout. Only bind is available. It looks up the button first and then the message, and
 * throws a NullPointerException naming the first absent ID. Otherwise it returns a binding whose
 * fields never change.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareReceiverSettingsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton ambientSettingsButton;

  @NonNull
  public final AlarmTextView cardMessage;

  private AmbientCareReceiverSettingsCardBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton ambientSettingsButton, @NonNull AlarmTextView cardMessage) {
    this.rootView = rootView;
    this.ambientSettingsButton = ambientSettingsButton;
    this.cardMessage = cardMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareReceiverSettingsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ambient_settings_button;
      // A missing button ends the lookup at once, so the message is never searched for in that
      // case.
      ActionButton ambientSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (ambientSettingsButton == null) {
        break missingId;
      }

      id = R.id.card_message;
      AlarmTextView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the card root is not a LinearLayout.
      return new AmbientCareReceiverSettingsCardBinding((LinearLayout) rootView,
          ambientSettingsButton, cardMessage);
    }
    // If both views are missing, only ambient_settings_button is reported, because its check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
