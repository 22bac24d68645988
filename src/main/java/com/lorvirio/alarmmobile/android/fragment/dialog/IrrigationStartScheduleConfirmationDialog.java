/*
 * Asks the user to confirm starting a schedule, showing a message that the caller has already
 * built. The controller id and schedule id pass through the arguments untouched. On OK,
 * positiveButtonClicked hands both back in the extra_args bundle, so the receiver knows which
 * schedule on which controller to start.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

public class IrrigationStartScheduleConfirmationDialog extends AlarmDialogFragmentNew {

    /**
     * Each key is used both in the arguments and in the result bundle.
     */
    private static final String EXTRA_CONTROLLER_ID = "CONTROLLER_ID";
    private static final String EXTRA_SCHEDULE_ID = "SCHEDULE_ID";

    private int mControllerId;
    private String mScheduleId;

    /**
     * The message is passed as a ready string under MESSAGE, not as a resource id.
     */
    public static IrrigationStartScheduleConfirmationDialog newInstance(String tag, int requestCode, int controllerId, String scheduleId, String message) {
        IrrigationStartScheduleConfirmationDialog dialog = new IrrigationStartScheduleConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt(EXTRA_CONTROLLER_ID, controllerId);
        args.putString(EXTRA_SCHEDULE_ID, scheduleId);
        args.putString(MESSAGE, message);
        // The R imported in this file is the common UI one, so both button texts resolve from
        // there.
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.okay);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel);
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
            mScheduleId = arguments.getString(EXTRA_SCHEDULE_ID);

            // No title is set; the dialog shows only the message and the two buttons.
            setMessage(arguments, builder);
            initButtons(arguments, builder);
        }

        return builder.build();
    }

    @Override
    protected void positiveButtonClicked() {
        // Reuses any extra_args bundle already present, so keys placed there are kept alongside
        // the ids.
        Bundle extras = getArguments().getBundle("extra_args");
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(EXTRA_SCHEDULE_ID, mScheduleId);
        extras.putInt(EXTRA_CONTROLLER_ID, mControllerId);
        getArguments().putBundle("extra_args", extras);
    }
}
