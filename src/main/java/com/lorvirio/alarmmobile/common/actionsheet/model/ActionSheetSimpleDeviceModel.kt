package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.presentable.BasePollingDevicePresentable

class ActionSheetSimpleDeviceModel(
    val presentable: BasePollingDevicePresentable<*, *, *>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSheetSimpleDeviceModel) return false

        // Equality and hash depend only on presentable, so models wrapping equal presentables
        // compare equal.
        return presentable == other.presentable
    }

    /** hashcode, hashes the presentable variable that is stored in the ActionSheetSimpleDeviceModel. */

    override fun hashCode(): Int {
        return presentable.hashCode()
    }

    /** represents the presentable variable of the Action Sheet simple device model as a string. */

    override fun toString(): String {
        return "ActionSheetSimpleDeviceModel(presentable=$presentable)"
    }

}
