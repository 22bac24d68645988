package com.lorvirio.alarmmobile.android.database

/**
 * Told by a [BaseSessionInfoRestorationManager] when it starts restoring the session info
 * preferences, and whether that restore succeeded or failed.
 */
interface SessionRestorationFailureListener {

    fun onSessionRestorationAttempt()

    fun onSessionRestorationSuccess()

    fun onSessionRestorationFailure(ex: Exception)
}
