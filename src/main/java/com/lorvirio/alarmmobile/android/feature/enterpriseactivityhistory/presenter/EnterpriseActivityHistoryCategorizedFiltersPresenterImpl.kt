/*
 * Adapts the shared categorized activity-history filters presenter to enterprise use. It hands the
 * base class an enterprise-flagged dependency provider, clears the enterprise history cache
 * whenever filters change, and builds an enterprise filters client. The time zone the base class
 * reads comes from the enterprise preference saved for the selected system group.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryCategorizedFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.EnterpriseSavedPreferencesProvider
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import java.util.TimeZone

class EnterpriseActivityHistoryCategorizedFiltersPresenterImpl(
        app: AlarmApplication,
        dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(
                isEnterprise = true
        ),
        iMultiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        iRequestProcessor: IRequestProcessor = RequestProcessor(),
        categorizedFiltersData: CategorizedActivityFiltersData = CategorizedActivityFiltersData()
): ActivityHistoryCategorizedFiltersPresenterImpl(
        app,
        iMultiSystemAccessManager,
        iRequestProcessor,
        dependencyProvider,
        categorizedFiltersData
) {

    /**
     * Taken from the provider at construction, before the lazy zone below first reads from it.
     */
    private val enterpriseSavedPreferencesProvider: EnterpriseSavedPreferencesProvider = dependencyProvider.provideEnterprisePreferencesAdapter()
    /**
     * The zone is read once, on first use. A timezone saved later is not seen by this instance.
     * With no stored zone the device zone is used; an unrecognized stored ID yields GMT.
     */
    private val selectedTimeZone by lazy {
        val timezoneStr = enterpriseSavedPreferencesProvider.getTimezone(mMsaManager.selectedSystemGroupId)
        // Unlike the history presenter's isNotEmpty check, this also accepts a null value from
        // getTimezone.
        if (timezoneStr.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timezoneStr)
    }

    override fun clearCacheOnFiltersChanged() {
        // Drops cached enterprise history so the next load is fetched again with the changed
        // filters.
        mAlarmApplication.clearCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)
    }

    override fun createClient(): EnterpriseActivityHistoryFiltersClientImpl {
        // The cache helpers are wrapped in lazy so the client reads them on first use rather than
        // at this call.
        return EnterpriseActivityHistoryFiltersClientImpl(
                mAlarmApplication,
                mRequestProcessor,
                this,
                mMsaManager,
                lazy { eventHistoryCacheHelper },
                lazy { eventHistoryFiltersCacheHelper }
        )
    }

    /**
     * Replaces the base class's zone with the enterprise saved zone cached above.
     */
    override val timeZone: TimeZone
        get() = selectedTimeZone

    // Enterprise always treats video analytics as writable
    override fun isVideoAnalyticsWritePermission(): Boolean {
        return true
    }
}
