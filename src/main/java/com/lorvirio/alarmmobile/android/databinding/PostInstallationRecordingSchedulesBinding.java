/*
 * Binds the post_installation_recording_schedules layout: a ConstraintLayout root holding a header
 * sub-layout, a BrandedProgressBar, a ScrollView and a schedules sub-layout. inflate creates the
 * tree from that layout and passes it to bind. bind finds each child under the root and wraps the
 * two included layouts in their own binding types, and only then constructs the instance. If a
 * child is absent, the lookup stops there and an exception naming that child is raised.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class PostInstallationRecordingSchedulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraInstallationsHeaderBinding callOutHeader;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ScrollView recordingSchedulesContainer;

  /**
   * Despite its name, this field is a binding object for the included view, not a LinearLayout;
   * the included layout's children are reached through it.
   */
  @NonNull
  public final DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout;

  private PostInstallationRecordingSchedulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraInstallationsHeaderBinding callOutHeader,
      @NonNull BrandedProgressBar progressBar, @NonNull ScrollView recordingSchedulesContainer,
      @NonNull DoorbellRecordingSchedulesBinding recordingSchedulesLinearLayout) {
    this.rootView = rootView;
    this.callOutHeader = callOutHeader;
    this.progressBar = progressBar;
    this.recordingSchedulesContainer = recordingSchedulesContainer;
    this.recordingSchedulesLinearLayout = recordingSchedulesLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationRecordingSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while the flag
    // below decides whether to attach. Returning bind(root) means the binding always wraps the new
    // root.
    View root = inflater.inflate(R.layout.post_installation_recording_schedules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInstallationRecordingSchedulesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the order call_out_header, progress_bar, recording_schedules_container,
    // recording_schedules_linear_layout. The first absent child is the one reported, even when
    // later ones are absent too.
    missingId: {
      id = R.id.call_out_header;
      View callOutHeader = ViewBindings.findChildViewById(rootView, id);
      if (callOutHeader == null) {
        break missingId;
      }
      // The header is wrapped right after its null check, before the remaining children are looked
      // up.
      CameraInstallationsHeaderBinding binding_callOutHeader = CameraInstallationsHeaderBinding.bind(callOutHeader);

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recording_schedules_container;
      ScrollView recordingSchedulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesContainer == null) {
        break missingId;
      }

      id = R.id.recording_schedules_linear_layout;
      View recordingSchedulesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingSchedulesLinearLayout == null) {
        break missingId;
      }
      DoorbellRecordingSchedulesBinding binding_recordingSchedulesLinearLayout = DoorbellRecordingSchedulesBinding.bind(recordingSchedulesLinearLayout);

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new PostInstallationRecordingSchedulesBinding((ConstraintLayout) rootView,
          binding_callOutHeader, progressBar, recordingSchedulesContainer,
          binding_recordingSchedulesLinearLayout);
    }
    // Reached only through a break, so id holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
