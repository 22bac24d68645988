/*
 * Binds the video player view: after its layout is inflated into a given parent, it looks up
 * fifteen child views by id and keeps them as non-null fields. inflate attaches the layout's views
 * straight into the parent and then binds that parent, so the parent itself becomes the root. bind
 * is the single check point: it resolves each id in a fixed order and fails at the first one it
 * cannot find. Callers then reach the player frame, overlays, close control and the feedback and
 * replay buttons through the fields, with no further lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * Holds references only; it adds no listeners and no state beyond the views that bind found.
 */
public final class AlarmPlayerViewBinding implements ViewBinding {
  /**
   * Typed as plain View, with no cast, because inflate passes in the parent, which can be any
   * ViewGroup subclass.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final ImageButton exoClose;

  @NonNull
  public final FrameLayout exoCloseContainer;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  @NonNull
  public final ImageView playerFeedbackButton;

  @NonNull
  public final LinearLayout playerFeedbackButtonContainer;

  @NonNull
  public final LinearLayout playerReplayButtonContainer;

  @NonNull
  public final ImageView playerReplayButtonIcon;

  @NonNull
  public final TextView playerReplayButtonText;

  @NonNull
  public final VideoPlayerContainer videoPlayerContainer;

  @NonNull
  public final FrameLayout videoPlayerOverlay;

  /**
   * Private, so instances come only from bind, which passes a view only after checking that it is
   * not null.
   */
  private AlarmPlayerViewBinding(@NonNull View rootView, @NonNull ImageView exoArtwork,
      @NonNull ImageButton exoClose, @NonNull FrameLayout exoCloseContainer,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull FrameLayout exoOverlay, @NonNull View exoShutter, @NonNull SubtitleView exoSubtitles,
      @NonNull ImageView playerFeedbackButton,
      @NonNull LinearLayout playerFeedbackButtonContainer,
      @NonNull LinearLayout playerReplayButtonContainer, @NonNull ImageView playerReplayButtonIcon,
      @NonNull TextView playerReplayButtonText, @NonNull VideoPlayerContainer videoPlayerContainer,
      @NonNull FrameLayout videoPlayerOverlay) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoClose = exoClose;
    this.exoCloseContainer = exoCloseContainer;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
    this.playerFeedbackButton = playerFeedbackButton;
    this.playerFeedbackButtonContainer = playerFeedbackButtonContainer;
    this.playerReplayButtonContainer = playerReplayButtonContainer;
    this.playerReplayButtonIcon = playerReplayButtonIcon;
    this.playerReplayButtonText = playerReplayButtonText;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerOverlay = videoPlayerOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This is checked up front because this layout can only be inflated into an existing parent; a
    // null parent would otherwise fail later and less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, LayoutInflater attaches the inflated views to it by default, so the
    // parent's child list grows here.
    inflater.inflate(R.layout.alarm_player_view, parent);
    // The parent, not a separate layout root, is bound, so every id below is searched among the
    // parent's children.
    return bind(parent);
  }

  @NonNull
  public static AlarmPlayerViewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that failed;
    // the first absent view in this order is the one reported.
    missingId: {
      // The unqualified com.google.android.exoplayer2.ui.R.id is the ExoPlayer UI class; ids belonging to the app are written with
      // its full package. Mixing the two up makes the lookup search for an id the layout does not
      // use.
      id = com.google.android.exoplayer2.ui.R.id.exo_artwork;
      // findChildViewById searches below rootView and returns null rather than throwing when
      // nothing matches, which is what the null checks rely on.
      ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.exo_close;
      ImageButton exoClose = ViewBindings.findChildViewById(rootView, id);
      if (exoClose == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.exo_close_container;
      FrameLayout exoCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (exoCloseContainer == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_overlay;
      FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      // Unlike the exo_ ids around it, this one is resolved from the app's own R, so the app's
      // resources must define it.
      id = com.lorvirio.alarmmobile.android.R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.player_feedback_button;
      ImageView playerFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (playerFeedbackButton == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.player_feedback_button_container;
      LinearLayout playerFeedbackButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFeedbackButtonContainer == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.player_replay_button_container;
      LinearLayout playerReplayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButtonContainer == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.player_replay_button_icon;
      ImageView playerReplayButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButtonIcon == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.player_replay_button_text;
      TextView playerReplayButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayButtonText == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.video_player_container;
      VideoPlayerContainer videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = com.lorvirio.alarmmobile.android.R.id.video_player_overlay;
      FrameLayout videoPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerOverlay == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view, which keeps the @NonNull fields
      // valid.
      return new AlarmPlayerViewBinding(rootView, exoArtwork, exoClose, exoCloseContainer,
          exoContentFrame, exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles,
          playerFeedbackButton, playerFeedbackButtonContainer, playerReplayButtonContainer,
          playerReplayButtonIcon, playerReplayButtonText, videoPlayerContainer, videoPlayerOverlay);
    }
    // getResourceName turns the int into a "package:id/name" string; for example, if exo_close is
    // the first absent view, the message ends with the app package followed by ":id/exo_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
