/*
 * Stores a CredentialInfo as a single long preference, global_device_id, with -1 marking absence.
 * delete is not overridden, so it does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsCredentialInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    CredentialInfoDataSource {
    override fun read(): CredentialInfo? {
        val globalDeviceId = preferencesAdapter.getLong("global_device_id", -1L)

        // A stored id of exactly -1 cannot be told apart from no entry; for example
        // save(CredentialInfo(-1)) followed by read() gives null.
        return if (globalDeviceId == -1L) {
            null
        } else {
            CredentialInfo(globalDeviceId)
        }
    }

    override fun save(value: CredentialInfo) {
        preferencesAdapter.putLong("global_device_id", value.globalDeviceId)
    }

    companion object
}
