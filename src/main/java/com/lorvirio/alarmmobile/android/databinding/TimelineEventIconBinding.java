/*
 * Binds a small LinearLayout with a dash TextView and a glyph ImageView, looked up in that order
 * under the short IDs dash and glyph.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineEventIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dash;

  @NonNull
  public final ImageView glyph;

  private TimelineEventIconBinding(@NonNull LinearLayout rootView, @NonNull TextView dash,
      @NonNull ImageView glyph) {
    this.rootView = rootView;
    this.dash = dash;
    this.glyph = glyph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEventIconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Short IDs like dash and glyph can appear in other layouts too; the lookup searches only
      // below this root, so it only matches views inside this root.
      id = R.id.dash;
      TextView dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.glyph;
      ImageView glyph = ViewBindings.findChildViewById(rootView, id);
      if (glyph == null) {
        break missingId;
      }

      // If dash is missing, glyph is never looked up, so each failure reports just one missing ID.
      return new TimelineEventIconBinding((LinearLayout) rootView, dash, glyph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
