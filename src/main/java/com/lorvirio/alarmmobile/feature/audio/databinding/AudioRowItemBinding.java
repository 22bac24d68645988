/*
 * Holds typed references to the nine child views of the audio_row_item layout and to its
 * ConstraintLayout root, so callers reach them without repeated findViewById calls. inflate builds
 * the view tree from the layout and hands the root to bind. bind looks up every required child and
 * calls the private constructor only when all of them are present, so each public field of a
 * returned instance is non-null. A missing child ends binding with a NullPointerException that
 * names that child's resource, and no partial instance is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioPlayBarsView;

public final class AudioRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioItemGlyph;

  @NonNull
  public final FrameLayout audioItemMoreButton;

  @NonNull
  public final ImageView audioItemMuteGlyph;

  @NonNull
  public final AudioPlayBarsView audioItemPlayBars;

  @NonNull
  public final AlarmTextView audioItemPrimaryText;

  @NonNull
  public final AlarmTextView audioItemSecondaryText;

  @NonNull
  public final AlarmTextView audioItemTertiaryText;

  @NonNull
  public final LinearLayout audioItemTextContainer;

  @NonNull
  public final View cardDivider;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private AudioRowItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioItemGlyph,
      @NonNull FrameLayout audioItemMoreButton, @NonNull ImageView audioItemMuteGlyph,
      @NonNull AudioPlayBarsView audioItemPlayBars, @NonNull AlarmTextView audioItemPrimaryText,
      @NonNull AlarmTextView audioItemSecondaryText, @NonNull AlarmTextView audioItemTertiaryText,
      @NonNull LinearLayout audioItemTextContainer, @NonNull View cardDivider) {
    this.rootView = rootView;
    this.audioItemGlyph = audioItemGlyph;
    this.audioItemMoreButton = audioItemMoreButton;
    this.audioItemMuteGlyph = audioItemMuteGlyph;
    this.audioItemPlayBars = audioItemPlayBars;
    this.audioItemPrimaryText = audioItemPrimaryText;
    this.audioItemSecondaryText = audioItemSecondaryText;
    this.audioItemTertiaryText = audioItemTertiaryText;
    this.audioItemTextContainer = audioItemTextContainer;
    this.cardDivider = cardDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which is what bind expects; the parent still lends its layout parameters, and
    // attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.audio_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRowItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the child that was not
      // found; e.g. if the glyph and more button are found but audio_item_mute_glyph is not, the
      // error names audio_item_mute_glyph and the remaining six ids are never searched.
      id = R.id.audio_item_glyph;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      ImageView audioItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioItemGlyph == null) {
        break missingId;
      }

      id = R.id.audio_item_more_button;
      FrameLayout audioItemMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (audioItemMoreButton == null) {
        break missingId;
      }

      id = R.id.audio_item_mute_glyph;
      ImageView audioItemMuteGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioItemMuteGlyph == null) {
        break missingId;
      }

      id = R.id.audio_item_play_bars;
      AudioPlayBarsView audioItemPlayBars = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPlayBars == null) {
        break missingId;
      }

      id = R.id.audio_item_primary_text;
      AlarmTextView audioItemPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPrimaryText == null) {
        break missingId;
      }

      id = R.id.audio_item_secondary_text;
      AlarmTextView audioItemSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemSecondaryText == null) {
        break missingId;
      }

      id = R.id.audio_item_tertiary_text;
      AlarmTextView audioItemTertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTertiaryText == null) {
        break missingId;
      }

      id = R.id.audio_item_text_container;
      LinearLayout audioItemTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTextContainer == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException even after every lookup succeeded.
      return new AudioRowItemBinding((ConstraintLayout) rootView, audioItemGlyph,
          audioItemMoreButton, audioItemMuteGlyph, audioItemPlayBars, audioItemPrimaryText,
          audioItemSecondaryText, audioItemTertiaryText, audioItemTextContainer, cardDivider);
    }
    // getResourceName gives the full package:type/entry form, e.g. <package>:id/card_divider, so
    // the message identifies exactly which layout child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
