/*
 * Gives typed access to every required view of the location-history screen layout, so callers look
 * each view up once rather than searching by ID again and again. The static bind method takes a
 * root view that is already inflated and searches beneath it for each required ID, always in the
 * same order. Only when all of these lookups succeed does it pass the views to the private
 * constructor, which stores each one in a final field. The first ID that is not found ends the
 * search and is reported in an exception that names that resource, so the layout's IDs and this
 * class must stay in step. No inflate method is offered here, so the caller must inflate the
 * layout and supply its ConstraintLayout root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.MapView;

public final class AmbientCareGiverLocationHistoryFragmentBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. It is the same object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout approximateLocationLayout;

  @NonNull
  public final AlarmTextView approximateLocationMessage;

  @NonNull
  public final AlarmTextView approximateLocationTitle;

  @NonNull
  public final View chartBackground;

  @NonNull
  public final SwitchCompat daysSwitch;

  /**
   * A Guideline is a ConstraintLayout helper that is never drawn. It only gives other views a line
   * to be positioned against. It is still a view in the hierarchy, so bind requires it like any
   * other child.
   */
  @NonNull
  public final Guideline daysSwitcherGuideline;

  @NonNull
  public final AlarmTextView endTime;

  @NonNull
  public final RtlImageView infoIcon;

  /**
   * This is the MPAndroidChart LineChart found in the layout. The binding only holds the
   * reference. Chart data and styling are set by whoever uses the binding.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RtlImageView locationRefreshIcon;

  @NonNull
  public final RtlImageView locationTipsIcon;

  @NonNull
  public final BrandedProgressBar locationUpdateProgressBar;

  @NonNull
  public final BrandedProgressBar mapLoadingBar;

  @NonNull
  public final View mapLoadingOverlay;

  @NonNull
  public final View mapOverlay;

  /**
   * This is a Google Maps MapView. That library requires its host to forward lifecycle calls such
   * as onCreate, onResume, onPause and onDestroy to it. Holding it in this binding does not do any
   * of that forwarding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AlarmTextView middleTime;

  @NonNull
  public final RtlImageView noLocationInfoIcon;

  @NonNull
  public final AlarmTextView noLocationInfoMessage;

  @NonNull
  public final AlarmTextView noLocationInfoTitle;

  @NonNull
  public final RtlImageView privacyModeDropdownArrow;

  @NonNull
  public final RtlImageView privacyModeInfoIcon;

  @NonNull
  public final ConstraintLayout privacyModeLayout;

  @NonNull
  public final View privacyModeLayoutOverlay;

  @NonNull
  public final AlarmTextView privacyModeMessage1;

  @NonNull
  public final AlarmTextView privacyModeMessage2;

  @NonNull
  public final AlarmTextView privacyModeTitle;

  @NonNull
  public final View screenOverlay;

  @NonNull
  public final AlarmTextView startTime;

  @NonNull
  public final View switchOverlay;

  @NonNull
  public final AlarmTextView timelineDescription;

  @NonNull
  public final RtlImageView timelineLeftArrow;

  @NonNull
  public final RtlImageView timelineRightArrow;

  @NonNull
  public final AlarmTextView todayText;

  @NonNull
  public final AlarmTextView yesterdayText;

  private AmbientCareGiverLocationHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout approximateLocationLayout,
      @NonNull AlarmTextView approximateLocationMessage,
      @NonNull AlarmTextView approximateLocationTitle, @NonNull View chartBackground,
      @NonNull SwitchCompat daysSwitch, @NonNull Guideline daysSwitcherGuideline,
      @NonNull AlarmTextView endTime, @NonNull RtlImageView infoIcon,
      @NonNull LineChart lineChart, @NonNull RtlImageView locationRefreshIcon,
      @NonNull RtlImageView locationTipsIcon, @NonNull BrandedProgressBar locationUpdateProgressBar,
      @NonNull BrandedProgressBar mapLoadingBar, @NonNull View mapLoadingOverlay,
      @NonNull View mapOverlay, @NonNull MapView mapView, @NonNull AlarmTextView middleTime,
      @NonNull RtlImageView noLocationInfoIcon, @NonNull AlarmTextView noLocationInfoMessage,
      @NonNull AlarmTextView noLocationInfoTitle, @NonNull RtlImageView privacyModeDropdownArrow,
      @NonNull RtlImageView privacyModeInfoIcon, @NonNull ConstraintLayout privacyModeLayout,
      @NonNull View privacyModeLayoutOverlay, @NonNull AlarmTextView privacyModeMessage1,
      @NonNull AlarmTextView privacyModeMessage2, @NonNull AlarmTextView privacyModeTitle,
      @NonNull View screenOverlay, @NonNull AlarmTextView startTime, @NonNull View switchOverlay,
      @NonNull AlarmTextView timelineDescription, @NonNull RtlImageView timelineLeftArrow,
      @NonNull RtlImageView timelineRightArrow, @NonNull AlarmTextView todayText,
      @NonNull AlarmTextView yesterdayText) {
    this.rootView = rootView;
    this.approximateLocationLayout = approximateLocationLayout;
    this.approximateLocationMessage = approximateLocationMessage;
    this.approximateLocationTitle = approximateLocationTitle;
    this.chartBackground = chartBackground;
    this.daysSwitch = daysSwitch;
    this.daysSwitcherGuideline = daysSwitcherGuideline;
    this.endTime = endTime;
    this.infoIcon = infoIcon;
    this.lineChart = lineChart;
    this.locationRefreshIcon = locationRefreshIcon;
    this.locationTipsIcon = locationTipsIcon;
    this.locationUpdateProgressBar = locationUpdateProgressBar;
    this.mapLoadingBar = mapLoadingBar;
    this.mapLoadingOverlay = mapLoadingOverlay;
    this.mapOverlay = mapOverlay;
    this.mapView = mapView;
    this.middleTime = middleTime;
    this.noLocationInfoIcon = noLocationInfoIcon;
    this.noLocationInfoMessage = noLocationInfoMessage;
    this.noLocationInfoTitle = noLocationInfoTitle;
    this.privacyModeDropdownArrow = privacyModeDropdownArrow;
    this.privacyModeInfoIcon = privacyModeInfoIcon;
    this.privacyModeLayout = privacyModeLayout;
    this.privacyModeLayoutOverlay = privacyModeLayoutOverlay;
    this.privacyModeMessage1 = privacyModeMessage1;
    this.privacyModeMessage2 = privacyModeMessage2;
    this.privacyModeTitle = privacyModeTitle;
    this.screenOverlay = screenOverlay;
    this.startTime = startTime;
    this.switchOverlay = switchOverlay;
    this.timelineDescription = timelineDescription;
    this.timelineLeftArrow = timelineLeftArrow;
    this.timelineRightArrow = timelineRightArrow;
    this.todayText = todayText;
    this.yesterdayText = yesterdayText;
  }

  /**
   * This satisfies ViewBinding, so code that is generic over bindings can get the root without
   * knowing the concrete type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The method searches beneath rootView for each required child. It returns a fully filled
   * binding, or it throws if any child is absent. The returned binding holds references only and
   * owns none of the views' lifecycles. The root must be a ConstraintLayout. That cast happens
   * only after every lookup has succeeded, so a root of the wrong type fails with a
   * ClassCastException rather than the missing-ID message.
   */
  @NonNull
  public static AmbientCareGiverLocationHistoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup leave with a single break. That break skips the
    // return statement and falls through to the error path. At that point id still holds the ID of
    // the lookup that failed.
    missingId: {
      // id is set before each lookup so that the error path can name the view that was not found.
      // The lookups run in a fixed order, so only the first absent view is reported. For example,
      // if both chart_background and days_switch are missing, the message names chart_background.
      id = R.id.approximate_location_layout;
      ConstraintLayout approximateLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationLayout == null) {
        break missingId;
      }

      id = R.id.approximate_location_message;
      AlarmTextView approximateLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationMessage == null) {
        break missingId;
      }

      id = R.id.approximate_location_title;
      AlarmTextView approximateLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (approximateLocationTitle == null) {
        break missingId;
      }

      id = R.id.chart_background;
      View chartBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartBackground == null) {
        break missingId;
      }

      id = R.id.days_switch;
      SwitchCompat daysSwitch = ViewBindings.findChildViewById(rootView, id);
      if (daysSwitch == null) {
        break missingId;
      }

      id = R.id.days_switcher_guideline;
      Guideline daysSwitcherGuideline = ViewBindings.findChildViewById(rootView, id);
      if (daysSwitcherGuideline == null) {
        break missingId;
      }

      id = R.id.end_time;
      AlarmTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.info_icon;
      RtlImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.location_refresh_icon;
      RtlImageView locationRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationRefreshIcon == null) {
        break missingId;
      }

      id = R.id.location_tips_icon;
      RtlImageView locationTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationTipsIcon == null) {
        break missingId;
      }

      id = R.id.location_update_progress_bar;
      BrandedProgressBar locationUpdateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationUpdateProgressBar == null) {
        break missingId;
      }

      id = R.id.map_loading_bar;
      BrandedProgressBar mapLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingBar == null) {
        break missingId;
      }

      id = R.id.map_loading_overlay;
      View mapLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.middle_time;
      AlarmTextView middleTime = ViewBindings.findChildViewById(rootView, id);
      if (middleTime == null) {
        break missingId;
      }

      id = R.id.no_location_info_icon;
      RtlImageView noLocationInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoIcon == null) {
        break missingId;
      }

      id = R.id.no_location_info_message;
      AlarmTextView noLocationInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoMessage == null) {
        break missingId;
      }

      id = R.id.no_location_info_title;
      AlarmTextView noLocationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoTitle == null) {
        break missingId;
      }

      id = R.id.privacy_mode_dropdown_arrow;
      RtlImageView privacyModeDropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeDropdownArrow == null) {
        break missingId;
      }

      id = R.id.privacy_mode_info_icon;
      RtlImageView privacyModeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeInfoIcon == null) {
        break missingId;
      }

      id = R.id.privacy_mode_layout;
      ConstraintLayout privacyModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeLayout == null) {
        break missingId;
      }

      id = R.id.privacy_mode_layout_overlay;
      View privacyModeLayoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeLayoutOverlay == null) {
        break missingId;
      }

      id = R.id.privacy_mode_message_1;
      AlarmTextView privacyModeMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeMessage1 == null) {
        break missingId;
      }

      id = R.id.privacy_mode_message_2;
      AlarmTextView privacyModeMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeMessage2 == null) {
        break missingId;
      }

      id = R.id.privacy_mode_title;
      AlarmTextView privacyModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeTitle == null) {
        break missingId;
      }

      id = R.id.screen_overlay;
      View screenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (screenOverlay == null) {
        break missingId;
      }

      id = R.id.start_time;
      AlarmTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.switch_overlay;
      View switchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (switchOverlay == null) {
        break missingId;
      }

      id = R.id.timeline_description;
      AlarmTextView timelineDescription = ViewBindings.findChildViewById(rootView, id);
      if (timelineDescription == null) {
        break missingId;
      }

      id = R.id.timeline_left_arrow;
      RtlImageView timelineLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (timelineLeftArrow == null) {
        break missingId;
      }

      id = R.id.timeline_right_arrow;
      RtlImageView timelineRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (timelineRightArrow == null) {
        break missingId;
      }

      id = R.id.today_text;
      AlarmTextView todayText = ViewBindings.findChildViewById(rootView, id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.yesterday_text;
      AlarmTextView yesterdayText = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, such as AlarmTextView or plain View. If two of those were swapped, the code would
      // still compile but would quietly attach each field to the wrong view.
      return new AmbientCareGiverLocationHistoryFragmentBinding((ConstraintLayout) rootView,
          approximateLocationLayout, approximateLocationMessage, approximateLocationTitle,
          chartBackground, daysSwitch, daysSwitcherGuideline, endTime, infoIcon, lineChart,
          locationRefreshIcon, locationTipsIcon, locationUpdateProgressBar, mapLoadingBar,
          mapLoadingOverlay, mapOverlay, mapView, middleTime, noLocationInfoIcon,
          noLocationInfoMessage, noLocationInfoTitle, privacyModeDropdownArrow, privacyModeInfoIcon,
          privacyModeLayout, privacyModeLayoutOverlay, privacyModeMessage1, privacyModeMessage2,
          privacyModeTitle, screenOverlay, startTime, switchOverlay, timelineDescription,
          timelineLeftArrow, timelineRightArrow, todayText, yesterdayText);
    }
    // getResourceName turns the numeric ID back into its full resource name, which includes the
    // package and the id type. That way the message names the view from the layout rather than
    // printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException. Callers that want to recover from a layout
    // missing a view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
