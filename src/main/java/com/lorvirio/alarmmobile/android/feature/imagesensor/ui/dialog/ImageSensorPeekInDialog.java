/*
 * Shows a multi-choice list of camera descriptions whose two buttons request a peek in now or at
 * the next motion. Each button stays enabled only while every selected camera supports that
 * action. newInstance stores the descriptions, the first selection and the camera items in the
 * arguments. onCreateDialog reads the items back before building the dialog, and each selection
 * change reruns the same button check.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;

public class ImageSensorPeekInDialog extends AlarmDialogFragmentNew {

    private ArrayList<ImageSensorCameraItem> cameraItems;

    public static ImageSensorPeekInDialog newInstance(DialogListener listener, int requestCode,
                                                      ArrayList<ImageSensorCameraItem> cameraItems,
                                                      SpannableString titleString) {
        ImageSensorPeekInDialog f = new ImageSensorPeekInDialog();

        Bundle args = new Bundle();

        ArrayList<CharSequence> deviceDescriptionArrayList = new ArrayList<>();

        // Descriptions are built in camera order, so selection index i refers to element i of
        // cameraItems.
        for (int i = 0; i < cameraItems.size(); i++) {
            deviceDescriptionArrayList.add(cameraItems.get(i).getDeviceDescription());
        }

        CharSequence[] deviceDescriptionArray = deviceDescriptionArrayList.
                toArray(new CharSequence[deviceDescriptionArrayList.size()]);

        args.putCharSequence("title_string", titleString);
        args.putCharSequenceArray("multi_choice_items", deviceDescriptionArray);

        boolean[] selectedItems;

        // A single camera starts selected; with several cameras none is preselected.
        if (deviceDescriptionArray.length == 1) {
            selectedItems = new boolean[]{true};
        } else {
            selectedItems = new boolean[deviceDescriptionArray.length];
        }

        args.putBooleanArray("selected_multi_choice_items", selectedItems);

        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.peek_in_now);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.peek_in_next_motion);
        args.putString("tag", listener.getListenerTag());
        args.putInt("request_code", requestCode);
        args.putBoolean("cancelable", true);
        args.putParcelableArrayList("CAMERA_ITEMS", cameraItems);

        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        if (arguments != null) {
            // Restored before super.onCreateDialog so that enableDisableButtons can walk the items
            // right after the dialog is built.
            cameraItems = arguments.getParcelableArrayList("CAMERA_ITEMS");
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        enableDisableButtons(dialog);

        return dialog;
    }

    private void enableDisableButtons(Dialog dialog) {
        if (dialog != null) {
            // Assumes the base class built a MaterialDialog.
            MaterialDialog materialDialog = (MaterialDialog) dialog;

            boolean enablePeekInNow = true;
            boolean enablePeekInMotion = true;

            int i = 0;
            // A button is disabled when any selected camera lacks its feature, and with nothing
            // selected both stay enabled. For example, camera A supports both features and camera
            // B only motion. With B selected, peek in now is disabled and next motion stays
            // enabled.
            for (ImageSensorCameraItem cameraItem : cameraItems) {
                // mSelectedMultiChoiceItems comes from the base class and is indexed in step with
                // cameraItems.
                if (mSelectedMultiChoiceItems[i]) {
                    if (!cameraItem.supportsPeekInNow()) {
                        enablePeekInNow = false;
                    }

                    if (!cameraItem.supportsPeekInMotion()) {
                        enablePeekInMotion = false;
                    }
                }
                i++;
            }

            materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(enablePeekInNow);
            materialDialog.getActionButton(DialogAction.NEGATIVE).setEnabled(enablePeekInMotion);
        }
    }

    @Override
    protected void onMultiChoiceItemSelection(MaterialDialog dialog, Integer[] selected, CharSequence[] options) {
        super.onMultiChoiceItemSelection(dialog, selected, options);

        // Runs after the base class has handled the new selection, so the button state follows the
        // current choice.
        enableDisableButtons(dialog);
    }
}
