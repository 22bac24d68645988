/*
 * Presents a garage door as an openable dashboard tile whose desired state and polling ids come
 * from the shared polling manager. getDeviceStatus picks one status code by checking cases in a
 * fixed order, and getStatusResTuple maps a status code to its resources. Users without offline
 * status permission see a malfunctioning door as status 0 in both places. A tap opens a garage
 * dialog, and the feature screen is the garage doors list.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDialogFragment
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

open class GaragePresentable
    : OpenCloseDevicePresentable<GarageDoorItem, BaseResourcesCollection<*>>, TilePresentableWithFragment {

    @Suppress("CanBeParameter")
    private val uberPollingManager : UberPollingManager

    // This defaults to false, so unless a caller grants the permission, malfunctioning doors are
    // shown as status 0.
    @Suppress("CanBeVal")
    private var hasOfflineStatusPermission : Boolean = false

    constructor(
        position: Int,
        uberPollingManager: UberPollingManager,
        item: GarageDoorItem,
        presentableParams: PresentableParams,
        hasOfflineStatusPermission: Boolean = false
    ) : super(
        position,
        presentableParams.hasWritePermission,
        presentableParams.onClickBehavior,
        presentableParams.onLongClickBehavior,
        presentableParams.onDialogFinishedBehavior,
        item,
        presentableParams.resources,
        presentableParams.isChecked,
        presentableParams.isEditable
    ) {
        this.uberPollingManager = uberPollingManager
        this.hasOfflineStatusPermission = hasOfflineStatusPermission
    }


    // The order of the checks matters, because a door being polled shows its desired state even
    // when it is in malfunction. For example, a door that is not polling and is in malfunction
    // gives 0 without the permission and 13 with it.
    override fun getDeviceStatus() = when {
        isDevicePolling -> desiredState!!
        shouldHideOfflineStatus() -> 0
        mItem.isInMalfunction -> 13
        mItem.isPositionUnknown -> 39
        mItem.isStatusHidden -> 1000001
        else -> mItem.itemStatus
    }

    // This is true only when the door is in malfunction and the user lacks offline status
    // permission.
    fun shouldHideOfflineStatus() = mItem.isInMalfunction && !hasOfflineStatusPermission

    // Always read from the polling manager.
    override fun getDesiredState(): Int =
        uberPollingManager.getDesiredGarageDoorState(id)

    override fun getPollingIds(): Set<Int> =
        uberPollingManager.pollingGarageDoorIds

    // The dialog gets the door id and the dashboard's canonical class name, and requestCode is
    // passed through unchanged.
    override fun getDialogFragment(requestCode: Int, viewMetricLocation: String): DialogFragment {
        return GarageDialogFragment.newInstance(
            id,
            AdtDashboardFragment::class.java.canonicalName,
            requestCode,
            viewMetricLocation
        )
    }

    override val presentableType = 1

    // Each call returns a new fragment.
    override fun getFeatureScreenFragment(): AlarmFragment {
        return GarageDoorsFragmentV2()
    }

    override fun supportsRemoteControl() = mItem.supportsRemoteControl

    override fun isInMalfunction() = mItem.isInMalfunction

    override fun getStatusResTuple(status: Int): ResTuple {
        // Don't allow permissionless users to see 'offline'
        val tweakedStatus = if (shouldHideOfflineStatus()) 0 else status
        // While the offline status is hidden, any status passed in maps to tuple 0, not only 13.
        return mResources.getResTuple (tweakedStatus)
    }

}
