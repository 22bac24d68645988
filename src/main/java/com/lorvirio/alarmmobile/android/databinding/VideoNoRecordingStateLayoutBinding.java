/*
 * Holds references to the no-recording state's root view, three image views, a group and a
 * timestamp text. bind looks each child up by resource id under the given root in field order. It
 * throws with the first missing id's resource name, or else passes all references to the private
 * constructor. The root stays an uncast View, and the fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoNoRecordingStateLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnNoRecording;

  @NonNull
  public final ImageView btnNoRecordingBack;

  @NonNull
  public final ImageView btnNoRecordingNext;

  @NonNull
  public final Group noVideoRecordingGroup;

  @NonNull
  public final AlarmTextView txtNoRecordingCurrentTimestamp;

  /**
   * Private, with bind as its only caller, so an instance exists only when all five children were
   * found.
   */
  private VideoNoRecordingStateLayoutBinding(@NonNull View rootView,
      @NonNull ImageView btnNoRecording, @NonNull ImageView btnNoRecordingBack,
      @NonNull ImageView btnNoRecordingNext, @NonNull Group noVideoRecordingGroup,
      @NonNull AlarmTextView txtNoRecordingCurrentTimestamp) {
    this.rootView = rootView;
    this.btnNoRecording = btnNoRecording;
    this.btnNoRecordingBack = btnNoRecordingBack;
    this.btnNoRecordingNext = btnNoRecordingNext;
    this.noVideoRecordingGroup = noVideoRecordingGroup;
    this.txtNoRecordingCurrentTimestamp = txtNoRecordingCurrentTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoNoRecordingStateLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id still holds its resource id for the error message.
    int id;
    // The three image views are looked up before the group and the timestamp. If both
    // btn_no_recording_back and txt_no_recording_current_timestamp were missing, only the back
    // image's name would appear in the message, because the first failed lookup breaks out of this
    // block at once.
    missingId: {
      id = R.id.btn_no_recording;
      ImageView btnNoRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnNoRecording == null) {
        break missingId;
      }

      id = R.id.btn_no_recording_back;
      ImageView btnNoRecordingBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNoRecordingBack == null) {
        break missingId;
      }

      id = R.id.btn_no_recording_next;
      ImageView btnNoRecordingNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNoRecordingNext == null) {
        break missingId;
      }

      id = R.id.no_video_recording_group;
      Group noVideoRecordingGroup = ViewBindings.findChildViewById(rootView, id);
      if (noVideoRecordingGroup == null) {
        break missingId;
      }

      id = R.id.txt_no_recording_current_timestamp;
      AlarmTextView txtNoRecordingCurrentTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecordingCurrentTimestamp == null) {
        break missingId;
      }

      return new VideoNoRecordingStateLayoutBinding(rootView, btnNoRecording, btnNoRecordingBack,
          btnNoRecordingNext, noVideoRecordingGroup, txtNoRecordingCurrentTimestamp);
    }
    // Reached only by a break, and id then names the failed lookup, which getResourceName turns
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
