/*
 * Declares the debug-store integer for the mobile credentials RSSI trigger, stored under
 * MOBILE_CREDENTIALS_RSSI with a default of -72.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.debug

import com.lorvirio.alarmmobile.common.debug.datastore.DebugDataStoreInt

object MobileCredentialsRssi : DebugDataStoreInt {
    private val featureName = "Mobile Credentials RSSI Trigger Value"

    override val key: String = "MOBILE_CREDENTIALS_RSSI"
    override val defaultValue: Int = -72
}
