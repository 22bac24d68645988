package com.lorvirio.alarmmobile.android.database

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Construction throws if the master key or the encrypted file cannot be created or opened.
 */
class SecureSessionInfoPreferencesAdapter @Throws(IOException::class, GeneralSecurityException::class) constructor(
    context: Context
) :
    BasePreferencesAdapter(
        EncryptedSharedPreferences.create(
            SECURE_SESSION_INFO_PREF_KEY,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    ) {

    /**
     * The loaded flags separate "not read yet" from a cached null or NO_LOGIN_ID, so an absent
     * value is not re-read on every call.
     */
    private var seamlessLoginToken: String? = null
    private var seamlessLoginTokenLoaded = false

    private var loginId = NO_LOGIN_ID
    private var loginIdLoaded = false

    /**
     * Get the seamless login token, caching the value in memory to avoid repeatedly retrieving from preferences
     */
    @Synchronized
    fun getSeamlessLoginToken(): String? {
        if (!seamlessLoginTokenLoaded) {
            seamlessLoginToken = getStringOrNull(SEAMLESS_LOGIN_TOKEN_KEY)
            seamlessLoginTokenLoaded = true
        }
        return seamlessLoginToken
    }

    /**
     * Set the seamless login token, updating the cache at the same time
     */
    @Synchronized
    fun setSeamlessLoginToken(token: String) {
        // Storage is written before the cache, so the cache never holds a value that was not first
        // put.
        putString(SEAMLESS_LOGIN_TOKEN_KEY, token)
        seamlessLoginToken = token
        seamlessLoginTokenLoaded = true
    }

    /**
     * Get the login ID, caching the value in memory to avoid repeatedly retrieving from preferences
     */
    @Synchronized
    fun getLoginId(): Int {
        if (!loginIdLoaded) {
            loginId = getInt(LOGIN_ID_KEY, NO_LOGIN_ID)
            loginIdLoaded = true
        }
        return loginId
    }

    /**
     * Set the login ID, updating the cache at the same time
     */
    @Synchronized
    fun setLoginId(loginId: Int) {
        putInt(LOGIN_ID_KEY, loginId)
        this.loginId = loginId
        this.loginIdLoaded = true
    }

    @Synchronized
    fun clearSeamlessLoginToken() {
        remove(SEAMLESS_LOGIN_TOKEN_KEY)
        seamlessLoginToken = null
        // The token cache stays valid as a known null. The login ID cache is reset instead, so the
        // next getLoginId re-reads storage and gets NO_LOGIN_ID.
        seamlessLoginTokenLoaded = true

        remove(LOGIN_ID_KEY)
        loginId = NO_LOGIN_ID
        loginIdLoaded = false
    }

    companion object {
        /**
         * This is returned by getLoginId when no ID is stored.
         */
        private const val NO_LOGIN_ID = -1

        private const val SECURE_SESSION_INFO_PREF_KEY = "SECURE_SESSION_INFO_PREFERENCE_KEY"

        private const val SEAMLESS_LOGIN_TOKEN_KEY = "SEAMLESS_LOGIN_TOKEN_KEY"

        private const val LOGIN_ID_KEY = "LOGIN_ID_KEY"
    }
}
