/*
 * Lets a presenter show or hide the unsupported-country error, re-check location settings, and
 * move on to the settings screen or the how-to-use fragment.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NotInSupportedCountryErrorPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NotInSupportedCountryErrorView : AlarmView<NotInSupportedCountryErrorPresenter> {

    fun checkLocationSettings()

    fun showNotInSupportedCountryErrorView()

    fun hideNotInUsErrorView()

    fun goToSettingsScreen()

    fun goToHowToUseFragment()

}
