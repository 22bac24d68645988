/*
 * Declares the main integration screen's presenter, bound to CsIntegrationMainView and
 * CsSystemTestModeClient. It has five click handlers, one per menu entry, and two callbacks for a
 * failed request to put the system on test.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CsIntegrationMainPresenter : AlarmPresenter<CsIntegrationMainView, CsSystemTestModeClient> {

    fun onSystemTestModeClick()

    fun onVerbalPassCodeClick()

    fun onLocationPhoneNumbersClick()

    fun onEmergencyContactsClick()

    fun onSaveContactClick()

    fun onSetSystemOnTestRequestFailure()

    fun onSetSystemOnTestRequestFailureRetry()
}
