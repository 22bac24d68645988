/*
 * Shows a message next to an icon, with the icon's placement chosen by a four-bit position value.
 * newInstance stores the listener tag, request code, message string resource and the masked
 * position in the arguments. getCustomView reads them back, fills in the missing parts of the
 * position, and rewires the layout's constraints to place the icon and the message. The body is
 * not wrapped in a scroll view.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

/**
 * Simple non-scrolling dialog that shows an icon and a message
 */
public class InstructionDialog extends AlarmDialogFragmentNew {

    /**
     * message is a string resource ID; iconPosition combines the bits 1 = start, 2 = end, 4 = top
     * and 8 = bottom.
     */
    public static InstructionDialog newInstance(String tag, int requestCode, int message, int iconPosition) {
        InstructionDialog fragment = new InstructionDialog();

        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("request_code", requestCode);
        args.putInt("ARG_INSTRUCTION_MESSAGE", message);
        // Masking keeps only the four position bits; for example, 0x15 becomes 5, meaning start
        // and top.
        args.putInt("ARG_ICON_POSITION", iconPosition & 0x0f);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // false asks the builder not to wrap the view in a scroll view.
        builder.customView(getCustomView(), false);

        return builder.build();
    }


    protected View getCustomView() {
        final ConstraintLayout instructionDialog = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.instruction_dialog, null);

        final TextView message = instructionDialog.findViewById(R.id.instruction_message);

        message.setText(getInstructionMessage());

        final View icon = instructionDialog.findViewById(R.id.instruction_icon);
        final ConstraintSet constraints = new ConstraintSet();
        // Cloning copies the layout's current constraints, so only the connections made below
        // change.
        constraints.clone(instructionDialog);

        // Position bits: 1 = start, 2 = end, 4 = top, 8 = bottom
        int iconPosition = getIconPosition();

        //All sides set: place the icon at the start, vertically centered
        if (iconPosition == 15) {
            // 13 = 1 + 4 + 8: start, with both top and bottom set so the icon is centered
            // vertically.
            iconPosition = 13;
        }

        //If no horizontal set, default to start
        if ((iconPosition & 3) == 0) {
            // For example, 8 (bottom only) becomes 9, meaning start and bottom.
            iconPosition |= 1;
        }

        //If no vertical set, center vertically
        if((iconPosition & 0xc) == 0) {
            // For example, 0 becomes 1 in the step above and then 13 here, the same as the
            // all-sides case; 2 becomes 14.
            iconPosition |= 0xc;
        }

        final Resources res = instructionDialog.getResources();
        // This margin separates the message from the icon on the side that faces it.
        final int iconPadding = res.getDimensionPixelSize(R.dimen.instruction_dialog_icon_margin);

        //Handle horizontal rules
        if ((iconPosition & 1) == 1) {
            // Start is checked first, so when both horizontal bits are set, as in 3 or 7, the icon
            // goes at the start.
            constraints.connect(message.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.END, iconPadding);
            constraints.connect(message.getId(), ConstraintSet.END, instructionDialog.getId(), ConstraintSet.END);
            constraints.connect(icon.getId(), ConstraintSet.START, instructionDialog.getId(), ConstraintSet.START);
        } else if ((iconPosition & 2) == 2) {
            constraints.connect(message.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.START, iconPadding);
            constraints.connect(message.getId(), ConstraintSet.START, instructionDialog.getId(), ConstraintSet.START);
            constraints.connect(icon.getId(), ConstraintSet.END, instructionDialog.getId(), ConstraintSet.END);
        }

        //Handle vertical rules
        if ((iconPosition & 0xc) == 0xc) {
            // Tying the icon to both the top and bottom of the layout centers it vertically.
            constraints.connect(icon.getId(), ConstraintSet.TOP, instructionDialog.getId(), ConstraintSet.TOP);
            constraints.connect(icon.getId(), ConstraintSet.BOTTOM, instructionDialog.getId(), ConstraintSet.BOTTOM);
        } else if ((iconPosition & 4) == 4) {
            constraints.connect(icon.getId(), ConstraintSet.TOP, instructionDialog.getId(), ConstraintSet.TOP);
        } else if ((iconPosition & 8) == 8) {
            constraints.connect(icon.getId(), ConstraintSet.BOTTOM, instructionDialog.getId(), ConstraintSet.BOTTOM);
        }

        // applyTo writes the edited constraints back onto the inflated layout.
        constraints.applyTo(instructionDialog);

        return instructionDialog;
    }

    private int getInstructionMessage() {
        // Passes -1 as the fallback when the arguments hold no message.
        return BundleUtils.getInt(getArguments(), "ARG_INSTRUCTION_MESSAGE", -1);
    }

    private int getIconPosition() {
        //Start, vertically centered is default
        return BundleUtils.getInt(getArguments(), "ARG_ICON_POSITION", 0);
    }
}
