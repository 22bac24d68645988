/*
 * Declares what BusinessHourPresenter can ask of the business hour view: set up the event and
 * view-more layouts, add filtered event rows with a count, and take the card's filter data.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view

import com.lorvirio.alarmmobile.android.feature.businesshour.businessobject.BusinessHourFiltersData
import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.BusinessHourPresenter
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface BusinessHourView : AlarmView<BusinessHourPresenter> {
    fun setUpViewMoreLayout()

    fun addBusinessHourItems(
        filteredEvents: ArrayList<EventHistoryItem>,
        numEvents: Int
    )

    fun setUpEventLayout()

    fun setBusinessHourFiltersData(businessHourFilterData: BusinessHourFiltersData)
}
