/*
 * Binds the device-order strings to fixed resource ids in R, adding headings for hidden and
 * displayed items.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

import com.lorvirio.alarmmobile.android.R

class DeviceOrderStrings : AndroidAutoDeviceOrderStrings {

    override val noDevicesMessageRes: Int = R.string.android_auto_no_devices_message

    val unselectedHeadingRes: Int = R.string.android_auto_hidden_items

    val selectedHeadingRes: Int = R.string.android_auto_displayed_items

    /**
     * The unsupported-devices message maps to the excluded-devices string resource.
     */
    override val unsupportedDevicesMessageRes: Int = R.string.android_auto_excluded_devices_message

    /**
     * Always empty, so no unselected subheadings are supplied.
     */
    private val unselectedSubheadings: List<String> = emptyList()
}
