/*
 * Adapts a DroneUiModel into the device-row presentable shown on each control-drone action sheet
 * page. The id, name and image URL come straight from the drone, while the status colours and text
 * come from a ResTuple picked from the supplied resources collection by the drone's status
 * ordinal. Both icon getters return the same placeholder drawable, and the row offers no dialog.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

internal class DronePresentable(
    customerId: Int,
    presentableParams: PresentableParams,
    private val droneItem: DroneUiModel
) : BaseDevicePresentable<DroneUiModel, BaseResourcesCollection<*>, String>(
    droneItem,
    presentableParams.resources,
    customerId,
    presentableParams.hasWritePermission,
    presentableParams.onClickBehavior,
    presentableParams.onLongClickBehavior,
    presentableParams.onDialogFinishedBehavior,
    presentableParams.isEditable
) {
    
    /**
     * Looked up once at construction, so the resources collection passed in must hold an entry for
     * every status ordinal, as DroneResourcesCollection does.
     */
    private val resTuple: ResTuple = mResources.getResTuple(droneItem.status.ordinal)

    // region Devices-specific API

    override fun getId(): Int {
        return droneItem.deviceId
    }

    override fun getIcon(): Int {
        return R.drawable.icn_drone_image_placeholder
    }

    override fun getIconHd(): Int {
        return R.drawable.icn_drone_image_placeholder
    }

    override fun getIconUrl(): String {
        return droneItem.imageUrl
    }

    override fun getDeviceStatusColor(): Int {
        return resTuple.color
    }

    override fun getDeviceStatusColorHd(): Int {
        return resTuple.colorHd
    }

    override fun getDeviceDescription(): CharSequence {
        return droneItem.name
    }
    
    override fun getDeviceStatusDescription(): CharSequence {
        return resTuple.str
    }

    override fun getDeviceStatusDescriptionColor(): Int {
        return resTuple.colorText
    }

    /**
     * The status string doubles as the String status value of the base presentable, matching
     * getDeviceStatusDescription.
     */
    override fun getDeviceStatus(): String {
        return resTuple.str
    }
    
    override fun getDialogFragment(position: Int, tag: String?): DialogFragment? {
        return null
    }
    
    override val presentableType: Int get() {
        return 1
    }

    // endregion
}
