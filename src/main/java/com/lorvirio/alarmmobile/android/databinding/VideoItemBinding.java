/*
 * Binds a video item view made of a player, a frame layout, a camera-name TextView, a play glyph
 * and two included sections that get their own bindings. bind resolves six ids in a fixed order.
 * For the two includes, the found view is passed straight to CameraButtonsBinding.bind or
 * TwaPttButtonHorizontalBinding.bind, so their inner views are resolved during the same call. The
 * root is kept as a plain View and never cast, so any root type is accepted. With no inflate
 * method, callers must inflate the layout themselves and pass the result to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nested binding for the included camera buttons view; the view itself is reached through its
   * getRoot.
   */
  @NonNull
  public final CameraButtonsBinding cameraButtons;

  @NonNull
  public final TextView featureCameraNameOverlay;

  @NonNull
  public final TintableImageView liveVideoPlayAllGlyph;

  @NonNull
  public final TwaPttButtonHorizontalBinding twaButtonHorizontal;

  @NonNull
  public final FrameLayout videoCameraFrameLayout;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  private VideoItemBinding(@NonNull View rootView, @NonNull CameraButtonsBinding cameraButtons,
      @NonNull TextView featureCameraNameOverlay,
      @NonNull TintableImageView liveVideoPlayAllGlyph,
      @NonNull TwaPttButtonHorizontalBinding twaButtonHorizontal,
      @NonNull FrameLayout videoCameraFrameLayout,
      @NonNull VideoPlayerGroupViewImpl videoLivePlayer) {
    this.rootView = rootView;
    this.cameraButtons = cameraButtons;
    this.featureCameraNameOverlay = featureCameraNameOverlay;
    this.liveVideoPlayAllGlyph = liveVideoPlayAllGlyph;
    this.twaButtonHorizontal = twaButtonHorizontal;
    this.videoCameraFrameLayout = videoCameraFrameLayout;
    this.videoLivePlayer = videoLivePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw at the end can report which id failed.
    int id;
    missingId: {
      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the remaining ids are checked, so any exception from
      // this nested bind comes ahead of a missing-id error for the views below.
      CameraButtonsBinding binding_cameraButtons = CameraButtonsBinding.bind(cameraButtons);

      id = R.id.feature_camera_name_overlay;
      TextView featureCameraNameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (featureCameraNameOverlay == null) {
        break missingId;
      }

      id = R.id.live_video_play_all_glyph;
      TintableImageView liveVideoPlayAllGlyph = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayAllGlyph == null) {
        break missingId;
      }

      id = R.id.twa_button_horizontal;
      View twaButtonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (twaButtonHorizontal == null) {
        break missingId;
      }
      // Same pattern as the camera buttons: the included view is turned into its own binding
      // before the frame layout and player are checked.
      TwaPttButtonHorizontalBinding binding_twaButtonHorizontal = TwaPttButtonHorizontalBinding.bind(twaButtonHorizontal);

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

      // rootView is passed unchanged because the field is typed as View.
      return new VideoItemBinding(rootView, binding_cameraButtons, featureCameraNameOverlay,
          liveVideoPlayAllGlyph, binding_twaButtonHorizontal, videoCameraFrameLayout,
          videoLivePlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
