package com.lorvirio.alarmmobile.android.util.http

/**
 * A wrapper class that stores key and values for each of the authorization headers required for Nest commands.
 */

data class NestAuthenticationHeaders(
    private val oAuthToken: String,
    private val googleSignInToken: String
) {
    /**
     * The map is built once from the two tokens at construction. Each entry becomes one header on
     * the request.
     */
    val authenticationHeaders: HashMap<String, String> =
        hashMapOf(
            "Authorization" to "Bearer $oAuthToken",
            "x-sdm-id-token" to googleSignInToken
        )
}
