/*
 * Contract through which the cars presenter drives its screen: the loading state, the car picker
 * and its default index, which layout is shown, the title, navigation to settings, and the chosen
 * car's details.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarsView : AlarmView<CarsPresenter> {
    fun showProgressBar(show: Boolean)
    fun loadSpinner(carList: List<String>, defaultSelection: Int)
    fun showDefaultLayout()
    fun showNoCarsLayout()
    fun updateTitle(title: String? = null)
    fun clearTitle()
    fun launchSettingsFragment(accountId: String?, predefId: String?)
    fun updateSelectedCar(carItem: CarItem)
}
