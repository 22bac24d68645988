package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Stores the state of account setup.
 * A value of true indicates that account setup is still in progress.
 */
class AccountSetupPreferencesAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(ACCOUNT_SETUP_PREFERENCES_KEY, Context.MODE_PRIVATE)) {
    /**
     * Get and set whether account setup is in progress
     */
    var accountSetupInProgress: Boolean
        get() = getBoolean(ACCOUNT_SETUP_IN_PROGRESS, false)
        set(inProgress) = putBoolean(ACCOUNT_SETUP_IN_PROGRESS, inProgress)

    companion object {
        // These names are the stored file and key. Renaming either loses the saved flag, which
        // then reads as false, meaning setup is not in progress.
        private const val ACCOUNT_SETUP_PREFERENCES_KEY = "ACCOUNT_SETUP_PREFERENCES_KEY"
        private const val ACCOUNT_SETUP_IN_PROGRESS = "ACCOUNT_SETUP_IN_PROGRESS"
    }
}
