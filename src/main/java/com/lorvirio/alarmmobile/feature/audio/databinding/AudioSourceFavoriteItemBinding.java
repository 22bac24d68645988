/*
 * Binds the audio_source_favorite_item layout: a LinearLayout root containing name and
 * content-creator text, a glyph, a more button, play bars, a branded radio button and a divider.
 * inflate builds the tree unattached, optionally adds it to the parent, and passes the root to
 * bind. bind looks up all seven children in field order and calls the private constructor only
 * when every lookup succeeds, so a returned instance never holds a null view. The first miss
 * throws a NullPointerException naming that id.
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
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioPlayBarsView;

public final class AudioSourceFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView audioSourceFavoriteContentCreator;

  @NonNull
  public final ImageView audioSourceFavoriteGlyph;

  @NonNull
  public final FrameLayout audioSourceFavoriteMoreButton;

  @NonNull
  public final AlarmTextView audioSourceFavoriteName;

  @NonNull
  public final AudioPlayBarsView audioSourceFavoritePlayBars;

  @NonNull
  public final BrandedRadioButton audioSourceFavoriteRadioButton;

  @NonNull
  public final View divider;

  /**
   * Private so that bind, which has already null-checked each view, is the only caller.
   */
  private AudioSourceFavoriteItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView audioSourceFavoriteContentCreator,
      @NonNull ImageView audioSourceFavoriteGlyph,
      @NonNull FrameLayout audioSourceFavoriteMoreButton,
      @NonNull AlarmTextView audioSourceFavoriteName,
      @NonNull AudioPlayBarsView audioSourceFavoritePlayBars,
      @NonNull BrandedRadioButton audioSourceFavoriteRadioButton, @NonNull View divider) {
    this.rootView = rootView;
    this.audioSourceFavoriteContentCreator = audioSourceFavoriteContentCreator;
    this.audioSourceFavoriteGlyph = audioSourceFavoriteGlyph;
    this.audioSourceFavoriteMoreButton = audioSourceFavoriteMoreButton;
    this.audioSourceFavoriteName = audioSourceFavoriteName;
    this.audioSourceFavoritePlayBars = audioSourceFavoritePlayBars;
    this.audioSourceFavoriteRadioButton = audioSourceFavoriteRadioButton;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSourceFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters, but attaching is left to addView below so the returned
    // view is this layout's root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.audio_source_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSourceFavoriteItemBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow field order; e.g. if both the name and the radio button are missing, only
      // audio_source_favorite_name is reported, because the search stops at the first miss.
      id = R.id.audio_source_favorite_content_creator;
      AlarmTextView audioSourceFavoriteContentCreator = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoriteContentCreator == null) {
        break missingId;
      }

      id = R.id.audio_source_favorite_glyph;
      ImageView audioSourceFavoriteGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoriteGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_favorite_more_button;
      FrameLayout audioSourceFavoriteMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoriteMoreButton == null) {
        break missingId;
      }

      id = R.id.audio_source_favorite_name;
      AlarmTextView audioSourceFavoriteName = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoriteName == null) {
        break missingId;
      }

      id = R.id.audio_source_favorite_play_bars;
      AudioPlayBarsView audioSourceFavoritePlayBars = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoritePlayBars == null) {
        break missingId;
      }

      id = R.id.audio_source_favorite_radio_button;
      BrandedRadioButton audioSourceFavoriteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceFavoriteRadioButton == null) {
        break missingId;
      }

      // divider is the same id as in the single zone volume item; the search is confined to this
      // root's descendants, so each row binds its own divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException even after every
      // child was found.
      return new AudioSourceFavoriteItemBinding((LinearLayout) rootView,
          audioSourceFavoriteContentCreator, audioSourceFavoriteGlyph,
          audioSourceFavoriteMoreButton, audioSourceFavoriteName, audioSourceFavoritePlayBars,
          audioSourceFavoriteRadioButton, divider);
    }
    // getResourceName turns the id left over from the failed lookup into its package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
