/*
 * Holds direct references to the views of a thermostat card page: a malfunction glyph, five text
 * views, two setpoint controller sub-bindings and three control-bar button sub-bindings. Instances
 * are created only by bind, which looks up each required child of an existing root by resource id
 * in a fixed order. Included sub-layouts are wrapped in their own bindings as soon as they are
 * found, and all results then go to the private constructor. The first lookup that returns null
 * stops the sequence and ends in a NullPointerException naming that id, so a returned binding has
 * every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Every field is final and is assigned once by the private constructor, which only bind calls, so
 * an instance never changes after it is built.
 */
public final class CardThermostatsContentPageV2Binding implements ViewBinding {
  /**
   * Holds the view that was passed to bind; bind casts it to ConstraintLayout, so a root of
   * another type fails with ClassCastException even after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardThermostatMalfunctionGlyph;

  @NonNull
  public final AlarmTextView cardThermostatPageAmbientTemperature;

  @NonNull
  public final AlarmTextView cardThermostatPageAmbientTemperatureCaptionText;

  /**
   * Holds a binding for an included sub-layout rather than a plain view; its own bind has already
   * resolved that sub-layout's children, so the cool and heat controllers share one type but hold
   * separate view trees.
   */
  @NonNull
  public final CardThermostatPageSetpointControllerBinding cardThermostatPageCoolSetpointController;

  /**
   * The fan, mode and programming buttons are three instances of the same button binding, each
   * wrapping a different included view.
   */
  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageFanButton;

  @NonNull
  public final CardThermostatPageSetpointControllerBinding cardThermostatPageHeatSetpointController;

  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageModeButton;

  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageProgrammingButton;

  @NonNull
  public final AlarmTextView cardThermostatPageSetpointTargetTemperature;

  @NonNull
  public final AlarmTextView cardThermostatPageThermostatName;

  @NonNull
  public final AlarmTextView cardThermostatPageThermostatStatus;

  /**
   * Private, so callers must go through bind; the arguments are stored without further checks
   * because bind has already rejected nulls.
   */
  private CardThermostatsContentPageV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardThermostatMalfunctionGlyph,
      @NonNull AlarmTextView cardThermostatPageAmbientTemperature,
      @NonNull AlarmTextView cardThermostatPageAmbientTemperatureCaptionText,
      @NonNull CardThermostatPageSetpointControllerBinding cardThermostatPageCoolSetpointController,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageFanButton,
      @NonNull CardThermostatPageSetpointControllerBinding cardThermostatPageHeatSetpointController,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageModeButton,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageProgrammingButton,
      @NonNull AlarmTextView cardThermostatPageSetpointTargetTemperature,
      @NonNull AlarmTextView cardThermostatPageThermostatName,
      @NonNull AlarmTextView cardThermostatPageThermostatStatus) {
    this.rootView = rootView;
    this.cardThermostatMalfunctionGlyph = cardThermostatMalfunctionGlyph;
    this.cardThermostatPageAmbientTemperature = cardThermostatPageAmbientTemperature;
    this.cardThermostatPageAmbientTemperatureCaptionText = cardThermostatPageAmbientTemperatureCaptionText;
    this.cardThermostatPageCoolSetpointController = cardThermostatPageCoolSetpointController;
    this.cardThermostatPageFanButton = cardThermostatPageFanButton;
    this.cardThermostatPageHeatSetpointController = cardThermostatPageHeatSetpointController;
    this.cardThermostatPageModeButton = cardThermostatPageModeButton;
    this.cardThermostatPageProgrammingButton = cardThermostatPageProgrammingButton;
    this.cardThermostatPageSetpointTargetTemperature = cardThermostatPageSetpointTargetTemperature;
    this.cardThermostatPageThermostatName = cardThermostatPageThermostatName;
    this.cardThermostatPageThermostatStatus = cardThermostatPageThermostatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, typed as ConstraintLayout, so callers can
    // attach or remove the whole page at once.
    return rootView;
  }

  @NonNull
  public static CardThermostatsContentPageV2Binding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each successful lookup falls through to the next one; break missingId skips the rest of the
    // block, including the return, and jumps straight to the error path after it.
    missingId: {
      id = R.id.card_thermostat_malfunction_glyph;
      // findChildViewById searches below rootView, not rootView itself, and casts the result to
      // the declared type, so a view of another type under this id fails at this assignment.
      ImageView cardThermostatMalfunctionGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatMalfunctionGlyph == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_ambient_temperature;
      AlarmTextView cardThermostatPageAmbientTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageAmbientTemperature == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_ambient_temperature_caption_text;
      AlarmTextView cardThermostatPageAmbientTemperatureCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageAmbientTemperatureCaptionText == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views and only then wrapped, so a missing
      // include is reported under this outer id.
      id = R.id.card_thermostat_page_cool_setpoint_controller;
      View cardThermostatPageCoolSetpointController = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageCoolSetpointController == null) {
        break missingId;
      }
      // The include is bound here, before the fan lookup, so a view missing inside the cool
      // controller throws from the inner bind with the inner id, and the later views of this page
      // are never checked.
      CardThermostatPageSetpointControllerBinding binding_cardThermostatPageCoolSetpointController = CardThermostatPageSetpointControllerBinding.bind(cardThermostatPageCoolSetpointController);

      id = R.id.card_thermostat_page_fan_button;
      View cardThermostatPageFanButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageFanButton == null) {
        break missingId;
      }
      ThermostatControlBarButtonModelBinding binding_cardThermostatPageFanButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageFanButton);

      id = R.id.card_thermostat_page_heat_setpoint_controller;
      View cardThermostatPageHeatSetpointController = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageHeatSetpointController == null) {
        break missingId;
      }
      // Heat uses the same binding class as cool; only the outer id found above tells the two
      // apart.
      CardThermostatPageSetpointControllerBinding binding_cardThermostatPageHeatSetpointController = CardThermostatPageSetpointControllerBinding.bind(cardThermostatPageHeatSetpointController);

      id = R.id.card_thermostat_page_mode_button;
      View cardThermostatPageModeButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageModeButton == null) {
        break missingId;
      }
      ThermostatControlBarButtonModelBinding binding_cardThermostatPageModeButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageModeButton);

      id = R.id.card_thermostat_page_programming_button;
      View cardThermostatPageProgrammingButton = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageProgrammingButton == null) {
        break missingId;
      }
      ThermostatControlBarButtonModelBinding binding_cardThermostatPageProgrammingButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageProgrammingButton);

      id = R.id.card_thermostat_page_setpoint_target_temperature;
      AlarmTextView cardThermostatPageSetpointTargetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointTargetTemperature == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_thermostat_name;
      AlarmTextView cardThermostatPageThermostatName = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageThermostatName == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_thermostat_status;
      AlarmTextView cardThermostatPageThermostatStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageThermostatStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups and all five nested binds have succeeded.
      return new CardThermostatsContentPageV2Binding((ConstraintLayout) rootView,
          cardThermostatMalfunctionGlyph, cardThermostatPageAmbientTemperature,
          cardThermostatPageAmbientTemperatureCaptionText,
          binding_cardThermostatPageCoolSetpointController, binding_cardThermostatPageFanButton,
          binding_cardThermostatPageHeatSetpointController, binding_cardThermostatPageModeButton,
          binding_cardThermostatPageProgrammingButton, cardThermostatPageSetpointTargetTemperature,
          cardThermostatPageThermostatName, cardThermostatPageThermostatStatus);
    }
    // Example: if the mode button is absent, id still holds R.id.card_thermostat_page_mode_button,
    // so the name resolves to the package:id/card_thermostat_page_mode_button form. This local
    // shares its name with the label, which Java allows because labels and variables are in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException even though nothing null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
