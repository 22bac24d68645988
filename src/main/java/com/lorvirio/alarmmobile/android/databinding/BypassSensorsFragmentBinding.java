/*
 * Holds typed references to the views of a layout rooted in a ScrollView, so callers read
 * mainInstructionsText and sensors as fields instead of searching by id. Only the static bind
 * method builds one: it looks up both children beneath rootView, then gives them and the cast root
 * to the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class BypassSensorsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView mainInstructionsText;

  @NonNull
  public final SensorStatusView sensors;

  private BypassSensorsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView mainInstructionsText, @NonNull SensorStatusView sensors) {
    this.rootView = rootView;
    this.mainInstructionsText = mainInstructionsText;
    this.sensors = sensors;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BypassSensorsFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.main_instructions_text;
      AlarmTextView mainInstructionsText = ViewBindings.findChildViewById(rootView, id);
      if (mainInstructionsText == null) {
        break missingId;
      }

      id = R.id.sensors;
      SensorStatusView sensors = ViewBindings.findChildViewById(rootView, id);
      if (sensors == null) {
        break missingId;
      }

      return new BypassSensorsFragmentBinding((ScrollView) rootView, mainInstructionsText, sensors);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, and the NullPointerException stops binding so no partly filled object is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
