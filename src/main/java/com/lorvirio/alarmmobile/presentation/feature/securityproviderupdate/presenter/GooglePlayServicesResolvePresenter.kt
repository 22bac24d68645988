/*
 * Defines the presenter contract for the Google Play services resolve dialog, which takes the
 * user's skip, cancel and resolve actions; the two button actions carry the never-show-again
 * choice.
 */
package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.ui.GooglePlayServiceResolveView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface GooglePlayServicesResolvePresenter : AlarmPresenter<GooglePlayServiceResolveView, AlarmNoClient> {
    fun skipButtonPressed(neverShowAgain: Boolean)
    fun dialogCanceled()
    fun resolveButtonPressed(neverShowAgain: Boolean)
}
