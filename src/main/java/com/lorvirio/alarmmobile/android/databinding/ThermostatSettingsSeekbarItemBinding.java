/*
 * Gives typed access to a thermostat settings row made of a title and a RangeSeekBar under a
 * LinearLayout root. bind runs on an already inflated view, looks up the two children by id, and
 * passes them with the root to the private constructor. If a child is missing, bind throws
 * NullPointerException naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatSettingsSeekbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar rangeSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  /**
   * Private, so bind is the only source of instances, and both child fields are non-null.
   */
  private ThermostatSettingsSeekbarItemBinding(@NonNull LinearLayout rootView,
      @NonNull RangeSeekBar rangeSeekbar, @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.rangeSeekbar = rangeSeekbar;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsSeekbarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // range_seekbar is checked before settings_title. If both are absent, only R.id.range_seekbar
    // is reported.
    missingId: {
      id = R.id.range_seekbar;
      // Assigning the generic result to RangeSeekBar casts it, so a view of another class under
      // this id throws ClassCastException.
      RangeSeekBar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once both lookups have succeeded.
      return new ThermostatSettingsSeekbarItemBinding((LinearLayout) rootView, rangeSeekbar,
          settingsTitle);
    }
    // The break leaves id on the missing view, and getResourceName gives its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
