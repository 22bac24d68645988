/*
 * Binds the audio_selector layout, whose ConstraintLayout root also serves as the
 * audioItemContainer field. inflate resolves layout parameters either against no parent or against
 * a given one, then hands the root to bind. bind requires an arrow image and a text view and
 * throws a NullPointerException naming whichever id it fails to find first.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioItemArrow;

  @NonNull
  public final ConstraintLayout audioItemContainer;

  @NonNull
  public final AlarmTextView audioItemText;

  private AudioSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioItemArrow,
      @NonNull ConstraintLayout audioItemContainer, @NonNull AlarmTextView audioItemText) {
    this.rootView = rootView;
    this.audioItemArrow = audioItemArrow;
    this.audioItemContainer = audioItemContainer;
    this.audioItemText = audioItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so the
    // caller sets them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the returned view is the layout's root and not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSelectorBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.audio_item_arrow;
      ImageView audioItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (audioItemArrow == null) {
        break missingId;
      }

      // The container is the root itself rather than a lookup, so it needs no null check;
      // getRoot() and audioItemContainer return the same object.
      ConstraintLayout audioItemContainer = (ConstraintLayout) rootView;

      id = R.id.audio_item_text;
      AlarmTextView audioItemText = ViewBindings.findChildViewById(rootView, id);
      if (audioItemText == null) {
        break missingId;
      }

      return new AudioSelectorBinding((ConstraintLayout) rootView, audioItemArrow,
          audioItemContainer, audioItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
