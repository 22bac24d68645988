/*
 * Wraps a thermostat schedules screen whose root must be a LinearLayout, and exposes nineteen of
 * its child views as typed final fields. bind walks the child ids one after another and keeps the
 * id it is checking in a local. If every view is found, bind passes them all to the private
 * constructor. On the first lookup that comes back null, it turns that id into its resource name
 * and throws. getRoot hands back the same root that was passed to bind, so callers attach that
 * view and reach its children through the fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSingleItemView;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSubtitleItemView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatSchedulesFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; it is the View given to bind after the cast, so it is
   * the same object rather than a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThermostatSchedulesSubtitleItemView awaySetpointRow;

  @NonNull
  public final ThermostatSchedulesSingleItemView coolingScheduleSettingsRow;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references
   * in the layout, so the custom schedule settings can be shown or hidden as one unit through this
   * field.
   */
  @NonNull
  public final Group customScheduleSettings;

  @NonNull
  public final ThermostatSchedulesSingleItemView heatingScheduleSettingsRow;

  @NonNull
  public final ThermostatSchedulesSubtitleItemView homeSetpointRow;

  @NonNull
  public final ThermostatSchedulesSingleItemView peakProtectRow;

  @NonNull
  public final ConstraintLayout scheduleSettingsView;

  @NonNull
  public final AlarmTextView scheduleTypeHeader;

  @NonNull
  public final AlarmTextView schedulesPageMainSubtext;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final ThermostatSchedulesSubtitleItemView sleepSetpointRow;

  @NonNull
  public final ThermostatSchedulesSingleItemView smartScheduleActivityRow;

  @NonNull
  public final AlarmTextView smartScheduleAddons;

  @NonNull
  public final ThermostatSchedulesSingleItemView smartScheduleHowItWorkRow;

  @NonNull
  public final AlarmTextView smartScheduleInformationHeader;

  @NonNull
  public final ThermostatSchedulesSingleItemView smartScheduleMainSelectionRow;

  /**
   * Another Group, so its visibility carries over to the peak protect views it references rather
   * than to a single view.
   */
  @NonNull
  public final Group smartSchedulePeakProtectSection;

  /**
   * Group covering the smart schedule settings views; toggling it switches those views together,
   * separately from the custom schedule group.
   */
  @NonNull
  public final Group smartScheduleSettings;

  @NonNull
  public final AlarmTextView tempSettingsHeader;

  /**
   * Private, so bind is the way to build one; it only stores references, and bind has already
   * checked each argument for null.
   */
  private ThermostatSchedulesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ThermostatSchedulesSubtitleItemView awaySetpointRow,
      @NonNull ThermostatSchedulesSingleItemView coolingScheduleSettingsRow,
      @NonNull Group customScheduleSettings,
      @NonNull ThermostatSchedulesSingleItemView heatingScheduleSettingsRow,
      @NonNull ThermostatSchedulesSubtitleItemView homeSetpointRow,
      @NonNull ThermostatSchedulesSingleItemView peakProtectRow,
      @NonNull ConstraintLayout scheduleSettingsView, @NonNull AlarmTextView scheduleTypeHeader,
      @NonNull AlarmTextView schedulesPageMainSubtext, @NonNull ScrollView scrollView2,
      @NonNull ThermostatSchedulesSubtitleItemView sleepSetpointRow,
      @NonNull ThermostatSchedulesSingleItemView smartScheduleActivityRow,
      @NonNull AlarmTextView smartScheduleAddons,
      @NonNull ThermostatSchedulesSingleItemView smartScheduleHowItWorkRow,
      @NonNull AlarmTextView smartScheduleInformationHeader,
      @NonNull ThermostatSchedulesSingleItemView smartScheduleMainSelectionRow,
      @NonNull Group smartSchedulePeakProtectSection, @NonNull Group smartScheduleSettings,
      @NonNull AlarmTextView tempSettingsHeader) {
    this.rootView = rootView;
    this.awaySetpointRow = awaySetpointRow;
    this.coolingScheduleSettingsRow = coolingScheduleSettingsRow;
    this.customScheduleSettings = customScheduleSettings;
    this.heatingScheduleSettingsRow = heatingScheduleSettingsRow;
    this.homeSetpointRow = homeSetpointRow;
    this.peakProtectRow = peakProtectRow;
    this.scheduleSettingsView = scheduleSettingsView;
    this.scheduleTypeHeader = scheduleTypeHeader;
    this.schedulesPageMainSubtext = schedulesPageMainSubtext;
    this.scrollView2 = scrollView2;
    this.sleepSetpointRow = sleepSetpointRow;
    this.smartScheduleActivityRow = smartScheduleActivityRow;
    this.smartScheduleAddons = smartScheduleAddons;
    this.smartScheduleHowItWorkRow = smartScheduleHowItWorkRow;
    this.smartScheduleInformationHeader = smartScheduleInformationHeader;
    this.smartScheduleMainSelectionRow = smartScheduleMainSelectionRow;
    this.smartSchedulePeakProtectSection = smartSchedulePeakProtectSection;
    this.smartScheduleSettings = smartScheduleSettings;
    this.tempSettingsHeader = tempSettingsHeader;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, which holds because bind cast
   * the root to that type before building this object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Does not inflate anything, so rootView must already hold the layout. Lookups run in field
   * order, so when several views are missing the exception names only the first. For example, a
   * layout lacking both home_setpoint_row and sleep_setpoint_row reports home_setpoint_row.
   */
  @NonNull
  public static ThermostatSchedulesFragmentBinding bind(@NonNull View rootView) {
    // Every failed lookup leaves the block with the id of the missing view.
    int id;
    // Labeled block: a break skips straight past the return to the lines after the block, and id
    // still holds the value assigned just before the failed lookup.
    missingId: {
      // Each step assigns id before its lookup, not after, so a break always sees the id that
      // failed rather than the previous one.
      id = R.id.away_setpoint_row;
      ThermostatSchedulesSubtitleItemView awaySetpointRow = ViewBindings.findChildViewById(rootView, id);
      if (awaySetpointRow == null) {
        break missingId;
      }

      id = R.id.cooling_schedule_settings_row;
      ThermostatSchedulesSingleItemView coolingScheduleSettingsRow = ViewBindings.findChildViewById(rootView, id);
      if (coolingScheduleSettingsRow == null) {
        break missingId;
      }

      id = R.id.custom_schedule_settings;
      Group customScheduleSettings = ViewBindings.findChildViewById(rootView, id);
      if (customScheduleSettings == null) {
        break missingId;
      }

      id = R.id.heating_schedule_settings_row;
      ThermostatSchedulesSingleItemView heatingScheduleSettingsRow = ViewBindings.findChildViewById(rootView, id);
      if (heatingScheduleSettingsRow == null) {
        break missingId;
      }

      id = R.id.home_setpoint_row;
      ThermostatSchedulesSubtitleItemView homeSetpointRow = ViewBindings.findChildViewById(rootView, id);
      if (homeSetpointRow == null) {
        break missingId;
      }

      id = R.id.peak_protect_row;
      ThermostatSchedulesSingleItemView peakProtectRow = ViewBindings.findChildViewById(rootView, id);
      if (peakProtectRow == null) {
        break missingId;
      }

      id = R.id.schedule_settings_view;
      ConstraintLayout scheduleSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSettingsView == null) {
        break missingId;
      }

      id = R.id.schedule_type_header;
      AlarmTextView scheduleTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeHeader == null) {
        break missingId;
      }

      id = R.id.schedules_page_main_subtext;
      AlarmTextView schedulesPageMainSubtext = ViewBindings.findChildViewById(rootView, id);
      if (schedulesPageMainSubtext == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sleep_setpoint_row;
      ThermostatSchedulesSubtitleItemView sleepSetpointRow = ViewBindings.findChildViewById(rootView, id);
      if (sleepSetpointRow == null) {
        break missingId;
      }

      id = R.id.smart_schedule_activity_row;
      ThermostatSchedulesSingleItemView smartScheduleActivityRow = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleActivityRow == null) {
        break missingId;
      }

      id = R.id.smart_schedule_addons;
      AlarmTextView smartScheduleAddons = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleAddons == null) {
        break missingId;
      }

      id = R.id.smart_schedule_how_it_work_row;
      ThermostatSchedulesSingleItemView smartScheduleHowItWorkRow = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleHowItWorkRow == null) {
        break missingId;
      }

      id = R.id.smart_schedule_information_header;
      AlarmTextView smartScheduleInformationHeader = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleInformationHeader == null) {
        break missingId;
      }

      id = R.id.smart_schedule_main_selection_row;
      ThermostatSchedulesSingleItemView smartScheduleMainSelectionRow = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleMainSelectionRow == null) {
        break missingId;
      }

      id = R.id.smart_schedule_peak_protect_section;
      Group smartSchedulePeakProtectSection = ViewBindings.findChildViewById(rootView, id);
      if (smartSchedulePeakProtectSection == null) {
        break missingId;
      }

      id = R.id.smart_schedule_settings;
      Group smartScheduleSettings = ViewBindings.findChildViewById(rootView, id);
      if (smartScheduleSettings == null) {
        break missingId;
      }

      id = R.id.temp_settings_header;
      AlarmTextView tempSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tempSettingsHeader == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException, not
      // the NullPointerException below, if the root is some other view type.
      return new ThermostatSchedulesFragmentBinding((LinearLayout) rootView, awaySetpointRow,
          coolingScheduleSettingsRow, customScheduleSettings, heatingScheduleSettingsRow,
          homeSetpointRow, peakProtectRow, scheduleSettingsView, scheduleTypeHeader,
          schedulesPageMainSubtext, scrollView2, sleepSetpointRow, smartScheduleActivityRow,
          smartScheduleAddons, smartScheduleHowItWorkRow, smartScheduleInformationHeader,
          smartScheduleMainSelectionRow, smartSchedulePeakProtectSection, smartScheduleSettings,
          tempSettingsHeader);
    }
    // getResourceName gives the package:type/entry form, so a missing cooling row yields a message
    // ending in id/cooling_schedule_settings_row after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is returned on this path, so callers never receive an instance with some
    // fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
