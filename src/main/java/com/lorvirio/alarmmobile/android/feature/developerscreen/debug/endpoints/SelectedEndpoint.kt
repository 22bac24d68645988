/*
 * Identifies the debug data-store string entry that holds the selected endpoint, by its key.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints

import com.lorvirio.alarmmobile.common.debug.datastore.DebugDataStoreString

internal object SelectedEndpoint : DebugDataStoreString {
    override val key: String = "SELECTED_ENDPOINT"
    private val featureName: String = "Environment"
}
