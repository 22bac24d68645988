/*
 * Gives typed access to the views of the thermostat_schedules_subtitle_item layout: temperature
 * texts, icons, title, subtitle, chevron and divider. inflate builds the layout and passes its
 * root to bind. bind looks up all nine children by id in a fixed order and passes them to the
 * private constructor. Unlike the single-item binding, no child is taken from the root itself, so
 * the root is used only as the returned rootView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ThermostatSchedulesSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView coolTempText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView flameIcon;

  @NonNull
  public final AlarmTextView heatTempText;

  /**
   * Declared as RtlImageView, unlike flameIcon and snowflakeIcon. bind assigns the lookup result
   * to that type, so the layout must declare this id as an RtlImageView or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RtlImageView itemIcon;

  @NonNull
  public final AlarmTextView itemSubtitle;

  @NonNull
  public final AlarmTextView itemTitle;

  @NonNull
  public final RtlImageView scheduleChevron;

  @NonNull
  public final ImageView snowflakeIcon;

  /**
   * Private, so an instance exists only after bind has found all nine views, and no field is ever
   * null.
   */
  private ThermostatSchedulesSubtitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView coolTempText, @NonNull View divider, @NonNull ImageView flameIcon,
      @NonNull AlarmTextView heatTempText, @NonNull RtlImageView itemIcon,
      @NonNull AlarmTextView itemSubtitle, @NonNull AlarmTextView itemTitle,
      @NonNull RtlImageView scheduleChevron, @NonNull ImageView snowflakeIcon) {
    this.rootView = rootView;
    this.coolTempText = coolTempText;
    this.divider = divider;
    this.flameIcon = flameIcon;
    this.heatTempText = heatTempText;
    this.itemIcon = itemIcon;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.scheduleChevron = scheduleChevron;
    this.snowflakeIcon = snowflakeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSchedulesSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root. The manual
    // addView below then attaches it only on request, and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.thermostat_schedules_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatSchedulesSubtitleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // The nine lookups run in the order shown, and the first null one ends the block. If
    // heat_temp_text is absent, id is left as R.id.heat_temp_text, so the error names that view
    // even when later views are absent too.
    missingId: {
      id = R.id.cool_temp_text;
      // Each lookup's generic result is cast to the declared field type on assignment, so an id
      // bound to a view of another class fails with ClassCastException, not the missing-view
      // error.
      AlarmTextView coolTempText = ViewBindings.findChildViewById(rootView, id);
      if (coolTempText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flame_icon;
      ImageView flameIcon = ViewBindings.findChildViewById(rootView, id);
      if (flameIcon == null) {
        break missingId;
      }

      id = R.id.heat_temp_text;
      AlarmTextView heatTempText = ViewBindings.findChildViewById(rootView, id);
      if (heatTempText == null) {
        break missingId;
      }

      id = R.id.item_icon;
      RtlImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      AlarmTextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      AlarmTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.schedule_chevron;
      RtlImageView scheduleChevron = ViewBindings.findChildViewById(rootView, id);
      if (scheduleChevron == null) {
        break missingId;
      }

      id = R.id.snowflake_icon;
      ImageView snowflakeIcon = ViewBindings.findChildViewById(rootView, id);
      if (snowflakeIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded, so a root of
      // another type is found only at this point.
      return new ThermostatSchedulesSubtitleItemBinding((ConstraintLayout) rootView, coolTempText,
          divider, flameIcon, heatTempText, itemIcon, itemSubtitle, itemTitle, scheduleChevron,
          snowflakeIcon);
    }
    // getResourceName maps the id left by the break to its resource name. The failure surfaces as
    // NullPointerException, matching the null that findChildViewById returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
