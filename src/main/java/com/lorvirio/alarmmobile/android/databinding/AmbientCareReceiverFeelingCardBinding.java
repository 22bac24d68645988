/*
 * Holds typed references to five child views of a card whose root is a ConstraintLayout: an
 * emergency message, three feeling images and a call button. Only bind is offered, so the card's
 * views must already exist before this binding is created. bind checks the children one at a time
 * and stops at the first missing one, throwing with its resource name. Otherwise it returns a
 * binding whose final fields never change.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareReceiverFeelingCardBinding implements ViewBinding {
  /**
   * The card's root, returned by getRoot and cast in bind. Every child field below is found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView emergencyMessage;

  @NonNull
  public final AmbientFeelingImageView feelingBadImage;

  @NonNull
  public final AmbientFeelingImageView feelingGoodImage;

  @NonNull
  public final AmbientFeelingImageView feelingOkImage;

  @NonNull
  public final ActionButton startCallButton;

  private AmbientCareReceiverFeelingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView emergencyMessage, @NonNull AmbientFeelingImageView feelingBadImage,
      @NonNull AmbientFeelingImageView feelingGoodImage,
      @NonNull AmbientFeelingImageView feelingOkImage, @NonNull ActionButton startCallButton) {
    this.rootView = rootView;
    this.emergencyMessage = emergencyMessage;
    this.feelingBadImage = feelingBadImage;
    this.feelingGoodImage = feelingGoodImage;
    this.feelingOkImage = feelingOkImage;
    this.startCallButton = startCallButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareReceiverFeelingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emergency_message;
      // findChildViewById returns null when no view under rootView carries this ID. The generic
      // result is assigned straight to the declared type, so a view with the ID but of another
      // class fails with ClassCastException instead.
      AlarmTextView emergencyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emergencyMessage == null) {
        break missingId;
      }

      id = R.id.feeling_bad_image;
      AmbientFeelingImageView feelingBadImage = ViewBindings.findChildViewById(rootView, id);
      if (feelingBadImage == null) {
        break missingId;
      }

      id = R.id.feeling_good_image;
      AmbientFeelingImageView feelingGoodImage = ViewBindings.findChildViewById(rootView, id);
      if (feelingGoodImage == null) {
        break missingId;
      }

      id = R.id.feeling_ok_image;
      AmbientFeelingImageView feelingOkImage = ViewBindings.findChildViewById(rootView, id);
      if (feelingOkImage == null) {
        break missingId;
      }

      id = R.id.start_call_button;
      ActionButton startCallButton = ViewBindings.findChildViewById(rootView, id);
      if (startCallButton == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new AmbientCareReceiverFeelingCardBinding((ConstraintLayout) rootView,
          emergencyMessage, feelingBadImage, feelingGoodImage, feelingOkImage, startCallButton);
    }
    // id still holds the last ID tried, so the message names the first missing view even when
    // later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
