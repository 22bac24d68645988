/*
 * Declares the debug boolean that CredentialsSettingsRepositoryImpl.preferNfc reads; it defaults
 * to true, so NFC is preferred.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object MobileCredentialsUseNfc : DebugBoolean() {
    override val featureName = "Mobile Credentials - prefer NFC"
    override val key = "MOBILE_CREDENTIAL_USE_NFC"

    override val defaultValue: Boolean = true
}
