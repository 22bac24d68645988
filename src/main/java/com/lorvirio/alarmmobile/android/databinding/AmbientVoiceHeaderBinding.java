/*
 * Binds a small header layout: a ConstraintLayout root with a header text view and an underline
 * view. inflate creates it and hands the root to bind. bind finds both children and throws a
 * NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientVoiceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView headerRow;

  @NonNull
  public final View voiceHeaderUnderline;

  private AmbientVoiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView headerRow, @NonNull View voiceHeaderUnderline) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.voiceHeaderUnderline = voiceHeaderUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientVoiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; attachToParent true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.ambient_voice_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientVoiceHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With only two lookups, a missing header_row stops the search at once: id still holds
    // R.id.header_row and the underline is never looked up.
    missingId: {
      id = R.id.header_row;
      AlarmTextView headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.voice_header_underline;
      View voiceHeaderUnderline = ViewBindings.findChildViewById(rootView, id);
      if (voiceHeaderUnderline == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the header layout's root is not a
      // ConstraintLayout.
      return new AmbientVoiceHeaderBinding((ConstraintLayout) rootView, headerRow,
          voiceHeaderUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
