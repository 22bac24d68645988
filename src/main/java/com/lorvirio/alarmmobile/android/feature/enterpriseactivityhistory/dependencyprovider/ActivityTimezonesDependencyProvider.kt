/*
 * Supplies the current time as a new Date and the enterprise preferences adapter held by
 * EnterpriseActivityHistoryPreferencesAdapterHolder. Callers get both through one object instead
 * of reaching for them directly.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseActivityHistoryPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseSavedPreferencesProvider
import java.util.Date

/**
 * Provides dependencies for activity history timezones
 */
class ActivityTimezonesDependencyProvider {

    fun provideCurrentDate(): Date {
        return Date()
    }

    fun provideEnterprisePreferencesAdapter(): EnterpriseSavedPreferencesProvider {
        return EnterpriseActivityHistoryPreferencesAdapterHolder.adapter
    }
}
