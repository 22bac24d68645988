package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints.SelectedEndpoint
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.debug.MobileCredentialsRssi
import com.lorvirio.alarmmobile.common.debug.datastore.DataStoreMigrationHelper

/**
 * Provides the keys of values to migrate from legacy `SharedPreferences` to their `DataStore` equivalents.
 */
class DataStoreMigrationHelperImpl : DataStoreMigrationHelper {

    /**
     * Only these keys move from SharedPreferences to DataStore; a key left out is not migrated by
     * this helper.
     */
    private val keysToMigrate = setOf(
        SelectedEndpoint.key,
        MobileCredentialsRssi.key,
    )

    override fun getKeysToMigrate(): Set<String> = keysToMigrate
}
