/*
 * Supplies a lazily built encrypted preferences store for mobile credential data, wrapped in
 * BasePreferencesAdapter. On first access it gets or creates an AES-256-GCM master key and opens
 * EncryptedSharedPreferences with it, encrypting keys with AES256_SIV and values with AES256_GCM.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * This class provides an instance of an EncryptedSharedPreferences instance.
 */
internal class MobileCredentialsEncryptionProvider(private val context: Context) {
    /**
     * Lazy, so the key lookup and file opening happen only on first read, once per provider
     * instance.
     */
    val encryptedStorage: BasePreferencesAdapter by lazy {
        with(context) {
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            BasePreferencesAdapter(EncryptedSharedPreferences.create(
                    MCRED_ENCRYPTION_SHARED_PREFS_NAME,
                    masterKey,
                    applicationContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            )
        }
    }

    companion object {
        /**
         * File name of the encrypted store; changing it loses access to data written under the old
         * name.
         */
        private const val MCRED_ENCRYPTION_SHARED_PREFS_NAME = "bW9iaWxlIGNyZWRlbnRpYWxz"
    }
}
