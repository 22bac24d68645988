/*
 * Shows a single switch for a controller's standby mode and returns the chosen state. The switch
 * starts from the argument value, and its listener mirrors every change into mStandbyMode. On OK,
 * positiveButtonClicked writes that flag and the controller id into the extra_args bundle, under
 * the same keys used for the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

public class IrrigationStandbyDialog extends AlarmDialogFragmentNew {

    private static final String EXTRA_STANDBY_MODE = "STANDBY_MODE";
    private static final String EXTRA_CONTROLLER_ID = "CONTROLLER_ID";

    private Switch mToggleSwitch;

    /**
     * Starts from the argument and then follows the switch through its listener; this is the value
     * returned on OK.
     */
    private boolean mStandbyMode;
    private int mControllerId;

    /**
     * putBoolean unboxes standbyMode, so it must not be null.
     */
    public static IrrigationStandbyDialog newInstance(String tag, int requestCode, int controllerId, Boolean standbyMode) {
        IrrigationStandbyDialog dialog = new IrrigationStandbyDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putBoolean(EXTRA_STANDBY_MODE, standbyMode);
        args.putInt(EXTRA_CONTROLLER_ID, controllerId);
        args.putInt("title_resource_id", R.string.irrigation_device_settings);
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
            mStandbyMode = arguments.getBoolean(EXTRA_STANDBY_MODE);
            mControllerId = arguments.getInt(EXTRA_CONTROLLER_ID);

            builder.customView(getCustomView(), false);
            initButtons(arguments, builder);
            setTitle(arguments, builder);
        }

        // Set after getCustomView has attached the listener; if the state changes, the listener
        // writes the same value back into mStandbyMode.
        mToggleSwitch.setChecked(mStandbyMode);

        return builder.build();
    }

    private View getCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.irrigation_standby_dialog, null);

        mToggleSwitch = view.findViewById(R.id.standby_toggle_switch);

        mToggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mStandbyMode = isChecked;
            }
        });

        return view;
    }

    @Override
    protected void positiveButtonClicked() {
        Bundle extras = getArguments().getBundle("extra_args");
        if (extras == null) {
            extras = new Bundle();
        }
        // Returns the current toggle state and the controller id under the same keys as the
        // arguments.
        extras.putBoolean(EXTRA_STANDBY_MODE, mStandbyMode);
        extras.putInt(EXTRA_CONTROLLER_ID, mControllerId);
        getArguments().putBundle("extra_args", extras);
    }
}
