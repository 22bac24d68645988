/*
 * Debug boolean flag named "Home Document Card in MVVM", stored under its own key.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object HomeDocumentCardInMvvm : DebugBoolean() {
    override val key = "HOME_DOCUMENT_CARD_IN_MVVM"
    override val featureName = "Home Document Card in MVVM"
}
