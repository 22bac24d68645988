/*
 * Contract through which the presenter drives the central station settings screen: section
 * visibility, loading and test mode status, navigation to each sub-screen, and the failure dialog.
 * Taps travel the other way, from the view to presenter methods.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CsIntegrationMainView : AlarmView<CsIntegrationMainPresenter> {
    fun showLocationSubSection(visible : Boolean)
    fun showUpdateVerbalPasswordSubSection(visible : Boolean)
    fun showEmergencyContactsSubSection(visible : Boolean)
    /**
     * In the fragment implementation, arrowVisible also decides whether the row becomes clickable.
     */
    fun showSystemTestModeSubsection(visible : Boolean, arrowVisible : Boolean)
    fun showSaveContactSubsection(visible : Boolean)
    fun showLoading(loading : Boolean)
    fun showValueForSystemOnTestMode(isOn : Boolean)
    fun handleResponseError()

    fun showLocationPhoneNumberFragment()
    fun showEmergencyContactsFragment()
    fun showVerbalPasscodeFragment()
    fun showSystemTestModeFragment()
    fun showSaveContactFragment()

    fun showTurnOnOffSystemFailureDialog(shouldBeTurnOn : Boolean)
}
