/*
 * Gives typed access to the views of a plus/minus settings row: a title, a value text, minus and
 * plus texts, and a divider between them, all under a LinearLayout root. bind works on an already
 * inflated view. It looks up each of the five children by id in turn, breaks out on the first one
 * not found, and otherwise builds the binding through the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatSettingsPlusMinusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView minusItem;

  @NonNull
  public final AlarmTextView plusItem;

  @NonNull
  public final View plusMinusDivider;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final AlarmTextView valueItem;

  /**
   * Private, so instances come only from bind, after each of the five lookups has returned a
   * non-null view.
   */
  private ThermostatSettingsPlusMinusItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView minusItem, @NonNull AlarmTextView plusItem,
      @NonNull View plusMinusDivider, @NonNull AlarmTextView settingsTitle,
      @NonNull AlarmTextView valueItem) {
    this.rootView = rootView;
    this.minusItem = minusItem;
    this.plusItem = plusItem;
    this.plusMinusDivider = plusMinusDivider;
    this.settingsTitle = settingsTitle;
    this.valueItem = valueItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsPlusMinusItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id follows each lookup, so the error names the first absent view in this order. A layout
    // without plus_item reports R.id.plus_item even if value_item is missing too.
    missingId: {
      id = R.id.minus_item;
      AlarmTextView minusItem = ViewBindings.findChildViewById(rootView, id);
      if (minusItem == null) {
        break missingId;
      }

      id = R.id.plus_item;
      AlarmTextView plusItem = ViewBindings.findChildViewById(rootView, id);
      if (plusItem == null) {
        break missingId;
      }

      id = R.id.plus_minus_divider;
      // The divider is typed as a plain View, so any view class with this id passes. The
      // AlarmTextView lookups, by contrast, throw ClassCastException on a mismatched class.
      View plusMinusDivider = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusDivider == null) {
        break missingId;
      }

      // settings_title and value_item are also looked up by the dropdown binding. Each bind
      // searches only under the root it receives, so the shared ids do not clash.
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

      // The root must be a LinearLayout. This cast is reached only after every child is found.
      return new ThermostatSettingsPlusMinusItemBinding((LinearLayout) rootView, minusItem,
          plusItem, plusMinusDivider, settingsTitle, valueItem);
    }
    // Only the break path reaches this line, and the NullPointerException message carries the
    // resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
