/*
 * Dialog for adjusting a thermostat's heat (lower) and cool (upper) setpoints for an action,
 * starting from the values given to newInstance. onCreateDialog reads the arguments, builds the
 * view through getCustomView, sets the title and buttons, then lets saved instance state override
 * the setpoints. Four arrow buttons step the setpoints by the thermostat's step value and clamp
 * them to the valid heat and cool ranges; in auto mode, a bound steps toward the other only while
 * the gap exceeds the auto buffer. Every change goes through updateArrows, which refreshes the
 * arrow states and the text. The positive button writes the result into the arguments' extra_args
 * bundle.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.ThermostatActionsSetpointDialogBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

/**
 * Dialog for choosing the thermostat setpoints of an action.
 */
public class ActionsThermostatSetpointDialog extends AlarmDialogFragmentNew {

    /**
     * Taken from the arguments; types 0 and 4 hide the top help text, and 0 also selects the
     * generic title.
     */
    private int actionSetType;

    /**
     * The heat and cool setpoints are kept as doubles and saved and restored under HEAT_SETPOINT
     * and COOL_SETPOINT.
     */
    private double lowerBoundSetpoint;
    private double upperBoundSetpoint;
    /**
     * Integer matched against ThermostatTemperatureModeEnum to choose which bounds are shown and
     * whether the auto buffer applies.
     */
    private int mode;

    private ThermostatItem thermostatItem;

    private ThermostatActionsSetpointDialogBinding thermostatActionsSetpointDialogBinding;

    /**
     * Uses the same keys as newInstance, so after recreation onCreateDialog reads these values
     * over the argument values.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putDouble("HEAT_SETPOINT", lowerBoundSetpoint);
        outState.putDouble("COOL_SETPOINT", upperBoundSetpoint);
    }

    /**
     * The listener itself is not stored, only its tag and the request code; button labels are
     * passed as string resource ids.
     */
    public static ActionsThermostatSetpointDialog newInstance(DialogListener listener,
                                                              int requestCode, int setpointType, String sceneName, int mode, int actionSetType,
                                                              double currentHeatSetpoint, double currentCoolSetpoint, ThermostatItem thermostatItem) {
        ActionsThermostatSetpointDialog thermostatSetpointDialog = new ActionsThermostatSetpointDialog();

        Bundle args = new Bundle();
        args.putParcelable("THERMOSTAT_ITEM", thermostatItem);
        args.putInt("SCENE_TYPE", actionSetType);
        args.putDouble("HEAT_SETPOINT", currentHeatSetpoint);
        args.putDouble("COOL_SETPOINT", currentCoolSetpoint);
        args.putInt("MODE", mode);
        args.putString("tag", listener.getListenerTag());
        args.putInt("request_code", requestCode);
        args.putString("SCENE_NAME", sceneName);
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.select);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putInt("SETPOINT_TYPE", setpointType);

        thermostatSetpointDialog.setArguments(args);
        return thermostatSetpointDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            thermostatItem = args.getParcelable("THERMOSTAT_ITEM");
            mode = args.getInt("MODE");
            actionSetType = args.getInt("SCENE_TYPE");
            lowerBoundSetpoint = args.getDouble("HEAT_SETPOINT");
            upperBoundSetpoint = args.getDouble("COOL_SETPOINT");

            // Runs before the saved-state block, so the binding exists when updateArrows is called
            // there.
            builder.customView(getCustomView(), true);

            // Show the scene name in the title unless the action set type is 0
            if (actionSetType != 0) {
                builder.title(String.format(getString(R.string.thermostat_actions_dialog_setpoint_title), args.getString("SCENE_NAME")));
            } else {
                builder.title(R.string.scenes_thermostat_change_temperature);
            }

            initButtons(args, builder);
        }

        // Restore the last temperature set here, like when a user rotates their phone
        if (savedInstanceState != null) {
            lowerBoundSetpoint = savedInstanceState.getDouble("HEAT_SETPOINT");
            upperBoundSetpoint = savedInstanceState.getDouble("COOL_SETPOINT");

            // updateArrows also refreshes the setpoint text, so the restored values replace those
            // drawn from the arguments.
            updateArrows();
        }

        return builder.build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released once the view is destroyed.
        thermostatActionsSetpointDialogBinding = null;
    }

    /**
     * Order matters: the text is drawn first, initUiForMode may then raise the cool setpoint for
     * the auto buffer, and updateArrows redraws text and arrows with the final values.
     */
    private View getCustomView() {
        thermostatActionsSetpointDialogBinding = ThermostatActionsSetpointDialogBinding.inflate(LayoutInflater.from(getActivity()));

        updateSetpointUi();
        initUiForMode();
        initArrows();
        updateArrows();

        return thermostatActionsSetpointDialogBinding.getRoot();
    }

    private void initArrows() {
        thermostatActionsSetpointDialogBinding.lowerBoundDownButton.setOnClickListener(v -> {
            // Steps down only while above the heat minimum; a value below the minimum is raised to
            // it, and one above the heat maximum is capped. Example: minimum 45, step 1: 46
            // becomes 45, and further presses leave 45.
            if (lowerBoundSetpoint > thermostatItem.getMinValidHeatTemp())  {
                lowerBoundSetpoint -= thermostatItem.getSetpointStepValue();
                updateArrows();
            } else if (lowerBoundSetpoint < thermostatItem.getMinValidHeatTemp())  {
                lowerBoundSetpoint = thermostatItem.getMinValidHeatTemp();
                updateArrows();
            }

            if (lowerBoundSetpoint > thermostatItem.getMaxValidHeatTemp()) {
                lowerBoundSetpoint = thermostatItem.getMaxValidHeatTemp();
                updateArrows();
            }
        });

        thermostatActionsSetpointDialogBinding.lowerBoundUpButton.setOnClickListener(v -> {
            // In auto mode the heat setpoint must also be below cool minus the buffer before
            // stepping. Example: cool 75, buffer 3, step 1: 71 rises to 72, then 72 < 72 fails and
            // presses do nothing. The result is then clamped into the heat range.
            if (mode == ThermostatTemperatureModeEnum.AUTO_MODE.getValue()) {
                if ((lowerBoundSetpoint < thermostatItem.getMaxValidHeatTemp())
                        && (lowerBoundSetpoint < (upperBoundSetpoint - thermostatItem.getAutoSetpointBuffer()))) {
                    lowerBoundSetpoint += thermostatItem.getSetpointStepValue();
                }
            } else {
                if (lowerBoundSetpoint < thermostatItem.getMaxValidHeatTemp()) {
                    lowerBoundSetpoint += thermostatItem.getSetpointStepValue();
                }
            }

            if (lowerBoundSetpoint > thermostatItem.getMaxValidHeatTemp()) {
                lowerBoundSetpoint = thermostatItem.getMaxValidHeatTemp();
            }

            if (lowerBoundSetpoint < thermostatItem.getMinValidHeatTemp()) {
                lowerBoundSetpoint = thermostatItem.getMinValidHeatTemp();
            }

            updateArrows();
        });

        thermostatActionsSetpointDialogBinding.upperBoundDownButton.setOnClickListener(v -> {
            // Mirror of the heat-up case: in auto mode cool steps down only while above heat plus
            // the buffer, then is clamped to the cool range. Example: heat 68, buffer 3, step 1:
            // 72 drops to 71, then stops.
            if (mode == ThermostatTemperatureModeEnum.AUTO_MODE.getValue()) {
                if ((upperBoundSetpoint > thermostatItem.getMinValidCoolTemp())
                        && (upperBoundSetpoint > (lowerBoundSetpoint + thermostatItem.getAutoSetpointBuffer()))) {
                    upperBoundSetpoint -= thermostatItem.getSetpointStepValue();
                }
            } else {
                if (upperBoundSetpoint > thermostatItem.getMinValidCoolTemp()) {
                    upperBoundSetpoint -= thermostatItem.getSetpointStepValue();
                }
            }

            if (upperBoundSetpoint < thermostatItem.getMinValidCoolTemp()) {
                upperBoundSetpoint = thermostatItem.getMinValidCoolTemp();
            }

            if (upperBoundSetpoint > thermostatItem.getMaxValidCoolTemp()) {
                upperBoundSetpoint = thermostatItem.getMaxValidCoolTemp();
            }

            updateArrows();
        });

        thermostatActionsSetpointDialogBinding.upperBoundUpButton.setOnClickListener(v -> {
            // Steps up while below the cool maximum, snaps a value above the maximum down to it,
            // and raises a value below the cool minimum to it.
            if (upperBoundSetpoint < thermostatItem.getMaxValidCoolTemp())  {
                upperBoundSetpoint += thermostatItem.getSetpointStepValue();
                updateArrows();
            } else if (upperBoundSetpoint > thermostatItem.getMaxValidCoolTemp())  {
                upperBoundSetpoint = thermostatItem.getMaxValidCoolTemp();
                updateArrows();
            }

            if (upperBoundSetpoint < thermostatItem.getMinValidCoolTemp()) {
                upperBoundSetpoint = thermostatItem.getMinValidCoolTemp();
                updateArrows();
            }

        });
    }

    /**
     * ThermostatUtils receives both setpoints, all four range limits, the mode and the buffer to
     * set the four arrow buttons' state; the labels are refreshed afterwards.
     */
    private void updateArrows() {
        ThermostatUtils.updateArrows(thermostatActionsSetpointDialogBinding.lowerBoundDownButton, thermostatActionsSetpointDialogBinding.lowerBoundUpButton,
                thermostatActionsSetpointDialogBinding.upperBoundDownButton, thermostatActionsSetpointDialogBinding.upperBoundUpButton,
                lowerBoundSetpoint, upperBoundSetpoint, thermostatItem.getMinValidHeatTemp(),
                thermostatItem.getMaxValidHeatTemp(), thermostatItem.getMinValidCoolTemp(),
                thermostatItem.getMaxValidCoolTemp(), mode, thermostatItem.getAutoSetpointBuffer());

        updateSetpointUi();
    }

    /**
     * Both labels are formatted with the step value, even when initUiForMode hides one bound's
     * layout.
     */
    private void updateSetpointUi() {
        thermostatActionsSetpointDialogBinding.thermostatPageTargetTempLowerBound.setText(ThermostatUtils.formatSetpointWithStepValue(lowerBoundSetpoint,
                thermostatItem.getSetpointStepValue(), true, getResources()));
        thermostatActionsSetpointDialogBinding.thermostatPageTargetTempUpperBound.setText(ThermostatUtils.formatSetpointWithStepValue(upperBoundSetpoint,
                thermostatItem.getSetpointStepValue(), true, getResources()));
    }

    /**
     * Raises only the cool setpoint, one step at a time, until the gap reaches the buffer.
     * Example: heat 68, cool 69, buffer 3, step 1: cool goes to 70, then 71, and stops.
     */
    private void ensureAutoSetpointBufferDegreeSeparation() {
        while ((upperBoundSetpoint - lowerBoundSetpoint) <  thermostatItem.getAutoSetpointBuffer()) {
            upperBoundSetpoint += thermostatItem.getSetpointStepValue();
        }
    }

    private void showTopHelpTextIfNeeded() {
        // Other action set types keep the top help text visible.
        if (actionSetType == 4 || actionSetType == 0) {
            thermostatActionsSetpointDialogBinding.thermostatHelpTextTop.setVisibility(View.GONE);
        }
    }

    private void initUiForMode() {
        // Auto shows both bounds labelled min and max without glyphs and applies the buffer. Heat
        // hides the upper bound and cool hides the lower one, each also hiding the hyphen. These
        // three hide the bottom help text. Any other mode keeps both bounds and the bottom help
        // text, and makes the hyphen invisible while keeping its space.
        switch (ThermostatTemperatureModeEnum.fromInt(mode)) {
            case AUTO_MODE:
                thermostatActionsSetpointDialogBinding.lowerBoundModeGlyph.setVisibility(View.GONE);
                thermostatActionsSetpointDialogBinding.upperBoundModeGlyph.setVisibility(View.GONE);
                thermostatActionsSetpointDialogBinding.lowerBoundModeText.setText(R.string.demo_min_label);
                thermostatActionsSetpointDialogBinding.upperBoundModeText.setText(R.string.demo_max_label);
                showTopHelpTextIfNeeded();
                thermostatActionsSetpointDialogBinding.thermostatHelpTextBottom.setVisibility(View.GONE);

                ensureAutoSetpointBufferDegreeSeparation();
                break;
            case HEAT_MODE:
                thermostatActionsSetpointDialogBinding.upperBoundLayout.setVisibility(View.GONE);
                thermostatActionsSetpointDialogBinding.thermostatPageTargetTempHyphen.setVisibility(View.GONE);
                showTopHelpTextIfNeeded();
                thermostatActionsSetpointDialogBinding.thermostatHelpTextBottom.setVisibility(View.GONE);
                break;
            case COOL_MODE:
                thermostatActionsSetpointDialogBinding.lowerBoundLayout.setVisibility(View.GONE);
                thermostatActionsSetpointDialogBinding.thermostatPageTargetTempHyphen.setVisibility(View.GONE);
                showTopHelpTextIfNeeded();
                thermostatActionsSetpointDialogBinding.thermostatHelpTextBottom.setVisibility(View.GONE);
                break;
            default:
                thermostatActionsSetpointDialogBinding.thermostatPageTargetTempHyphen.setVisibility(View.INVISIBLE);
                if ((actionSetType == 0 || actionSetType == 4)) {
                    thermostatActionsSetpointDialogBinding.thermostatHelpTextTop.setVisibility(View.GONE);
                }
                //otherwise the top help text stays visible
                break;
        }

    }


    @Override
    protected void positiveButtonClicked() {
        // Reuses an existing extra_args bundle so values already in it are kept, adds the
        // setpoints, mode and thermostat id, and puts it back into the arguments.
        Bundle args = getArguments().getBundle("extra_args");
        if (args == null) {
            args = new Bundle();
        }


        args.putDouble("HEAT_SETPOINT", lowerBoundSetpoint);
        args.putDouble("COOL_SETPOINT", upperBoundSetpoint);
        args.putInt("CURRENT_MODE", mode);
        args.putInt("EXTRA_THERMOSTAT_ID", thermostatItem.getId());
        getArguments().putBundle("extra_args", args);
    }
}
