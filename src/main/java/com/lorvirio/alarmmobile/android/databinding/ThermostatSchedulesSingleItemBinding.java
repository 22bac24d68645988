/*
 * Gives typed access to the views of the thermostat_schedules_single_item layout. inflate builds
 * that layout and passes its root to bind. bind looks up each required child by id, stops at the
 * first one it cannot find, and hands the views it found to the private constructor. The root
 * ConstraintLayout is stored twice, as rootView and as coolingScheduleSettingsClick, because bind
 * takes that view from the root itself rather than by an id lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ThermostatSchedulesSingleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coolingScheduleSettingsClick;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView itemArrow;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final AlarmTextView statusText;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that passed
   * its null check.
   */
  private ThermostatSchedulesSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coolingScheduleSettingsClick, @NonNull View divider,
      @NonNull RtlImageView itemArrow, @NonNull ImageView itemIcon, @NonNull TextView itemTitle,
      @NonNull AlarmTextView statusText) {
    this.rootView = rootView;
    this.coolingScheduleSettingsClick = coolingScheduleSettingsClick;
    this.divider = divider;
    this.itemArrow = itemArrow;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSchedulesSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root gets layout params from parent without being
    // added to it. When attachToParent is true the root is then added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.thermostat_schedules_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatSchedulesSingleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id always holds the id being tried, so a break reports that one. For example, if divider and
    // item_arrow are found but item_icon is not, id is R.id.item_icon and status_text is never
    // checked.
    missingId: {
      ConstraintLayout coolingScheduleSettingsClick = (ConstraintLayout) rootView;

      id = R.id.divider;
      // The generic result is cast to the declared type on assignment, so a view with the right id
      // but the wrong class throws ClassCastException instead of breaking out.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_arrow;
      RtlImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.status_text;
      AlarmTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ThermostatSchedulesSingleItemBinding((ConstraintLayout) rootView,
          coolingScheduleSettingsClick, divider, itemArrow, itemIcon, itemTitle, statusText);
    }
    // Reached only through a break. getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
