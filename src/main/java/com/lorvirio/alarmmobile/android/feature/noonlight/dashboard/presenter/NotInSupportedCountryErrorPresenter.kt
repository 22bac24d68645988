/*
 * Declares the presenter contract for the not-in-supported-country error screen, bound to its view
 * and a client that carries no data, with one location-change check and two click handlers.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NotInSupportedCountryErrorView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NotInSupportedCountryErrorPresenter : AlarmPresenter<NotInSupportedCountryErrorView, AlarmNoClient> {
    /** Check if we should show the location disabled warning view. */
    fun handleLocationModeChanged()

    fun onHowToUseClicked()
    fun onNoLocationViewClicked()
}
