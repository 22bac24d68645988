/*
 * Binds a selectable list item that has already been inflated, with no inflate method here. It
 * checks its LinearLayout root for a divider, a glyph image and a text view, and fails on the
 * first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AlarmSelectableListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView glyph;

  @NonNull
  public final AlarmTextView text;

  /**
   * Each of the three views is guaranteed non-null because only bind calls this.
   */
  private AlarmSelectableListItemViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView glyph, @NonNull AlarmTextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.glyph = glyph;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSelectableListItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The checks run as divider, then glyph, then text. If both glyph and text are absent, only
    // glyph is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.glyph;
      ImageView glyph = ViewBindings.findChildViewById(rootView, id);
      if (glyph == null) {
        break missingId;
      }

      id = R.id.text;
      // The view found for R.id.text must be an AlarmTextView; a plain TextView with that id fails
      // the cast on assignment.
      AlarmTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new AlarmSelectableListItemViewBinding((LinearLayout) rootView, divider, glyph, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
