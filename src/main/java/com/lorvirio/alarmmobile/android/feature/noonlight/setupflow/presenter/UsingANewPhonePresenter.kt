/*
 * Declares the presenter for the new-phone screen, adding one click handler for the no-new-number
 * button to the base presenter contract.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.UsingANewPhoneView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface UsingANewPhonePresenter : AlarmPresenter<UsingANewPhoneView, NoonlightClient> {

    fun onNoNewPhoneNumberButtonClicked()
}
