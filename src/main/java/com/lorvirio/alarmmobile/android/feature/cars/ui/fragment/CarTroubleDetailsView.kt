/*
 * Declares the callbacks CarTroubleDetailsFragment implements to show a car issue: its title, its
 * error-code list, and a search started with a given intent action and message.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarTroubleDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarTroubleDetailsView : AlarmView<CarTroubleDetailsPresenter> {
    fun updateTitle(title: String)
    fun updateErrorCodeList(errorCodeList: List<CarErrorCodeItem>)
    fun searchInBrowser(intentAction: String, message: String?)
}
