/*
 * Gives typed access to the views of a thermostat settings dropdown row whose root is a
 * LinearLayout. There is only bind, so it works on a view that has already been inflated. bind
 * looks up five children by id, ends at the first one not found, and otherwise passes all of them
 * with the root to the private constructor. The row exposes a title, a value text, the list and
 * arrow containers, and the arrow glyph.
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

public final class ThermostatSettingsDropdownLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowGlyph;

  @NonNull
  public final LinearLayout arrowGlyphLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final AlarmTextView valueItem;

  /**
   * Private, so every instance comes from bind with all five child views found.
   */
  private ThermostatSettingsDropdownLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowGlyph, @NonNull LinearLayout arrowGlyphLayout,
      @NonNull LinearLayout listLayout, @NonNull AlarmTextView settingsTitle,
      @NonNull AlarmTextView valueItem) {
    this.rootView = rootView;
    this.arrowGlyph = arrowGlyph;
    this.arrowGlyphLayout = arrowGlyphLayout;
    this.listLayout = listLayout;
    this.settingsTitle = settingsTitle;
    this.valueItem = valueItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsDropdownLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id tracks the lookup in progress. If arrow_glyph and arrow_glyph_layout are found but
    // list_layout is not, the break leaves id as R.id.list_layout, and settings_title and
    // value_item are never searched.
    missingId: {
      id = R.id.arrow_glyph;
      // The generic lookup result is cast to ImageView on assignment, so a match of another view
      // class throws ClassCastException rather than breaking out.
      ImageView arrowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (arrowGlyph == null) {
        break missingId;
      }

      id = R.id.arrow_glyph_layout;
      LinearLayout arrowGlyphLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowGlyphLayout == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.value_item;
      AlarmTextView valueItem = ViewBindings.findChildViewById(rootView, id);
      if (valueItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all lookups succeed, and any
      // other root type fails here.
      return new ThermostatSettingsDropdownLayoutBinding((LinearLayout) rootView, arrowGlyph,
          arrowGlyphLayout, listLayout, settingsTitle, valueItem);
    }
    // Only the break path reaches this line. The id becomes a resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
