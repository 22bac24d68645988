/*
 * Holds typed references to the nine child views of one caregiver user-info card, whose root is a
 * ConstraintLayout. The constructor is private, so instances come only from bind, which the
 * single- and two-recipient card bindings call on each container view they find. bind checks the
 * children one at a time in a fixed order and stops at the first absent view, naming that view's
 * resource in the exception. Nothing is cached, so every call to bind searches the hierarchy
 * again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCardCareGiverUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All view fields are final and assigned once in the constructor, so they keep pointing at the
   * views found during bind even if the hierarchy is changed later.
   */
  @NonNull
  public final AlarmTextView actionButton;

  @NonNull
  public final AlarmTextView careReceiverNickname;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final CardView profilePhotoContainer;

  @NonNull
  public final ImageView wellnessFlagIndicator;

  @NonNull
  public final AlarmTextView wellnessIndicatorFlagsCount;

  @NonNull
  public final AlarmTextView wellnessStatusDescription;

  @NonNull
  public final RtlImageView wellnessStatusIndicator;

  @NonNull
  public final AlarmTextView wellnessStatusTitle;

  /**
   * Stores references only and checks nothing, because bind has already rejected any absent view
   * before calling it.
   */
  private AmbientCardCareGiverUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView actionButton, @NonNull AlarmTextView careReceiverNickname,
      @NonNull ImageView profilePhoto, @NonNull CardView profilePhotoContainer,
      @NonNull ImageView wellnessFlagIndicator, @NonNull AlarmTextView wellnessIndicatorFlagsCount,
      @NonNull AlarmTextView wellnessStatusDescription,
      @NonNull RtlImageView wellnessStatusIndicator, @NonNull AlarmTextView wellnessStatusTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.careReceiverNickname = careReceiverNickname;
    this.profilePhoto = profilePhoto;
    this.profilePhotoContainer = profilePhotoContainer;
    this.wellnessFlagIndicator = wellnessFlagIndicator;
    this.wellnessIndicatorFlagsCount = wellnessIndicatorFlagsCount;
    this.wellnessStatusDescription = wellnessStatusDescription;
    this.wellnessStatusIndicator = wellnessStatusIndicator;
    this.wellnessStatusTitle = wellnessStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCardCareGiverUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared failure path: a null result breaks out with
    // id still holding the resource id that was just searched for.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one in this sequence, starting with action_button.
      id = R.id.action_button;
      AlarmTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.care_receiver_nickname;
      AlarmTextView careReceiverNickname = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverNickname == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_container;
      CardView profilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.wellness_flag_indicator;
      ImageView wellnessFlagIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessFlagIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_indicator_flags_count;
      AlarmTextView wellnessIndicatorFlagsCount = ViewBindings.findChildViewById(rootView, id);
      if (wellnessIndicatorFlagsCount == null) {
        break missingId;
      }

      id = R.id.wellness_status_description;
      AlarmTextView wellnessStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusDescription == null) {
        break missingId;
      }

      id = R.id.wellness_status_indicator;
      RtlImageView wellnessStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_status_title;
      AlarmTextView wellnessStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that happens
      // only after all nine lookups have succeeded.
      return new AmbientCardCareGiverUserInfoBinding((ConstraintLayout) rootView, actionButton,
          careReceiverNickname, profilePhoto, profilePhotoContainer, wellnessFlagIndicator,
          wellnessIndicatorFlagsCount, wellnessStatusDescription, wellnessStatusIndicator,
          wellnessStatusTitle);
    }
    // Example: if profile_photo is absent, the first two lookups succeed, id is left at
    // R.id.profile_photo, and the message ends with that id's full resource name in the
    // package:id/profile_photo form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
