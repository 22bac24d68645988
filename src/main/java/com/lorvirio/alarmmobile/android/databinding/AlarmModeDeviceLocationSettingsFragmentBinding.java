/*
 * Holds typed references to the views of the device location settings screen, whose root is a
 * ScrollView. A caller passes an already inflated root to bind, which looks up nine required
 * children by resource ID in declaration order and hands them, with the cast root, to the private
 * constructor. The resulting object exposes them as public final fields. No inflate method is
 * offered here, so the view must be inflated elsewhere before bind is called. If any child is
 * missing, bind throws instead of returning a partial binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.google.android.material.card.MaterialCardView;

public final class AlarmModeDeviceLocationSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The four ComposeView fields host Compose content inside this view-based layout; bind only
   * locates them and sets no content on them.
   */
  @NonNull
  public final ComposeView alarmModeFeatureNavInlineAlert;

  @NonNull
  public final ComposeView alarmModeLocationFeatureInlineAlert;

  @NonNull
  public final MaterialCardView deviceLocationSharingCard;

  @NonNull
  public final AlarmTextView deviceLocationSharingTitle;

  @NonNull
  public final ComposeView locationGranularityOptions;

  @NonNull
  public final ComposeView locationPushNotificationIssue;

  @NonNull
  public final BrandedSwitch locationShareSwitch;

  @NonNull
  public final AlarmTextView locationSharingDescription;

  @NonNull
  public final LinearLayout switchRow;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null there.
   */
  private AlarmModeDeviceLocationSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ComposeView alarmModeFeatureNavInlineAlert,
      @NonNull ComposeView alarmModeLocationFeatureInlineAlert,
      @NonNull MaterialCardView deviceLocationSharingCard,
      @NonNull AlarmTextView deviceLocationSharingTitle,
      @NonNull ComposeView locationGranularityOptions,
      @NonNull ComposeView locationPushNotificationIssue,
      @NonNull BrandedSwitch locationShareSwitch,
      @NonNull AlarmTextView locationSharingDescription, @NonNull LinearLayout switchRow) {
    this.rootView = rootView;
    this.alarmModeFeatureNavInlineAlert = alarmModeFeatureNavInlineAlert;
    this.alarmModeLocationFeatureInlineAlert = alarmModeLocationFeatureInlineAlert;
    this.deviceLocationSharingCard = deviceLocationSharingCard;
    this.deviceLocationSharingTitle = deviceLocationSharingTitle;
    this.locationGranularityOptions = locationGranularityOptions;
    this.locationPushNotificationIssue = locationPushNotificationIssue;
    this.locationShareSwitch = locationShareSwitch;
    this.locationSharingDescription = locationSharingDescription;
    this.switchRow = switchRow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmModeDeviceLocationSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its ID in id, so a break leaves id naming exactly
    // the first missing view, and the lookups after it never run.
    missingId: {
      id = R.id.alarm_mode_feature_nav_inline_alert;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when the ID is absent or the root is not a ViewGroup.
      ComposeView alarmModeFeatureNavInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeFeatureNavInlineAlert == null) {
        break missingId;
      }

      id = R.id.alarm_mode_location_feature_inline_alert;
      ComposeView alarmModeLocationFeatureInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeLocationFeatureInlineAlert == null) {
        break missingId;
      }

      id = R.id.device_location_sharing_card;
      MaterialCardView deviceLocationSharingCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationSharingCard == null) {
        break missingId;
      }

      id = R.id.device_location_sharing_title;
      AlarmTextView deviceLocationSharingTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationSharingTitle == null) {
        break missingId;
      }

      id = R.id.location_granularity_options;
      ComposeView locationGranularityOptions = ViewBindings.findChildViewById(rootView, id);
      if (locationGranularityOptions == null) {
        break missingId;
      }

      id = R.id.location_push_notification_issue;
      ComposeView locationPushNotificationIssue = ViewBindings.findChildViewById(rootView, id);
      if (locationPushNotificationIssue == null) {
        break missingId;
      }

      id = R.id.location_share_switch;
      BrandedSwitch locationShareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationShareSwitch == null) {
        break missingId;
      }

      id = R.id.location_sharing_description;
      AlarmTextView locationSharingDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingDescription == null) {
        break missingId;
      }

      id = R.id.switchRow;
      LinearLayout switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ScrollView; any other root type fails here with
      // ClassCastException even when every child was found.
      return new AlarmModeDeviceLocationSettingsFragmentBinding((ScrollView) rootView,
          alarmModeFeatureNavInlineAlert, alarmModeLocationFeatureInlineAlert,
          deviceLocationSharingCard, deviceLocationSharingTitle, locationGranularityOptions,
          locationPushNotificationIssue, locationShareSwitch, locationSharingDescription,
          switchRow);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name,
    // so a missing title gives a message ending in the package name followed by
    // :id/device_location_sharing_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
