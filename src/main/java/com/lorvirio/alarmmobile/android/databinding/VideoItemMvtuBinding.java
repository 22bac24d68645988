/*
 * Binds an item view holding a player, a frame layout, an AlarmTextView for the camera name and an
 * included buttons section with its own CameraButtonsMvtuBinding. bind checks the four ids in
 * order and builds the binding only when all are present; the first absent id is named in a
 * NullPointerException. The root stays an uncast View.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoItemMvtuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up under the same camera_buttons id as in VideoItemBinding, but bound with
   * CameraButtonsMvtuBinding, so its fields follow that binding.
   */
  @NonNull
  public final CameraButtonsMvtuBinding cameraButtons;

  @NonNull
  public final AlarmTextView cameraNameText;

  @NonNull
  public final FrameLayout videoCameraFrameLayout;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  private VideoItemMvtuBinding(@NonNull View rootView,
      @NonNull CameraButtonsMvtuBinding cameraButtons, @NonNull AlarmTextView cameraNameText,
      @NonNull FrameLayout videoCameraFrameLayout,
      @NonNull VideoPlayerGroupViewImpl videoLivePlayer) {
    this.rootView = rootView;
    this.cameraButtons = cameraButtons;
    this.cameraNameText = cameraNameText;
    this.videoCameraFrameLayout = videoCameraFrameLayout;
    this.videoLivePlayer = videoLivePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemMvtuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // Any failure inside this nested bind propagates from here, before the name text, frame and
      // player are checked.
      CameraButtonsMvtuBinding binding_cameraButtons = CameraButtonsMvtuBinding.bind(cameraButtons);

      id = R.id.camera_name_text;
      AlarmTextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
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

      return new VideoItemMvtuBinding(rootView, binding_cameraButtons, cameraNameText,
          videoCameraFrameLayout, videoLivePlayer);
    }
    // Only a break reaches here, because a successful run returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
