/*
 * Extends the shared activity-history presenter with an enterprise timezone pill in the toolbar. A
 * flag set from outside through onHideTimeZonePillUpdated decides whether each toolbar refresh
 * hides the pill or shows it labelled with the saved zone's short name. Tapping the pill asks the
 * view to open the timezone picker. The saved zone is read again from preferences on every
 * refresh, so a newly applied zone appears at the next toolbar update.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import java.util.Date
import java.util.TimeZone

class EnterpriseActivityHistoryPresenterImpl @VisibleForTesting constructor(
        application: AlarmApplication,
        filtersProvider: SavedFiltersProvider,
        iMultiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        iRequestProcessor: IRequestProcessor = RequestProcessor(),
        private val dependencyProvider: ActivityHistoryPresenterDependencyProvider =
                ActivityHistoryPresenterDependencyProvider()
) : BaseActivityHistoryPresenterImpl<EnterpriseActivityHistoryView>(
        application, iMultiSystemAccessManager, iRequestProcessor, filtersProvider
),
                                                                      EnterpriseActivityHistoryPresenter {

    /**
     * Starts hidden; changing it has no visible effect until updateToolbar runs again.
     */
    private var shouldHideTimeZonePill: Boolean = true

    override fun timezoneButtonClicked() {
        view?.launchActivityHistoryTimezoneFragment()
    }

    override fun onHideTimeZonePillUpdated(shouldHideTimeZonePill: Boolean) {
        this.shouldHideTimeZonePill = shouldHideTimeZonePill
    }

    override fun getView(): EnterpriseActivityHistoryView? {
        // The safe cast gives null if the attached view is not an EnterpriseActivityHistoryView.
        return super.getView() as? EnterpriseActivityHistoryView
    }

    override fun updateToolbar(showNavigationIcon: Boolean) {
        // The pill is set before the base toolbar update runs.
        updateTimezoneToolbarButton()
        super.updateToolbar(showNavigationIcon)
    }

    @VisibleForTesting
    fun updateTimezoneToolbarButton(){

        if (shouldHideTimeZonePill){
            view?.hideTimezoneToolbarButton()
        } else {
            val timeZoneStr: String = getTimeZoneDisplayName()
            view?.showTimezoneToolbarButton(timeZoneStr)
        }
    }

    private fun getTimeZoneDisplayName(): String {
        val enterpriseSavedPreferencesProvider =
                dependencyProvider.provideEnterprisePreferencesAdapter()

        val timezoneStr = enterpriseSavedPreferencesProvider.getTimezone(mMsaManager.selectedSystemGroupId)
        // An unrecognized ID yields GMT, while an empty one falls back to the device zone.
        val timeZone = if (timezoneStr.isNotEmpty()) {
            TimeZone.getTimeZone(timezoneStr)
        }
        else TimeZone.getDefault()
        // Uses the daylight short name when the zone is in DST at the current moment, and the
        // standard short name otherwise.
        return timeZone.getDisplayName(timeZone.inDaylightTime(Date()), TimeZone.SHORT)
    }
}
