/*
 * Supplies the collaborators an activity history presenter needs, choosing implementations from
 * two constructor flags. isInVideoScreen switches both cache helpers to their video variants. It
 * also takes precedence over isEnterprise when the saved-filters adapter is picked. isEnterprise
 * affects only that adapter choice. Mappers, helpers and the URL builder are constructed fresh on
 * every call. The preferences adapters and alarm status are read from holder properties or a named
 * object rather than built here.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelperActivityImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelperVideoImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelperActivityImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelperVideoImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryDayItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryStrings
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseActivityHistoryPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseSavedPreferencesProvider
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.mapper.SystemGroupEventHistoryDayItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.mapper.SystemGroupEventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * Both flags default to false, which selects the activity helpers and the plain saved-filters
 * adapter.
 */
class ActivityHistoryPresenterDependencyProvider(private val isInVideoScreen: Boolean = false,
        private val isEnterprise: Boolean = false) {

    /**
     * The context is used only to resolve the two resource strings and is not stored, so each call
     * reads them again.
     */
    fun provideActivityStrings(context: Context): ActivityHistoryStrings {
        val noEventsText = context.getString(R.string.activity_history_timeline_no_events)
        val errorText = context.getString(R.string.activity_history_timeline_error)
        return ActivityHistoryStrings(noEventsText, errorText)
    }

    fun provideUrlBuilder(): UrlBuilder = UrlBuilderImpl()
    /**
     * Keyed on the same flag as provideEventHistoryFiltersCacheHelper, so a client given both
     * helpers stays on one variant. It then recognises only activity requests or only video
     * requests.
     */
    fun provideEventHistoryCacheHelper(): EventHistoryCacheHelper {
        return if (isInVideoScreen) {
            EventHistoryCacheHelperVideoImpl()
        } else {
            EventHistoryCacheHelperActivityImpl()
        }
    }

    fun provideEventHistoryFiltersCacheHelper(): EventHistoryFiltersCacheHelper {
        return if (isInVideoScreen) {
            EventHistoryFiltersCacheHelperVideoImpl()
        } else {
            EventHistoryFiltersCacheHelperActivityImpl()
        }
    }

    /**
     * The when branches are checked in order. For example, isInVideoScreen = true and isEnterprise
     * = true returns videoAdapter, and only isEnterprise = true returns enterpriseAdapter.
     */
    fun provideFiltersPreferencesAdapter(): SavedFiltersProvider {
        return when {
            isInVideoScreen -> ActivityHistoryFiltersPreferencesAdapterHolder.videoAdapter
            isEnterprise -> ActivityHistoryFiltersPreferencesAdapterHolder.enterpriseAdapter
            else -> ActivityHistoryFiltersPreferencesAdapterHolder.adapter
        }
    }

    /**
     * Returned regardless of either flag, unlike provideFiltersPreferencesAdapter.
     */
    fun provideEnterprisePreferencesAdapter(): EnterpriseSavedPreferencesProvider = EnterpriseActivityHistoryPreferencesAdapterHolder.adapter

    fun provideEventHistoryItemMapper() = EventHistoryItemToPresentableMapper()
    /**
     * Builds its own item mapper instead of calling provideEventHistoryItemMapper, so the day
     * mapper never shares an instance with one obtained from that method.
     */
    fun provideEventHistoryDayItemMapper() = EventHistoryDayItemToPresentableMapper(EventHistoryItemToPresentableMapper())

    /**
     * The same context is handed to both the day mapper and the nested item mapper it wraps.
     */
    fun provideSystemGroupEventHistoryDayItemMapper(context: Context) =
        SystemGroupEventHistoryDayItemToPresentableMapper(
            context,
            SystemGroupEventHistoryItemToPresentableMapper(context)
        )

    /**
     * Returns ApplicationAlarmStatus itself, not a new instance, so every caller gets the same
     * object.
     */
    fun provideAlarmStatus(): AlarmStatusProvider = ApplicationAlarmStatus
    fun provideCategorizedActivityFilterMapper() = CategorizedActivityFiltersToPresentableMapper()
}
