/*
 * Wraps an already inflated snapshot screen, whose root must be a FrameLayout, and exposes its
 * child views as typed, non-null fields. bind resolves each child by resource id in a fixed order
 * and gives up at the first id it cannot find, throwing a NullPointerException that names it.
 * Otherwise it passes all references to the private constructor. No state is kept beyond these
 * view references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class SnapshotFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView snapshotCameraName;

  @NonNull
  public final AlarmTextView snapshotDesc;

  @NonNull
  public final ImageView snapshotDescEditButton;

  @NonNull
  public final LinearLayout snapshotDetailsContainer;

  @NonNull
  public final ImageView snapshotImage;

  @NonNull
  public final BrandedProgressBar snapshotLoadingProgress;

  @NonNull
  public final AlarmTextView snapshotTimestamp;

  /**
   * Holds the root FrameLayout again, the same object getRoot returns, not a distinct child.
   */
  @NonNull
  public final FrameLayout snapshotView;

  @NonNull
  public final AlarmTextView videoNoVideoPermissionsTextView;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * snapshotView.
   */
  private SnapshotFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView snapshotCameraName, @NonNull AlarmTextView snapshotDesc,
      @NonNull ImageView snapshotDescEditButton, @NonNull LinearLayout snapshotDetailsContainer,
      @NonNull ImageView snapshotImage, @NonNull BrandedProgressBar snapshotLoadingProgress,
      @NonNull AlarmTextView snapshotTimestamp, @NonNull FrameLayout snapshotView,
      @NonNull AlarmTextView videoNoVideoPermissionsTextView) {
    this.rootView = rootView;
    this.snapshotCameraName = snapshotCameraName;
    this.snapshotDesc = snapshotDesc;
    this.snapshotDescEditButton = snapshotDescEditButton;
    this.snapshotDetailsContainer = snapshotDetailsContainer;
    this.snapshotImage = snapshotImage;
    this.snapshotLoadingProgress = snapshotLoadingProgress;
    this.snapshotTimestamp = snapshotTimestamp;
    this.snapshotView = snapshotView;
    this.videoNoVideoPermissionsTextView = videoNoVideoPermissionsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path below can name the id that was being searched
    // for when the break happened.
    int id;
    missingId: {
      id = R.id.snapshot_camera_name;
      // Searches beneath the root, not the root itself. A null result means no descendant has this
      // id, and a match of a different class throws ClassCastException at this assignment.
      AlarmTextView snapshotCameraName = ViewBindings.findChildViewById(rootView, id);
      if (snapshotCameraName == null) {
        break missingId;
      }

      id = R.id.snapshot_desc;
      AlarmTextView snapshotDesc = ViewBindings.findChildViewById(rootView, id);
      if (snapshotDesc == null) {
        break missingId;
      }

      id = R.id.snapshot_desc_edit_button;
      ImageView snapshotDescEditButton = ViewBindings.findChildViewById(rootView, id);
      if (snapshotDescEditButton == null) {
        break missingId;
      }

      id = R.id.snapshot_details_container;
      LinearLayout snapshotDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (snapshotDetailsContainer == null) {
        break missingId;
      }

      id = R.id.snapshot_image;
      ImageView snapshotImage = ViewBindings.findChildViewById(rootView, id);
      if (snapshotImage == null) {
        break missingId;
      }

      id = R.id.snapshot_loading_progress;
      BrandedProgressBar snapshotLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (snapshotLoadingProgress == null) {
        break missingId;
      }

      id = R.id.snapshot_timestamp;
      AlarmTextView snapshotTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (snapshotTimestamp == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById does not look at the root itself. This
      // cast and the one in the return statement fail with ClassCastException for a root that is
      // not a FrameLayout.
      FrameLayout snapshotView = (FrameLayout) rootView;

      id = R.id.video_no_video_permissions_text_view;
      AlarmTextView videoNoVideoPermissionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoVideoPermissionsTextView == null) {
        break missingId;
      }

      return new SnapshotFragmentBinding((FrameLayout) rootView, snapshotCameraName, snapshotDesc,
          snapshotDescEditButton, snapshotDetailsContainer, snapshotImage, snapshotLoadingProgress,
          snapshotTimestamp, snapshotView, videoNoVideoPermissionsTextView);
    }
    // Only the first missing id in lookup order is reported. A layout lacking both snapshot_image
    // and snapshot_timestamp reports only snapshot_image, because the checks stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
