/*
 * Declares the presenter for the edit-phone-number screen, which also receives picks from a
 * country-info picker. Saving takes the shown default code text, the typed number and the default
 * country position.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.OnCountryInfoPickerItemSelected
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface EditPhoneNumberPresenter : AlarmPresenter<EditPhoneNumberView, NoonlightClient>,
    OnCountryInfoPickerItemSelected {

    fun onSaveButtonClicked(defaultCodeText: String, phoneNumber: String, defaultCountryPosition: Int)

}
