/*
 * Specializes the control adapter to command buttons, built from string, color, text-color, icon
 * and type resources. Buttons are enabled from a single integer state together with a write-access
 * flag. enableDisableButtons maps the state to one button type through buttonTypeFromState and
 * enables every other button when write access is granted. It can then hide the disabled buttons
 * and rebalance their weights. The two-argument overload uses the stored permission, which
 * setWritePermission updates.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public abstract class ButtonsAdapter extends BaseControlsAdapter<CommandButtonsView, CommandButton, CommandControlActionListener<CommandButton>, CommandControlResTuple, BaseResourcesCollection<CommandControlResTuple>> {
    protected boolean mHasWritePermission;

    public ButtonsAdapter(Context context, CommandButtonsView arrangementView, CommandControlActionListener<CommandButton> listener) {
        super(context, arrangementView, listener);
        // Assigned only after super returns, so the control-building calls made by the base
        // constructor see this field at its default false.
        mHasWritePermission = false;
    }

    public ButtonsAdapter(Context context, CommandButtonsView arrangementView, CommandControlActionListener<CommandButton> listener, boolean hasWritePermission) {
        super(context, arrangementView, listener);
        mHasWritePermission = hasWritePermission;
    }

    @Override
    protected CommandButton createIndividualControl(CommandControlResTuple resTuple, int id, float weight) {
        return new CommandButton(resTuple.getStr(),
                                    resTuple.getColor(),
                                    resTuple.getColorDisabled(),
                                    resTuple.getTextColor(),
                                    resTuple.getTextColorDisabled(),
                                    resTuple.getIcon(),
                                    resTuple.getType(),
                                    id,
                                    weight);
    }

    /**
     * Being final, this keeps the order fixed: the enabled flags are set first, so
     * hideDisabledControls works from the new values.
     */
    public final void enableDisableButtons(int state, boolean hasWriteAccess, boolean hideDisabled) {
        enableDisableButtonsInternal(state, hasWriteAccess);
        if (hideDisabled) { hideDisabledControls(); }
    }

    public void enableDisableButtons(int state, boolean hideDisabled) {
        enableDisableButtons(state, mHasWritePermission, hideDisabled);
    }

    protected void enableDisableButtonsInternal(int state, boolean hasWriteAccess) {
        int buttonType = buttonTypeFromState(state);

        for (CommandButton commandButton: getControls()) {
            // With write access and state 2, type-2 buttons are disabled and all others enabled;
            // an unmapped state gives -1 and disables every button, and so does a lack of write
            // access.
            boolean enable = hasWriteAccess && buttonType != -1 && commandButton.getControlType() != buttonType;
            commandButton.setEnabled(enable);
        }
    }

    public void setWritePermission(boolean hasWritePermission) {
        mHasWritePermission = hasWritePermission;
    }

    // maps an arming state to the button type that is disabled in that state, -1 when none applies
    protected int buttonTypeFromState(int state) {
        int buttonType;
        // Four states share type 4, and any state not listed falls through to -1.
        switch (state) {
            case 0:
            case 13:
            case 39:
            case 1000001:
                buttonType = 4;
                break;
            case 2:
                buttonType = 2;
                break;
            case 3:
                buttonType = 0;
                break;
            default:
                buttonType = -1;
        }

        return buttonType;
    }
}
