package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.model.shared.AlarmException

/**
 * Base class for restoring the session info preferences
 */
abstract class BaseSessionInfoRestorationManager(
        protected val context: Context,
        private val sessionRestorationFailureListener: SessionRestorationFailureListener,
        protected val sessionInfoAdapter: SessionInfoAdapter) {

    /**
     * Determines if we need to restore the session info preferences, and restores them if we do
     */
    open fun attemptToRestoreSessionInfoPreferences() {
        // When no restore is needed, the listener gets no callbacks at all, not even the attempt.
        if (!shouldAttemptRestore()) {
            return
        }

        // Any exception is caught here, not only AlarmException.
        try {
            // Indicate that we've started the restore process
            sessionRestorationFailureListener.onSessionRestorationAttempt()
            restoreSessionInfoPreferences()

            // Success
            sessionRestorationFailureListener.onSessionRestorationSuccess()
        } catch (e: Exception) {
            // Session info is cleared before the failure is reported, so the listener never sees
            // what the failed restore left behind.
            sessionInfoAdapter.clear()
            sessionRestorationFailureListener.onSessionRestorationFailure(e)
        }
    }

    /**
     * Returns boolean indicating whether or not we need to attempt to restore info from SharedPrefs
     */
    protected abstract fun shouldAttemptRestore(): Boolean

    /**
     * Performs the restoration of the session info preferences
     *
     * @throws AlarmException if an error occurs during preferences restoration
     */
    @Throws(AlarmException::class)
    protected abstract fun restoreSessionInfoPreferences()
}
