/*
 * Persists reader communication details as three string preferences and returns them only when all
 * three are present. The stored key names are short: kmd holds the key material and cp the
 * credential payload. delete is not overridden, so it does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsReaderCommunicationInfoDataSource(
    private val preferencesAdapter: BasePreferencesAdapter
) :
    ReaderCommunicationInfoDataSource {
    override fun read(): ReaderCommunicationInfo? {
        val deviceId = preferencesAdapter.getStringOrNull("device_id")
        val keyMaterial = preferencesAdapter.getStringOrNull("kmd")
        val credentialPayload =
            preferencesAdapter.getStringOrNull("cp")

        // A missing value for any of the three keys makes read return null rather than a partial
        // object.
        return if (deviceId != null && keyMaterial != null && credentialPayload != null) {
            ReaderCommunicationInfo(deviceId, keyMaterial, credentialPayload)
        } else {
            null
        }
    }

    /**
     * The model's kmd and cp fields are written under the same short keys that read passes back as
     * key material and credential payload.
     */
    override fun save(value: ReaderCommunicationInfo) {
        preferencesAdapter.putString("device_id", value.deviceId)
        preferencesAdapter.putString("kmd", value.kmd)
        preferencesAdapter.putString(
            "cp",
            value.cp
        )
    }

    companion object
}
