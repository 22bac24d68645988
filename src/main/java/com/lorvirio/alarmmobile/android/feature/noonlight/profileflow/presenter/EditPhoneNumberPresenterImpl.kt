/*
 * Drives the screen for editing the safety profile phone number. The number is seeded from the
 * cached GetSafetyButtonProfileResponse at construction. onStart then loads the supported
 * countries in a coroutine, and onCountriesInfoListLoaded splits the number into prefix and local
 * part and pushes both to the view. Saving stores the inputs and sends a validation request
 * through the NoonlightClient. The answer comes back later through onUpdate or onRequestFailed,
 * which hide the loading bar and, on success, pick the next screen.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.FetchSupportedCountriesUseCase
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ValidatePhoneNumberResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

class EditPhoneNumberPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val fetchSupportedCountriesUseCase: FetchSupportedCountriesUseCase = FetchSupportedCountriesUseCase(),
        private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
) : AlarmPresenterImpl<EditPhoneNumberView, NoonlightClient>(application, msaManager, requestProcessor),
        EditPhoneNumberPresenter {

    /**
     * Both hold a split number only after onCountriesInfoListLoaded has run; until then
     * phoneNumber is the whole cached number and the prefix is empty.
     */
    private var phoneNumberPrefix: String
    private var phoneNumber: String
    /**
     * An empty country code here means no country is chosen yet; onCountriesInfoListLoaded fills
     * it in place, and onCountryInfoItemSelected replaces the whole item.
     */
    private var selectedCountryItem = CountryInfoItem()

    init {
        val cachedResponse = mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
        phoneNumber = cachedResponse?.profile?.phoneNumber?.toString() ?: ""
        phoneNumberPrefix = ""
    }

    private fun getProfilePhoneNumberCountryId(): Int {
        // Falls back to country id 1 when no cached profile is available
        return mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.profile?.phoneNumberCountryId
                ?: 1
    }

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        // The loading bar stays up through the suspending fetch and is hidden only after the list
        // has been applied to the view.
        presenterScope.launch {
            view?.toggleLoadingBar(true)
            val countriesInfoList = fetchSupportedCountriesUseCase.run(mAlarmApplication, client)
            onCountriesInfoListLoaded(countriesInfoList)
            view?.toggleLoadingBar(false)
        }
    }

    override fun onSaveButtonClicked(phoneNumberPrefixInput: String, phoneNumberInput: String, countryID: Int) {
        this.phoneNumberPrefix = phoneNumberPrefixInput
        this.phoneNumber = phoneNumberInput
        view?.toggleLoadingBar(true)
        // Only the local part goes out with the country id; the prefix is kept so onUpdate can
        // build the confirmation text.
        client?.doValidatePhoneNumberRequest(this.phoneNumber, countryID)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is ValidatePhoneNumberResponse) {
            view?.toggleLoadingBar(false)
            // The confirmation screen gets prefix and local part joined, so 44 and 12345 give
            // 4412345, while the verification screen gets the local part alone.
            if (response.showPhoneNumberConfirmationScreen) {
                view?.goToConfirmPhoneNumberFragment(phoneNumberPrefix + phoneNumber)
            } else {
                view?.goToEnterVerificationCodeScreen(phoneNumber)
            }
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Only a failed validation request clears the loading bar; other request types are
        // ignored.
        if (request is ValidatePhoneNumberRequest) {
            view?.toggleLoadingBar(false)
        }
    }

    fun onCountriesInfoListLoaded(countriesInfoList: List<CountryInfoItem>) {
        // The split runs only while no country is chosen, so a second onStart does not cut an
        // already stripped number again.
        if (this.selectedCountryItem.countryCode.isEmpty()) {
            val countryInfoItem = countriesInfoList.firstOrNull { it.countryId == getProfilePhoneNumberCountryId() }
            // Split the stored number into its country prefix and the local part
            countryInfoItem?.let {
                selectedCountryItem.countryCode = it.countryCode
                // The prefix takes one character fewer than phonePrefix: with a phonePrefix of
                // length 3, a stored 4412345 gives prefix 44 and number 12345.
                phoneNumberPrefix = phoneNumber.take(it.phonePrefix.length - 1)
                phoneNumber = phoneNumber.drop(it.phonePrefix.length - 1)
            } ?: preferenceAdapter.run { selectedCountryItem.countryCode = this.getCountryCode() }
        }
        view?.setPhonePrefixes(selectedCountryItem.countryCode, countriesInfoList)
        view?.setPhoneNumber(phoneNumber)
    }

    override fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem) {
        selectedCountryItem = countryInfoItem
    }

    companion object
}
