/*
 * Binds a ConstraintLayout-rooted button layout: two nested ConstraintLayout holders and three
 * TintableImageView buttons. bind resolves them by id in the order the fields are declared. The
 * first one not found aborts the sequence, leaving id pointing at it for the thrown
 * NullPointerException. Only when all five are found is the root cast and the instance built, so
 * every public field of a returned binding holds a view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class LandscapeDoorbellButtonsLayoutBinding implements ViewBinding {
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

  private LandscapeDoorbellButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static LandscapeDoorbellButtonsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_button_holder_layout;
      // Holders are looked up as ConstraintLayout, so a holder whose view has another layout class
      // fails here with ClassCastException rather than as a missing view.
      ConstraintLayout allButtonHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (allButtonHolderLayout == null) {
        break missingId;
      }

      id = R.id.button_holder_layout;
      ConstraintLayout buttonHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolderLayout == null) {
        break missingId;
      }

      id = R.id.video_camera_record_now_button;
      TintableImageView videoCameraRecordNowButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraRecordNowButton == null) {
        break missingId;
      }

      id = R.id.video_camera_state_of_charge_button;
      TintableImageView videoCameraStateOfChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraStateOfChargeButton == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both the mute button and the record button
      // were absent, only video_camera_record_now_button would be named, since its check runs
      // first.
      id = R.id.video_twa_mute_button;
      TintableImageView videoTwaMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (videoTwaMuteButton == null) {
        break missingId;
      }

      // The constructor stores the views as given; nothing here checks how they relate to each
      // other, such as whether a button sits inside a holder.
      return new LandscapeDoorbellButtonsLayoutBinding((ConstraintLayout) rootView,
          allButtonHolderLayout, buttonHolderLayout, videoCameraRecordNowButton,
          videoCameraStateOfChargeButton, videoTwaMuteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
