/*
 * Holds typed references to the views of R.layout.saved_clip_exo_playback_fragment, so callers can
 * reach them without their own lookups. inflate builds the view tree and hands its root to bind.
 * bind finds each required child by ID in a fixed order and passes them all to the private
 * constructor. Fields never change after construction. If a required child is missing, bind throws
 * a NullPointerException naming it and returns no binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.AlarmPlayerView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class SavedClipExoPlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. bind sets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AlarmTextView savedClipCameraName;

  @NonNull
  public final AlarmTextView savedClipDesc;

  @NonNull
  public final ImageView savedClipDescEditButton;

  @NonNull
  public final LinearLayout savedClipDetailsContainer;

  @NonNull
  public final BrandedProgressBar savedClipPlaybackProgress;

  @NonNull
  public final AlarmPlayerView savedClipPlaybackView;

  @NonNull
  public final AlarmTextView savedClipTimestamp;

  @NonNull
  public final AlarmTextView videoNoVideoPermissionsTextView;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * none of these views is null.
   */
  private SavedClipExoPlaybackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull AlarmTextView savedClipCameraName,
      @NonNull AlarmTextView savedClipDesc, @NonNull ImageView savedClipDescEditButton,
      @NonNull LinearLayout savedClipDetailsContainer,
      @NonNull BrandedProgressBar savedClipPlaybackProgress,
      @NonNull AlarmPlayerView savedClipPlaybackView, @NonNull AlarmTextView savedClipTimestamp,
      @NonNull AlarmTextView videoNoVideoPermissionsTextView) {
    this.rootView = rootView;
    this.container = container;
    this.savedClipCameraName = savedClipCameraName;
    this.savedClipDesc = savedClipDesc;
    this.savedClipDescEditButton = savedClipDescEditButton;
    this.savedClipDetailsContainer = savedClipDetailsContainer;
    this.savedClipPlaybackProgress = savedClipPlaybackProgress;
    this.savedClipPlaybackView = savedClipPlaybackView;
    this.savedClipTimestamp = savedClipTimestamp;
    this.videoNoVideoPermissionsTextView = videoNoVideoPermissionsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipExoPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. Attaching is then done by hand. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.saved_clip_exo_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipExoPlaybackFragmentBinding bind(@NonNull View rootView) {
    // This is set before each lookup, so after a break it still holds the ID of the first view
    // that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing-ID check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.saved_clip_camera_name;
      // findChildViewById searches the views below rootView, so this ID must sit on a descendant,
      // not on the root itself.
      AlarmTextView savedClipCameraName = ViewBindings.findChildViewById(rootView, id);
      if (savedClipCameraName == null) {
        break missingId;
      }

      id = R.id.saved_clip_desc;
      AlarmTextView savedClipDesc = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDesc == null) {
        break missingId;
      }

      id = R.id.saved_clip_desc_edit_button;
      ImageView savedClipDescEditButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDescEditButton == null) {
        break missingId;
      }

      id = R.id.saved_clip_details_container;
      LinearLayout savedClipDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedClipDetailsContainer == null) {
        break missingId;
      }

      id = R.id.saved_clip_playback_progress;
      BrandedProgressBar savedClipPlaybackProgress = ViewBindings.findChildViewById(rootView, id);
      if (savedClipPlaybackProgress == null) {
        break missingId;
      }

      id = R.id.saved_clip_playback_view;
      AlarmPlayerView savedClipPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (savedClipPlaybackView == null) {
        break missingId;
      }

      id = R.id.saved_clip_timestamp;
      AlarmTextView savedClipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (savedClipTimestamp == null) {
        break missingId;
      }

      id = R.id.video_no_video_permissions_text_view;
      AlarmTextView videoNoVideoPermissionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoNoVideoPermissionsTextView == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed. The root is cast again for rootView,
      // so rootView and container are one object.
      return new SavedClipExoPlaybackFragmentBinding((FrameLayout) rootView, container,
          savedClipCameraName, savedClipDesc, savedClipDescEditButton, savedClipDetailsContainer,
          savedClipPlaybackProgress, savedClipPlaybackView, savedClipTimestamp,
          videoNoVideoPermissionsTextView);
    }
    // This is reached only through a break. getResourceName gives the package:type/name form of
    // the ID, so a missing saved_clip_desc is reported as "...:id/saved_clip_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
