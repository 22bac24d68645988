package com.lorvirio.alarmmobile.android.feature.gates.adapters

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.gates.util.GateButtonResourcesCollection
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.view.CommandButtonsView
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection

class GateButtonsAdapter(context: Context, buttonsWidget: CommandButtonsView, clickListener: CommandControlActionListener<CommandButton>, mHasWritePermission: Boolean) :
        ButtonsAdapter(context, buttonsWidget, clickListener, mHasWritePermission) {

    /**
     * Each position value is both a control id returned by getControlIdsList and the index passed
     * to getControlByPosition, so reordering changes which button each id reaches.
     */
    enum class ButtonPosition constructor(val position: Int) {
        OPEN_BUTTON_POSITION(0),
        OPEN_BUTTON_CENTERED_POSITION(1),
        CLOSE_BUTTON_POSITION(2)
    }

    override fun getResourcesCollection(context: Context): BaseResourcesCollection<CommandControlResTuple> {
        return GateButtonResourcesCollection(context)
    }

    override fun getControlIdsList(): IntArray {
        return intArrayOf(
                ButtonPosition.OPEN_BUTTON_POSITION.position,
                ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position,
                ButtonPosition.CLOSE_BUTTON_POSITION.position
        )
    }

    /**
     * Enable and disable the buttons based on the gate state
     */
    fun enableDisableButtons(shouldHideDeviceImage: Boolean, shouldHideDeviceStatus: Boolean, currentGateState: Int) {
        val closeButton = getControlByPosition(ButtonPosition.CLOSE_BUTTON_POSITION.position)
        val openButton = getControlByPosition(ButtonPosition.OPEN_BUTTON_POSITION.position)
        val openButtonCentered = getControlByPosition(ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position)
        val currentGateControlType = buttonTypeFromState(currentGateState)
        // Control is permitted only with write permission and when buttonTypeFromState returns
        // something other than -1.
        val isControlPermitted = mHasWritePermission && currentGateControlType != -1

        // States 0 and 1000001 satisfy the state check of all three buttons; permission and the
        // image flag still apply.
        val isFgStatusNormalOrOpening = currentGateState == 0 || currentGateState == 1000001

        // Enabled flags are set before any visibility change, so the early return below still
        // leaves them current.
        closeButton.isEnabled = shouldEnableCloseButton(isControlPermitted, currentGateState, shouldHideDeviceImage, isFgStatusNormalOrOpening)
        openButton.isEnabled = shouldEnableOpenButton(isControlPermitted, currentGateState, shouldHideDeviceImage, isFgStatusNormalOrOpening)
        openButtonCentered.isEnabled = shouldEnableOpenButtonCentered(isControlPermitted, currentGateState, shouldHideDeviceImage, isFgStatusNormalOrOpening)

        // When the status is hidden, visibility is left to hideDisabledControls and the image flag
        // has no effect on it.
        if (shouldHideDeviceStatus) {
            hideDisabledControls()
            return
        }
        if (shouldHideDeviceImage) {
            // Hide the open and close buttons and display only the centered open button
            openButton.setVisibility(View.GONE)
            closeButton.setVisibility(View.GONE)
            openButtonCentered.setVisibility(View.VISIBLE)
        } else {
            // Display the open and close buttons and hide the centered open button
            openButton.setVisibility(View.VISIBLE)
            closeButton.setVisibility(View.VISIBLE)
            openButtonCentered.setVisibility(View.GONE)
        }
    }

    /**
     * Should the close button enabled state be set to true
     * This can set whether the button can receive user input
     */
    private fun shouldEnableCloseButton(isControlPermitted: Boolean, gateState: Int, shouldHideDeviceImage: Boolean, isFgStatusNormalOrOpening: Boolean): Boolean {
        // Example: state 13 with permission and the image shown enables close; with
        // shouldHideDeviceImage true, close is always disabled.
        return isControlPermitted && (gateState == 3 || gateState == 13 || isFgStatusNormalOrOpening) && !shouldHideDeviceImage
    }

    /**
     * Should the open button enabled state be set to true
     * This can set whether the button can receive user input
     */
    private fun shouldEnableOpenButton(isControlPermitted: Boolean, gateState: Int, shouldHideDeviceImage: Boolean, isFgStatusNormalOrOpening: Boolean): Boolean {
        return isControlPermitted && (gateState == 2 || gateState == 13 || isFgStatusNormalOrOpening) && !shouldHideDeviceImage
    }

    /**
     * Should the centered open button enabled state be set to true
     * This can set whether the button can receive user input
     */
    private fun shouldEnableOpenButtonCentered(isControlPermitted: Boolean, gateState: Int, shouldHideDeviceImage: Boolean, isFgStatusNormalOrOpening: Boolean): Boolean {
        // Same state check as shouldEnableOpenButton but needs the image hidden, so the two open
        // buttons are never enabled together.
        return isControlPermitted && (gateState == 2 || gateState == 13 || isFgStatusNormalOrOpening) && shouldHideDeviceImage
    }

}
