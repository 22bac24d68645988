/*
 * Presenter contract for the support card: it handles clicks on the header, logo, request-service
 * button and phone number, and reports whether the card needs refreshing.
 */
package com.lorvirio.alarmmobile.android.feature.support.presenter

import com.lorvirio.alarmmobile.android.feature.support.view.CardSupportView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardSupportPresenter : AlarmPresenter<CardSupportView, AlarmNoClient> {
    fun onHeaderClicked()
    fun onLogoClicked()
    fun onRequestServiceClicked()
    fun onPhoneNumberClicked()

    fun shouldRefreshCard(): Boolean
}
