/*
 * Lists the calls the support card presenter makes on its view to set the phone number, logo and
 * button states and to open the dialer, support or service-request screens.
 */
package com.lorvirio.alarmmobile.android.feature.support.view

import com.lorvirio.alarmmobile.android.feature.support.presenter.CardSupportPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardSupportView : AlarmView<CardSupportPresenter> {
    fun setContactUsPhoneNumber(phoneNumber: String)
    fun showHidePhoneNumber(show: Boolean)
    fun setLogoImage(lightModeLogo: ByteArray?, darkModeLogo: ByteArray?)
    fun showHideRequestServiceButton(show: Boolean, enabled: Boolean)
    fun launchDialer(phoneNumber: String)
    fun launchSupport()
    fun launchServiceRequests()
}
