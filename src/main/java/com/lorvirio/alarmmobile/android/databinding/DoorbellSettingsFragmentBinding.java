/*
 * Holds typed references to the views of the doorbell settings fragment layout, so callers read
 * public final fields instead of repeating lookups. inflate builds the layout from
 * R.layout.doorbell_settings_fragment and passes the root to bind. bind finds each required child
 * by id in a fixed order, then either builds the binding or throws on the first view it cannot
 * find. The recording schedules area is an included layout, so it is exposed as its own
 * DoorbellRecordingSchedulesBinding rather than as a raw view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.fragment.NestSettingsLinearLayout;
import com.lorvirio.alarmmobile.android.view.LEDSettingsPage;

public final class DoorbellSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LEDSettingsPage doorbellLedPage;

  @NonNull
  public final NestSettingsLinearLayout nestSettingsLayout;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final FrameLayout recordingSchedulesFrameLayout;

  /**
   * This is a nested binding, not a view. Its own children are reached through its fields, and its
   * root is the child found under recording_schedules_linear_layout.
   */
  @NonNull
  public final DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout;

  @NonNull
  public final RelativeLayout recordingSchedulesProgressBar;

  @NonNull
  public final LinearLayout settingsLinearLayout;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private DoorbellSettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LEDSettingsPage doorbellLedPage,
      @NonNull NestSettingsLinearLayout nestSettingsLayout, @NonNull RelativeLayout progressBar,
      @NonNull FrameLayout recordingSchedulesFrameLayout,
      @NonNull DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout,
      @NonNull RelativeLayout recordingSchedulesProgressBar,
      @NonNull LinearLayout settingsLinearLayout) {
    this.rootView = rootView;
    this.doorbellLedPage = doorbellLedPage;
    this.nestSettingsLayout = nestSettingsLayout;
    this.progressBar = progressBar;
    this.recordingSchedulesFrameLayout = recordingSchedulesFrameLayout;
    this.recordingSchedulesLinearLayout = recordingSchedulesLinearLayout;
    this.recordingSchedulesProgressBar = recordingSchedulesProgressBar;
    this.settingsLinearLayout = settingsLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without attaching the root. Attachment is left to the explicit addView below, so it happens
    // at most once. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.doorbell_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellSettingsFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. So the code after
    // the block runs only when a view is missing, and id then names the lookup that failed.
    missingId: {
      id = R.id.doorbell_led_page;
      LEDSettingsPage doorbellLedPage = ViewBindings.findChildViewById(rootView, id);
      if (doorbellLedPage == null) {
        break missingId;
      }

      id = R.id.nest_settings_layout;
      NestSettingsLinearLayout nestSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recording_schedules_frame_layout;
      FrameLayout recordingSchedulesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesFrameLayout == null) {
        break missingId;
      }

      id = R.id.recording_schedules_linear_layout;
      // This view is found as a plain View because the next line turns it into a nested binding.
      // Any exception from that nested bind is not caught here and goes to the caller.
      View recordingSchedulesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLinearLayout == null) {
        break missingId;
      }
      DoorbellRecordingSchedulesBinding binding_recordingSchedulesLinearLayout = DoorbellRecordingSchedulesBinding.bind(recordingSchedulesLinearLayout);

      id = R.id.recording_schedules_progress_bar;
      RelativeLayout recordingSchedulesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesProgressBar == null) {
        break missingId;
      }

      id = R.id.settings_linear_layout;
      LinearLayout settingsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLinearLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type raises
      // ClassCastException even after all children were found.
      return new DoorbellSettingsFragmentBinding((FrameLayout) rootView, doorbellLedPage,
          nestSettingsLayout, progressBar, recordingSchedulesFrameLayout,
          binding_recordingSchedulesLinearLayout, recordingSchedulesProgressBar,
          settingsLinearLayout);
    }
    // Example: if recording_schedules_frame_layout is the first absent view, the three lookups
    // before it succeeded and id equals R.id.recording_schedules_frame_layout. The message then
    // ends with its name in package:id/recording_schedules_frame_layout form. Only that first
    // missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
