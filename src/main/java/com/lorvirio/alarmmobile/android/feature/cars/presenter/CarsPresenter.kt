/*
 * Declares the presenter contract for the cars screen: a start entry taking a flag that controls
 * fetching the cars list plus optional system and customer, item selection by position, and a
 * settings action whose system name and customer id both default to null.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarsPresenter : AlarmPresenter<CarsView, CarsClient> {
    fun onStart(shouldGetCarsList: Boolean, systemName: String?, customerId: String?)
    fun onItemSelected(position: Int)
    fun onSettingsButtonClicked(systemName: String? = null, customerId: String? = null)
}
