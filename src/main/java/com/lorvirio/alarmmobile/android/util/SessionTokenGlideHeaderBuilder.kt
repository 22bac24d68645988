package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.request.di.BaseTokenRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Holds the headers for session token based Glide requests.
 */
internal class SessionTokenGlideHeaderBuilder(customerId: Int) : TokenRequest {

    val builder: LazyHeaders.Builder = LazyHeaders.Builder()

    /**
     * Order matters: setHeader replaces an existing key, so the build number and session token
     * override any value the provider set for those keys.
     */
    init {
        BaseTokenRequestDependencyProviderImpl.provideTokenRequestPostData(
            customerId,
            this,
            false
        )
        setBaseTokenRequestPostData(
            "ApplicationBuildNumber",
            "1905"
        )
        setSessionToken(RequestProcessor().getSessionToken())
    }

    override fun setSessionToken(sessionToken: String?) {
        // A null or empty token is sent as the literal "null", so the SessionToken header is
        // always present.
        val sessionTokenDataVal: String = if (sessionToken.isNullOrEmpty()) {
            "null"
        } else {
            sessionToken!!
        }
        setBaseTokenRequestPostData("SessionToken", sessionTokenDataVal)
    }

    /**
     * Set a custom key/value pair to be passed with a POST token request.
     * @param key   the key.
     * @param value the value.
     */
    override fun setBaseTokenRequestPostData(key: String?, value: String?) {
        // A null key or value is skipped silently, not treated as an error.
        if (key == null || value == null) {
            return
        }
        builder.setHeader(key, value)
    }

    fun build(): LazyHeaders {
        return builder.build()
    }
}
