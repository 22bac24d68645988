/*
 * View contract for the resolve dialog: the presenter asks it to stage the Play Store launch
 * intent and to close with a result code.
 */
package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.ui

import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface GooglePlayServiceResolveView : AlarmView<GooglePlayServicesResolvePresenter> {
    fun exitDialog(resultCode: Int)
    fun prepareGooglePlayStoreLaunch()
}
