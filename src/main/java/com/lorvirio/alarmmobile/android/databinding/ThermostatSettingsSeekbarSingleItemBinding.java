/*
 * Gives typed access to a single seek bar settings row: a title AlarmTextView and a RangeSeekBar
 * inside a LinearLayout root. It uses the same ids as the seek bar item binding. bind takes an
 * already inflated view, finds both children by id, and builds the binding through the private
 * constructor. A missing child stops binding with a NullPointerException that names the id not
 * found.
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

public final class ThermostatSettingsSeekbarSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RangeSeekBar rangeSeekbar;

  @NonNull
  public final AlarmTextView settingsTitle;

  /**
   * Private, so every instance comes from bind with both child views present.
   */
  private ThermostatSettingsSeekbarSingleItemBinding(@NonNull LinearLayout rootView,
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
  public static ThermostatSettingsSeekbarSingleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // The lookups run in a fixed order. A missing range_seekbar ends binding at once, so
    // settings_title is searched only when the seek bar was found.
    missingId: {
      id = R.id.range_seekbar;
      // The generic return is cast to RangeSeekBar on assignment, so a view of a different class
      // under this id throws ClassCastException.
      RangeSeekBar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both children are found, and a root of
      // another type fails here.
      return new ThermostatSettingsSeekbarSingleItemBinding((LinearLayout) rootView, rangeSeekbar,
          settingsTitle);
    }
    // id holds the id whose lookup returned null, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
