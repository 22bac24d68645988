/*
 * Turns the web service's integer authentication status into an enum. fromInt maps any value not
 * listed, such as 5 or -1, to FAILED.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

enum class AuthenticationStatus(val value: Int) {
    FAILED(0),
    AUTHENTICATED(1),
    AUTHENTICATED_WITHOUT_VALUES(2);

    companion object {
        fun fromInt(intValue: Int): AuthenticationStatus {
            return when (intValue) {
                1 -> AUTHENTICATED
                2 -> AUTHENTICATED_WITHOUT_VALUES
                else -> FAILED
            }
        }
    }
}
