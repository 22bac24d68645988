/*
 * Binds the video modal player layout to 28 typed view fields: playback and seek buttons, icons,
 * spinners, text labels, the aspect-ratio frame and the player container. inflate builds the tree
 * from the layout resource without attaching, optionally adds it to the parent, then hands it to
 * bind. bind looks up each child by id in declaration order and throws a NullPointerException
 * naming the first required view that is absent. Two icons may be missing and are stored as null.
 * parentLayout is the root itself rather than a child, so the root must be a ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Fields are assigned once in the private constructor, and bind is the only place that constructs
 * one, so every field marked non-null holds a found view.
 */
public final class VideoModalPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnForward;

  /**
   * Looked up by its own id, independently of btnForward; bind does not relate the two views.
   */
  @NonNull
  public final ImageView btnForwardWrapper;

  /**
   * Like the other custom view types here, this comes back from the generic lookup cast to the
   * declared type, so a different class at this id throws ClassCastException.
   */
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
   * Setting this Group's visibility applies to every view it references in the ConstraintLayout.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final LinearLayout customOsdLayout;

  /**
   * Nullable: bind stores whatever the lookup returns, including null when the bound tree has no
   * view with this id.
   */
  @Nullable
  public final ImageView icnCloseLandscape;

  @NonNull
  public final ImageView icnFullscreen;

  /**
   * Also optional, with the same null rule as icnCloseLandscape; check before use.
   */
  @Nullable
  public final ImageView icnOpenCloseActivityHistory;

  @NonNull
  public final ImageView icnToday;

  /**
   * Held separately from icnVolumeContainer; both are required and found by their own ids.
   */
  @NonNull
  public final DownstreamAudioButton icnVolume;

  @NonNull
  public final FrameLayout icnVolumeContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AlarmTextView onScreenDateTime;

  /**
   * The same object as rootView and getRoot(), not a child; bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * The three spinners share one custom type but are distinct views, each found by its own id.
   */
  @NonNull
  public final StateAwareSpinner spinnerCameras;

  @NonNull
  public final StateAwareSpinner spinnerPlaybackSpeed;

  @NonNull
  public final StateAwareSpinner spinnerSettings;

  @NonNull
  public final AlarmTextView txtDate;

  @NonNull
  public final AlarmTextView txtScrubberSeekTime;

  @NonNull
  public final AlarmTextView txtToday;

  @NonNull
  public final DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout;

  /**
   * Shares the id name video_player_container with the root activity layout's fragment container,
   * but here the lookup searches only this player tree and expects a VideoPlayerContainer.
   */
  @NonNull
  public final VideoPlayerContainer videoPlayerContainer;

  @NonNull
  public final ImageView videoPreview;

  /**
   * Plain View type: any view class at this id passes the lookup.
   */
  @NonNull
  public final View viewBottomShadowContainer;

  /**
   * Takes every view already resolved by bind. Argument order must match bind's call exactly,
   * since many parameters share a type and a swap would still compile.
   */
  private VideoModalPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnForward, @NonNull ImageView btnForwardWrapper,
      @NonNull PlayPauseButton btnPlayPause, @NonNull ImageView btnRewind,
      @NonNull ImageView btnRewindWrapper, @NonNull LinearLayout btnToday,
      @NonNull AlarmTextView cameraName, @NonNull Group controlsGroup,
      @NonNull LinearLayout customOsdLayout, @Nullable ImageView icnCloseLandscape,
      @NonNull ImageView icnFullscreen, @Nullable ImageView icnOpenCloseActivityHistory,
      @NonNull ImageView icnToday, @NonNull DownstreamAudioButton icnVolume,
      @NonNull FrameLayout icnVolumeContainer, @NonNull ProgressBar loadingView,
      @NonNull AlarmTextView onScreenDateTime, @NonNull ConstraintLayout parentLayout,
      @NonNull StateAwareSpinner spinnerCameras, @NonNull StateAwareSpinner spinnerPlaybackSpeed,
      @NonNull StateAwareSpinner spinnerSettings, @NonNull AlarmTextView txtDate,
      @NonNull AlarmTextView txtScrubberSeekTime, @NonNull AlarmTextView txtToday,
      @NonNull DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout,
      @NonNull VideoPlayerContainer videoPlayerContainer, @NonNull ImageView videoPreview,
      @NonNull View viewBottomShadowContainer) {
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
    this.icnCloseLandscape = icnCloseLandscape;
    this.icnFullscreen = icnFullscreen;
    this.icnOpenCloseActivityHistory = icnOpenCloseActivityHistory;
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
    this.txtScrubberSeekTime = txtScrubberSeekTime;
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
   * Only a three-argument form exists here; callers inflating without a parent pass null and
   * false.
   */
  @NonNull
  public static VideoModalPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, not the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.video_modal_player_layout, parent, false);
    if (attachToParent) {
      // Attaches only when asked, after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoModalPlayerLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    // Lookups run in field order. Each required miss records its id and breaks, so only the first
    // missing view is reported; if both btnRewind and txtDate are absent, the message names
    // btn_rewind.
    missingId: {
      ImageView btnForward = ViewBindings.findChildViewById(rootView, R.id.btn_forward);
      if (btnForward == null) {
        id = R.id.btn_forward;
        break missingId;
      }

      ImageView btnForwardWrapper = ViewBindings.findChildViewById(rootView, R.id.btn_forward_wrapper);
      if (btnForwardWrapper == null) {
        id = R.id.btn_forward_wrapper;
        break missingId;
      }

      PlayPauseButton btnPlayPause = ViewBindings.findChildViewById(rootView, R.id.btn_play_pause);
      if (btnPlayPause == null) {
        id = R.id.btn_play_pause;
        break missingId;
      }

      ImageView btnRewind = ViewBindings.findChildViewById(rootView, R.id.btn_rewind);
      if (btnRewind == null) {
        id = R.id.btn_rewind;
        break missingId;
      }

      ImageView btnRewindWrapper = ViewBindings.findChildViewById(rootView, R.id.btn_rewind_wrapper);
      if (btnRewindWrapper == null) {
        id = R.id.btn_rewind_wrapper;
        break missingId;
      }

      LinearLayout btnToday = ViewBindings.findChildViewById(rootView, R.id.btn_today);
      if (btnToday == null) {
        id = R.id.btn_today;
        break missingId;
      }

      AlarmTextView cameraName = ViewBindings.findChildViewById(rootView, R.id.camera_name);
      if (cameraName == null) {
        id = R.id.camera_name;
        break missingId;
      }

      Group controlsGroup = ViewBindings.findChildViewById(rootView, R.id.controls_group);
      if (controlsGroup == null) {
        id = R.id.controls_group;
        break missingId;
      }

      LinearLayout customOsdLayout = ViewBindings.findChildViewById(rootView, R.id.custom_osd_layout);
      if (customOsdLayout == null) {
        id = R.id.custom_osd_layout;
        break missingId;
      }

      // No null check: a layout without this icon binds successfully and leaves the field null.
      ImageView icnCloseLandscape = ViewBindings.findChildViewById(rootView, R.id.icn_close_landscape);

      ImageView icnFullscreen = ViewBindings.findChildViewById(rootView, R.id.icn_fullscreen);
      if (icnFullscreen == null) {
        id = R.id.icn_fullscreen;
        break missingId;
      }

      // Optional like icnCloseLandscape; bind continues to icnToday whether or not it was found.
      ImageView icnOpenCloseActivityHistory = ViewBindings.findChildViewById(rootView, R.id.icn_open_close_activity_history);

      ImageView icnToday = ViewBindings.findChildViewById(rootView, R.id.icn_today);
      if (icnToday == null) {
        id = R.id.icn_today;
        break missingId;
      }

      DownstreamAudioButton icnVolume = ViewBindings.findChildViewById(rootView, R.id.icn_volume);
      if (icnVolume == null) {
        id = R.id.icn_volume;
        break missingId;
      }

      FrameLayout icnVolumeContainer = ViewBindings.findChildViewById(rootView, R.id.icn_volume_container);
      if (icnVolumeContainer == null) {
        id = R.id.icn_volume_container;
        break missingId;
      }

      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        id = R.id.loading_view;
        break missingId;
      }

      AlarmTextView onScreenDateTime = ViewBindings.findChildViewById(rootView, R.id.on_screen_date_time);
      if (onScreenDateTime == null) {
        id = R.id.on_screen_date_time;
        break missingId;
      }

      // Not a lookup: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      StateAwareSpinner spinnerCameras = ViewBindings.findChildViewById(rootView, R.id.spinner_cameras);
      if (spinnerCameras == null) {
        id = R.id.spinner_cameras;
        break missingId;
      }

      StateAwareSpinner spinnerPlaybackSpeed = ViewBindings.findChildViewById(rootView, R.id.spinner_playback_speed);
      if (spinnerPlaybackSpeed == null) {
        id = R.id.spinner_playback_speed;
        break missingId;
      }

      StateAwareSpinner spinnerSettings = ViewBindings.findChildViewById(rootView, R.id.spinner_settings);
      if (spinnerSettings == null) {
        id = R.id.spinner_settings;
        break missingId;
      }

      AlarmTextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txt_date);
      if (txtDate == null) {
        id = R.id.txt_date;
        break missingId;
      }

      AlarmTextView txtScrubberSeekTime = ViewBindings.findChildViewById(rootView, R.id.txt_scrubber_seek_time);
      if (txtScrubberSeekTime == null) {
        id = R.id.txt_scrubber_seek_time;
        break missingId;
      }

      AlarmTextView txtToday = ViewBindings.findChildViewById(rootView, R.id.txt_today);
      if (txtToday == null) {
        id = R.id.txt_today;
        break missingId;
      }

      // Order here only decides which missing id is reported first; the aspect-ratio frame is
      // checked before the player container it precedes in field order.
      DynamicAspectRatioFrameLayout videoFixedAspectRatioLayout = ViewBindings.findChildViewById(rootView, R.id.video_fixed_aspect_ratio_layout);
      if (videoFixedAspectRatioLayout == null) {
        id = R.id.video_fixed_aspect_ratio_layout;
        break missingId;
      }

      VideoPlayerContainer videoPlayerContainer = ViewBindings.findChildViewById(rootView, R.id.video_player_container);
      if (videoPlayerContainer == null) {
        id = R.id.video_player_container;
        break missingId;
      }

      ImageView videoPreview = ViewBindings.findChildViewById(rootView, R.id.video_preview);
      if (videoPreview == null) {
        id = R.id.video_preview;
        break missingId;
      }

      View viewBottomShadowContainer = ViewBindings.findChildViewById(rootView, R.id.view_bottom_shadow_container);
      if (viewBottomShadowContainer == null) {
        id = R.id.view_bottom_shadow_container;
        break missingId;
      }

      // Reached only when all 25 required lookups succeeded. The root is cast again for the
      // rootView field, so rootView and parentLayout are the same object.
      return new VideoModalPlayerLayoutBinding((ConstraintLayout) rootView, btnForward,
          btnForwardWrapper, btnPlayPause, btnRewind, btnRewindWrapper, btnToday, cameraName,
          controlsGroup, customOsdLayout, icnCloseLandscape, icnFullscreen, icnOpenCloseActivityHistory,
          icnToday, icnVolume, icnVolumeContainer, loadingView, onScreenDateTime, parentLayout,
          spinnerCameras, spinnerPlaybackSpeed, spinnerSettings, txtDate, txtScrubberSeekTime,
          txtToday, videoFixedAspectRatioLayout, videoPlayerContainer, videoPreview,
          viewBottomShadowContainer);
    }
    // getResourceName maps the stored id to its package:type/entry name, for example ending in
    // id/loading_view when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException rather than returning a binding with a
    // null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
