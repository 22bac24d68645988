/*
 * Binds a recording-schedules section rooted in a LinearLayout, holding a header text and an inner
 * LinearLayout. Only bind is offered, so the caller supplies an existing view. Both ids are looked
 * up in order, and the first missing one is named in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DoorbellRecordingSchedulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView recordingSchedulesHeader;

  @NonNull
  public final LinearLayout recordingSchedulesLayout;

  private DoorbellRecordingSchedulesBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView recordingSchedulesHeader,
      @NonNull LinearLayout recordingSchedulesLayout) {
    this.rootView = rootView;
    this.recordingSchedulesHeader = recordingSchedulesHeader;
    this.recordingSchedulesLayout = recordingSchedulesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellRecordingSchedulesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If the header is missing, the second lookup never runs and id still holds
    // R.id.recording_schedules_header, so that is the name in the message.
    missingId: {
      id = R.id.recording_schedules_header;
      AlarmTextView recordingSchedulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesHeader == null) {
        break missingId;
      }

      id = R.id.recording_schedules_layout;
      LinearLayout recordingSchedulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLayout == null) {
        break missingId;
      }

      // Reached only with both children non-null. The root must be a LinearLayout for the cast to
      // succeed.
      return new DoorbellRecordingSchedulesBinding((LinearLayout) rootView,
          recordingSchedulesHeader, recordingSchedulesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
