/*
 * Binds a grid item view: a player, a frame layout, a top-left overlay LinearLayout, a camera name
 * image and AlarmTextView, and an included buttons section wrapped in
 * CameraButtonsMvtuGridBinding. bind walks six ids in a fixed order, turns the included view into
 * its nested binding as soon as it is found, and returns a binding only when every id resolved.
 * The first absent id stops the walk with a NullPointerException naming that id. The root is used
 * as a plain View.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class VideoItemMvtuGridBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CameraButtonsMvtuGridBinding cameraButtons;

  @NonNull
  public final TintableImageView cameraNameImage;

  @NonNull
  public final AlarmTextView cameraNameText;

  /**
   * Found by its own id, like the image and the text; bind does not check how these three views
   * are nested relative to each other.
   */
  @NonNull
  public final LinearLayout cameraNameTopLeftOverlay;

  @NonNull
  public final FrameLayout videoCameraFrameLayout;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  private VideoItemMvtuGridBinding(@NonNull View rootView,
      @NonNull CameraButtonsMvtuGridBinding cameraButtons,
      @NonNull TintableImageView cameraNameImage, @NonNull AlarmTextView cameraNameText,
      @NonNull LinearLayout cameraNameTopLeftOverlay,
      @NonNull FrameLayout videoCameraFrameLayout,
      @NonNull VideoPlayerGroupViewImpl videoLivePlayer) {
    this.rootView = rootView;
    this.cameraButtons = cameraButtons;
    this.cameraNameImage = cameraNameImage;
    this.cameraNameText = cameraNameText;
    this.cameraNameTopLeftOverlay = cameraNameTopLeftOverlay;
    this.videoCameraFrameLayout = videoCameraFrameLayout;
    this.videoLivePlayer = videoLivePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemMvtuGridBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress for the error message below.
    int id;
    missingId: {
      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // The nested bind happens here, ahead of the five remaining lookups, so any exception from
      // it is raised before those ids are checked.
      CameraButtonsMvtuGridBinding binding_cameraButtons = CameraButtonsMvtuGridBinding.bind(cameraButtons);

      id = R.id.camera_name_image;
      TintableImageView cameraNameImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameImage == null) {
        break missingId;
      }

      id = R.id.camera_name_text;
      AlarmTextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      // If both the overlay and the frame layout were missing, the walk breaks here and the
      // message names the overlay id, not the frame layout id.
      id = R.id.camera_name_top_left_overlay;
      LinearLayout cameraNameTopLeftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTopLeftOverlay == null) {
        break missingId;
      }

      id = R.id.video_camera_frame_layout;
      FrameLayout videoCameraFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_live_player;
      VideoPlayerGroupViewImpl videoLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLivePlayer == null) {
        break missingId;
      }

      // All six lookups succeeded at this point; the nested buttons binding is stored rather than
      // its view.
      return new VideoItemMvtuGridBinding(rootView, binding_cameraButtons, cameraNameImage,
          cameraNameText, cameraNameTopLeftOverlay, videoCameraFrameLayout, videoLivePlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
