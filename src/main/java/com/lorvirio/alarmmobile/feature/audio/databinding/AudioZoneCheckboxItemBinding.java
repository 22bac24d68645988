/*
 * Binds the audio_zone_checkbox_item layout, a LinearLayout root with six named descendants, among
 * them an AudioVolumeView, a BrandedCheckBox and a plain divider View, to final fields. inflate
 * creates the tree detached, optionally adds it to parent, and passes it to bind, which is the
 * only path to the private constructor.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioVolumeView;

/** A class used to access `audio_zone_checkbox_item` view elements. */
public final class AudioZoneCheckboxItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final AudioVolumeView audioVolumeSelector;

  @NonNull public final BrandedCheckBox audioZoneCheckbox;

  @NonNull public final LinearLayout audioZoneCheckboxContainer;

  @NonNull public final AlarmTextView audioZoneName;

  @NonNull public final ImageView audioZoneWarningGlyph;

  /**
   * Typed as plain View, so any view class carrying the card_divider id satisfies the lookup.
   */
  @NonNull public final View cardDivider;

  private AudioZoneCheckboxItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull AudioVolumeView audioVolumeSelector,
      @NonNull BrandedCheckBox audioZoneCheckbox,
      @NonNull LinearLayout audioZoneCheckboxContainer,
      @NonNull AlarmTextView audioZoneName,
      @NonNull ImageView audioZoneWarningGlyph,
      @NonNull View cardDivider) {
    this.rootView = rootView;
    this.audioVolumeSelector = audioVolumeSelector;
    this.audioZoneCheckbox = audioZoneCheckbox;
    this.audioZoneCheckboxContainer = audioZoneCheckboxContainer;
    this.audioZoneName = audioZoneName;
    this.audioZoneWarningGlyph = audioZoneWarningGlyph;
    this.cardDivider = cardDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the returned root is the item itself, then adds it to
   * parent only on request; a null parent works only when attachToParent is false.
   */
  @NonNull
  public static AudioZoneCheckboxItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_zone_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the six lookups updates id first and breaks out of the labeled block on null, so later
   * lookups are skipped and the exception names only the first missing view in this order, not
   * every missing one.
   */
  @NonNull
  public static AudioZoneCheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.audio_volume_selector;
      AudioVolumeView audioVolumeSelector = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeSelector == null) {
        break missingId;
      }

      id = R.id.audio_zone_checkbox;
      BrandedCheckBox audioZoneCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneCheckbox == null) {
        break missingId;
      }

      id = R.id.audio_zone_checkbox_container;
      LinearLayout audioZoneCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.audio_zone_name;
      AlarmTextView audioZoneName = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneName == null) {
        break missingId;
      }

      id = R.id.audio_zone_warning_glyph;
      ImageView audioZoneWarningGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneWarningGlyph == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      // Reached only when all six views were found; the unchecked cast needs the layout root to be
      // a LinearLayout.
      return new AudioZoneCheckboxItemBinding(
          (LinearLayout) rootView,
          audioVolumeSelector,
          audioZoneCheckbox,
          audioZoneCheckboxContainer,
          audioZoneName,
          audioZoneWarningGlyph,
          cardDivider);
    }
    // For example, with every view present except card_divider, the last lookup fails, id holds
    // R.id.card_divider, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
