/*
 * Binds a location_issues_fragment layout: bind finds six required children by id, four
 * AlarmRowView rows, a description TextView and a top divider View, and keeps them in final fields
 * behind a ScrollView root. The class has no inflate method, so a caller must inflate the layout
 * itself and pass the resulting root to bind. Lookups run in field order and stop at the first
 * child that is absent. The binding is then never built, and a NullPointerException reports the
 * name of that id.
 */
package com.lorvirio.alarmmobile.core.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.core.R;
import com.lorvirio.alarmmobile.core.view.AlarmRowView;

public final class LocationIssuesFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The four AlarmRowView fields hold one row each for battery, app-specific battery, location
   * services and wifi off.
   */
  @NonNull
  public final AlarmRowView locationIssueBattery;

  @NonNull
  public final AlarmRowView locationIssueBatteryAppSpecific;

  @NonNull
  public final AlarmRowView locationIssueLocationServices;

  @NonNull
  public final AlarmRowView locationIssueWifiOff;

  @NonNull
  public final TextView locationIssuesDescription;

  @NonNull
  public final View locationIssuesRowDividerTop;

  private LocationIssuesFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmRowView locationIssueBattery,
      @NonNull AlarmRowView locationIssueBatteryAppSpecific,
      @NonNull AlarmRowView locationIssueLocationServices,
      @NonNull AlarmRowView locationIssueWifiOff, @NonNull TextView locationIssuesDescription,
      @NonNull View locationIssuesRowDividerTop) {
    this.rootView = rootView;
    this.locationIssueBattery = locationIssueBattery;
    this.locationIssueBatteryAppSpecific = locationIssueBatteryAppSpecific;
    this.locationIssueLocationServices = locationIssueLocationServices;
    this.locationIssueWifiOff = locationIssueWifiOff;
    this.locationIssuesDescription = locationIssuesDescription;
    this.locationIssuesRowDividerTop = locationIssuesRowDividerTop;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The checks run battery, app-specific battery, location services, wifi off, description,
   * divider; the first null decides which id is reported.
   */
  @NonNull
  public static LocationIssuesFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.location_issue_battery;
      AlarmRowView locationIssueBattery = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueBattery == null) {
        break missingId;
      }

      id = R.id.location_issue_battery_app_specific;
      AlarmRowView locationIssueBatteryAppSpecific = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueBatteryAppSpecific == null) {
        break missingId;
      }

      id = R.id.location_issue_location_services;
      AlarmRowView locationIssueLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueLocationServices == null) {
        break missingId;
      }

      id = R.id.location_issue_wifi_off;
      AlarmRowView locationIssueWifiOff = ViewBindings.findChildViewById(rootView, id);
      if (locationIssueWifiOff == null) {
        break missingId;
      }

      id = R.id.location_issues_description;
      TextView locationIssuesDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationIssuesDescription == null) {
        break missingId;
      }

      id = R.id.location_issues_row_divider_top;
      View locationIssuesRowDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (locationIssuesRowDividerTop == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout root is another
      // type, after all six children have been found.
      return new LocationIssuesFragmentBinding((ScrollView) rootView, locationIssueBattery,
          locationIssueBatteryAppSpecific, locationIssueLocationServices, locationIssueWifiOff,
          locationIssuesDescription, locationIssuesRowDividerTop);
    }
    // id still holds the value set just before the failing lookup; for example, if only the
    // description is absent, id is R.id.location_issues_description and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
