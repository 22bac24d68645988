/*
 * Collects typed references for an onboarding completion screen whose root is a ScrollView: eight
 * views found by ID, plus one included sub-layout wrapped in its own binding. bind walks the IDs
 * in a fixed order, stops at the first absent one and reports it. The instance is built only when
 * all nine are found. Callers reach the sub-layout's views through userPhotoWithBackground rather
 * than through this class.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class MyCircleManagerOnboardingSetupCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView familyIcon;

  @NonNull
  public final AlarmTextView goToDashboardButton;

  @NonNull
  public final RtlImageView individualIcon;

  @NonNull
  public final AlarmTextView inviteLovedOnesText;

  @NonNull
  public final AlarmTextView inviteLovedOnesTitle;

  @NonNull
  public final ActionButton sendInviteButton;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final AlarmTextView trackYourStatsTitle;

  /**
   * This is not a view but a nested binding, built from the child with ID
   * user_photo_with_background; its own fields give access to that sub-layout's views.
   */
  @NonNull
  public final FamilyCircleOnboardingCompleteWelcomeViewBinding userPhotoWithBackground;

  private MyCircleManagerOnboardingSetupCompleteLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView familyIcon, @NonNull AlarmTextView goToDashboardButton,
      @NonNull RtlImageView individualIcon, @NonNull AlarmTextView inviteLovedOnesText,
      @NonNull AlarmTextView inviteLovedOnesTitle, @NonNull ActionButton sendInviteButton,
      @NonNull AlarmTextView title, @NonNull AlarmTextView trackYourStatsTitle,
      @NonNull FamilyCircleOnboardingCompleteWelcomeViewBinding userPhotoWithBackground) {
    this.rootView = rootView;
    this.familyIcon = familyIcon;
    this.goToDashboardButton = goToDashboardButton;
    this.individualIcon = individualIcon;
    this.inviteLovedOnesText = inviteLovedOnesText;
    this.inviteLovedOnesTitle = inviteLovedOnesTitle;
    this.sendInviteButton = sendInviteButton;
    this.title = title;
    this.trackYourStatsTitle = trackYourStatsTitle;
    this.userPhotoWithBackground = userPhotoWithBackground;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCircleManagerOnboardingSetupCompleteLayoutBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a lookup returns null and the block is exited, id
    // still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.family_icon;
      ImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.go_to_dashboard_button;
      AlarmTextView goToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (goToDashboardButton == null) {
        break missingId;
      }

      id = R.id.individual_icon;
      // The lookup's return type follows the declared variable type, so a view with this ID that
      // is not an RtlImageView throws ClassCastException at this assignment rather than reaching
      // the null check.
      RtlImageView individualIcon = ViewBindings.findChildViewById(rootView, id);
      if (individualIcon == null) {
        break missingId;
      }

      id = R.id.invite_loved_ones_text;
      AlarmTextView inviteLovedOnesText = ViewBindings.findChildViewById(rootView, id);
      if (inviteLovedOnesText == null) {
        break missingId;
      }

      id = R.id.invite_loved_ones_title;
      AlarmTextView inviteLovedOnesTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteLovedOnesTitle == null) {
        break missingId;
      }

      id = R.id.send_invite_button;
      ActionButton sendInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInviteButton == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.track_your_stats_title;
      AlarmTextView trackYourStatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackYourStatsTitle == null) {
        break missingId;
      }

      id = R.id.user_photo_with_background;
      // The included view is first fetched as a plain View so that its presence can be checked
      // here; only then is it handed to the nested bind.
      View userPhotoWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoWithBackground == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, since only a break
      // reaches the missing-ID message below.
      FamilyCircleOnboardingCompleteWelcomeViewBinding binding_userPhotoWithBackground = FamilyCircleOnboardingCompleteWelcomeViewBinding.bind(userPhotoWithBackground);

      return new MyCircleManagerOnboardingSetupCompleteLayoutBinding((ScrollView) rootView,
          familyIcon, goToDashboardButton, individualIcon, inviteLovedOnesText, inviteLovedOnesTitle,
          sendInviteButton, title, trackYourStatsTitle, binding_userPhotoWithBackground);
    }
    // Worked case: if family_icon is found but go_to_dashboard_button is not, the block exits at
    // the second check with id equal to R.id.go_to_dashboard_button, the message carries its full
    // resource name, and the remaining seven lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
