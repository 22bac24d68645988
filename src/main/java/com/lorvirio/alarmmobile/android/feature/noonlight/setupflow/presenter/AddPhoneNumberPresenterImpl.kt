/*
 * Drives the phone number step of setup by loading supported countries, gating Next on the number
 * field and asking the server to validate the number. onStart fetches the country list in
 * presenterScope and seeds the picker with the chosen or stored country plus the last submitted
 * number. Next stores the prefix and number, then sends the number with its numeric country code.
 * The ValidatePhoneNumberResponse chooses between the confirm and verify screens using those
 * stored values.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.FetchSupportedCountriesUseCase
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ValidatePhoneNumberResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class AddPhoneNumberPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fetchSupportedCountriesUseCase: FetchSupportedCountriesUseCase = FetchSupportedCountriesUseCase(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application),
) : AlarmPresenterImpl<AddPhoneNumberView, NoonlightClient>(application, msaManager, requestProcessor),
    AddPhoneNumberPresenter {

    /**
     * Both hold the values from the latest Next click, not live typing, since field changes are
     * only validated.
     */
    private var phoneNumberPrefix: String = ""
    private var phoneNumber: String = ""

    /**
     * A default item whose countryCode is empty means no country was picked, so
     * onCountriesInfoListLoaded fills the code from preferences.
     */
    private var selectedCountryItem: CountryInfoItem = CountryInfoItem()

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    /**
     * Fetches a list of countries supported by Noonlight and passes it to the view.
     */
    override fun onStart() {
        // The loading bar wraps the fetch inside the coroutine, so it is hidden only after the
        // list reaches the view.
        presenterScope.launch {
            view?.toggleLoadingBar(true)
            // The client, possibly null, is passed to the use case, and the list it returns is
            // applied here.
            onCountriesInfoListLoaded(fetchSupportedCountriesUseCase.run(mAlarmApplication, client))
            view?.toggleLoadingBar(false)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         VIEW CALLBACKS         ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Saves the [phoneNumberPrefix] and [phoneNumber]. Then sends a request
     * to the server to validate it. Response will indicate if the [phoneNumber] should be confirmed by the user on the next
     * screen or not.
     */
    override fun onNextButtonClicked(
        phoneNumberPrefixInput: String,
        phoneNumberInput: String,
        shortCountryCode: Int
    ) {
        // Stored before the request so onUpdate can build the destination argument once the
        // response arrives.
        phoneNumberPrefix = phoneNumberPrefixInput
        phoneNumber = phoneNumberInput

        view?.toggleLoadingBar(true)
        // Only the number and numeric country code are sent; the prefix text is kept just for the
        // confirm screen.
        client?.doValidatePhoneNumberRequest(phoneNumber, shortCountryCode)
    }

    /**
     * Enables the action button (next) only if [phoneNumberInput] is a valid input.
     */
    override fun onPhoneNumberInputFieldChanged(phoneNumberInput: String) {
        view?.toggleActionButton(InputFieldValidator.isValidInput(phoneNumberInput))
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         CLIENT CALLBACKS       ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun <T : BaseResponse> onUpdate(response: T, request: Bundle?) {
        when (response) {
            is ValidatePhoneNumberResponse -> {
                view?.toggleLoadingBar(false)

                // The server's flag picks the route: true shows the number for user confirmation,
                // false goes straight to the verify screen.
                when (response.showPhoneNumberConfirmationScreen) {
                    true -> {
                        // Prefix and number are joined with no separator, e.g. "+1" and
                        // "5551234567" give "+15551234567".
                        view?.goToConfirmPhoneNumberFragment(phoneNumberPrefix + phoneNumber)
                    }

                    false -> {
                        // The verify screen receives the number without its prefix.
                        view?.goToVerifyPhoneNumberFragment(phoneNumber)
                    }
                }
            }
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // A failed validation hides the bar and keyboard and keeps the user here; other failed
        // requests are not handled.
        if (request is ValidatePhoneNumberRequest) {
            view?.toggleLoadingBar(false)
            view?.hideKeyboard()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         PRIVATE METHODS        ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun onCountriesInfoListLoaded(countriesInfoList: List<CountryInfoItem>) {
        // Getting the current country:
        if (selectedCountryItem.countryCode.isEmpty()) {
            // If during the last attempt to enter a phone number we have already selected a country, there is no point to read it from the preferences.
            selectedCountryItem.countryCode = preferenceAdapter.getCountryCode()
        }

        // The view receives the code to preselect along with the full fetched list.
        view?.setPhonePrefixes(selectedCountryItem.countryCode, countriesInfoList)
        // Writes back the number stored by the last Next click, so a repeated onStart keeps it in
        // the field.
        view?.setPhoneNumber(phoneNumber)
    }

    override fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem) {
        // Replacing the whole item makes later list loads use this item's countryCode instead of
        // the preference value, unless that code is empty.
        selectedCountryItem = countryInfoItem
    }
}
