/*
 * Persists user details as four string preferences, firstName, lastName, position and email, and
 * rebuilds them only as a complete set. delete keeps the default no-op, so saved values stay until
 * overwritten.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsCredentialUserInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    CredentialUserInfoDataSource {
    override fun read(): CredentialUserInfo? {
        val firstName =
            preferencesAdapter.getStringOrNull("firstName")
        val lastName =
            preferencesAdapter.getStringOrNull("lastName")
        val position = preferencesAdapter.getStringOrNull("position")
        val email = preferencesAdapter.getStringOrNull("email")

        // If any one of the four keys is missing, the whole record reads as null even when the
        // other three are stored.
        return if (firstName != null && lastName != null && position != null && email != null) {
            CredentialUserInfo(firstName, lastName, position, email)
        } else {
            null
        }
    }

    /**
     * Key names here must match those read above, or the saved values will never be picked up
     * again.
     */
    override fun save(value: CredentialUserInfo) {
        with(preferencesAdapter) {
            putString("firstName", value.firstName)
            putString("lastName", value.lastName)
            putString("position", value.position)
            putString("email", value.email)
        }
    }

    companion object
}
