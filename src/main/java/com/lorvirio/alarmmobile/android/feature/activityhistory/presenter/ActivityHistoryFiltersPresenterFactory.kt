/*
 * Chooses and builds the filters presenter for an ActivityFiltersState: the enterprise categorized
 * state, the other three categorized states and the plain filters state each map to their own
 * implementation. Each branch reads only the arguments it needs and ignores the rest.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.EnterpriseActivityHistoryCategorizedFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

object ActivityHistoryFiltersPresenterFactory {

    /**
     * The when is the return expression, so it must cover every ActivityFiltersState value; adding
     * a state means adding a branch here. Without a state argument the plain FILTERS presenter is
     * built.
     */
    @Suppress("LongParameterList")
    fun createPresenter(
            alarmApplication: AlarmApplication,
            state: ActivityFiltersState = ActivityFiltersState.FILTERS,
            isVideoScreen: Boolean = false,
            properties: ActivityHistoryExtraProperties?,
            categorizedFiltersData: CategorizedActivityFiltersData = CategorizedActivityFiltersData(),
    ): BaseActivityHistoryFiltersPresenter = when (state) {
            ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE -> EnterpriseActivityHistoryCategorizedFiltersPresenterImpl(
                    alarmApplication,
                    ActivityHistoryPresenterDependencyProvider(false, true),
                    categorizedFiltersData = categorizedFiltersData,
            )

            // Create, edit and plain categorized states share one implementation with its default
            // dependencies; isVideoScreen and properties are not passed on here.
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE,
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT,
            ActivityFiltersState.CATEGORIZED_FILTERS,
                -> ActivityHistoryCategorizedFiltersPresenterImpl(
                    alarmApplication,
                    categorizedFiltersData = categorizedFiltersData,
            )

            // When properties is null, defaults are built from the application's selected customer
            // id, fixed boolean flags and the id of the AlarmDateUtils time zone.
            ActivityFiltersState.FILTERS -> ActivityHistoryFiltersPresenterImpl(
                    alarmApplication,
                    ActivityHistoryPresenterDependencyProvider(isVideoScreen),
                    isVideoScreen = isVideoScreen,
                    extraProperties = properties ?: ActivityHistoryExtraProperties(
                            alarmApplication.selectedCustomerId,
                            false,
                            true,
                            true,
                            AlarmDateUtils.getTimeZone().id,
                    ),
            )
    }
}
