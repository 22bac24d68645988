/*
 * Gives typed access to a two-choice toggle settings row: a title and two choice texts inside a
 * LinearLayout root. bind takes an already inflated view and looks up first_item, second_item and
 * settings_title by id in that order. If all three are found it passes them with the root to the
 * private constructor; otherwise it throws NullPointerException with the name of the first id not
 * found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatSettingsTwoChoiceToggleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both choices are AlarmTextView. Nothing in this binding links the two or tracks which one is
   * chosen.
   */
  @NonNull
  public final AlarmTextView firstItem;

  @NonNull
  public final AlarmTextView secondItem;

  @NonNull
  public final AlarmTextView settingsTitle;

  /**
   * Private, so bind is the only way to create an instance, and all three child fields are
   * non-null.
   */
  private ThermostatSettingsTwoChoiceToggleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView firstItem, @NonNull AlarmTextView secondItem,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsTwoChoiceToggleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is set before each lookup, so a break reports that lookup's id. If second_item is absent,
    // R.id.second_item is reported and settings_title is not searched.
    missingId: {
      id = R.id.first_item;
      // The generic result is cast to AlarmTextView on assignment, so a mismatched view class
      // throws ClassCastException instead of the missing-view error.
      AlarmTextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      AlarmTextView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all three lookups have succeeded.
      return new ThermostatSettingsTwoChoiceToggleItemBinding((LinearLayout) rootView, firstItem,
          secondItem, settingsTitle);
    }
    // Only a break reaches this line. getResourceName converts the saved id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
