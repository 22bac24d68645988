/*
 * Gives typed access to every control on one thermostat content page. These are the name row, the
 * mode, fan and schedules glyphs, a multi-sensor indicator, and lower and upper bound values, each
 * with its own up and down button. bind walks fifteen ids in a fixed order under the LinearLayout
 * root, stopping at the first missing one and throwing a NullPointerException with its resource
 * name. The last id points at an included event layout, which is bound into its own
 * ThermostatEventTransparencyLayoutBinding and exposed as a nested binding rather than a view. The
 * private constructor runs only after every lookup passes.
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

public final class CardThermostatsContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LinearLayout, so the view under this id must be a LinearLayout or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout cardThermostatNameAndIcons;

  @NonNull
  public final ImageView cardThermostatPageFanGlyph;

  @NonNull
  public final AlarmTextView cardThermostatPageHyphen;

  /**
   * Lower bound controls: two ImageView buttons plus the AlarmTextView holding the value. The
   * upper bound fields further down mirror this trio with the same types.
   */
  @NonNull
  public final ImageView cardThermostatPageLowerBoundDownButton;

  @NonNull
  public final ImageView cardThermostatPageLowerBoundUpButton;

  @NonNull
  public final AlarmTextView cardThermostatPageLowerBoundValue;

  /**
   * Container of the bound value rows, typed as LinearLayout with the same class requirement as
   * the name row container.
   */
  @NonNull
  public final LinearLayout cardThermostatPageLowerUpperBoundValues;

  @NonNull
  public final ImageView cardThermostatPageModeGlyph;

  @NonNull
  public final AlarmTextView cardThermostatPageMultiSensorIndicator;

  @NonNull
  public final ImageView cardThermostatPageSchedulesGlyph;

  @NonNull
  public final AlarmTextView cardThermostatPageThermostatName;

  @NonNull
  public final ImageView cardThermostatPageUpperBoundDownButton;

  @NonNull
  public final ImageView cardThermostatPageUpperBoundUpButton;

  @NonNull
  public final AlarmTextView cardThermostatPageUpperBoundValue;

  /**
   * Nested binding rather than a View, so callers reach the included layout's children through
   * this object's own fields.
   */
  @NonNull
  public final ThermostatEventTransparencyLayoutBinding thermostatEventLayout;

  /**
   * Parameters follow the order of the lookups in bind. Adding a view means updating the fields,
   * this parameter list, these assignments and the call at the end of bind together, since many
   * neighbouring arguments share a type and a misordered call would still compile.
   */
  private CardThermostatsContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardThermostatNameAndIcons,
      @NonNull ImageView cardThermostatPageFanGlyph,
      @NonNull AlarmTextView cardThermostatPageHyphen,
      @NonNull ImageView cardThermostatPageLowerBoundDownButton,
      @NonNull ImageView cardThermostatPageLowerBoundUpButton,
      @NonNull AlarmTextView cardThermostatPageLowerBoundValue,
      @NonNull LinearLayout cardThermostatPageLowerUpperBoundValues,
      @NonNull ImageView cardThermostatPageModeGlyph,
      @NonNull AlarmTextView cardThermostatPageMultiSensorIndicator,
      @NonNull ImageView cardThermostatPageSchedulesGlyph,
      @NonNull AlarmTextView cardThermostatPageThermostatName,
      @NonNull ImageView cardThermostatPageUpperBoundDownButton,
      @NonNull ImageView cardThermostatPageUpperBoundUpButton,
      @NonNull AlarmTextView cardThermostatPageUpperBoundValue,
      @NonNull ThermostatEventTransparencyLayoutBinding thermostatEventLayout) {
    this.rootView = rootView;
    this.cardThermostatNameAndIcons = cardThermostatNameAndIcons;
    this.cardThermostatPageFanGlyph = cardThermostatPageFanGlyph;
    this.cardThermostatPageHyphen = cardThermostatPageHyphen;
    this.cardThermostatPageLowerBoundDownButton = cardThermostatPageLowerBoundDownButton;
    this.cardThermostatPageLowerBoundUpButton = cardThermostatPageLowerBoundUpButton;
    this.cardThermostatPageLowerBoundValue = cardThermostatPageLowerBoundValue;
    this.cardThermostatPageLowerUpperBoundValues = cardThermostatPageLowerUpperBoundValues;
    this.cardThermostatPageModeGlyph = cardThermostatPageModeGlyph;
    this.cardThermostatPageMultiSensorIndicator = cardThermostatPageMultiSensorIndicator;
    this.cardThermostatPageSchedulesGlyph = cardThermostatPageSchedulesGlyph;
    this.cardThermostatPageThermostatName = cardThermostatPageThermostatName;
    this.cardThermostatPageUpperBoundDownButton = cardThermostatPageUpperBoundDownButton;
    this.cardThermostatPageUpperBoundUpButton = cardThermostatPageUpperBoundUpButton;
    this.cardThermostatPageUpperBoundValue = cardThermostatPageUpperBoundValue;
    this.thermostatEventLayout = thermostatEventLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatsContentPageBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById calls findViewById on each direct child of the root, so it finds views
      // nested at any depth below them but never the root itself.
      id = R.id.card_thermostat_name_and_icons;
      LinearLayout cardThermostatNameAndIcons = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatNameAndIcons == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_fan_glyph;
      ImageView cardThermostatPageFanGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageFanGlyph == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_hyphen;
      AlarmTextView cardThermostatPageHyphen = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageHyphen == null) {
        break missingId;
      }

      // Lower bound lookups come before the container of the bound values, so a missing lower
      // button is reported even if that container is also absent.
      id = R.id.card_thermostat_page_lower_bound_down_button;
      ImageView cardThermostatPageLowerBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageLowerBoundDownButton == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_lower_bound_up_button;
      ImageView cardThermostatPageLowerBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageLowerBoundUpButton == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_lower_bound_value;
      AlarmTextView cardThermostatPageLowerBoundValue = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageLowerBoundValue == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_lower_upper_bound_values;
      LinearLayout cardThermostatPageLowerUpperBoundValues = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageLowerUpperBoundValues == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_mode_glyph;
      ImageView cardThermostatPageModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageModeGlyph == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_multi_sensor_indicator;
      AlarmTextView cardThermostatPageMultiSensorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageMultiSensorIndicator == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_schedules_glyph;
      ImageView cardThermostatPageSchedulesGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSchedulesGlyph == null) {
        break missingId;
      }

      // The name text is checked after the glyphs, so when several views are missing the exception
      // names the earliest in this sequence, not the earliest in the layout.
      id = R.id.card_thermostat_page_thermostat_name;
      AlarmTextView cardThermostatPageThermostatName = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageThermostatName == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_upper_bound_down_button;
      ImageView cardThermostatPageUpperBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageUpperBoundDownButton == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_upper_bound_up_button;
      ImageView cardThermostatPageUpperBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageUpperBoundUpButton == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_upper_bound_value;
      AlarmTextView cardThermostatPageUpperBoundValue = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageUpperBoundValue == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; its children are
      // resolved by the nested bind on the next step.
      id = R.id.thermostat_event_layout;
      View thermostatEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatEventLayout == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates from here unchanged, because
      // nothing in this method catches it.
      ThermostatEventTransparencyLayoutBinding binding_thermostatEventLayout = ThermostatEventTransparencyLayoutBinding.bind(thermostatEventLayout);

      // The cast needs a LinearLayout root. The argument list is long and heavily typed alike, so
      // it has to stay in step with the constructor's parameter order.
      return new CardThermostatsContentPageBinding((LinearLayout) rootView,
          cardThermostatNameAndIcons, cardThermostatPageFanGlyph, cardThermostatPageHyphen,
          cardThermostatPageLowerBoundDownButton, cardThermostatPageLowerBoundUpButton,
          cardThermostatPageLowerBoundValue, cardThermostatPageLowerUpperBoundValues,
          cardThermostatPageModeGlyph, cardThermostatPageMultiSensorIndicator,
          cardThermostatPageSchedulesGlyph, cardThermostatPageThermostatName,
          cardThermostatPageUpperBoundDownButton, cardThermostatPageUpperBoundUpButton,
          cardThermostatPageUpperBoundValue, binding_thermostatEventLayout);
    }
    // For example, if only the upper bound value were missing, the thirteen earlier lookups would
    // pass and id would equal R.id.card_thermostat_page_upper_bound_value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
