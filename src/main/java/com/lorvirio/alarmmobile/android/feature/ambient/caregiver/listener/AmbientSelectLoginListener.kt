package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * All three values are non-null Strings, so each must be supplied.
 */
interface AmbientSelectLoginListener {
    /**
     * On Login Selected
     * the login was selected by the user.
     * @param fullName The full name of the user.
     * @param password user's password.
     * @param gender user's gender
     */
    fun onLoginSelected(fullName: String, password: String, gender: String)
}
