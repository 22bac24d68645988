/*
 * Binds the alarm mode settings screen, a ScrollView with views for system information (name,
 * address and two icons), device location sharing (card, row, label, description and switch), two
 * ComposeView alert areas, and a RecyclerView of enrolled devices with its heading text. Like the
 * device location settings binding, it has only bind, so the view is inflated elsewhere. bind
 * resolves fourteen required children in field order. It either returns a fully populated object
 * or throws, naming the first ID not found, so no field can be null afterward.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.google.android.material.card.MaterialCardView;

public final class AlarmModeSettingsFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with the narrower ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind attaches no adapter or layout manager to this list; it only locates it.
   */
  @NonNull
  public final RecyclerView alarmModeEnrolledDevicesRecyclerview;

  @NonNull
  public final MaterialCardView deviceLocationCard;

  @NonNull
  public final AlarmTextView enrolledDevicesText;

  /**
   * Both ComposeView alert areas are located only; no composition is set on them here.
   */
  @NonNull
  public final ComposeView locationGeoCodingIssue;

  @NonNull
  public final ComposeView locationServiceInlineAlert;

  /**
   * Shares its ID name with the switch in the device location settings binding; each lookup is
   * scoped to the root passed to bind, so the two screens resolve their own views.
   */
  @NonNull
  public final BrandedSwitch locationShareSwitch;

  @NonNull
  public final AlarmTextView locationSharingDescription;

  @NonNull
  public final AlarmTextView locationSharingLabel;

  @NonNull
  public final ConstraintLayout locationSharingRow;

  @NonNull
  public final AlarmTextView systemAddress;

  @NonNull
  public final MaterialCardView systemInfoCard;

  @NonNull
  public final AlarmTextView systemName;

  @NonNull
  public final ImageView systemNameHomeIcon;

  @NonNull
  public final ImageView systemNameInfoIcon;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private AlarmModeSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView alarmModeEnrolledDevicesRecyclerview,
      @NonNull MaterialCardView deviceLocationCard, @NonNull AlarmTextView enrolledDevicesText,
      @NonNull ComposeView locationGeoCodingIssue,
      @NonNull ComposeView locationServiceInlineAlert, @NonNull BrandedSwitch locationShareSwitch,
      @NonNull AlarmTextView locationSharingDescription,
      @NonNull AlarmTextView locationSharingLabel,
      @NonNull ConstraintLayout locationSharingRow, @NonNull AlarmTextView systemAddress,
      @NonNull MaterialCardView systemInfoCard, @NonNull AlarmTextView systemName,
      @NonNull ImageView systemNameHomeIcon, @NonNull ImageView systemNameInfoIcon) {
    this.rootView = rootView;
    this.alarmModeEnrolledDevicesRecyclerview = alarmModeEnrolledDevicesRecyclerview;
    this.deviceLocationCard = deviceLocationCard;
    this.enrolledDevicesText = enrolledDevicesText;
    this.locationGeoCodingIssue = locationGeoCodingIssue;
    this.locationServiceInlineAlert = locationServiceInlineAlert;
    this.locationShareSwitch = locationShareSwitch;
    this.locationSharingDescription = locationSharingDescription;
    this.locationSharingLabel = locationSharingLabel;
    this.locationSharingRow = locationSharingRow;
    this.systemAddress = systemAddress;
    this.systemInfoCard = systemInfoCard;
    this.systemName = systemName;
    this.systemNameHomeIcon = systemNameHomeIcon;
    this.systemNameInfoIcon = systemNameInfoIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmModeSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is updated before each lookup, so breaking out leaves it holding the ID of
    // the first missing view.
    missingId: {
      id = R.id.alarm_mode_enrolled_devices_recyclerview;
      RecyclerView alarmModeEnrolledDevicesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeEnrolledDevicesRecyclerview == null) {
        break missingId;
      }

      id = R.id.device_location_card;
      MaterialCardView deviceLocationCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationCard == null) {
        break missingId;
      }

      id = R.id.enrolled_devices_text;
      AlarmTextView enrolledDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (enrolledDevicesText == null) {
        break missingId;
      }

      id = R.id.location_geo_coding_issue;
      ComposeView locationGeoCodingIssue = ViewBindings.findChildViewById(rootView, id);
      if (locationGeoCodingIssue == null) {
        break missingId;
      }

      id = R.id.location_service_inline_alert;
      ComposeView locationServiceInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (locationServiceInlineAlert == null) {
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

      id = R.id.location_sharing_label;
      AlarmTextView locationSharingLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingLabel == null) {
        break missingId;
      }

      id = R.id.location_sharing_row;
      ConstraintLayout locationSharingRow = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingRow == null) {
        break missingId;
      }

      // This ID is spelled systemAddress, unlike the snake-case IDs around it; bind references
      // that exact ID, so the layout must use the same spelling.
      id = R.id.systemAddress;
      AlarmTextView systemAddress = ViewBindings.findChildViewById(rootView, id);
      if (systemAddress == null) {
        break missingId;
      }

      id = R.id.system_info_card;
      MaterialCardView systemInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoCard == null) {
        break missingId;
      }

      id = R.id.system_name;
      AlarmTextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      id = R.id.system_name_home_icon;
      ImageView systemNameHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemNameHomeIcon == null) {
        break missingId;
      }

      id = R.id.system_name_info_icon;
      ImageView systemNameInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemNameInfoIcon == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; a different root type throws ClassCastException even
      // when all fourteen children were found.
      return new AlarmModeSettingsFragmentBinding((ScrollView) rootView,
          alarmModeEnrolledDevicesRecyclerview, deviceLocationCard, enrolledDevicesText,
          locationGeoCodingIssue, locationServiceInlineAlert, locationShareSwitch,
          locationSharingDescription, locationSharingLabel, locationSharingRow, systemAddress,
          systemInfoCard, systemName, systemNameHomeIcon, systemNameInfoIcon);
    }
    // getResourceName expands the int ID, so a missing home icon yields a message ending in
    // :id/system_name_home_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
