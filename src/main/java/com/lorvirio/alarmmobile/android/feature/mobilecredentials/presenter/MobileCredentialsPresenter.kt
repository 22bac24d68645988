/*
 * Declares the events the mobile credentials view and client report to their presenter: an
 * authentication request and its three outcomes, screen lifecycle, settings changes and dismissal
 * of an error.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MobileCredentialsPresenter : AlarmPresenter<MobileCredentialsView, MobileCredentialsClient> {
    fun onAuthenticationRequested(authorizationCode: String?)
    fun onRequestFailed()
    fun onRequestOutageReported(outageMessage: String?)
    /**
     * The response may be null; the implementation then only clears the request flags before
     * refreshing.
     */
    fun onRequestSuccess(response: MobileCredentialAuthenticationResponse?)
    fun onScreenResumed()
    fun onScreenOpened(screenPath: String)
    fun onSettingsUpdated()
    fun onOkErrorClicked(error: CredentialsErrorType)
}
