package com.lorvirio.alarmmobile.common.debug

import android.content.Context

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

sealed class DebugFlag<T> {

    /**
     * The flag's label and the preference key it is stored under; flags that set neither keep "".
     */
    open val featureName: String = ""

    open val key: String = ""

    companion object {
        /**
         * Built on first access, so the app context must exist by then; DataStore uses this file
         * name too.
         */
        @JvmStatic
        protected val preferencesAdapterInternal by lazy {
            val context = AppInstanceHolder().appInstance.context
            BasePreferencesAdapter(
                context.getSharedPreferences(
                    "DEBUG_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                )
            )
        }
    }
}
