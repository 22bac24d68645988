/*
 * Replaces a switch's state with the polling manager's desired state while that switch id is in
 * its polling list. Any other switch is returned unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class PollingSwitchesMapper(private val pollingManager: UberPollingManager) : ModelMapper<SwitchItem, SwitchItem> {

    override fun invoke(inputModel: SwitchItem): SwitchItem {
        if (pollingManager.getPollingSwitchesIds().contains(inputModel.id)) {
            // copy leaves the input item untouched and changes only state in the returned item.
            return inputModel.copy(
                    state = pollingManager.getDesiredSwitchState(inputModel.id)
            )
        }
        return inputModel
    }
}
