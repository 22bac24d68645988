/*
 * Adapts a CarItem to the BaseDevicePresentable contract so a car's arming state can be shown as a
 * device row. The constructor forwards the fields of PresentableParams to the base class. At
 * construction, the car's arming-state value selects one ResTuple from the resources collection.
 * The icon, colour and status-text getters all read from that cached tuple, while the name and id
 * come straight from the item.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.presentable

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

class CarArmingOverridePresentable(id: Int, private val item: CarItem, private val presentableParams: PresentableParams) :
    BaseDevicePresentable<CarItem, BaseResourcesCollection<*>, Int>(
        item,
        presentableParams.resources,
        id,
        presentableParams.hasWritePermission,
        presentableParams.onClickBehavior,
        presentableParams.onLongClickBehavior,
        presentableParams.onDialogFinishedBehavior,
        presentableParams.isEditable
    ) {

    /**
     * Looked up once, so a later change to item.armingState is not reflected in icons, colours or
     * text. This initializer runs after the base constructor, so mResources is already set.
     */
    private val resTuple: ResTuple = mResources.getResTuple(getDeviceStatus())

    override val presentableType: Int
        get() = 1

    /**
     * Returns the car's own id, not the id passed to this constructor and handed to the base
     * class.
     */
    override fun getId(): Int {
        return item.id
    }

    override fun getIcon(): Int {
        return resTuple.icon
    }

    override fun getIconHd(): Int {
        return resTuple.iconHd
    }

    override fun getDeviceStatusColor(): Int {
        return resTuple.color
    }

    override fun getDeviceStatusColorHd(): Int {
        return resTuple.colorHd
    }

    override fun getDeviceDescription(): CharSequence {
        return item.name
    }

    override fun getDeviceStatusDescription(): CharSequence {
        return resTuple.str
    }

    override fun getDeviceStatusDescriptionColor(): Int {
        return resTuple.colorText
    }

    /**
     * The enum's numeric value is the key used for the resTuple lookup above.
     */
    override fun getDeviceStatus(): Int {
        return item.armingState.value
    }

    override fun getDialogFragment(requestCode: Int, usage: String): DialogFragment? {
        return null
    }

    val carItem: CarItem
        get() = item

    fun getArmingState(): CarArmingStateEnum = item.armingState
}
