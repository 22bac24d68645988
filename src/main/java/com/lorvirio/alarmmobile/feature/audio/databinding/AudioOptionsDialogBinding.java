/*
 * Wraps the audio options dialog layout so callers reach its root LinearLayout and ten child views
 * through typed final fields instead of repeated id lookups. Both inflate overloads end in bind,
 * which looks up every required child by id. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The binding holds view references
 * only and keeps no other state, so an instance stays tied to the view tree it was bound from.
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
import com.lorvirio.alarmmobile.feature.audio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AudioOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView audioDialogAppGlyph;

  @NonNull
  public final AlarmTextView audioDialogCancel;

  @NonNull
  public final ImageView audioDialogGlyph;

  @NonNull
  public final LinearLayout audioDialogOpenApp;

  @NonNull
  public final AlarmTextView audioDialogOpenAppText;

  @NonNull
  public final AlarmTextView audioDialogPlayAll;

  @NonNull
  public final AlarmTextView audioDialogPlayMultiple;

  @NonNull
  public final AlarmTextView audioDialogPlayNow;

  @NonNull
  public final AlarmTextView audioDialogPrimaryText;

  @NonNull
  public final AlarmTextView audioDialogSecondaryText;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private AudioOptionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView audioDialogAppGlyph, @NonNull AlarmTextView audioDialogCancel,
      @NonNull ImageView audioDialogGlyph, @NonNull LinearLayout audioDialogOpenApp,
      @NonNull AlarmTextView audioDialogOpenAppText, @NonNull AlarmTextView audioDialogPlayAll,
      @NonNull AlarmTextView audioDialogPlayMultiple, @NonNull AlarmTextView audioDialogPlayNow,
      @NonNull AlarmTextView audioDialogPrimaryText,
      @NonNull AlarmTextView audioDialogSecondaryText) {
    this.rootView = rootView;
    this.audioDialogAppGlyph = audioDialogAppGlyph;
    this.audioDialogCancel = audioDialogCancel;
    this.audioDialogGlyph = audioDialogGlyph;
    this.audioDialogOpenApp = audioDialogOpenApp;
    this.audioDialogOpenAppText = audioDialogOpenAppText;
    this.audioDialogPlayAll = audioDialogPlayAll;
    this.audioDialogPlayMultiple = audioDialogPlayMultiple;
    this.audioDialogPlayNow = audioDialogPlayNow;
    this.audioDialogPrimaryText = audioDialogPrimaryText;
    this.audioDialogSecondaryText = audioDialogSecondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static AudioOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.audio_options_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still holding the id that failed. For example, if audio_dialog_app_glyph and
    // audio_dialog_cancel are found but audio_dialog_glyph is not, id ends as
    // R.id.audio_dialog_glyph.
    missingId: {
      id = R.id.audio_dialog_app_glyph;
      // findChildViewById searches below the root and returns null when no view matches. The
      // result type comes from the variable, so a match of a different class fails with a
      // ClassCastException rather than a null.
      ShapeableImageView audioDialogAppGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogAppGlyph == null) {
        break missingId;
      }

      id = R.id.audio_dialog_cancel;
      AlarmTextView audioDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogCancel == null) {
        break missingId;
      }

      id = R.id.audio_dialog_glyph;
      ImageView audioDialogGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogGlyph == null) {
        break missingId;
      }

      id = R.id.audio_dialog_open_app;
      LinearLayout audioDialogOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogOpenApp == null) {
        break missingId;
      }

      id = R.id.audio_dialog_open_app_text;
      AlarmTextView audioDialogOpenAppText = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogOpenAppText == null) {
        break missingId;
      }

      id = R.id.audio_dialog_play_all;
      AlarmTextView audioDialogPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogPlayAll == null) {
        break missingId;
      }

      id = R.id.audio_dialog_play_multiple;
      AlarmTextView audioDialogPlayMultiple = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogPlayMultiple == null) {
        break missingId;
      }

      id = R.id.audio_dialog_play_now;
      AlarmTextView audioDialogPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogPlayNow == null) {
        break missingId;
      }

      id = R.id.audio_dialog_primary_text;
      AlarmTextView audioDialogPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogPrimaryText == null) {
        break missingId;
      }

      id = R.id.audio_dialog_secondary_text;
      AlarmTextView audioDialogSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (audioDialogSecondaryText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws a ClassCastException after all
      // lookups have succeeded.
      return new AudioOptionsDialogBinding((LinearLayout) rootView, audioDialogAppGlyph,
          audioDialogCancel, audioDialogGlyph, audioDialogOpenApp, audioDialogOpenAppText,
          audioDialogPlayAll, audioDialogPlayMultiple, audioDialogPlayNow, audioDialogPrimaryText,
          audioDialogSecondaryText);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends with something
    // like id/audio_dialog_glyph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
