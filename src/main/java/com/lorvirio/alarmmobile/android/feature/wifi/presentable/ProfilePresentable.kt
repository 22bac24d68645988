/*
 * Presents a Wi-Fi profile on the card. The ProfileItem is wrapped through toMultiStateItem before
 * it reaches the base class, so the status there comes from the paused flag. The identifier comes
 * from the wrapped item, not the constructor id.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class ProfilePresentable(id: Int, profileItem: ProfileItem, params: PresentableParams) :
    MultiStateItemPresentable<ProfileMultiStateItem, BaseResourcesCollection<*>>(
        id,
        params.hasWritePermission,
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        profileItem.toMultiStateItem(),
        params.resources,
        params.isEditable
    ),
    WifiCardPresentable {

    override val presentableType: Int
        get() = 0

    /**
     * The wrapped item's itemId is used, not the id passed to the constructor.
     */
    override val identifier: Int = item.itemId

    override fun getPollingIds(): Set<Int> {
        return mutableSetOf()
    }

    override fun isPolling(): Boolean {
        // Always reports not polling, whatever isProfilePolling holds.
        return false
    }

    override fun getDesiredState(): Int {
        // The desired state is the current status, so a paused profile gives 2 and an active one
        // gives 0.
        return deviceStatus
    }

    /**
     * A separate mutable flag, not read by isPolling.
     */
    var isProfilePolling = false

    override fun getDialogFragment(type: Int, tag: String): DialogFragment? {
        // No dialog is offered for any type or tag.
        return null
    }

}
