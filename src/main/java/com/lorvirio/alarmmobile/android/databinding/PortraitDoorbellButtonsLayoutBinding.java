/*
 * Binds a portrait doorbell button layout: a ConstraintLayout root holding two ConstraintLayout
 * holders and three TintableImageView buttons. The caller passes an already inflated view to bind.
 * bind looks up each child by resource ID in a fixed order. It then either returns a binding whose
 * public fields point at the found views, or throws a NullPointerException naming the first ID it
 * could not find. The binding keeps no other state, and its final fields never point at other
 * views later.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class PortraitDoorbellButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allButtonHolderLayout;

  @NonNull
  public final ConstraintLayout buttonHolderLayout;

  @NonNull
  public final TintableImageView videoCameraRecordNowButton;

  @NonNull
  public final TintableImageView videoCameraStateOfChargeButton;

  @NonNull
  public final TintableImageView videoTwaMuteButton;

  private PortraitDoorbellButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allButtonHolderLayout,
      @NonNull ConstraintLayout buttonHolderLayout,
      @NonNull TintableImageView videoCameraRecordNowButton,
      @NonNull TintableImageView videoCameraStateOfChargeButton,
      @NonNull TintableImageView videoTwaMuteButton) {
    this.rootView = rootView;
    this.allButtonHolderLayout = allButtonHolderLayout;
    this.buttonHolderLayout = buttonHolderLayout;
    this.videoCameraRecordNowButton = videoCameraRecordNowButton;
    this.videoCameraStateOfChargeButton = videoCameraStateOfChargeButton;
    this.videoTwaMuteButton = videoTwaMuteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitDoorbellButtonsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // The assignment inside the call records the ID before the lookup, so a break right after it
      // leaves id pointing at exactly this view.
      ConstraintLayout allButtonHolderLayout = ViewBindings.findChildViewById(rootView, id = R.id.all_button_holder_layout);
      if (allButtonHolderLayout == null) {
        break missingId;
      }

      ConstraintLayout buttonHolderLayout = ViewBindings.findChildViewById(rootView, id = R.id.button_holder_layout);
      if (buttonHolderLayout == null) {
        break missingId;
      }

      TintableImageView videoCameraRecordNowButton = ViewBindings.findChildViewById(rootView, id = R.id.video_camera_record_now_button);
      if (videoCameraRecordNowButton == null) {
        break missingId;
      }

      TintableImageView videoCameraStateOfChargeButton = ViewBindings.findChildViewById(rootView, id = R.id.video_camera_state_of_charge_button);
      if (videoCameraStateOfChargeButton == null) {
        break missingId;
      }

      TintableImageView videoTwaMuteButton = ViewBindings.findChildViewById(rootView, id = R.id.video_twa_mute_button);
      if (videoTwaMuteButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a ConstraintLayout, even
      // after every child was found.
      return new PortraitDoorbellButtonsLayoutBinding((ConstraintLayout) rootView, allButtonHolderLayout,
          buttonHolderLayout, videoCameraRecordNowButton, videoCameraStateOfChargeButton,
          videoTwaMuteButton);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
