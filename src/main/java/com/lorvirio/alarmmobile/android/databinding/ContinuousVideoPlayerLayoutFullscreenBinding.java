/*
 * Holds typed references to the controls and surfaces of a fullscreen continuous video player
 * layout rooted at a ConstraintLayout. These cover the seek, play/pause and today buttons, the
 * camera and date texts, the spinners for cameras, playback speed and settings, the volume button,
 * the loading indicator, and the video container and preview. Instances come only from bind, which
 * receives an already inflated view tree, looks up each required child by id in a fixed order and
 * constructs the binding once every one is found. The first id that finds nothing is turned into
 * its resource name and reported in a NullPointerException, so a layout lacking any of these views
 * fails at bind time rather than later at use.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.DownstreamAudioButton;
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.PlayPauseButton;
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.StateAwareSpinner;
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ContinuousVideoPlayerLayoutFullscreenBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; parentLayout below refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnForward;

  /**
   * The wrappers are looked up under ids distinct from btnForward and btnRewind, so the layout
   * needs both the inner image and its wrapper.
   */
  @NonNull
  public final ImageView btnForwardWrapper;

  @NonNull
  public final PlayPauseButton btnPlayPause;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final ImageView btnRewindWrapper;

  @NonNull
  public final LinearLayout btnToday;

  @NonNull
  public final AlarmTextView cameraName;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id like any
   * other child and must be present.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final LinearLayout customOsdLayout;

  @NonNull
  public final ImageView icnCloseFullscreen;

  @NonNull
  public final ImageView icnMinimiseFullscreen;

  @NonNull
  public final ImageView icnToday;

  @NonNull
  public final DownstreamAudioButton icnVolume;

  /**
   * icnVolumeContainer and icnVolume are separate lookups, so the FrameLayout and the
   * DownstreamAudioButton each need their own id in the layout.
   */
  @NonNull
  public final FrameLayout icnVolumeContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AlarmTextView onScreenDateTime;

  /**
   * Same object as rootView; bind supplies it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final StateAwareSpinner spinnerCameras;

  @NonNull
  public final StateAwareSpinner spinnerPlaybackSpeed;

  @NonNull
  public final StateAwareSpinner spinnerSettings;

  @NonNull
  public final AlarmTextView txtDate;

  @NonNull
  public final AlarmTextView txtToday;

  @NonNull
  public final DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout;

  @NonNull
  public final VideoPlayerContainer videoPlayerContainer;

  @NonNull
  public final ImageView videoPreview;

  /**
   * Typed only as View, so a view of any class under this id satisfies bind.
   */
  @NonNull
  public final View viewBottomShadowContainer;

  /**
   * Private. The argument order must match the call in bind, where many neighbouring arguments
   * share a type, so a swapped pair would still compile.
   */
  private ContinuousVideoPlayerLayoutFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnForward, @NonNull ImageView btnForwardWrapper,
      @NonNull PlayPauseButton btnPlayPause, @NonNull ImageView btnRewind,
      @NonNull ImageView btnRewindWrapper, @NonNull LinearLayout btnToday,
      @NonNull AlarmTextView cameraName, @NonNull Group controlsGroup,
      @NonNull LinearLayout customOsdLayout, @NonNull ImageView icnCloseFullscreen,
      @NonNull ImageView icnMinimiseFullscreen, @NonNull ImageView icnToday,
      @NonNull DownstreamAudioButton icnVolume, @NonNull FrameLayout icnVolumeContainer,
      @NonNull ProgressBar loadingView, @NonNull AlarmTextView onScreenDateTime,
      @NonNull ConstraintLayout parentLayout, @NonNull StateAwareSpinner spinnerCameras,
      @NonNull StateAwareSpinner spinnerPlaybackSpeed, @NonNull StateAwareSpinner spinnerSettings,
      @NonNull AlarmTextView txtDate, @NonNull AlarmTextView txtToday,
      @NonNull DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout,
      @NonNull VideoPlayerContainer videoPlayerContainer, @NonNull ImageView videoPreview,
      @NonNull View viewBottomShadowContainer) {
    // Each field is assigned once from its matching argument; all are final, so the references
    // fixed at bind never change for this binding.
    this.rootView = rootView;
    this.btnForward = btnForward;
    this.btnForwardWrapper = btnForwardWrapper;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.btnRewindWrapper = btnRewindWrapper;
    this.btnToday = btnToday;
    this.cameraName = cameraName;
    this.controlsGroup = controlsGroup;
    this.customOsdLayout = customOsdLayout;
    this.icnCloseFullscreen = icnCloseFullscreen;
    this.icnMinimiseFullscreen = icnMinimiseFullscreen;
    this.icnToday = icnToday;
    this.icnVolume = icnVolume;
    this.icnVolumeContainer = icnVolumeContainer;
    this.loadingView = loadingView;
    this.onScreenDateTime = onScreenDateTime;
    this.parentLayout = parentLayout;
    this.spinnerCameras = spinnerCameras;
    this.spinnerPlaybackSpeed = spinnerPlaybackSpeed;
    this.spinnerSettings = spinnerSettings;
    this.txtDate = txtDate;
    this.txtToday = txtToday;
    this.videoFixedAspectRatioLayout = videoFixedAspectRatioLayout;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPreview = videoPreview;
    this.viewBottomShadowContainer = viewBottomShadowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated fullscreen player layout; the view must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ContinuousVideoPlayerLayoutFullscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block runs the lookups in order and jumps to the throw on the first null. id is
    // written before each search, so a layout lacking only spinner_playback_speed leaves id equal
    // to R.id.spinner_playback_speed, while the earlier spinner_cameras lookup has already
    // succeeded.
    missingId: {
      id = R.id.btn_forward;
      // findChildViewById is generic, so its cast is unchecked. A view found under this id but of
      // another class surfaces as a ClassCastException at this assignment, not as a null.
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_forward_wrapper;
      ImageView btnForwardWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardWrapper == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      PlayPauseButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btn_rewind_wrapper;
      ImageView btnRewindWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnRewindWrapper == null) {
        break missingId;
      }

      id = R.id.btn_today;
      LinearLayout btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.camera_name;
      AlarmTextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.controls_group;
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.custom_osd_layout;
      LinearLayout customOsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (customOsdLayout == null) {
        break missingId;
      }

      id = R.id.icn_close_fullscreen;
      ImageView icnCloseFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (icnCloseFullscreen == null) {
        break missingId;
      }

      id = R.id.icn_minimise_fullscreen;
      ImageView icnMinimiseFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (icnMinimiseFullscreen == null) {
        break missingId;
      }

      id = R.id.icn_today;
      ImageView icnToday = ViewBindings.findChildViewById(rootView, id);
      if (icnToday == null) {
        break missingId;
      }

      id = R.id.icn_volume;
      DownstreamAudioButton icnVolume = ViewBindings.findChildViewById(rootView, id);
      if (icnVolume == null) {
        break missingId;
      }

      id = R.id.icn_volume_container;
      FrameLayout icnVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (icnVolumeContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.on_screen_date_time;
      AlarmTextView onScreenDateTime = ViewBindings.findChildViewById(rootView, id);
      if (onScreenDateTime == null) {
        break missingId;
      }

      // No lookup or null check here: the parent layout is the root itself, so this step cannot
      // break out of the block, and id still holds R.id.on_screen_date_time from the previous
      // step.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.spinner_cameras;
      StateAwareSpinner spinnerCameras = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCameras == null) {
        break missingId;
      }

      id = R.id.spinner_playback_speed;
      StateAwareSpinner spinnerPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.spinner_settings;
      StateAwareSpinner spinnerSettings = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSettings == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AlarmTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_today;
      AlarmTextView txtToday = ViewBindings.findChildViewById(rootView, id);
      if (txtToday == null) {
        break missingId;
      }

      id = R.id.video_fixed_aspect_ratio_layout;
      DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFixedAspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      VideoPlayerContainer videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow_container;
      View viewBottomShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadowContainer == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the root is cast again here, giving
      // the same object as parentLayout.
      return new ContinuousVideoPlayerLayoutFullscreenBinding((ConstraintLayout) rootView, btnForward,
          btnForwardWrapper, btnPlayPause, btnRewind, btnRewindWrapper, btnToday, cameraName,
          controlsGroup, customOsdLayout, icnCloseFullscreen, icnMinimiseFullscreen, icnToday,
          icnVolume, icnVolumeContainer, loadingView, onScreenDateTime, parentLayout, spinnerCameras,
          spinnerPlaybackSpeed, spinnerSettings, txtDate, txtToday, videoFixedAspectRatioLayout,
          videoPlayerContainer, videoPreview, viewBottomShadowContainer);
    }
    // getResourceName yields the full package:type/entry name, ending in id/icn_volume when that
    // lookup failed, for example. It is called only after a failure, so the success path does no
    // name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
