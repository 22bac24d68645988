/*
 * Decides which reader command controls are enabled, disabled or hidden. Inputs are the selected
 * devices, the reader status, whether a reader is unpaired and which readers are currently buzzing
 * open. updateCommandButtons is the entry point and picks a rule set by the account's access type.
 * Each rule set ends up in ButtonsAdapter's enableAllControls, disableAllControls or
 * enableDisableControls with a SparseBooleanArray keyed by control ids from getControlIdsList.
 * Control id 1 is buzz open, and ids 0 and 2 are the open and close controls. Hiding disabled
 * controls is driven by the constructor flag or by the per-call hideDisabled argument.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import android.util.SparseBooleanArray
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

abstract class ReaderButtonsAdapter(
    context: Context?,
    commandButtonsView: CommandButtonsView?,
    clickListener: CommandControlActionListener<CommandButton>,
    private val accessType: Int = 3,
    private var alwaysHideDisabledControls: Boolean = false
) : ButtonsAdapter(context, commandButtonsView, clickListener){


    /**
     * Because this override hides as well as disables when the flag is set, every internal path
     * that disables all controls also hides them.
     */
    override fun disableAllControls() {
        super.disableAllControls()
        if (alwaysHideDisabledControls) {
            hideDisabledControls()
        }
    }

    /**
     * Example: access type 2 with one selected reader in status 2 that is not buzzing enables only
     * buzz open; access type 4, or any other unlisted value, disables everything.
     */
    fun updateCommandButtons(
        selectedDeviceIds: ArrayList<Int>,
        deviceStatus: Int,
        readerUnpaired: Boolean,
        hideDisabled: Boolean,
        pollingForBuzzOpenIds: List<Int>
    ) {
        // Set only when the access type 3 branch has already hidden controls, so the final step
        // below does not hide them a second time.
        var updateOnAllAccount = false
        // the account's access type decides which buttons may be used
        when (accessType) {
            1 -> updateAllCommandButtons(
                selectedDeviceIds,
                deviceStatus,
                readerUnpaired,
                pollingForBuzzOpenIds
            )
            2 -> updateCommandButtonsWithBuzzOpenAccess(
                selectedDeviceIds,
                deviceStatus,
                pollingForBuzzOpenIds
            )
            3 -> {
                // hide the disabled buttons when requested
                if (alwaysHideDisabledControls || hideDisabled){
                    updateAllCommandButtons(selectedDeviceIds,deviceStatus,readerUnpaired, pollingForBuzzOpenIds)
                    updateOnAllAccount = true
                    hideDisabledControls()
                }

                disableAllControls();
            }
            else -> disableAllControls()
        }

        // Runs after any branch, so hideDisabled also applies to access types 1 and 2 and to the
        // fallback.
        if ((alwaysHideDisabledControls || hideDisabled) && !updateOnAllAccount) {
            hideDisabledControls();
        }
    }

    /**
     * Example: two selected ids, or one id that is in readerBuzzingIds, disables all controls; one
     * idle id with status 3 disables all; one idle id with any other status enables buzz open
     * alone.
     */
    private fun updateCommandButtonsWithBuzzOpenAccess(
        deviceIds: ArrayList<Int>,
        status: Int,
        readerBuzzingIds: List<Int>
    ) {
        if (deviceIds.size != 1) {
            disableAllControls()
            return
        }
        for (deviceId in deviceIds) {
            if (readerBuzzingIds.contains(deviceId)
            ) {
                disableAllControls()
                return
            }
        }
        if (status == 3) {
            disableAllControls()
        } else {
            enableBuzzOpenOnlyButton()
        }
    }

    /**
     * Enables all controls except the buzz open button.
     */
    private fun enableAllButBuzzOpenButtons() {
        // Builds a map in which every listed control is on except id 1, then applies it with the
        // constructor's hide flag.
        val deviceControlMap = SparseBooleanArray()
        for (controlId in controlIdsList) {
            val enabled = controlId != 1
            deviceControlMap.put(controlId, enabled)
        }
        super.enableDisableControls(
            deviceControlMap,
            alwaysHideDisabledControls
        )
    }

    private fun enableBuzzOpenOnlyButton() {
        val deviceControlMap = SparseBooleanArray()
        val controlIds = controlIdsList
        val size = controlIds.size
        for (i in 0 until size) {
            val enabled = controlIds[i] == 1
            deviceControlMap.put(i, enabled)
        }
        super.enableDisableControls(
            deviceControlMap,
            alwaysHideDisabledControls
        )
    }

    /**
     * A reader that is still buzzing open blocks every control. Statuses 2 and 3 get their own
     * maps. Several selected readers with one unpaired get everything except buzz open. Any other
     * case is handled as status 0.
     */
    private fun updateAllCommandButtons(
        deviceIds: ArrayList<Int>,
        deviceStatus: Int,
        readerUnpaired: Boolean,
        readerBuzzingIds: List<Int>
    ) {
        // Disable buttons if one of the reader ids is in buzz open state.
        for (deviceId in deviceIds) {
            if (readerBuzzingIds.contains(deviceId)
            ) {
                disableAllControls()
                return
            }
        }
        if (deviceStatus == 2 || deviceStatus == 3) {
            updateAllButtonsAllAccessAccount(deviceStatus, deviceIds.size)
        } else if (deviceIds.size > 1 && readerUnpaired) {
            enableAllButBuzzOpenButtons()
        } else {
            // Passing 0 means any selection with at least one id ends up fully disabled, while an
            // empty selection enables all controls.
            updateAllButtonsAllAccessAccount(0, deviceIds.size)
        }
    }

    /**
     * Enables or disables the controls for the given reader status.
     *
     * @param count Reader count
     */
    private fun updateAllButtonsAllAccessAccount(deviceStatus: Int, count: Int) {
        // The count check comes first, so zero selected readers enables every control whatever the
        // status.
        when {
            count == 0 -> {
                enableAllControls()
            }
            (deviceStatus == 0) -> {
                disableAllControls()
            }
            (deviceStatus == 2) -> {
                enableDisableControls(
                    buildOpenMap(count),
                    alwaysHideDisabledControls
                )
            }
            (deviceStatus == 3) -> {
                enableDisableControls(
                    buildCloseMap(),
                    alwaysHideDisabledControls
                )
            }
            else -> {
                disableAllControls()
            }
        }
    }

    /**
     * Example: count 1 with ids [0, 1, 2] gives {0: on, 1: on, 2: off}; count 3 gives only 0 on;
     * with the intercom list [1], count 2 turns everything off.
     */
    private fun buildOpenMap(count: Int): SparseBooleanArray {
        val deviceControlMap = SparseBooleanArray()
        for (controlId in controlIdsList) {
            var result = true
            result = if (count == 1) {
                result && (controlId == 0 || controlId == 1)
            } else {
                result && controlId == 0
            }
            deviceControlMap.put(controlId, result)
        }
        return deviceControlMap
    }

    /**
     * Only control 2 is enabled; with the intercom list [1], every control ends up off.
     */
    private fun buildCloseMap(): SparseBooleanArray {
        val deviceControlMap = SparseBooleanArray()
        for (controlId in controlIdsList) {
            val result = controlId == 2
            deviceControlMap.put(controlId, result)
        }
        return deviceControlMap
    }

    companion object
}
