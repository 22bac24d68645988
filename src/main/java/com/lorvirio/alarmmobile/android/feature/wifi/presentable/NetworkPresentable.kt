/*
 * Adapts a NetworkItem into a multi-state presentable for the Wi-Fi card, with the behaviours and
 * resources taken from PresentableParams. It copies the item's group, disabled flag and connected
 * count once at construction, and maps the disabled flag to a desired state. It does no polling
 * and shows no dialog.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.wifi.model.NetworkItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class NetworkPresentable(
    id: Int,
    networkItem: NetworkItem,
    params: PresentableParams
) :
    MultiStateItemPresentable<NetworkItem, BaseResourcesCollection<*>>(
        id,
        params.hasWritePermission,
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        networkItem,
        params.resources,
        params.isEditable
    ),
    WifiCardPresentable {

    /**
     * Uses the id handed to the base class.
     */
    override val identifier: Int = this.id

    val networkGroup: Int = item.networkGroup
    /**
     * Read once at construction, so later changes to the item are not reflected.
     */
    val isDisabled: Boolean = item.isDisabled
    /**
     * Mutable so the online count can be updated after construction.
     */
    var numOnline: Int = item.numConnected

    override val presentableType: Int get() = 0

    override fun getPollingIds(): Set<Int> {
        return mutableSetOf()
    }

    override fun getDeviceDescription(): String {
        // The description comes from the resource tuple keyed by this presentable's id.
        return mResources.getResTuple(id).str
    }

    override fun getDesiredState(): Int? {
        // A disabled network gives 0 and an enabled one gives 1.
        return if (isDisabled) 0 else 1
    }

    override fun getDialogFragment(type: Int, tag: String): DialogFragment? {
        // Returns null for every type and tag.
        return null
    }
}
