/*
 * Debug boolean flag that enables document storage, overriding the default value to false.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object SupportDocumentStorage : DebugBoolean() {
    override val key = "SUPPORT_DOCUMENT_STORAGE"
    override val featureName = "Enable Document Storage"

    override val defaultValue = false
}
