/*
 * Adapts an ActionSet to the DeviceControlPresentable shape used by the dashboard, exposing its
 * ID, name, glyph and colour. The icon and colour are worked out again on every call from the
 * wrapped item and context. Most other members return fixed values such as -1, an empty string or
 * constant booleans.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetColorEnumPresentable
import com.lorvirio.alarmmobile.android.util.ActionsUtils
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet

class ActionSetPresentable(
    private val customerId: Int,
    private val item: ActionSet,
    private val context: Context
) : DeviceControlPresentable<ActionSet, Int> {
    /**
     * The action set ID doubles as the control ID.
     */
    override val deviceControlID: Long get() = item.actionSetId

    override fun getDeviceItem(): ActionSet = item

    override fun getCustomerId(): Int = customerId

    override fun getDeviceDescription(): CharSequence = item.actionSetName

    override fun getDeviceStatusDescription(): CharSequence = ""

    /**
     * Delegates to getIconHd, so both sizes resolve to the same glyph, looked up from the item's
     * image name.
     */
    override fun getIcon(): Int = iconHd

    override fun getIconHd(): Int {
        return GlyphConstantsConverter.GlyphConstantFromName(item.actionSetImage)
    }

    override fun getIconUrl(): String? = null

    override fun isDevicePolling(): Boolean = false

    override fun getDeviceStatus(): Int? = -1

    /**
     * Delegates to getDeviceStatusColorHd, so both variants give the same colour.
     */
    override fun getDeviceStatusColor(): Int = deviceStatusColorHd

    /**
     * Maps the item's colour enum to an array index and looks the enum up again by that position.
     * It then takes the enum's colour resource through the ActionSetColorEnumPresentable
     * extensions that with brings into scope, and resolves it to a colour through the context.
     */
    override fun getDeviceStatusColorHd(): Int {
        return context.getColor(
            with(ActionSetColorEnumPresentable) {
                ActionsUtils
                    .getActionSetColorEnumByPosition(
                        item.actionSetColorEnum.indexInColorArray()
                    )
                    .colorResId()
            }
        )
    }

    override fun getDeviceStatusDescriptionColor(): Int = -1

    override fun getContentDescription(): CharSequence = ""

    override fun getId(): Int = -1

    override fun getActionDescription(): CharSequence = ""

    override fun getDeviceErrorStringResId(): Int = -1

    override fun isEnabled(): Boolean = true

    override fun isSecurelyEnrolled(): Boolean = false

    override fun hasDeviceErrorText(): Boolean = false

    override fun supportsRemoteControl(): Boolean = true

    override fun isInMalfunction(): Boolean = false

    override fun getAccessibilityInstructionRes(): Int {
        return -1
    }
}
