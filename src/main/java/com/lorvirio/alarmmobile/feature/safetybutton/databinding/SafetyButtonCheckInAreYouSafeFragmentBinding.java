/*
 * Binds the are-you-safe check-in screen, whose root is a ScrollView. It exposes the screen's
 * texts, its icon and icon background, its three action buttons and an embedded permission error
 * block as typed fields. bind looks up the nine children in a fixed order and stops at the first
 * one missing, throwing NullPointerException with that ID's resource name. The location services
 * block is found by ID here and then passed to SafetyButtonCardPermissionErrorViewBinding.bind,
 * which checks its own children. There is no inflate method, so the caller supplies the inflated
 * root.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInAreYouSafeFragmentBinding implements ViewBinding {
  /**
   * Unlike most bindings in this package, the root is a ScrollView, and getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView checkInAreYouSafeDescription;

  @NonNull
  public final AlarmTextView checkInAreYouSafeDescriptionExtra;

  @NonNull
  public final AlarmTextView checkInAreYouSafeTitle;

  @NonNull
  public final ImageView checkInIcon;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View checkInIconBg;

  @NonNull
  public final AlarmButton iAmSafeButton;

  /**
   * A nested binding built from the view with ID location_services_error_view; its children are
   * reached through its fields.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding locationServicesErrorView;

  @NonNull
  public final AlarmButton sendHelpButton;

  @NonNull
  public final AlarmButton snoozeButton;

  private SafetyButtonCheckInAreYouSafeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView checkInAreYouSafeDescription,
      @NonNull AlarmTextView checkInAreYouSafeDescriptionExtra,
      @NonNull AlarmTextView checkInAreYouSafeTitle, @NonNull ImageView checkInIcon,
      @NonNull View checkInIconBg, @NonNull AlarmButton iAmSafeButton,
      @NonNull SafetyButtonCardPermissionErrorViewBinding locationServicesErrorView,
      @NonNull AlarmButton sendHelpButton, @NonNull AlarmButton snoozeButton) {
    this.rootView = rootView;
    this.checkInAreYouSafeDescription = checkInAreYouSafeDescription;
    this.checkInAreYouSafeDescriptionExtra = checkInAreYouSafeDescriptionExtra;
    this.checkInAreYouSafeTitle = checkInAreYouSafeTitle;
    this.checkInIcon = checkInIcon;
    this.checkInIconBg = checkInIconBg;
    this.iAmSafeButton = iAmSafeButton;
    this.locationServicesErrorView = locationServicesErrorView;
    this.sendHelpButton = sendHelpButton;
    this.snoozeButton = snoozeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInAreYouSafeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a layout missing both the title and the snooze button
    // reports only the title, which comes first.
    missingId: {
      id = R.id.check_in_are_you_safe_description;
      AlarmTextView checkInAreYouSafeDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInAreYouSafeDescription == null) {
        break missingId;
      }

      id = R.id.check_in_are_you_safe_description_extra;
      AlarmTextView checkInAreYouSafeDescriptionExtra = ViewBindings.findChildViewById(rootView, id);
      if (checkInAreYouSafeDescriptionExtra == null) {
        break missingId;
      }

      id = R.id.check_in_are_you_safe_title;
      AlarmTextView checkInAreYouSafeTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInAreYouSafeTitle == null) {
        break missingId;
      }

      id = R.id.check_in_icon;
      ImageView checkInIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkInIcon == null) {
        break missingId;
      }

      id = R.id.check_in_icon_bg;
      View checkInIconBg = ViewBindings.findChildViewById(rootView, id);
      if (checkInIconBg == null) {
        break missingId;
      }

      id = R.id.i_am_safe_button;
      AlarmButton iAmSafeButton = ViewBindings.findChildViewById(rootView, id);
      if (iAmSafeButton == null) {
        break missingId;
      }

      // The block must exist under the root before its own children are checked.
      id = R.id.location_services_error_view;
      View locationServicesErrorView = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesErrorView == null) {
        break missingId;
      }
      // If this nested bind throws, the send-help and snooze lookups never run, so a missing
      // button there is reported only once the error block is complete.
      SafetyButtonCardPermissionErrorViewBinding binding_locationServicesErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(locationServicesErrorView);

      id = R.id.send_help_button;
      AlarmButton sendHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (sendHelpButton == null) {
        break missingId;
      }

      id = R.id.snooze_button;
      AlarmButton snoozeButton = ViewBindings.findChildViewById(rootView, id);
      if (snoozeButton == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new SafetyButtonCheckInAreYouSafeFragmentBinding((ScrollView) rootView,
          checkInAreYouSafeDescription, checkInAreYouSafeDescriptionExtra, checkInAreYouSafeTitle,
          checkInIcon, checkInIconBg, iAmSafeButton, binding_locationServicesErrorView, sendHelpButton,
          snoozeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
