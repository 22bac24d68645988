/*
 * Binds an alarm_text_row layout: bind looks up its five required children by id and keeps them in
 * final fields, and inflate first builds the layout from R.layout.alarm_text_row and then binds
 * it. The root must be a LinearLayout. If any child is missing, bind throws a NullPointerException
 * that names the first missing id, in the order arrow, bottom divider, top divider, glyph, text.
 */
package com.lorvirio.alarmmobile.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.core.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AlarmTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlImageView rowArrow;

  @NonNull
  public final View rowDividerBottom;

  @NonNull
  public final View rowDividerTop;

  @NonNull
  public final ImageView rowGlyph;

  @NonNull
  public final TextView rowText;

  private AlarmTextRowBinding(@NonNull LinearLayout rootView, @NonNull RtlImageView rowArrow,
      @NonNull View rowDividerBottom, @NonNull View rowDividerTop, @NonNull ImageView rowGlyph,
      @NonNull TextView rowText) {
    this.rootView = rootView;
    this.rowArrow = rowArrow;
    this.rowDividerBottom = rowDividerBottom;
    this.rowDividerTop = rowDividerTop;
    this.rowGlyph = rowGlyph;
    this.rowText = rowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to the parent separately, so root is always the
    // inflated row itself and not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.alarm_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in field order, so when several are missing the first one reached is reported.
   */
  @NonNull
  public static AlarmTextRowBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.row_arrow;
      RtlImageView rowArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowArrow == null) {
        break missingId;
      }

      id = R.id.row_divider_bottom;
      View rowDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (rowDividerBottom == null) {
        break missingId;
      }

      id = R.id.row_divider_top;
      View rowDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (rowDividerTop == null) {
        break missingId;
      }

      id = R.id.row_glyph;
      ImageView rowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rowGlyph == null) {
        break missingId;
      }

      id = R.id.row_text;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child is found.
      return new AlarmTextRowBinding((LinearLayout) rootView, rowArrow, rowDividerBottom,
          rowDividerTop, rowGlyph, rowText);
    }
    // Reached only through a break, so id holds the last id tried; for example, with row_glyph
    // missing, id is R.id.row_glyph and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
