/*
 * Adapts the shared command-button adapter to three lock controls by supplying their ids, their
 * lock resources and an extra state-to-type mapping. enableDisableButtons then reads the three
 * controls by position and derives a button type from the state through buttonTypeFromState. It
 * combines that type with the inherited write permission flag and a single-device check to decide
 * which buttons are enabled and which of lock or unlock is shown.
 */
package com.lorvirio.alarmmobile.android.feature.locks.adapters;

import android.content.Context;
import android.view.View;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.locks.util.LockButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

import java.util.ArrayList;

public class LockButtonsAdapter extends ButtonsAdapter {

    public LockButtonsAdapter(Context context, CommandButtonsView view, CommandControlActionListener<CommandButton> dashboardButtonListener, boolean shouldHidePendingStatus) {
        super(context, view, dashboardButtonListener, shouldHidePendingStatus);
    }

    @Override
    protected int[] getControlIdsList() {
        // Positions 0, 1 and 2 are the ones enableDisableButtons reads back as the lock, unlock
        // and third button, so this order must stay in step with that method.
        return new int[]{0, 1, 2};
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context) {
        return new LockButtonResourcesCollection(context);
    }

    @Override
    protected int buttonTypeFromState(int state) {
        // States 1000000, 1000001 and 13 all collapse to type 4, and 13 is also what LockItem
        // reports while in malfunction; any other state goes to the parent mapping, whose -1
        // result enableDisableButtons treats as undeterminable.
        switch (state) {
            case 1000000:
            case 1000001:
            case 13:
                return 4;
            default:
                return super.buttonTypeFromState(state);
        }
    }

    /**
     * Enabling/disabling controls based on the state of device and locks selected
     *
     * @param locationState  device state of the item
     *                       First Controls of the list - Button to lock
     *                       Second Controls of the list  - Button to unlock
     */
    public void enableDisableButtons(int locationState, boolean shouldHideDisbaledButtons, ArrayList<Integer> devicesIds) {
        CommandButton lockButton = getControlByPosition(0);
        CommandButton unlockButton = getControlByPosition(1);
        CommandButton disabledButton = getControlByPosition(2);
        int buttonType = buttonTypeFromState(locationState);
        boolean writePermission = mHasWritePermission;
        // isDetermineableAnyway is true only for state 1000000 with exactly one device id: state
        // 1000000 with ids [7] gives true, the same state with ids [7, 8] gives false; devicesIds
        // must not be null.
        boolean isStateDeterminableAndPermitted = writePermission && (buttonType != -1);
        boolean isDetermineableAnyway = (locationState == 1000000) && (devicesIds.size() == 1);

        // Every button needs write permission and a type other than -1; the lock button also needs
        // its type to differ from the state's type and is never enabled in the single-device
        // 1000000 case, while the unlock button is enabled only in that case.
        lockButton.setEnabled(isStateDeterminableAndPermitted && (lockButton.getControlType() != buttonType) && !isDetermineableAnyway);
        unlockButton.setEnabled(isStateDeterminableAndPermitted && isDetermineableAnyway);
        disabledButton.setEnabled(isStateDeterminableAndPermitted && (disabledButton.getControlType() != buttonType));

        // When not hiding, lock and unlock swap so exactly one of them is visible, chosen by
        // isDetermineableAnyway; the third button's visibility is left as it was.
        if (shouldHideDisbaledButtons) {
            hideDisabledControls();
        } else {
            lockButton.setVisibility(isDetermineableAnyway ? View.GONE : View.VISIBLE);
            unlockButton.setVisibility(isDetermineableAnyway ? View.VISIBLE : View.GONE);
        }
    }
}
