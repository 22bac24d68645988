/*
 * Presents a gate as an openable dashboard tile whose desired state and polling ids come from the
 * shared polling manager. Unlike the garage tile, it offers no dialog. It hides the offline status
 * only when resources are looked up, and checks permissions at that moment. Remote close support
 * is captured once from the item when the presentable is built.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class GatePresentable : OpenCloseDevicePresentable<GateMultiStateItem, BaseResourcesCollection<*>> {

    private val uberPollingManager: UberPollingManager
    /**
     * This holds the same item that is given to the base class; getDeviceStatus takes the fallback
     * status from this field.
     */
    private val item: GateMultiStateItem
    /**
     * Always read from the polling manager.
     */
    override fun getDesiredState(): Int =
        uberPollingManager.getDesiredGateState(id)
    override fun getPollingIds(): Set<Int> =
        uberPollingManager.pollingGateIds

    /**
     * The value is assigned once in the constructor, so later changes to the item do not update
     * it.
     */
    var supportsRemoteClose: Boolean
        private set

    constructor(
        position: Int,
        uberPollingManager: UberPollingManager,
        item: GateMultiStateItem,
        params: PresentableParams
    ) : super(
        position,
        params.hasWritePermission,
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        item,
        params.resources,
        params.isChecked,
        params.isEditable
    ) {
        this.uberPollingManager = uberPollingManager
        this.item = item
        supportsRemoteClose = item.invoke().supportsRemoteClose
    }

    /**
     * Returning null means tapping a gate opens no dialog.
     */
    public override fun getDialogFragment(requestCode: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }

    override val presentableType: Int = 1

    /**
     * Polling wins over malfunction, and malfunction wins over the hidden status; unlike the
     * garage tile, there is no position-unknown case.
     */
    override fun getDeviceStatus(): Int = when {
        isDevicePolling -> desiredState!!
        isInMalfunction() -> 13
        isStatusHidden -> 1000001
        else -> item.itemStatus
    }

    override fun isInMalfunction(): Boolean = mItem.invoke().isInMalfunction

    private val isStatusHidden: Boolean
        get() = mItem.isStatusHidden

    /**
     * Each call builds a new access manager and checker. For example, status 13 without sufficient
     * permissions gives tuple 0, and every other status passes through unchanged.
     */
    override fun getStatusResTuple(status: Int): ResTuple? {
        // Don't allow permissionless users to see 'offline'
        val tweakedStatus = if (status == 13 &&
                !MultiSystemAccessManager().hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
            0
        } else {
            status
        }

        return mResources.getResTuple(tweakedStatus)
    }

    /**
     * The trouble item is read from the item on each access.
     */
    val troubleItem: TroubleItem?
        get() = mItem.invoke().troubleItem
}
