/*
 * Lazily creates a single adapter from the app instance's context on first access. Kotlin's
 * default lazy builds it only once, even under concurrent first access.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import com.lorvirio.alarmmobile.api.AppInstanceHolder

object EnterpriseActivityHistoryPreferencesAdapterHolder {
    val adapter: EnterpriseSavedPreferencesProvider by lazy {
        EnterpriseActivityHistoryPreferencesAdapter(AppInstanceHolder().appInstance.context)
    }
}
