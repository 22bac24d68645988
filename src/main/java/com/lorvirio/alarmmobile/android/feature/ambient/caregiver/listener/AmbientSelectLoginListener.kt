package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Any of the three values may be null, as the eligible login items allow.
 */
interface AmbientSelectLoginListener {
    /**
     * On Login Selected
     * the login was selected by the user.
     * @param fullName The full name of the user.
     * @param password user's password.
     * @param gender user's gender
     */
    fun onLoginSelected(fullName: String?, password: String?, gender: String?)
}
