/*
 * Wraps a layout holding one required text view, audio_favorites_text, under a ConstraintLayout
 * root; bind returns the binding when that view is found and otherwise throws a
 * NullPointerException naming the id.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioNoFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView audioFavoritesText;

  private AudioNoFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView audioFavoritesText) {
    this.rootView = rootView;
    this.audioFavoritesText = audioFavoritesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioNoFavoritesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.audio_favorites_text;
      AlarmTextView audioFavoritesText = ViewBindings.findChildViewById(rootView, id);
      if (audioFavoritesText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type fails with
      // ClassCastException.
      return new AudioNoFavoritesBinding((ConstraintLayout) rootView, audioFavoritesText);
    }
    // With only one lookup in the block, reaching this line always means audio_favorites_text was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
