/*
 * Holds one TvPreferencesHelper, built lazily on first access from the context of the app instance
 * that a new AppInstanceHolder returns.
 */
package com.lorvirio.alarmmobile.android.tv.util

import com.lorvirio.alarmmobile.api.AppInstanceHolder

object TvPreferencesHelperHolder {

    val tvPreferencesHelper: TvPreferencesHelper by lazy {
        TvPreferencesHelper(
            AppInstanceHolder()
                .appInstance
                .context
        )
    }
}
