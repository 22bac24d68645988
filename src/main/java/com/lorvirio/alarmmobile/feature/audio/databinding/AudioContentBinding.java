/*
 * Maps the views of an audio content layout onto typed fields. These cover the previous, play,
 * next and source-options buttons with their glyph images, the source image, three text lines, the
 * play bars, and the volume and title containers. The class offers only bind, so the caller must
 * already hold the inflated root. bind looks up each id under the root in order and wraps the
 * single_zone_volumes_container view in a SingleZoneVolumesContainerBinding. It constructs the
 * binding only once every lookup succeeds, and otherwise throws a NullPointerException carrying
 * the first missing id's resource name.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioPlayBarsView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.InactivityTrackingFrameLayout;

/**
 * Immutable holder created only through bind; each public field refers to a view that bind found
 * to be non-null.
 */
public final class AudioContentBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so bind accepts a root of any view type, unlike the
   * sibling bindings that cast to FrameLayout or ConstraintLayout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout audioNextButton;

  @NonNull
  public final TintableImageView audioNextButtonGlyph;

  @NonNull
  public final FrameLayout audioPlayButton;

  @NonNull
  public final TintableImageView audioPlayButtonGlyph;

  @NonNull
  public final FrameLayout audioPrevButton;

  @NonNull
  public final TintableImageView audioPrevButtonGlyph;

  @NonNull
  public final ImageView audioSourceImage;

  @NonNull
  public final FrameLayout audioSourceOptionsButton;

  @NonNull
  public final TintableImageView audioSourceOptionsButtonGlyph;

  @NonNull
  public final AudioPlayBarsView audioSourcePlayBars;

  @NonNull
  public final FrameLayout audioSourcePlayBarsContainer;

  @NonNull
  public final AlarmTextView audioSourceTextLine1;

  @NonNull
  public final AlarmTextView audioSourceTextLine2;

  @NonNull
  public final AlarmTextView audioSourceTextLine3;

  @NonNull
  public final InactivityTrackingFrameLayout audioVolumeContainer;

  /**
   * A nested binding rather than a raw view, so callers reach the volume container's children
   * through that object's own fields.
   */
  @NonNull
  public final SingleZoneVolumesContainerBinding singleZoneVolumesContainer;

  @NonNull
  public final LinearLayout titlesContainer;

  @NonNull
  public final LinearLayout trackAndArtistLayout;

  /**
   * Only copies the references; every existence check has already happened in bind before this
   * runs.
   */
  private AudioContentBinding(@NonNull View rootView, @NonNull FrameLayout audioNextButton,
      @NonNull TintableImageView audioNextButtonGlyph, @NonNull FrameLayout audioPlayButton,
      @NonNull TintableImageView audioPlayButtonGlyph, @NonNull FrameLayout audioPrevButton,
      @NonNull TintableImageView audioPrevButtonGlyph, @NonNull ImageView audioSourceImage,
      @NonNull FrameLayout audioSourceOptionsButton,
      @NonNull TintableImageView audioSourceOptionsButtonGlyph,
      @NonNull AudioPlayBarsView audioSourcePlayBars,
      @NonNull FrameLayout audioSourcePlayBarsContainer,
      @NonNull AlarmTextView audioSourceTextLine1, @NonNull AlarmTextView audioSourceTextLine2,
      @NonNull AlarmTextView audioSourceTextLine3,
      @NonNull InactivityTrackingFrameLayout audioVolumeContainer,
      @NonNull SingleZoneVolumesContainerBinding singleZoneVolumesContainer,
      @NonNull LinearLayout titlesContainer, @NonNull LinearLayout trackAndArtistLayout) {
    this.rootView = rootView;
    this.audioNextButton = audioNextButton;
    this.audioNextButtonGlyph = audioNextButtonGlyph;
    this.audioPlayButton = audioPlayButton;
    this.audioPlayButtonGlyph = audioPlayButtonGlyph;
    this.audioPrevButton = audioPrevButton;
    this.audioPrevButtonGlyph = audioPrevButtonGlyph;
    this.audioSourceImage = audioSourceImage;
    this.audioSourceOptionsButton = audioSourceOptionsButton;
    this.audioSourceOptionsButtonGlyph = audioSourceOptionsButtonGlyph;
    this.audioSourcePlayBars = audioSourcePlayBars;
    this.audioSourcePlayBarsContainer = audioSourcePlayBarsContainer;
    this.audioSourceTextLine1 = audioSourceTextLine1;
    this.audioSourceTextLine2 = audioSourceTextLine2;
    this.audioSourceTextLine3 = audioSourceTextLine3;
    this.audioVolumeContainer = audioVolumeContainer;
    this.singleZoneVolumesContainer = singleZoneVolumesContainer;
    this.titlesContainer = titlesContainer;
    this.trackAndArtistLayout = trackAndArtistLayout;
  }

  /**
   * Returns the same View that was passed to bind, with no narrower type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before its null check, so the thrown message names exactly the view that
   * stopped the sequence, and views after it are never looked up.
   */
  @NonNull
  public static AudioContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.audio_next_button;
      FrameLayout audioNextButton = ViewBindings.findChildViewById(rootView, id);
      if (audioNextButton == null) {
        break missingId;
      }

      // Each glyph is looked up by its own id, separately from its button, so a layout that lacks
      // either one makes bind fail.
      id = R.id.audio_next_button_glyph;
      TintableImageView audioNextButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioNextButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      FrameLayout audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_play_button_glyph;
      TintableImageView audioPlayButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_prev_button;
      FrameLayout audioPrevButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPrevButton == null) {
        break missingId;
      }

      id = R.id.audio_prev_button_glyph;
      TintableImageView audioPrevButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPrevButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_image;
      ImageView audioSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceImage == null) {
        break missingId;
      }

      id = R.id.audio_source_options_button;
      FrameLayout audioSourceOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceOptionsButton == null) {
        break missingId;
      }

      id = R.id.audio_source_options_button_glyph;
      TintableImageView audioSourceOptionsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceOptionsButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_play_bars;
      AudioPlayBarsView audioSourcePlayBars = ViewBindings.findChildViewById(rootView, id);
      if (audioSourcePlayBars == null) {
        break missingId;
      }

      id = R.id.audio_source_play_bars_container;
      FrameLayout audioSourcePlayBarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourcePlayBarsContainer == null) {
        break missingId;
      }

      // The three text lines are separate required ids; a layout that shows fewer lines must still
      // contain all three views for bind to succeed.
      id = R.id.audio_source_text_line_1;
      AlarmTextView audioSourceTextLine1 = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceTextLine1 == null) {
        break missingId;
      }

      id = R.id.audio_source_text_line_2;
      AlarmTextView audioSourceTextLine2 = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceTextLine2 == null) {
        break missingId;
      }

      id = R.id.audio_source_text_line_3;
      AlarmTextView audioSourceTextLine3 = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceTextLine3 == null) {
        break missingId;
      }

      id = R.id.audio_volume_container;
      InactivityTrackingFrameLayout audioVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeContainer == null) {
        break missingId;
      }

      // Found as a plain View first and handed to SingleZoneVolumesContainerBinding.bind only
      // after the null check, so a missing container is reported by this method under this id.
      id = R.id.single_zone_volumes_container;
      View singleZoneVolumesContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleZoneVolumesContainer == null) {
        break missingId;
      }
      SingleZoneVolumesContainerBinding binding_singleZoneVolumesContainer = SingleZoneVolumesContainerBinding.bind(singleZoneVolumesContainer);

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.track_and_artist_layout;
      LinearLayout trackAndArtistLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackAndArtistLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is passed in uncast.
      return new AudioContentBinding(rootView, audioNextButton, audioNextButtonGlyph,
          audioPlayButton, audioPlayButtonGlyph, audioPrevButton, audioPrevButtonGlyph,
          audioSourceImage, audioSourceOptionsButton, audioSourceOptionsButtonGlyph,
          audioSourcePlayBars, audioSourcePlayBarsContainer, audioSourceTextLine1,
          audioSourceTextLine2, audioSourceTextLine3, audioVolumeContainer,
          binding_singleZoneVolumesContainer, titlesContainer, trackAndArtistLayout);
    }
    // For example, if audio_play_button_glyph is absent, the lookups before it succeed, id is left
    // at R.id.audio_play_button_glyph, and the message ends with its resolved name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
