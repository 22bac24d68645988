/*
 * Supplies the preference keys that are migrated into the debug DataStore.
 */
package com.lorvirio.alarmmobile.common.debug.datastore

interface DataStoreMigrationHelper {
    fun getKeysToMigrate(): Set<String>
}
