/*
 * Turns the audio_volume_selector layout into one object holding typed references to its root
 * LinearLayout and eight named child views, so callers reach each view through a field instead of
 * repeated lookups. inflate builds the view tree and hands it to bind, and bind can also be called
 * alone on a tree that already exists. bind resolves every child before the private constructor
 * runs, so an instance is only ever built with all eight fields set.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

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

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.IncrementalSeekBar;
import com.lorvirio.alarmmobile.feature.audio.R;

/** A class used to access `audio_volume_selector` view elements. */
public final class AudioVolumeSelectorBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; the cast in bind means the layout's top element has
   * to be a LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final FrameLayout audioMuteButtonContainer;

  @NonNull public final ImageView audioMuteButtonGlyph;

  @NonNull public final FrameLayout audioSecondaryButtonContainer;

  @NonNull public final FrameLayout audioSpeakerButton;

  @NonNull public final AlarmTextView audioVolumePercentage;

  @NonNull public final IncrementalSeekBar audioVolumeSeekbar;

  @NonNull public final AlarmTextView audioVolumeText;

  @NonNull public final AlarmTextView audioZonesPlayingSourceCount;

  /**
   * Private, so bind is the single way to get an instance; it only stores the references it is
   * given and does no checking of its own.
   */
  private AudioVolumeSelectorBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout audioMuteButtonContainer,
      @NonNull ImageView audioMuteButtonGlyph,
      @NonNull FrameLayout audioSecondaryButtonContainer,
      @NonNull FrameLayout audioSpeakerButton,
      @NonNull AlarmTextView audioVolumePercentage,
      @NonNull IncrementalSeekBar audioVolumeSeekbar,
      @NonNull AlarmTextView audioVolumeText,
      @NonNull AlarmTextView audioZonesPlayingSourceCount) {
    this.rootView = rootView;
    this.audioMuteButtonContainer = audioMuteButtonContainer;
    this.audioMuteButtonGlyph = audioMuteButtonGlyph;
    this.audioSecondaryButtonContainer = audioSecondaryButtonContainer;
    this.audioSpeakerButton = audioSpeakerButton;
    this.audioVolumePercentage = audioVolumePercentage;
    this.audioVolumeSeekbar = audioVolumeSeekbar;
    this.audioVolumeText = audioVolumeText;
    this.audioZonesPlayingSourceCount = audioZonesPlayingSourceCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is always inflated with attachToParent false and then added by hand, so the view
   * passed to bind is the new layout root rather than the parent; with attachToParent true, parent
   * must not be null, because addView is called on it directly.
   */
  @NonNull
  public static AudioVolumeSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_volume_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and breaks out of the labeled block at the first one that
   * is missing, so the constructor is reached only when all eight are found.
   */
  @NonNull
  public static AudioVolumeSelectorBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    missingId:
    {
      id = R.id.audio_mute_button_container;
      FrameLayout audioMuteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_mute_button_glyph;
      ImageView audioMuteButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_secondary_button_container;
      FrameLayout audioSecondaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSecondaryButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_speaker_button;
      FrameLayout audioSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSpeakerButton == null) {
        break missingId;
      }

      id = R.id.audio_volume_percentage;
      AlarmTextView audioVolumePercentage = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumePercentage == null) {
        break missingId;
      }

      id = R.id.audio_volume_seekbar;
      IncrementalSeekBar audioVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_volume_text;
      AlarmTextView audioVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeText == null) {
        break missingId;
      }

      id = R.id.audio_zones_playing_source_count;
      AlarmTextView audioZonesPlayingSourceCount = ViewBindings.findChildViewById(rootView, id);
      if (audioZonesPlayingSourceCount == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout passes every lookup
      // and then fails here with a ClassCastException.
      return new AudioVolumeSelectorBinding(
          (LinearLayout) rootView,
          audioMuteButtonContainer,
          audioMuteButtonGlyph,
          audioSecondaryButtonContainer,
          audioSpeakerButton,
          audioVolumePercentage,
          audioVolumeSeekbar,
          audioVolumeText,
          audioZonesPlayingSourceCount);
    }
    // Worked case: if audio_mute_button_glyph is absent, the container lookup has already passed,
    // id equals R.id.audio_mute_button_glyph, and the message is "Missing required view with ID: "
    // followed by a name of the form package:id/audio_mute_button_glyph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
