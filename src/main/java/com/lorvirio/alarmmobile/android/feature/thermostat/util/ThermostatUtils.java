package com.lorvirio.alarmmobile.android.feature.thermostat.util;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;

public class ThermostatUtils {

	/**
	 * Function that takes in a double temperature argument that exactly matches a value defined by a thermostat's
	 * temperature step and formats it with or without a degree symbol.  This function is useful for temperatures that
	 * require a single decimal place, and have a decimal value of either .0 or .5.
	 * @param temperature Temperature value that exactly matches a thermostat's temperature step.
	 * @param temperatureStep Thermostat's temperature step
	 * @param showDegreeSymbol boolean for including the degree character (°F or °C) or not
	 * @param res resource file of the activity in which the function is called
	 * @return formatted String with or without a degree character
	 */
	public static String formatSetpointWithStepValue(double temperature, double temperatureStep, boolean showDegreeSymbol, Resources res) {
		String formattedTemp =  formatSetpointWithStepValue(temperature, temperatureStep);

		if(showDegreeSymbol) {
			return res.getString(R.string.x_degrees, formattedTemp);
		} else {
			return formattedTemp;
		}

	}

	public static String formatSetpointWithStepValue(double temperature, double temperatureStep) {
		if (temperatureStep == 0.5) {
			// With a 0.5 step the value snaps to the nearest half. For 71.3, round(142.6) is 143,
			// giving 71.5. Whole values still print a decimal, as in "72.0". Any other step rounds
			// to a whole number with no decimal.
			return String.valueOf((float) Math.round(temperature*2) / 2);
		} else {
			return String.valueOf((int)Math.round(temperature));
		}
	}

	/**
	 * Function that formats a temperature by rounding to the nearest whole value and appending a degree symbol if requested.
	 * @param temperature Temperature to be formatted
	 * @param showDegreeSymbol boolean for including the degree character (°F or °C) or not
	 * @param res resource file of the activity in which the function is called
	 * @return formatted String with or without a degree character
	 */
	public static String formatTemperature(double temperature, boolean showDegreeSymbol, Resources res) {
		// The raw x_degrees string is used as the format and must accept one string argument.
		return formatTemperature(temperature, showDegreeSymbol, res.getString(R.string.x_degrees));
	}

	public static String formatTemperature(double temperature, boolean showDegreeSymbol, String format) {
		// Math.round rounds halves up, so 71.5 gives "72" and -2.5 gives "-2".
		String formattedTemp = String.valueOf((int)Math.round(temperature));

		if(showDegreeSymbol) {
			return String.format(format, formattedTemp);
		} else {
			return formattedTemp;
		}
	}

	public static String getFanModeText(int mode, int duration, Resources res) {
		switch(ThermostatFanModeEnum.fromInt(mode)) {
			case AUTO_LOW:
				return res.getString(R.string.auto);
			case AUTO_MEDIUM:
				return res.getString(R.string.auto_medium);
			case AUTO_HIGH:
				return res.getString(R.string.auto_high);
			case ON_LOW:
				// Duration 0 shows plain "On". Otherwise the duration both picks the plural form
				// and fills it, so 2 uses the plural "hours" form.
				if (duration == 0) {
					return res.getString(R.string.on);
				} else {
					return res.getQuantityString(R.plurals.thermostat_fan_on_duration_hours,
							duration, duration);
				}
			case ON_MEDIUM:
				if (duration == 0) {
					return res.getString(R.string.on);
				} else {
					return res.getQuantityString(R.plurals.thermostat_fan_on_medium_duration_hours,
							duration, duration);
				}
			case ON_HIGH:
				if (duration == 0) {
					return res.getString(R.string.on);
				} else {
					return res.getQuantityString(R.plurals.thermostat_fan_on_high_duration_hours,
							duration, duration);
				}
			case CIRCULATE:
				return res.getString(R.string.fan_circulate);
			case HUMIDITY:
				return res.getString(R.string.fan_humidity);
		}
		// Modes not matched above give an empty string.
		return "";
	}

	/**
	 * Enables or dims the setpoint arrows depending on the setpoint limits. In auto mode the heat up and
	 * cool down arrows are also disabled when the setpoints are within the given gap of each other.
	 */
	public static void updateArrows(ImageView heatDownArrow, ImageView heatUpArrow, ImageView coolDownArrow, ImageView coolUpArrow,
	                                double heatSetpoint, double coolSetpoint, int minHeatSetpoint, int maxHeatSetpoint,
	                                int minCoolSetpoint, int maxCoolSetpoint, int temperatureMode, double minSetpointGap) {
		// Disabled arrows are also dimmed to half alpha. Heat down stops at or below the minimum.
		if (heatSetpoint <= minHeatSetpoint) {
			heatDownArrow.setEnabled(false);
			heatDownArrow.setAlpha(0.5f);
		} else {
			heatDownArrow.setEnabled(true);
			heatDownArrow.setAlpha(1.0f);
		}

		// In auto mode, heat up needs a gap strictly above minSetpointGap. With heat 70, cool 73
		// and gap 3, heat up is disabled. Outside auto mode only the maximum applies.
		if (heatSetpoint < maxHeatSetpoint && (temperatureMode != ThermostatTemperatureModeEnum.AUTO_MODE.getValue()
				|| coolSetpoint - heatSetpoint > minSetpointGap)) {
			heatUpArrow.setEnabled(true);
			heatUpArrow.setAlpha(1.0f);
		} else {
			heatUpArrow.setEnabled(false);
			heatUpArrow.setAlpha(0.5f);
		}

		// This uses the same auto-mode gap rule as heat up, so with heat 70, cool 73 and gap 3,
		// cool down is disabled too.
		if (coolSetpoint > minCoolSetpoint && (temperatureMode != ThermostatTemperatureModeEnum.AUTO_MODE.getValue()
				|| coolSetpoint - heatSetpoint > minSetpointGap)) {
			coolDownArrow.setEnabled(true);
			coolDownArrow.setAlpha(1.0f);
		} else {
			coolDownArrow.setEnabled(false);
			coolDownArrow.setAlpha(0.5f);
		}

		// Cool up has no gap check, because raising the cool setpoint only widens the gap.
		if (coolSetpoint >= maxCoolSetpoint) {
			coolUpArrow.setEnabled(false);
			coolUpArrow.setAlpha(0.5f);
		} else {
			coolUpArrow.setEnabled(true);
			coolUpArrow.setAlpha(1.0f);
		}
	}

	/**
	 * Returns a list of all supported fan modes in printable format.
	 * @param modes List of supported fan modes
	 * @param res resources used to look up the display strings
	 * @return list of fan modes as display strings.
	 */
	public static ArrayList<String> getFanModeAsDisplayString(ArrayList<FanMode> modes, Resources res) {
		String modeText;

		ArrayList<String> fans = new ArrayList<>();

		for (FanMode fanMode : modes) {
			int mode = fanMode.getMode();
			int duration = fanMode.getDuration();
			modeText = getFanModeText(mode, duration, res);
			fans.add(modeText);

		}
		return fans;
	}

	/**
	 * Unlisted modes fall back to the Auto string, whereas getFanModeText returns an empty string
	 * for them. Humidity is not listed here, so it gets the fallback.
	 */
	public static int getFanModeBasicStringResource(int modeCode) {
		switch(ThermostatFanModeEnum.fromInt(modeCode)) {
			case AUTO_LOW:
			case AUTO_MEDIUM:
			case AUTO_HIGH:
				return R.string.auto;
			case ON_LOW:
			case ON_MEDIUM:
			case ON_HIGH:
				return R.string.on;
			case CIRCULATE:
				return R.string.fan_circulate;
			default:
				return R.string.auto;
		}
	}

	/**
	 * Unlisted modes, including humidity, fall back to the Auto glyph.
	 */
	public static int getFanModeGlyph(int modeCode) {
		switch(ThermostatFanModeEnum.fromInt(modeCode)) {
			case AUTO_LOW:
			case AUTO_MEDIUM:
			case AUTO_HIGH:
				return GlyphConstants.FAN_AUTO;
			case ON_LOW:
			case ON_MEDIUM:
			case ON_HIGH:
				return GlyphConstants.FAN_ON;
			case CIRCULATE:
				return GlyphConstants.FAN_CIRCULATE;
			default:
				return GlyphConstants.FAN_AUTO;
		}
	}


	// Returns the supported modes that are off, heat, aux heat, cool or auto
	public static ArrayList<Integer> getModeList(ThermostatItem thermostat) {
		// Only the five listed modes are kept, in the supported list's order. Repeats are kept as
		// well.
		ArrayList<Integer> supportedModes = thermostat.getSupportedModesList();
		ArrayList<Integer> modeList = new ArrayList<>();
		int mode;
		for (int i=0; i < supportedModes.size(); i++) {
			mode = supportedModes.get(i);
			switch(ThermostatTemperatureModeEnum.fromInt(mode)) {
				case OFF_MODE:
				case HEAT_MODE:
				case AUX_HEAT_MODE:
				case COOL_MODE:
				case AUTO_MODE:
					modeList.add(supportedModes.get(i));
					break;
			}
		}
		return modeList;
	}

	public static boolean thermostatSupportsMode(ThermostatItem thermostat, int modeToBeChecked) {
		ArrayList<Integer> supportedModes = thermostat.getSupportedModesList();

		for(int i=0; i < supportedModes.size(); i++) {
			// supportedModes holds Integer values. Comparing against an int unboxes them, so this
			// compares values rather than references.
			if(supportedModes.get(i) == modeToBeChecked) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Unknown modes fall back to the Off string.
	 */
	public static int getStringResourceForMode(int modeCode) {
		switch((ThermostatTemperatureModeEnum.fromInt(modeCode))) {
			case OFF_MODE:
				return R.string.off;
			case HEAT_MODE:
				return R.string.heat;
			case AUX_HEAT_MODE:
				return R.string.heat_emer;
			case COOL_MODE:
				return R.string.cool;
			case AUTO_MODE:
				return R.string.auto;
			default:
				return R.string.off;
		}
	}

	/**
	 * Unknown modes fall back to the power glyph.
	 */
	public static int getGlyphResourceForMode(int modeCode) {
		switch((ThermostatTemperatureModeEnum.fromInt(modeCode))) {
			case OFF_MODE:
				return GlyphConstants.POWER;
			case HEAT_MODE:
				return GlyphConstants.HEAT;
			case AUX_HEAT_MODE:
				return GlyphConstants.HEAT_EMERGENCY;
			case COOL_MODE:
				return GlyphConstants.COOL;
			case AUTO_MODE:
				return GlyphConstants.AUTO;
			default:
				return GlyphConstants.POWER;
		}
	}

	public static int getGlyphColorForMode(int modeCode) {
		switch((ThermostatTemperatureModeEnum.fromInt(modeCode))) {
			case OFF_MODE:
				return com.lorvirio.alarmmobile.commonui.R.color.button_gray;
			case HEAT_MODE:
			case AUX_HEAT_MODE:
				return R.color.thermostat_heat;
			case COOL_MODE:
				return R.color.thermostat_cool;
			case AUTO_MODE:
				// Auto uses the transparent colour rather than a heat or cool colour.
				return R.color.transparent;
			default:
				return com.lorvirio.alarmmobile.commonui.R.color.button_gray;
		}
	}

	/**
	 * @return ArrayList of supported modes in displayable form, localized where possible
	 */
	public static ArrayList<String> getModeDisplayList(ThermostatItem thermostat, Resources resources) {
		// The same five modes are shown as in getModeList, in supported order; any other mode adds
		// no string.
		ArrayList<Integer> supportedModes = thermostat.getSupportedModesList();

		ArrayList<String> supportedModeStrings = new ArrayList<>();

		for (int i = 0; i < supportedModes.size(); i++) {
			switch (ThermostatTemperatureModeEnum.fromInt(supportedModes.get(i))) {
				case OFF_MODE:
					supportedModeStrings.add(resources.getString(R.string.off));
					break;
				case HEAT_MODE:
					supportedModeStrings.add(resources.getString(R.string.heat));
					break;
				case COOL_MODE:
					supportedModeStrings.add(resources.getString(R.string.cool));
					break;
				case AUTO_MODE:
					supportedModeStrings.add(resources.getString(R.string.auto));
					break;
				case AUX_HEAT_MODE:
					supportedModeStrings.add(resources.getString(R.string.heat_emer));
					break;
			}
		}
		return supportedModeStrings;
	}

	public static boolean shouldShowTemperature(RemoteTemperatureSensorItem temperatureSensor) {
		// A reading of -1.0 is hidden unless getHasRealValue is true. A malfunctioning sensor
		// never shows a temperature.
		return (temperatureSensor.getCurrentTempConverted() != -1.0 || temperatureSensor.getHasRealValue()) && !temperatureSensor.isInMalfunction();
	}

	public static boolean shouldShowWarning(RemoteTemperatureSensorItem temperatureSensor) {
		// A warning needs an out-of-threshold reading from a real value and no malfunction.
		return temperatureSensor.isTemperatureOutsideOfThreshold() && temperatureSensor.getHasRealValue() && !temperatureSensor.isInMalfunction();
	}

	/**
	 * Determines whether or not we should show Event Transparency Opt Out confirmation dialog based on input parameters.
	 * Opt Out dialog is not shown if there aren't any event transparency items,
	 * if an active opt out command is in progress, or if the confirmation flag is not set
	 * for the given action.
	 * @param optOutCommand latest thermostat command
	 * @param isOptOutLocallyInProgress true if the latest thermostat command should be assumed to be in progress
	 * @param eventTransparencyItems list of event transparency items
	 * @param isSetpointUp true if the set point action is up
	 * @param isSetpointAction true if the action is setpoint (either up or down)
	 * @param isModeAction true if the action is mode (when isSetpointAction is false)
	 * @return true if opt out confirmation is required for the set point/mode action, false otherwise
	 */
	public static boolean shouldShowEventTransparencyOptOutDialog(PendingThermostatCommand optOutCommand, boolean isOptOutLocallyInProgress,
	                                                              ArrayList<ThermostatEventTransparencyItem> eventTransparencyItems,
	                                                              boolean isSetpointUp, boolean isSetpointAction, boolean isModeAction) {
		// Only the first transparency item is consulted. A null or empty list, or an opt-out in
		// progress, always gives false.
		if (CollectionUtilsKt.isNullOrEmpty(eventTransparencyItems) ||
				isOptOutCommandInProgress(optOutCommand, isOptOutLocallyInProgress)) {
			return false;
		} else {
			ThermostatEventTransparencyItem transparencyItemToConfirm = eventTransparencyItems.get(0);

			// A setpoint-up action uses the up flag. A setpoint-down action that is not also a
			// mode action uses the down flag.
			if (isSetpointAction) {
				if (isSetpointUp) {
					return transparencyItemToConfirm.getConfirmationSetpointUpAction();
				} else if (!isModeAction) {
					return transparencyItemToConfirm.getConfirmationSetpointDownAction();
				}
			}

			// A mode-only action also uses the setpoint-down flag. A setpoint-down action flagged
			// as a mode action ends here and returns false.
			return isModeAction && !isSetpointAction && transparencyItemToConfirm.getConfirmationSetpointDownAction();
		}
	}

	/**
	 * Checks if opt out command is in progress either locally (determined in calling fragment) or
	 * in thermostat state (by checking latest thermostat command).
	 * @param optOutCommand latest thermostat command
	 * @param isOptOutLocallyInProgress true if the latest thermostat command should be assumed to be in progress
	 * @return true if opt out command is in progress, false otherwise
	 */
	public static boolean isOptOutCommandInProgress(PendingThermostatCommand optOutCommand, boolean isOptOutLocallyInProgress) {
		// The local flag takes precedence. A null command counts as not in progress.
		return isOptOutLocallyInProgress || (optOutCommand != null && optOutCommand.isOptOutCommand());
	}

	public static AlarmDialogFragmentNew buildThermostatOptOutEventTransparencyModeDialog(DialogListener listener, int dialogFragmentIdentifier,
	                                                                               ThermostatEventTransparencyItem eventTransparencyItem, int selectedMode) {

		Bundle extras = new Bundle();
		// The mode dialog carries the item and the chosen mode. The setpoint dialog carries the
		// whole command under its own key.
		extras.putParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM", eventTransparencyItem);
		extras.putInt("EXTRA_SELECTED_MODE", selectedMode);

		return buildThermostatOptOutEventTransparencyDialog(listener, dialogFragmentIdentifier, eventTransparencyItem, extras);
	}

	public static AlarmDialogFragmentNew buildThermostatOptOutEventTransparencySetpointDialog(DialogListener listener, int dialogFragmentIdentifier,
	                                                                                          ThermostatEventTransparencyCommand eventTransparencyCommand) {

		Bundle extras = new Bundle();
		extras.putParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND", eventTransparencyCommand);

		return buildThermostatOptOutEventTransparencyDialog(listener, dialogFragmentIdentifier, eventTransparencyCommand.getThermostatEventTransparencyItem(), extras);
	}

	private static AlarmDialogFragmentNew buildThermostatOptOutEventTransparencyDialog(DialogListener listener, int dialogFragmentIdentifier,
	                                                                         ThermostatEventTransparencyItem eventTransparencyItem, Bundle extras) {
		// The title and buttons are fixed, the message comes from the item, and the dialog can be
		// cancelled.
		return new AlarmDialogFragmentNew.Builder(listener, dialogFragmentIdentifier)
				.title(R.string.thermostat_active_event)
				.message(eventTransparencyItem.getOptOutConfirmationText())
				.positiveButton(R.string.thermostat_confirm)
				.negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
				.cancelable(true)
				.extraArgs(extras)
				.build();
	}

	/**
	 * Builds the state of the thermostat we want to send to the service based on user input
	 * @param heatSetpoint
	 * @param coolSetpoint
	 * @param temperatureMode
	 * @param fanMode
	 * @param holdMode
	 * @param holdDeadband
	 * @return ThermostatStateItem based on the parameters
	 */
	public static ThermostatStateItem buildDesiredThermostatState(double heatSetpoint, double coolSetpoint,
	                                                               int temperatureMode, int fanMode,
	                                                               int holdMode, boolean holdDeadband) {
		return new ThermostatStateItem(heatSetpoint, coolSetpoint, temperatureMode,
				fanMode, holdMode, holdDeadband);
	}
}
