/*
 * Gives typed access to the views of one inflated thermostat schedule setpoint layout. inflate
 * creates the layout from its resource and passes the new root to bind, while bind also accepts a
 * root someone else inflated. bind looks up each required child id in a fixed order, stops at the
 * first one it cannot find, and throws with that id's resource name. When all are found it builds
 * one immutable instance whose final fields hold the found views. No state is shared between
 * instances and nothing is looked up again later.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Each instance holds exactly one root and 48 child views, all set once by the private
 * constructor; callers obtain instances only through inflate or bind, so every public field is
 * non-null once an instance exists.
 */
public final class ThermostatSchedulesSetpointEditFragmentV1Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout for callers.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten fields starting with away follow a fixed shape: two arrow glyphs, a disabled image,
   * cool and heat images, an images container, a setpoint text, a group, a layout and a title; the
   * home and sleep sets repeat this exact shape.
   */
  @NonNull
  public final ImageView awayArrowDownGlyph;

  @NonNull
  public final ImageView awayArrowUpGlyph;

  @NonNull
  public final ImageView awayDisabledImage;

  @NonNull
  public final ImageView awayEnabledCoolImage;

  @NonNull
  public final ImageView awayEnabledHeatImage;

  @NonNull
  public final LinearLayout awayImagesLayout;

  /**
   * Declared as the project's text view type rather than a plain TextView, so any layout change
   * must keep that class or a subclass for this id, or bind's lookup no longer yields the declared
   * type.
   */
  @NonNull
  public final AlarmTextView awaySetpoint;

  /**
   * Group and layout are two separate LinearLayout references with separate ids, so both ids must
   * stay in the layout even if one container were nested inside the other.
   */
  @NonNull
  public final LinearLayout awaySetpointGroup;

  @NonNull
  public final LinearLayout awaySetpointLayout;

  @NonNull
  public final AlarmTextView awayTitle;

  /**
   * The only child field outside the away, custom, home, sleep and temperature sensor sets besides
   * the five schedule and sensor text and layout fields.
   */
  @NonNull
  public final LinearLayout calendarLayout;

  /**
   * The custom set has nine fields, not ten: it has no disabled image, so bind never looks for a
   * custom disabled id and code using this binding cannot hide or show one.
   */
  @NonNull
  public final ImageView customArrowDownGlyph;

  @NonNull
  public final ImageView customArrowUpGlyph;

  @NonNull
  public final ImageView customEnabledCoolImage;

  @NonNull
  public final ImageView customEnabledHeatImage;

  @NonNull
  public final LinearLayout customImagesLayout;

  @NonNull
  public final AlarmTextView customSetpoint;

  @NonNull
  public final LinearLayout customSetpointGroup;

  @NonNull
  public final LinearLayout customSetpointLayout;

  @NonNull
  public final AlarmTextView customTitle;

  /**
   * Same ten field shape as the away set, bound to ids starting with home.
   */
  @NonNull
  public final ImageView homeArrowDownGlyph;

  @NonNull
  public final ImageView homeArrowUpGlyph;

  @NonNull
  public final ImageView homeDisabledImage;

  @NonNull
  public final ImageView homeEnabledCoolImage;

  @NonNull
  public final ImageView homeEnabledHeatImage;

  @NonNull
  public final LinearLayout homeImagesLayout;

  @NonNull
  public final AlarmTextView homeSetpoint;

  @NonNull
  public final LinearLayout homeSetpointGroup;

  @NonNull
  public final LinearLayout homeSetpointLayout;

  @NonNull
  public final AlarmTextView homeTitle;

  /**
   * This and primaryDeviceText are both required; bind throws if either id is absent, even if the
   * caller would only ever show one of them.
   */
  @NonNull
  public final AlarmTextView multiSensorsText;

  @NonNull
  public final AlarmTextView primaryDeviceText;

  /**
   * Typed as plain View, so any view class placed under this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View scheduleSensorsDivider;

  /**
   * Required like every other field; its presence is checked before setpointsLayout because bind
   * walks ids in this alphabetical order.
   */
  @NonNull
  public final LinearLayout scheduleTempSensorsLayout;

  @NonNull
  public final LinearLayout setpointsLayout;

  /**
   * Same ten field shape as the away set, bound to ids starting with sleep.
   */
  @NonNull
  public final ImageView sleepArrowDownGlyph;

  @NonNull
  public final ImageView sleepArrowUpGlyph;

  @NonNull
  public final ImageView sleepDisabledImage;

  @NonNull
  public final ImageView sleepEnabledCoolImage;

  @NonNull
  public final ImageView sleepEnabledHeatImage;

  @NonNull
  public final LinearLayout sleepImagesLayout;

  @NonNull
  public final AlarmTextView sleepSetpoint;

  @NonNull
  public final LinearLayout sleepSetpointGroup;

  @NonNull
  public final LinearLayout sleepSetpointLayout;

  @NonNull
  public final AlarmTextView sleepTitle;

  /**
   * The last three fields cover the temperature sensor header row: a header text and two glyphs.
   */
  @NonNull
  public final AlarmTextView tempSensorHeader;

  /**
   * The only field typed as RtlImageView; the layout must declare that class or a subclass under
   * this id for the lookup to match the declared type.
   */
  @NonNull
  public final RtlImageView tempSensorsArrowGlyph;

  @NonNull
  public final ImageView tempSensorsGlyph;

  /**
   * Takes 49 arguments: the root first, then the 48 children in the same alphabetical order as the
   * field declarations and as bind's lookups; because most neighbouring parameters share a type,
   * swapping two of the same type would still compile, so the order here and in bind's final call
   * must stay matched by position.
   */
  private ThermostatSchedulesSetpointEditFragmentV1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView awayArrowDownGlyph, @NonNull ImageView awayArrowUpGlyph,
      @NonNull ImageView awayDisabledImage, @NonNull ImageView awayEnabledCoolImage,
      @NonNull ImageView awayEnabledHeatImage, @NonNull LinearLayout awayImagesLayout,
      @NonNull AlarmTextView awaySetpoint, @NonNull LinearLayout awaySetpointGroup,
      @NonNull LinearLayout awaySetpointLayout, @NonNull AlarmTextView awayTitle,
      @NonNull LinearLayout calendarLayout, @NonNull ImageView customArrowDownGlyph,
      @NonNull ImageView customArrowUpGlyph, @NonNull ImageView customEnabledCoolImage,
      @NonNull ImageView customEnabledHeatImage, @NonNull LinearLayout customImagesLayout,
      @NonNull AlarmTextView customSetpoint, @NonNull LinearLayout customSetpointGroup,
      @NonNull LinearLayout customSetpointLayout, @NonNull AlarmTextView customTitle,
      @NonNull ImageView homeArrowDownGlyph, @NonNull ImageView homeArrowUpGlyph,
      @NonNull ImageView homeDisabledImage, @NonNull ImageView homeEnabledCoolImage,
      @NonNull ImageView homeEnabledHeatImage, @NonNull LinearLayout homeImagesLayout,
      @NonNull AlarmTextView homeSetpoint, @NonNull LinearLayout homeSetpointGroup,
      @NonNull LinearLayout homeSetpointLayout, @NonNull AlarmTextView homeTitle,
      @NonNull AlarmTextView multiSensorsText, @NonNull AlarmTextView primaryDeviceText,
      @NonNull View scheduleSensorsDivider, @NonNull LinearLayout scheduleTempSensorsLayout,
      @NonNull LinearLayout setpointsLayout, @NonNull ImageView sleepArrowDownGlyph,
      @NonNull ImageView sleepArrowUpGlyph, @NonNull ImageView sleepDisabledImage,
      @NonNull ImageView sleepEnabledCoolImage, @NonNull ImageView sleepEnabledHeatImage,
      @NonNull LinearLayout sleepImagesLayout, @NonNull AlarmTextView sleepSetpoint,
      @NonNull LinearLayout sleepSetpointGroup, @NonNull LinearLayout sleepSetpointLayout,
      @NonNull AlarmTextView sleepTitle, @NonNull AlarmTextView tempSensorHeader,
      @NonNull RtlImageView tempSensorsArrowGlyph, @NonNull ImageView tempSensorsGlyph) {
    // Plain assignment with no checks; the non-null guarantee comes from bind having rejected
    // every missing view before calling this constructor.
    this.rootView = rootView;
    this.awayArrowDownGlyph = awayArrowDownGlyph;
    this.awayArrowUpGlyph = awayArrowUpGlyph;
    this.awayDisabledImage = awayDisabledImage;
    this.awayEnabledCoolImage = awayEnabledCoolImage;
    this.awayEnabledHeatImage = awayEnabledHeatImage;
    this.awayImagesLayout = awayImagesLayout;
    this.awaySetpoint = awaySetpoint;
    this.awaySetpointGroup = awaySetpointGroup;
    this.awaySetpointLayout = awaySetpointLayout;
    this.awayTitle = awayTitle;
    this.calendarLayout = calendarLayout;
    this.customArrowDownGlyph = customArrowDownGlyph;
    this.customArrowUpGlyph = customArrowUpGlyph;
    this.customEnabledCoolImage = customEnabledCoolImage;
    this.customEnabledHeatImage = customEnabledHeatImage;
    this.customImagesLayout = customImagesLayout;
    this.customSetpoint = customSetpoint;
    this.customSetpointGroup = customSetpointGroup;
    this.customSetpointLayout = customSetpointLayout;
    this.customTitle = customTitle;
    this.homeArrowDownGlyph = homeArrowDownGlyph;
    this.homeArrowUpGlyph = homeArrowUpGlyph;
    this.homeDisabledImage = homeDisabledImage;
    this.homeEnabledCoolImage = homeEnabledCoolImage;
    this.homeEnabledHeatImage = homeEnabledHeatImage;
    this.homeImagesLayout = homeImagesLayout;
    this.homeSetpoint = homeSetpoint;
    this.homeSetpointGroup = homeSetpointGroup;
    this.homeSetpointLayout = homeSetpointLayout;
    this.homeTitle = homeTitle;
    this.multiSensorsText = multiSensorsText;
    this.primaryDeviceText = primaryDeviceText;
    this.scheduleSensorsDivider = scheduleSensorsDivider;
    this.scheduleTempSensorsLayout = scheduleTempSensorsLayout;
    this.setpointsLayout = setpointsLayout;
    this.sleepArrowDownGlyph = sleepArrowDownGlyph;
    this.sleepArrowUpGlyph = sleepArrowUpGlyph;
    this.sleepDisabledImage = sleepDisabledImage;
    this.sleepEnabledCoolImage = sleepEnabledCoolImage;
    this.sleepEnabledHeatImage = sleepEnabledHeatImage;
    this.sleepImagesLayout = sleepImagesLayout;
    this.sleepSetpoint = sleepSetpoint;
    this.sleepSetpointGroup = sleepSetpointGroup;
    this.sleepSetpointLayout = sleepSetpointLayout;
    this.sleepTitle = sleepTitle;
    this.tempSensorHeader = tempSensorHeader;
    this.tempSensorsArrowGlyph = tempSensorsArrowGlyph;
    this.tempSensorsGlyph = tempSensorsGlyph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, cast to LinearLayout, so the instance and the view
    // tree stay paired for the binding's whole life.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly; with attachToParent false, parent may be null and the returned root stays detached.
   */
  @NonNull
  public static ThermostatSchedulesSetpointEditFragmentV1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here always inflates detached; the parent argument is still used, which per
    // LayoutInflater lets the root's layout parameters be created for that parent type.
    View root = inflater.inflate(R.layout.thermostat_schedules_setpoint_edit_fragment_v1, parent, false);
    // Attaching by hand only after inflation keeps root as the inflated layout's own top view,
    // which is what bind expects; inflating with true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups and the missing-view check all happen in bind, so inflate fails the same way bind
    // does if the resource lacks a required id.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the final constructor call throws
   * ClassCastException, but only after all 48 lookups have succeeded.
   */
  @NonNull
  public static ThermostatSchedulesSetpointEditFragmentV1Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that just failed, which the error message below reports.
    int id;
    // A labelled block used as a single exit for every failed lookup: any break skips the return
    // at the end of the block and lands on the error code after it, so that code runs only when a
    // view is missing.
    missingId: {
      // The id is stored before each lookup, never after, so on a break the variable names exactly
      // the view that was not found.
      id = R.id.away_arrow_down_glyph;
      // ViewBindings.findChildViewById searches the view tree below rootView for this id and
      // returns null when none matches; the result is assigned to the declared field type without
      // a check.
      ImageView awayArrowDownGlyph = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view, so a layout missing both this id and a later one reports
      // only this one; fixing it and retrying may then surface the next.
      if (awayArrowDownGlyph == null) {
        break missingId;
      }

      id = R.id.away_arrow_up_glyph;
      ImageView awayArrowUpGlyph = ViewBindings.findChildViewById(rootView, id);
      if (awayArrowUpGlyph == null) {
        break missingId;
      }

      id = R.id.away_disabled_image;
      ImageView awayDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (awayDisabledImage == null) {
        break missingId;
      }

      id = R.id.away_enabled_cool_image;
      ImageView awayEnabledCoolImage = ViewBindings.findChildViewById(rootView, id);
      if (awayEnabledCoolImage == null) {
        break missingId;
      }

      id = R.id.away_enabled_heat_image;
      ImageView awayEnabledHeatImage = ViewBindings.findChildViewById(rootView, id);
      if (awayEnabledHeatImage == null) {
        break missingId;
      }

      id = R.id.away_images_layout;
      LinearLayout awayImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (awayImagesLayout == null) {
        break missingId;
      }

      id = R.id.away_setpoint;
      AlarmTextView awaySetpoint = ViewBindings.findChildViewById(rootView, id);
      if (awaySetpoint == null) {
        break missingId;
      }

      id = R.id.away_setpoint_group;
      LinearLayout awaySetpointGroup = ViewBindings.findChildViewById(rootView, id);
      if (awaySetpointGroup == null) {
        break missingId;
      }

      id = R.id.away_setpoint_layout;
      LinearLayout awaySetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (awaySetpointLayout == null) {
        break missingId;
      }

      id = R.id.away_title;
      AlarmTextView awayTitle = ViewBindings.findChildViewById(rootView, id);
      if (awayTitle == null) {
        break missingId;
      }

      // Checked between the away and custom sets because lookups follow the alphabetical order of
      // the id names, not the layout's visual order.
      id = R.id.calendar_layout;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      // The custom lookups go straight from the enabled heat image to the images layout in the
      // nine-field shape; adding a custom disabled image would mean a new lookup here, a new field
      // and a new constructor parameter in matching positions.
      id = R.id.custom_arrow_down_glyph;
      ImageView customArrowDownGlyph = ViewBindings.findChildViewById(rootView, id);
      if (customArrowDownGlyph == null) {
        break missingId;
      }

      id = R.id.custom_arrow_up_glyph;
      ImageView customArrowUpGlyph = ViewBindings.findChildViewById(rootView, id);
      if (customArrowUpGlyph == null) {
        break missingId;
      }

      id = R.id.custom_enabled_cool_image;
      ImageView customEnabledCoolImage = ViewBindings.findChildViewById(rootView, id);
      if (customEnabledCoolImage == null) {
        break missingId;
      }

      id = R.id.custom_enabled_heat_image;
      ImageView customEnabledHeatImage = ViewBindings.findChildViewById(rootView, id);
      if (customEnabledHeatImage == null) {
        break missingId;
      }

      id = R.id.custom_images_layout;
      LinearLayout customImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (customImagesLayout == null) {
        break missingId;
      }

      id = R.id.custom_setpoint;
      AlarmTextView customSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (customSetpoint == null) {
        break missingId;
      }

      id = R.id.custom_setpoint_group;
      LinearLayout customSetpointGroup = ViewBindings.findChildViewById(rootView, id);
      if (customSetpointGroup == null) {
        break missingId;
      }

      id = R.id.custom_setpoint_layout;
      LinearLayout customSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (customSetpointLayout == null) {
        break missingId;
      }

      id = R.id.custom_title;
      AlarmTextView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.home_arrow_down_glyph;
      ImageView homeArrowDownGlyph = ViewBindings.findChildViewById(rootView, id);
      if (homeArrowDownGlyph == null) {
        break missingId;
      }

      id = R.id.home_arrow_up_glyph;
      ImageView homeArrowUpGlyph = ViewBindings.findChildViewById(rootView, id);
      if (homeArrowUpGlyph == null) {
        break missingId;
      }

      id = R.id.home_disabled_image;
      ImageView homeDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (homeDisabledImage == null) {
        break missingId;
      }

      id = R.id.home_enabled_cool_image;
      ImageView homeEnabledCoolImage = ViewBindings.findChildViewById(rootView, id);
      if (homeEnabledCoolImage == null) {
        break missingId;
      }

      id = R.id.home_enabled_heat_image;
      ImageView homeEnabledHeatImage = ViewBindings.findChildViewById(rootView, id);
      if (homeEnabledHeatImage == null) {
        break missingId;
      }

      id = R.id.home_images_layout;
      LinearLayout homeImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeImagesLayout == null) {
        break missingId;
      }

      id = R.id.home_setpoint;
      AlarmTextView homeSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (homeSetpoint == null) {
        break missingId;
      }

      id = R.id.home_setpoint_group;
      LinearLayout homeSetpointGroup = ViewBindings.findChildViewById(rootView, id);
      if (homeSetpointGroup == null) {
        break missingId;
      }

      id = R.id.home_setpoint_layout;
      LinearLayout homeSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSetpointLayout == null) {
        break missingId;
      }

      id = R.id.home_title;
      AlarmTextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.multi_sensors_text;
      AlarmTextView multiSensorsText = ViewBindings.findChildViewById(rootView, id);
      if (multiSensorsText == null) {
        break missingId;
      }

      id = R.id.primary_device_text;
      AlarmTextView primaryDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (primaryDeviceText == null) {
        break missingId;
      }

      // Looked up as a plain View, so this check only confirms the id exists, not what kind of
      // view it is.
      id = R.id.schedule_sensors_divider;
      View scheduleSensorsDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSensorsDivider == null) {
        break missingId;
      }

      id = R.id.schedule_temp_sensors_layout;
      LinearLayout scheduleTempSensorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTempSensorsLayout == null) {
        break missingId;
      }

      id = R.id.setpoints_layout;
      LinearLayout setpointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (setpointsLayout == null) {
        break missingId;
      }

      id = R.id.sleep_arrow_down_glyph;
      ImageView sleepArrowDownGlyph = ViewBindings.findChildViewById(rootView, id);
      if (sleepArrowDownGlyph == null) {
        break missingId;
      }

      id = R.id.sleep_arrow_up_glyph;
      ImageView sleepArrowUpGlyph = ViewBindings.findChildViewById(rootView, id);
      if (sleepArrowUpGlyph == null) {
        break missingId;
      }

      id = R.id.sleep_disabled_image;
      ImageView sleepDisabledImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepDisabledImage == null) {
        break missingId;
      }

      id = R.id.sleep_enabled_cool_image;
      ImageView sleepEnabledCoolImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepEnabledCoolImage == null) {
        break missingId;
      }

      id = R.id.sleep_enabled_heat_image;
      ImageView sleepEnabledHeatImage = ViewBindings.findChildViewById(rootView, id);
      if (sleepEnabledHeatImage == null) {
        break missingId;
      }

      id = R.id.sleep_images_layout;
      LinearLayout sleepImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepImagesLayout == null) {
        break missingId;
      }

      id = R.id.sleep_setpoint;
      AlarmTextView sleepSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (sleepSetpoint == null) {
        break missingId;
      }

      id = R.id.sleep_setpoint_group;
      LinearLayout sleepSetpointGroup = ViewBindings.findChildViewById(rootView, id);
      if (sleepSetpointGroup == null) {
        break missingId;
      }

      id = R.id.sleep_setpoint_layout;
      LinearLayout sleepSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepSetpointLayout == null) {
        break missingId;
      }

      id = R.id.sleep_title;
      AlarmTextView sleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitle == null) {
        break missingId;
      }

      id = R.id.temp_sensor_header;
      AlarmTextView tempSensorHeader = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorHeader == null) {
        break missingId;
      }

      // As with every lookup, the view is assigned to the declared type without a check, so a
      // layout that used a plain ImageView under this id would not satisfy this field.
      id = R.id.temp_sensors_arrow_glyph;
      RtlImageView tempSensorsArrowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorsArrowGlyph == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 48 required ids were found under the
      // root.
      id = R.id.temp_sensors_glyph;
      ImageView tempSensorsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorsGlyph == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order exactly; the cast of rootView is the
      // only place a wrong root type is detected.
      return new ThermostatSchedulesSetpointEditFragmentV1Binding((LinearLayout) rootView,
          awayArrowDownGlyph, awayArrowUpGlyph, awayDisabledImage, awayEnabledCoolImage,
          awayEnabledHeatImage, awayImagesLayout, awaySetpoint, awaySetpointGroup, awaySetpointLayout,
          awayTitle, calendarLayout, customArrowDownGlyph, customArrowUpGlyph, customEnabledCoolImage,
          customEnabledHeatImage, customImagesLayout, customSetpoint, customSetpointGroup,
          customSetpointLayout, customTitle, homeArrowDownGlyph, homeArrowUpGlyph, homeDisabledImage,
          homeEnabledCoolImage, homeEnabledHeatImage, homeImagesLayout, homeSetpoint, homeSetpointGroup,
          homeSetpointLayout, homeTitle, multiSensorsText, primaryDeviceText, scheduleSensorsDivider,
          scheduleTempSensorsLayout, setpointsLayout, sleepArrowDownGlyph, sleepArrowUpGlyph, sleepDisabledImage, sleepEnabledCoolImage,
          sleepEnabledHeatImage, sleepImagesLayout, sleepSetpoint, sleepSetpointGroup, sleepSetpointLayout,
          sleepTitle, tempSensorHeader, tempSensorsArrowGlyph, tempSensorsGlyph);
    }
    // Reached only through a break; the numeric id is turned into its full resource name, such as
    // package:id/entry, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message, rather than a null return, means callers never
    // receive a partly filled binding and need no null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
