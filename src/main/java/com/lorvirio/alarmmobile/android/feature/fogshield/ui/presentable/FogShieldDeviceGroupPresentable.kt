/*
 * Adapts one fog shield device group to the shared multi-state item UI. The constructor converts
 * the group with toMultiStateItem and passes the settings from PresentableParams to the base
 * class. Polling ids and the desired state come from the injected UberPollingManager.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroupMultiStateItem
import com.lorvirio.alarmmobile.android.feature.fogshield.model.toMultiStateItem
import com.lorvirio.alarmmobile.android.feature.fogshield.util.FogShieldDeviceGroupResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * params.resources must be a FogShieldDeviceGroupResourcesCollection, or the cast throws
 * ClassCastException during construction.
 */
class FogShieldDeviceGroupPresentable(
    customerId: Int,
    private val uberPollingManager: UberPollingManager,
    item: FogShieldDeviceGroup,
    params: PresentableParams
) :
    MultiStateItemPresentable<FogShieldDeviceGroupMultiStateItem, FogShieldDeviceGroupResourcesCollection>(
        customerId,
        params.hasWritePermission,
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        item.toMultiStateItem(),
        params.resources as FogShieldDeviceGroupResourcesCollection,
        params.isEditable
    ) {

    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.getPollingFogShieldIds()
    }

    override val presentableType: Int
        get() {
            return 1
        }

    /**
     * Returns null for every id and tag, so no dialog fragment is supplied.
     */
    override fun getDialogFragment(id: Int, tag: String?): DialogFragment? {
        return null
    }

    /**
     * Looks up the desired state by the inherited id; a null result is passed through unchanged.
     */
    override fun getDesiredState(): Int? {
        return uberPollingManager.getDesiredFogShieldState(id)
    }
}
