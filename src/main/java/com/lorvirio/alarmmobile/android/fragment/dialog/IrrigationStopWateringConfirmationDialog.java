/*
 * Asks the user to confirm stopping watering on one controller. The message comes from a string
 * resource. The only value carried through the dialog is the controller id, which
 * positiveButtonClicked returns in the extra_args bundle when the user answers yes.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

public class IrrigationStopWateringConfirmationDialog extends AlarmDialogFragmentNew {

    private static final String EXTRA_CONTROLLER_ID = "CONTROLLER_ID";

    private int mControllerId;

    public static IrrigationStopWateringConfirmationDialog newInstance(String tag, int requestCode, int controllerId) {
        IrrigationStopWateringConfirmationDialog dialog = new IrrigationStopWateringConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        // The message is stored as a resource id under message_resource_id rather than as ready
        // text.
        args.putInt("message_resource_id", R.string.irrigation_stop_watering_confirmation);
        args.putInt(EXTRA_CONTROLLER_ID, controllerId);
        // The positive button text comes from the app's R and the cancel text from the common UI
        // R.
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.yes);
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
            mControllerId = arguments.getInt(EXTRA_CONTROLLER_ID);

            setMessage(arguments, builder);
            initButtons(arguments, builder);
        }

        return builder.build();
    }

    @Override
    protected void positiveButtonClicked() {
        // Reuses any extra_args bundle already present, so keys placed there are kept alongside
        // the controller id.
        Bundle extras = getArguments().getBundle("extra_args");
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt(EXTRA_CONTROLLER_ID, mControllerId);
        getArguments().putBundle("extra_args", extras);
    }
}
