/*
 * Presenter for the business-hour dialog. When the view is created, it fills the view from a
 * cached business-hour event history response and makes no request of its own. It lays out the
 * event area first, then hands the filter data to the view, adds at most four history items, and
 * asks for a view-more row when the list is long enough and the permission check passes.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.presenter

import com.lorvirio.alarmmobile.android.feature.businesshour.businessobject.BusinessHourFiltersData
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AdtBusinessHourDialogFragmentPresenterImpl(private val alarmApplication: AlarmApplication) :
    AlarmPresenterImpl<BusinessHourView, AlarmNoClient>(alarmApplication),
    BusinessHourPresenter {

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()

        view?.setUpEventLayout()

        // When no response is cached, setUpEventLayout is the only view call made.
        val businessHourEventHistoryResponse = alarmApplication.getCachedResponse(
            GetBusinessHourEventHistoryResponse::class.java
        )
        businessHourEventHistoryResponse?.let {
            // The filter data must reach the view before setUpViewMoreLayout, because the fragment
            // builds that row only once filter data is set.
            view?.setBusinessHourFiltersData(
                BusinessHourFiltersData(
                    it.getBusinessHourEventFilterType(Utils.isNewEventHistoryUIEnabled()),
                    it.businessHourCategorizedFilterData
                )
            )

            view?.addBusinessHourItems(
                it.historyItems,
                4
            )

            val hasSufficientPermissions = hasSufficientPermissions(EventHistoryPermissionsChecker())
            // For example, four items with sufficient permissions shows the row. Three items, or
            // missing permissions, leaves it out.
            if (it.historyItems.size >= 4 && hasSufficientPermissions) {
                view?.setUpViewMoreLayout()
            }
        }
    }
}
