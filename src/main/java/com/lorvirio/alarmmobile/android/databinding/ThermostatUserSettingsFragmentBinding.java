/*
 * Looks up and holds typed references to the views of the thermostat_user_settings_fragment
 * layout, so screen code reads them from fields instead of searching the tree each time. inflate
 * builds the view tree and hands its root to bind. bind finds each required view by ID, wraps
 * included sub-layouts in their own binding types, and only then calls the private constructor. If
 * any one ID is not found, bind throws a NullPointerException that names it. After that point
 * every field is final and non-null, and getRoot returns the RelativeLayout that bind received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Of the 46 public
 * fields, 17 are plain views and 29 are nested bindings for included layouts. All 46 are filled by
 * bind, which checks them in the same alphabetical order in which they are declared here.
 */
public final class ThermostatUserSettingsFragmentBinding implements ViewBinding {
  /**
   * The view that bind was given, kept private and exposed only through getRoot; the cast in bind
   * means it is always a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first ten fields, down to thermostatAdvancedSettingsLayout, are plain views that bind
   * checks before it builds any nested binding, so a layout missing one of them fails before any
   * wrapper is created.
   */
  @NonNull
  public final RtlImageView advancedSettingsGlyph;

  @NonNull
  public final FrameLayout advancedSettingsLayout;

  @NonNull
  public final RtlImageView humidityControlGlyph;

  @NonNull
  public final AlarmTextView humiditySettingsStatusText;

  @NonNull
  public final RtlImageView installationSettingsGlyph;

  @NonNull
  public final FrameLayout installationSettingsLayout;

  /**
   * Like userSettingsScrollview below, this holds the ScrollView found under its ID; the binding
   * only keeps the reference and does not touch the scroll position.
   */
  @NonNull
  public final ScrollView installationSettingsScrollview;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout saveCancelLayout;

  /**
   * Unlike most of the fields after it, this is a raw RelativeLayout found directly by ID rather
   * than wrapped in a nested binding.
   */
  @NonNull
  public final RelativeLayout thermostatAdvancedSettingsLayout;

  /**
   * First nested binding: it holds a ThermostatSettingsPlusMinusItemBinding built over the view at
   * thermostat_aux_heat_stages_layout, not the raw View. The same type is reused by eight fields
   * in all (aux heat, cool and heat stages, both differentials, overshoot, pump and swing), each
   * bound to its own view.
   */
  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatAuxHeatStagesLayout;

  /**
   * ThermostatSettingsSeekbarSingleItemBinding backs eight fields: calibration temperature,
   * compressor delay, both staging delays, the three fan timing fields and humidity differential.
   */
  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCalibrationTemperatureLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCompressorDelayLayout;

  /**
   * ThermostatSettingsDropdownLayoutBinding is used by two fields, this one and
   * thermostatLockOptionsLayout.
   */
  @NonNull
  public final ThermostatSettingsDropdownLayoutBinding thermostatConfigurableTerminalLayout;

  /**
   * ThermostatSettingsSeekbarItemBinding is used only here and for thermostatHeatSetpointLayout, a
   * different type from the single-item seekbar fields around them.
   */
  @NonNull
  public final ThermostatSettingsSeekbarItemBinding thermostatCoolSetpointLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatCoolStagesLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatCoolStagingDelayLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatCoolingDifferentialOptionsLayout;

  /**
   * ThermostatSettingsTwoChoiceToggleItemBinding backs eight fields: dual fuel, enable fan on,
   * function, heat type, humidity display, HVAC type, O/B terminal and recovery.
   */
  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatDualFuelLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatEnableFanOnLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationDutyCycleLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationPeriodLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatFanPurgeTimeLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayout;

  @NonNull
  public final ThermostatSettingsSeekbarItemBinding thermostatHeatSetpointLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatHeatStagesLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatHeatStagingDelayLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHeatTypeLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatHeatingDifferentialOptionsLayout;

  /**
   * A raw RelativeLayout, not a nested binding, even though the humidity fields around it are
   * wrapped.
   */
  @NonNull
  public final RelativeLayout thermostatHumidityControlLayout;

  @NonNull
  public final ThermostatSettingsSeekbarSingleItemBinding thermostatHumidityDifferentialLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHumidityDisplaySettingLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatHvacTypeLayout;

  /**
   * Another raw RelativeLayout, found by ID just like thermostatAdvancedSettingsLayout and
   * thermostatHumidityControlLayout.
   */
  @NonNull
  public final RelativeLayout thermostatInstallationSettingsLayout;

  @NonNull
  public final ThermostatSettingsDropdownLayoutBinding thermostatLockOptionsLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatObTerminalLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatOvershootOptionsLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatPumpStagesLayout;

  @NonNull
  public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatRecoverySettingLayout;

  /**
   * The apply button, its progress bar and the cancel button are three separate plain views, each
   * checked on its own in bind.
   */
  @NonNull
  public final DefaultButton thermostatSettingsApplyButton;

  @NonNull
  public final BrandedProgressBar thermostatSettingsApplyButtonProgress;

  @NonNull
  public final DefaultButton thermostatSettingsCancelButton;

  /**
   * The only field of type ThermostatSettingsHumidityControlSettingsLayoutBinding; it wraps the
   * view found under thermostat_settings_humidity_control_settings_layout.
   */
  @NonNull
  public final ThermostatSettingsHumidityControlSettingsLayoutBinding thermostatSettingsHumidityControlSettingsLayout;

  @NonNull
  public final ThermostatSettingsPlusMinusItemBinding thermostatSwingOptionsLayout;

  /**
   * The last two fields are checked last in bind, so returning from bind at all shows that both
   * exist.
   */
  @NonNull
  public final FrameLayout userSettingsLayout;

  @NonNull
  public final ScrollView userSettingsScrollview;

  /**
   * Private, so bind is the only way to create an instance. It only stores references and checks
   * nothing itself; the non-null promise of the fields rests entirely on the lookups in bind.
   */
  private ThermostatUserSettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RtlImageView advancedSettingsGlyph, @NonNull FrameLayout advancedSettingsLayout,
      @NonNull RtlImageView humidityControlGlyph, @NonNull AlarmTextView humiditySettingsStatusText,
      @NonNull RtlImageView installationSettingsGlyph,
      @NonNull FrameLayout installationSettingsLayout,
      @NonNull ScrollView installationSettingsScrollview, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout saveCancelLayout,
      @NonNull RelativeLayout thermostatAdvancedSettingsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatAuxHeatStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCalibrationTemperatureLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCompressorDelayLayout,
      @NonNull ThermostatSettingsDropdownLayoutBinding thermostatConfigurableTerminalLayout,
      @NonNull ThermostatSettingsSeekbarItemBinding thermostatCoolSetpointLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatCoolStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatCoolStagingDelayLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatCoolingDifferentialOptionsLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatDualFuelLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatEnableFanOnLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationDutyCycleLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanCirculationPeriodLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatFanPurgeTimeLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatFunctionLayout,
      @NonNull ThermostatSettingsSeekbarItemBinding thermostatHeatSetpointLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatHeatStagesLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatHeatStagingDelayLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHeatTypeLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatHeatingDifferentialOptionsLayout,
      @NonNull RelativeLayout thermostatHumidityControlLayout,
      @NonNull ThermostatSettingsSeekbarSingleItemBinding thermostatHumidityDifferentialLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHumidityDisplaySettingLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatHvacTypeLayout,
      @NonNull RelativeLayout thermostatInstallationSettingsLayout,
      @NonNull ThermostatSettingsDropdownLayoutBinding thermostatLockOptionsLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatObTerminalLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatOvershootOptionsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatPumpStagesLayout,
      @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatRecoverySettingLayout,
      @NonNull DefaultButton thermostatSettingsApplyButton,
      @NonNull BrandedProgressBar thermostatSettingsApplyButtonProgress,
      @NonNull DefaultButton thermostatSettingsCancelButton,
      @NonNull ThermostatSettingsHumidityControlSettingsLayoutBinding thermostatSettingsHumidityControlSettingsLayout,
      @NonNull ThermostatSettingsPlusMinusItemBinding thermostatSwingOptionsLayout,
      @NonNull FrameLayout userSettingsLayout, @NonNull ScrollView userSettingsScrollview) {
    // Stores the same object that bind cast, so getRoot returns the exact view passed to bind.
    this.rootView = rootView;
    this.advancedSettingsGlyph = advancedSettingsGlyph;
    this.advancedSettingsLayout = advancedSettingsLayout;
    this.humidityControlGlyph = humidityControlGlyph;
    this.humiditySettingsStatusText = humiditySettingsStatusText;
    this.installationSettingsGlyph = installationSettingsGlyph;
    this.installationSettingsLayout = installationSettingsLayout;
    this.installationSettingsScrollview = installationSettingsScrollview;
    this.loadingPanel = loadingPanel;
    this.saveCancelLayout = saveCancelLayout;
    this.thermostatAdvancedSettingsLayout = thermostatAdvancedSettingsLayout;
    this.thermostatAuxHeatStagesLayout = thermostatAuxHeatStagesLayout;
    this.thermostatCalibrationTemperatureLayout = thermostatCalibrationTemperatureLayout;
    this.thermostatCompressorDelayLayout = thermostatCompressorDelayLayout;
    this.thermostatConfigurableTerminalLayout = thermostatConfigurableTerminalLayout;
    this.thermostatCoolSetpointLayout = thermostatCoolSetpointLayout;
    this.thermostatCoolStagesLayout = thermostatCoolStagesLayout;
    this.thermostatCoolStagingDelayLayout = thermostatCoolStagingDelayLayout;
    this.thermostatCoolingDifferentialOptionsLayout = thermostatCoolingDifferentialOptionsLayout;
    this.thermostatDualFuelLayout = thermostatDualFuelLayout;
    this.thermostatEnableFanOnLayout = thermostatEnableFanOnLayout;
    this.thermostatFanCirculationDutyCycleLayout = thermostatFanCirculationDutyCycleLayout;
    this.thermostatFanCirculationPeriodLayout = thermostatFanCirculationPeriodLayout;
    this.thermostatFanPurgeTimeLayout = thermostatFanPurgeTimeLayout;
    this.thermostatFunctionLayout = thermostatFunctionLayout;
    this.thermostatHeatSetpointLayout = thermostatHeatSetpointLayout;
    this.thermostatHeatStagesLayout = thermostatHeatStagesLayout;
    this.thermostatHeatStagingDelayLayout = thermostatHeatStagingDelayLayout;
    this.thermostatHeatTypeLayout = thermostatHeatTypeLayout;
    this.thermostatHeatingDifferentialOptionsLayout = thermostatHeatingDifferentialOptionsLayout;
    this.thermostatHumidityControlLayout = thermostatHumidityControlLayout;
    this.thermostatHumidityDifferentialLayout = thermostatHumidityDifferentialLayout;
    this.thermostatHumidityDisplaySettingLayout = thermostatHumidityDisplaySettingLayout;
    this.thermostatHvacTypeLayout = thermostatHvacTypeLayout;
    this.thermostatInstallationSettingsLayout = thermostatInstallationSettingsLayout;
    this.thermostatLockOptionsLayout = thermostatLockOptionsLayout;
    this.thermostatObTerminalLayout = thermostatObTerminalLayout;
    this.thermostatOvershootOptionsLayout = thermostatOvershootOptionsLayout;
    this.thermostatPumpStagesLayout = thermostatPumpStagesLayout;
    this.thermostatRecoverySettingLayout = thermostatRecoverySettingLayout;
    this.thermostatSettingsApplyButton = thermostatSettingsApplyButton;
    this.thermostatSettingsApplyButtonProgress = thermostatSettingsApplyButtonProgress;
    this.thermostatSettingsCancelButton = thermostatSettingsCancelButton;
    this.thermostatSettingsHumidityControlSettingsLayout = thermostatSettingsHumidityControlSettingsLayout;
    this.thermostatSwingOptionsLayout = thermostatSwingOptionsLayout;
    this.userSettingsLayout = userSettingsLayout;
    this.userSettingsScrollview = userSettingsScrollview;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. If attachToParent is true, parent must be
   * non-null, otherwise parent.addView throws a NullPointerException. With false, parent may be
   * null and the returned root stays detached for the caller to place.
   */
  @NonNull
  public static ThermostatUserSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent while still returning the inflated root itself. With true it would return parent
    // instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.thermostat_user_settings_fragment, parent, false);
    // The root is added to parent before bind runs. If bind then throws for a missing ID, the view
    // has already been attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind surfaces from here as the same NullPointerException.
    return bind(root);
  }

  /**
   * Checks the 46 required IDs one after another and stops at the first that is not found. Plain
   * views are kept as found, and the view for each included layout is passed to that layout's
   * binding class. Returns a new instance only when every lookup succeeds; otherwise it falls
   * through to the throw at the end.
   */
  @NonNull
  public static ThermostatUserSettingsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID that failed, for the error message.
    int id;
    // A break from this labeled block skips the return and jumps straight to the code that builds
    // the exception, so all 46 null checks share one error path.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. For example, a root with no children makes this first lookup return null, and
      // the message names advanced_settings_glyph.
      id = R.id.advanced_settings_glyph;
      // The result type is inferred from the variable, so a view of a different class at this ID
      // fails with a ClassCastException on assignment rather than returning null.
      RtlImageView advancedSettingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsGlyph == null) {
        break missingId;
      }

      id = R.id.advanced_settings_layout;
      FrameLayout advancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLayout == null) {
        break missingId;
      }

      id = R.id.humidity_control_glyph;
      RtlImageView humidityControlGlyph = ViewBindings.findChildViewById(rootView, id);
      if (humidityControlGlyph == null) {
        break missingId;
      }

      id = R.id.humidity_settings_status_text;
      AlarmTextView humiditySettingsStatusText = ViewBindings.findChildViewById(rootView, id);
      if (humiditySettingsStatusText == null) {
        break missingId;
      }

      id = R.id.installation_settings_glyph;
      RtlImageView installationSettingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsGlyph == null) {
        break missingId;
      }

      id = R.id.installation_settings_layout;
      FrameLayout installationSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsLayout == null) {
        break missingId;
      }

      id = R.id.installation_settings_scrollview;
      ScrollView installationSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (installationSettingsScrollview == null) {
        break missingId;
      }

      // The order of checks decides which ID is reported. If both loading_panel and
      // save_cancel_layout are absent, the message names loading_panel because it is checked
      // first.
      id = R.id.loading_panel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.save_cancel_layout;
      LinearLayout saveCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveCancelLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_advanced_settings_layout;
      RelativeLayout thermostatAdvancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatAdvancedSettingsLayout == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View, because typed access to their contents comes
      // from the nested binding built next.
      id = R.id.thermostat_aux_heat_stages_layout;
      View thermostatAuxHeatStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatAuxHeatStagesLayout == null) {
        break missingId;
      }
      // Wraps the found view right after its null check. Only a null lookup breaks to the shared
      // error path; any exception thrown by a nested bind propagates out unchanged, and the
      // remaining lookups are not reached.
      ThermostatSettingsPlusMinusItemBinding binding_thermostatAuxHeatStagesLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatAuxHeatStagesLayout);

      id = R.id.thermostat_calibration_temperature_layout;
      View thermostatCalibrationTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCalibrationTemperatureLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatCalibrationTemperatureLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCalibrationTemperatureLayout);

      id = R.id.thermostat_compressor_delay_layout;
      View thermostatCompressorDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCompressorDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatCompressorDelayLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCompressorDelayLayout);

      id = R.id.thermostat_configurable_terminal_layout;
      View thermostatConfigurableTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatConfigurableTerminalLayout == null) {
        break missingId;
      }
      ThermostatSettingsDropdownLayoutBinding binding_thermostatConfigurableTerminalLayout = ThermostatSettingsDropdownLayoutBinding.bind(thermostatConfigurableTerminalLayout);

      id = R.id.thermostat_cool_setpoint_layout;
      View thermostatCoolSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolSetpointLayout == null) {
        break missingId;
      }
      // Setpoint views go through ThermostatSettingsSeekbarItemBinding.bind, not the single-item
      // seekbar type used for the delay fields, so the layout placed at this ID must match that
      // binding's expectations.
      ThermostatSettingsSeekbarItemBinding binding_thermostatCoolSetpointLayout = ThermostatSettingsSeekbarItemBinding.bind(thermostatCoolSetpointLayout);

      id = R.id.thermostat_cool_stages_layout;
      View thermostatCoolStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatCoolStagesLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatCoolStagesLayout);

      id = R.id.thermostat_cool_staging_delay_layout;
      View thermostatCoolStagingDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolStagingDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatCoolStagingDelayLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatCoolStagingDelayLayout);

      id = R.id.thermostat_cooling_differential_options_layout;
      View thermostatCoolingDifferentialOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolingDifferentialOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatCoolingDifferentialOptionsLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatCoolingDifferentialOptionsLayout);

      id = R.id.thermostat_dual_fuel_layout;
      View thermostatDualFuelLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatDualFuelLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatDualFuelLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatDualFuelLayout);

      // Toggle items such as this one follow the same pattern: a null check first, then a
      // ThermostatSettingsTwoChoiceToggleItemBinding built from the found view.
      id = R.id.thermostat_enable_fan_on_layout;
      View thermostatEnableFanOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatEnableFanOnLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatEnableFanOnLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatEnableFanOnLayout);

      id = R.id.thermostat_fan_circulation_duty_cycle_layout;
      View thermostatFanCirculationDutyCycleLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanCirculationDutyCycleLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatFanCirculationDutyCycleLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanCirculationDutyCycleLayout);

      id = R.id.thermostat_fan_circulation_period_layout;
      View thermostatFanCirculationPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanCirculationPeriodLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatFanCirculationPeriodLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanCirculationPeriodLayout);

      // The three fan timing IDs are checked one after another. The first missing one ends the
      // method, and the later ones are never looked up.
      id = R.id.thermostat_fan_purge_time_layout;
      View thermostatFanPurgeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFanPurgeTimeLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatFanPurgeTimeLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatFanPurgeTimeLayout);

      id = R.id.thermostat_function_layout;
      View thermostatFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatFunctionLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatFunctionLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatFunctionLayout);

      id = R.id.thermostat_heat_setpoint_layout;
      View thermostatHeatSetpointLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatSetpointLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarItemBinding binding_thermostatHeatSetpointLayout = ThermostatSettingsSeekbarItemBinding.bind(thermostatHeatSetpointLayout);

      id = R.id.thermostat_heat_stages_layout;
      View thermostatHeatStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatHeatStagesLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatHeatStagesLayout);

      id = R.id.thermostat_heat_staging_delay_layout;
      View thermostatHeatStagingDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatStagingDelayLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatHeatStagingDelayLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatHeatStagingDelayLayout);

      id = R.id.thermostat_heat_type_layout;
      View thermostatHeatTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatTypeLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatHeatTypeLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHeatTypeLayout);

      id = R.id.thermostat_heating_differential_options_layout;
      View thermostatHeatingDifferentialOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatingDifferentialOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatHeatingDifferentialOptionsLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatHeatingDifferentialOptionsLayout);

      // Found directly as a RelativeLayout and kept without a nested binding, so no wrapper bind
      // call follows its check.
      id = R.id.thermostat_humidity_control_layout;
      RelativeLayout thermostatHumidityControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityControlLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_humidity_differential_layout;
      View thermostatHumidityDifferentialLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityDifferentialLayout == null) {
        break missingId;
      }
      ThermostatSettingsSeekbarSingleItemBinding binding_thermostatHumidityDifferentialLayout = ThermostatSettingsSeekbarSingleItemBinding.bind(thermostatHumidityDifferentialLayout);

      id = R.id.thermostat_humidity_display_setting_layout;
      View thermostatHumidityDisplaySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityDisplaySettingLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatHumidityDisplaySettingLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHumidityDisplaySettingLayout);

      id = R.id.thermostat_hvac_type_layout;
      View thermostatHvacTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHvacTypeLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatHvacTypeLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatHvacTypeLayout);

      // Also kept as a raw RelativeLayout. Its check sits between two wrapped items only because
      // the checks run in alphabetical order.
      id = R.id.thermostat_installation_settings_layout;
      RelativeLayout thermostatInstallationSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatInstallationSettingsLayout == null) {
        break missingId;
      }

      id = R.id.thermostat_lock_options_layout;
      View thermostatLockOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatLockOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsDropdownLayoutBinding binding_thermostatLockOptionsLayout = ThermostatSettingsDropdownLayoutBinding.bind(thermostatLockOptionsLayout);

      // A dropdown-backed field, after lock options, and the O/B terminal toggle follow the same
      // find-then-wrap steps as the other included items.
      id = R.id.thermostat_ob_terminal_layout;
      View thermostatObTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatObTerminalLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatObTerminalLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatObTerminalLayout);

      id = R.id.thermostat_overshoot_options_layout;
      View thermostatOvershootOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatOvershootOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatOvershootOptionsLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatOvershootOptionsLayout);

      id = R.id.thermostat_pump_stages_layout;
      View thermostatPumpStagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPumpStagesLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatPumpStagesLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatPumpStagesLayout);

      id = R.id.thermostat_recovery_setting_layout;
      View thermostatRecoverySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatRecoverySettingLayout == null) {
        break missingId;
      }
      ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatRecoverySettingLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatRecoverySettingLayout);

      // The save and cancel controls are found by exact type; a view of another class at one of
      // these IDs raises a ClassCastException here instead of being reported as missing.
      id = R.id.thermostat_settings_apply_button;
      DefaultButton thermostatSettingsApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsApplyButton == null) {
        break missingId;
      }

      id = R.id.thermostat_settings_apply_button_progress;
      BrandedProgressBar thermostatSettingsApplyButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsApplyButtonProgress == null) {
        break missingId;
      }

      id = R.id.thermostat_settings_cancel_button;
      DefaultButton thermostatSettingsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsCancelButton == null) {
        break missingId;
      }

      // The humidity control settings include gets its own binding type, built only after all
      // earlier lookups have succeeded.
      id = R.id.thermostat_settings_humidity_control_settings_layout;
      View thermostatSettingsHumidityControlSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSettingsHumidityControlSettingsLayout == null) {
        break missingId;
      }
      ThermostatSettingsHumidityControlSettingsLayoutBinding binding_thermostatSettingsHumidityControlSettingsLayout = ThermostatSettingsHumidityControlSettingsLayoutBinding.bind(thermostatSettingsHumidityControlSettingsLayout);

      id = R.id.thermostat_swing_options_layout;
      View thermostatSwingOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSwingOptionsLayout == null) {
        break missingId;
      }
      ThermostatSettingsPlusMinusItemBinding binding_thermostatSwingOptionsLayout = ThermostatSettingsPlusMinusItemBinding.bind(thermostatSwingOptionsLayout);

      // The two user settings containers are plain views found last. The return below can run only
      // after all 46 lookups return non-null.
      id = R.id.user_settings_layout;
      FrameLayout userSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsLayout == null) {
        break missingId;
      }

      // Final lookup; a null here still breaks out with id set to user_settings_scrollview.
      id = R.id.user_settings_scrollview;
      ScrollView userSettingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsScrollview == null) {
        break missingId;
      }

      // The cast of rootView runs only after every child lookup has succeeded. A root that is not
      // a RelativeLayout therefore passes all checks and then fails here with a
      // ClassCastException, not the missing-ID error.
      return new ThermostatUserSettingsFragmentBinding((RelativeLayout) rootView,
          advancedSettingsGlyph, advancedSettingsLayout, humidityControlGlyph,
          humiditySettingsStatusText, installationSettingsGlyph, installationSettingsLayout,
          installationSettingsScrollview, loadingPanel, saveCancelLayout,
          thermostatAdvancedSettingsLayout, binding_thermostatAuxHeatStagesLayout,
          binding_thermostatCalibrationTemperatureLayout, binding_thermostatCompressorDelayLayout,
          binding_thermostatConfigurableTerminalLayout, binding_thermostatCoolSetpointLayout,
          binding_thermostatCoolStagesLayout, binding_thermostatCoolStagingDelayLayout,
          binding_thermostatCoolingDifferentialOptionsLayout, binding_thermostatDualFuelLayout,
          binding_thermostatEnableFanOnLayout, binding_thermostatFanCirculationDutyCycleLayout,
          binding_thermostatFanCirculationPeriodLayout, binding_thermostatFanPurgeTimeLayout,
          binding_thermostatFunctionLayout, binding_thermostatHeatSetpointLayout,
          binding_thermostatHeatStagesLayout, binding_thermostatHeatStagingDelayLayout,
          binding_thermostatHeatTypeLayout, binding_thermostatHeatingDifferentialOptionsLayout,
          thermostatHumidityControlLayout, binding_thermostatHumidityDifferentialLayout,
          binding_thermostatHumidityDisplaySettingLayout, binding_thermostatHvacTypeLayout,
          thermostatInstallationSettingsLayout, binding_thermostatLockOptionsLayout,
          binding_thermostatObTerminalLayout, binding_thermostatOvershootOptionsLayout,
          binding_thermostatPumpStagesLayout, binding_thermostatRecoverySettingLayout,
          thermostatSettingsApplyButton, thermostatSettingsApplyButtonProgress,
          thermostatSettingsCancelButton,
          binding_thermostatSettingsHumidityControlSettingsLayout,
          binding_thermostatSwingOptionsLayout, userSettingsLayout, userSettingsScrollview);
    }
    // Reached only through a break. Resources.getResourceName turns the numeric ID into its full
    // name in the form package:id/entry, for example ending in id/loading_panel when that panel is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is always a NullPointerException carrying the resource name, so bind never
    // returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
