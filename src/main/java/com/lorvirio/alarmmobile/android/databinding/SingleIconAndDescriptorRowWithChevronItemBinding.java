/*
 * Binds the single_icon_and_descriptor_row_with_chevron_item row. A LinearLayout root holds an
 * RtlImageView arrow, a RelativeLayout around an ImageView glyph, and an AlarmTextView name.
 * inflate creates the row unattached, adds it only on request, and passes it to bind. bind
 * resolves arrow_glyph, single_row_glyph, single_row_glyph_layout and single_row_name by id, in
 * that order, and throws a NullPointerException naming the first id not found. deviceItemRow is
 * not looked up; it is the root itself.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SingleIconAndDescriptorRowWithChevronItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlImageView arrowGlyph;

  /**
   * This field is the same LinearLayout as rootView, exposed under the root's own id.
   */
  @NonNull
  public final LinearLayout deviceItemRow;

  @NonNull
  public final ImageView singleRowGlyph;

  @NonNull
  public final RelativeLayout singleRowGlyphLayout;

  @NonNull
  public final AlarmTextView singleRowName;

  private SingleIconAndDescriptorRowWithChevronItemBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView arrowGlyph, @NonNull LinearLayout deviceItemRow,
      @NonNull ImageView singleRowGlyph, @NonNull RelativeLayout singleRowGlyphLayout,
      @NonNull AlarmTextView singleRowName) {
    this.rootView = rootView;
    this.arrowGlyph = arrowGlyph;
    this.deviceItemRow = deviceItemRow;
    this.singleRowGlyph = singleRowGlyph;
    this.singleRowGlyphLayout = singleRowGlyphLayout;
    this.singleRowName = singleRowName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleIconAndDescriptorRowWithChevronItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so only the addView below can attach the row, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.single_icon_and_descriptor_row_with_chevron_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleIconAndDescriptorRowWithChevronItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // All four lookups share this exit, and any break reaches the throw with id set to the view
    // that failed.
    missingId: {
      id = R.id.arrow_glyph;
      RtlImageView arrowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (arrowGlyph == null) {
        break missingId;
      }

      // No lookup is made for the row, because the root carries that id itself; this step can fail
      // only by ClassCastException if the root is not a LinearLayout.
      LinearLayout deviceItemRow = (LinearLayout) rootView;

      // The glyph is looked up from the root, not from its RelativeLayout, so it is found wherever
      // it sits below the root.
      id = R.id.single_row_glyph;
      ImageView singleRowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (singleRowGlyph == null) {
        break missingId;
      }

      // The glyph is checked before its layout; if both are missing, the message names
      // single_row_glyph.
      id = R.id.single_row_glyph_layout;
      RelativeLayout singleRowGlyphLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleRowGlyphLayout == null) {
        break missingId;
      }

      id = R.id.single_row_name;
      AlarmTextView singleRowName = ViewBindings.findChildViewById(rootView, id);
      if (singleRowName == null) {
        break missingId;
      }

      // rootView and deviceItemRow are the same object passed twice.
      return new SingleIconAndDescriptorRowWithChevronItemBinding((LinearLayout) rootView, arrowGlyph,
          deviceItemRow, singleRowGlyph, singleRowGlyphLayout, singleRowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
