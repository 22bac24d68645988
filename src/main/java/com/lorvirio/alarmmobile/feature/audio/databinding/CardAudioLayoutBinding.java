/*
 * Binds the card_audio_layout layout: a LinearLayout root, fifteen directly typed descendants, and
 * two included sub-layouts that are wrapped in their own binding classes. Only bind is offered, so
 * the tree must already exist before it is called. bind looks up seventeen ids in a fixed order
 * and builds the nested bindings as it goes. It calls the private constructor only when every
 * lookup succeeded, and otherwise throws naming the first missing id.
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
import com.lorvirio.alarmmobile.feature.audio.ui.view.MultipleZonesVolumeView;

/** A class used to access `card_audio_layout` view elements. */
public final class CardAudioLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout audioContentContainer;

  @NonNull public final AlarmTextView audioContentCreatorText;

  @NonNull public final AlarmTextView audioNoSourceText;

  @NonNull public final AudioPlayBarsView audioPlayBarsView;

  @NonNull public final FrameLayout audioPlayPauseButtonContainer;

  @NonNull public final TintableImageView audioPlayPauseButtonGlyph;

  @NonNull public final ImageView audioPlayStatusMuteGlyph;

  /**
   * Holds a binding object for the included audio_polling_overlay element rather than the view
   * itself; that element's root is reached through the object's getRoot.
   */
  @NonNull public final AudioPollingOverlayBinding audioPollingOverlay;

  /**
   * Same pattern as audioPollingOverlay, for the included audio_selector element.
   */
  @NonNull public final AudioSelectorBinding audioSelector;

  @NonNull public final LinearLayout audioSourceContainer;

  @NonNull public final ImageView audioSourceGlyph;

  @NonNull public final LinearLayout audioSourceMetadataContainer;

  @NonNull public final AlarmTextView audioSourceText;

  @NonNull public final FrameLayout audioVolumeButtonContainer;

  @NonNull public final TintableImageView audioVolumeButtonGlyph;

  @NonNull public final InactivityTrackingFrameLayout audioVolumeContainer;

  @NonNull public final MultipleZonesVolumeView audioVolumeView;

  /**
   * Private and purely assigning; bind is its only caller, so every instance has all seventeen
   * references set.
   */
  private CardAudioLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout audioContentContainer,
      @NonNull AlarmTextView audioContentCreatorText,
      @NonNull AlarmTextView audioNoSourceText,
      @NonNull AudioPlayBarsView audioPlayBarsView,
      @NonNull FrameLayout audioPlayPauseButtonContainer,
      @NonNull TintableImageView audioPlayPauseButtonGlyph,
      @NonNull ImageView audioPlayStatusMuteGlyph,
      @NonNull AudioPollingOverlayBinding audioPollingOverlay,
      @NonNull AudioSelectorBinding audioSelector,
      @NonNull LinearLayout audioSourceContainer,
      @NonNull ImageView audioSourceGlyph,
      @NonNull LinearLayout audioSourceMetadataContainer,
      @NonNull AlarmTextView audioSourceText,
      @NonNull FrameLayout audioVolumeButtonContainer,
      @NonNull TintableImageView audioVolumeButtonGlyph,
      @NonNull InactivityTrackingFrameLayout audioVolumeContainer,
      @NonNull MultipleZonesVolumeView audioVolumeView) {
    this.rootView = rootView;
    this.audioContentContainer = audioContentContainer;
    this.audioContentCreatorText = audioContentCreatorText;
    this.audioNoSourceText = audioNoSourceText;
    this.audioPlayBarsView = audioPlayBarsView;
    this.audioPlayPauseButtonContainer = audioPlayPauseButtonContainer;
    this.audioPlayPauseButtonGlyph = audioPlayPauseButtonGlyph;
    this.audioPlayStatusMuteGlyph = audioPlayStatusMuteGlyph;
    this.audioPollingOverlay = audioPollingOverlay;
    this.audioSelector = audioSelector;
    this.audioSourceContainer = audioSourceContainer;
    this.audioSourceGlyph = audioSourceGlyph;
    this.audioSourceMetadataContainer = audioSourceMetadataContainer;
    this.audioSourceText = audioSourceText;
    this.audioVolumeButtonContainer = audioVolumeButtonContainer;
    this.audioVolumeButtonGlyph = audioVolumeButtonGlyph;
    this.audioVolumeContainer = audioVolumeContainer;
    this.audioVolumeView = audioVolumeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an existing root instead of inflating one. The lookups run in alphabetical order of id,
   * so when several views are missing, the one reported is the alphabetically first.
   */
  @NonNull
  public static CardAudioLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.audio_content_container;
      LinearLayout audioContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContentContainer == null) {
        break missingId;
      }

      id = R.id.audio_content_creator_text;
      AlarmTextView audioContentCreatorText = ViewBindings.findChildViewById(rootView, id);
      if (audioContentCreatorText == null) {
        break missingId;
      }

      id = R.id.audio_no_source_text;
      AlarmTextView audioNoSourceText = ViewBindings.findChildViewById(rootView, id);
      if (audioNoSourceText == null) {
        break missingId;
      }

      id = R.id.audio_play_bars_view;
      AudioPlayBarsView audioPlayBarsView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayBarsView == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button_container;
      FrameLayout audioPlayPauseButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button_glyph;
      TintableImageView audioPlayPauseButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_play_status_mute_glyph;
      ImageView audioPlayStatusMuteGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayStatusMuteGlyph == null) {
        break missingId;
      }

      // The included element is first found as a plain View, because its root type is not fixed
      // here; a null result breaks out like any other missing id.
      id = R.id.audio_polling_overlay;
      View audioPollingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlay == null) {
        break missingId;
      }
      // Wrapping happens at once, so if this nested bind throws, the lookups below never run and
      // the exception comes from that call rather than from this method's message.
      AudioPollingOverlayBinding binding_audioPollingOverlay = AudioPollingOverlayBinding.bind(audioPollingOverlay);

      // id is reassigned here, so a failure after the overlay has been wrapped reports
      // R.id.audio_selector rather than the overlay id.
      id = R.id.audio_selector;
      View audioSelector = ViewBindings.findChildViewById(rootView, id);
      if (audioSelector == null) {
        break missingId;
      }
      // Same wrapping as the overlay; both nested bindings are built before the later source and
      // volume views are checked.
      AudioSelectorBinding binding_audioSelector = AudioSelectorBinding.bind(audioSelector);

      id = R.id.audio_source_container;
      LinearLayout audioSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceContainer == null) {
        break missingId;
      }

      id = R.id.audio_source_glyph;
      ImageView audioSourceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_metadata_container;
      LinearLayout audioSourceMetadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceMetadataContainer == null) {
        break missingId;
      }

      id = R.id.audio_source_text;
      AlarmTextView audioSourceText = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceText == null) {
        break missingId;
      }

      id = R.id.audio_volume_button_container;
      FrameLayout audioVolumeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_volume_button_glyph;
      TintableImageView audioVolumeButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_volume_container;
      InactivityTrackingFrameLayout audioVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeContainer == null) {
        break missingId;
      }

      id = R.id.audio_volume_view;
      MultipleZonesVolumeView audioVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeView == null) {
        break missingId;
      }

      // Passes the two wrapper bindings, not the raw included views, in the overlay and selector
      // positions; the unchecked root cast requires a LinearLayout.
      return new CardAudioLayoutBinding(
          (LinearLayout) rootView,
          audioContentContainer,
          audioContentCreatorText,
          audioNoSourceText,
          audioPlayBarsView,
          audioPlayPauseButtonContainer,
          audioPlayPauseButtonGlyph,
          audioPlayStatusMuteGlyph,
          binding_audioPollingOverlay,
          binding_audioSelector,
          audioSourceContainer,
          audioSourceGlyph,
          audioSourceMetadataContainer,
          audioSourceText,
          audioVolumeButtonContainer,
          audioVolumeButtonGlyph,
          audioVolumeContainer,
          audioVolumeView);
    }
    // Example: if only audio_volume_view is missing, all sixteen earlier lookups pass, id ends as
    // R.id.audio_volume_view, and the message names that resource, resolved through the root
    // view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
