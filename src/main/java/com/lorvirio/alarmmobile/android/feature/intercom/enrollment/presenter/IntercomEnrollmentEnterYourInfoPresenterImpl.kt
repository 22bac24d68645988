/*
 * Drives the intercom enrollment screen, where the user enters either a first and last name or a
 * company name. Three state flows record whether each text field is empty, and the text-change
 * callbacks write to them. Two flows combined from these decide which fields the view enables and
 * whether Next is enabled, and they are collected in the view scope. Field values are prefilled
 * from the first contact in a cached contact list response. Next disables itself and sends one of
 * two client requests, and the button is enabled again on success, failure or no connection.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.businessobject.IntercomEnrollmentEnterYourInfoUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentEnterYourInfoClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentEnterYourInfoClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentEnterYourInfoView
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request.UpdateIntercomContactNameRequest
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactNameResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class IntercomEnrollmentEnterYourInfoPresenterImpl @JvmOverloads constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<IntercomEnrollmentEnterYourInfoView, IntercomEnrollmentEnterYourInfoClient>(
    application,
    msaManager,
    requestProcessor
), IntercomEnrollmentEnterYourInfoPresenter {

    /**
     * All three start true, so before any text event the combined flows give
     * ALL_NAME_FIELDS_ENABLED and a disabled Next button (!true && !true is false, and false ||
     * !true is false).
     */
    private val isFirstNameEmpty: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val isLastNameEmpty: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val isCompanyNameEmpty: MutableStateFlow<Boolean> = MutableStateFlow(true)

    override fun createClient(): IntercomEnrollmentEnterYourInfoClientImpl {
        // The client receives this presenter along with the shared application and request
        // processor.
        return IntercomEnrollmentEnterYourInfoClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        val response = mAlarmApplication.getCachedResponse(GetIntercomContactListResponse::class.java)

        // The subscription below is launched inside this block, so the field flows are collected
        // only when the cached list exists and has at least one contact.
        response?.contactList?.firstOrNull()?.let { contactListItemBusinessObject ->
            if (contactListItemBusinessObject.unitName.isNotEmpty()) {
                view?.setUnitNumber(contactListItemBusinessObject.unitName)
                view?.setUnitNumberVisible(View.VISIBLE)
            } else {
                view?.setUnitNumberVisible(View.GONE)
            }

            // launchIn inside subscribeToViewEvents starts both collectors as children of this
            // coroutine, so they end when viewScope is cancelled.
            viewScope?.launch {
                subscribeToViewEvents(this)
            }
        }
    }

    override fun onTextChangedListenerAttached() {
        val response = mAlarmApplication.getCachedResponse(GetIntercomContactListResponse::class.java)

        // If both names are set, they fill the person fields. If only the last name is set, it is
        // shown as the company name. If the first name is set but the last name is empty, or both
        // are empty, nothing is prefilled.
        response?.contactList?.firstOrNull()?.also { contactListItemBusinessObject ->
            if (contactListItemBusinessObject.firstName.isNotEmpty() && contactListItemBusinessObject.lastName.isNotEmpty()) {
                view?.setFirstAndLastName(
                    contactListItemBusinessObject.firstName,
                    contactListItemBusinessObject.lastName
                )
            } else if (contactListItemBusinessObject.firstName.isEmpty() && contactListItemBusinessObject.lastName.isNotEmpty()) {
                view?.setCompanyName(contactListItemBusinessObject.lastName)
            }
        }
    }

    // Person name fields and company name field are mutually exclusive; whichever is filled in disables the other
    private val editTextUiState = combine(
        isFirstNameEmpty.combine(isLastNameEmpty) { isFirstNameEmpty, isLastNameEmpty ->
            isFirstNameEmpty && isLastNameEmpty
        },
        isCompanyNameEmpty
    ) { allFirstLastNameEmpty: Boolean, companyEmpty: Boolean ->
        when {
            allFirstLastNameEmpty && companyEmpty -> IntercomEnrollmentEnterYourInfoUiStateEnum.ALL_NAME_FIELDS_ENABLED
            // Text in just one person field is enough to choose this branch, even when the company
            // field also has text. For example, first "Ann", last "" and company "Acme" gives
            // FIRST_LAST_NAME_ENABLED.
            !allFirstLastNameEmpty -> IntercomEnrollmentEnterYourInfoUiStateEnum.FIRST_LAST_NAME_ENABLED
            else -> IntercomEnrollmentEnterYourInfoUiStateEnum.COMPANY_NAME_ENABLED
        }
    }

    /**
     * Its first argument is true only when both person names are non-empty. So first "Ann", last
     * "" and company "" gives false || false, which disables Next, while company "Acme" alone
     * enables it.
     */
    private val nextButtonEnabled = combine(
        isFirstNameEmpty.combine(isLastNameEmpty) { isFirstNameEmpty: Boolean, isLastNameEmpty: Boolean ->
            !isFirstNameEmpty && !isLastNameEmpty
        },
        isCompanyNameEmpty
    ) { firstLastNameEmpty: Boolean, companyEmpty: Boolean ->
        firstLastNameEmpty || !companyEmpty
    }

    /**
     * combine emits once its sources have values, and state flows always have one, so the view
     * gets its field and button state as soon as collection starts.
     */
    private fun subscribeToViewEvents(coroutineScope: CoroutineScope) {
        editTextUiState.onEach { uiState ->
            updateView(uiState)
        }.launchIn(coroutineScope)

        nextButtonEnabled.onEach { enabled ->
            setNextButtonEnabled(enabled)
        }.launchIn(coroutineScope)
    }

    private fun updateView(uiState: IntercomEnrollmentEnterYourInfoUiStateEnum) {
        when (uiState) {
            IntercomEnrollmentEnterYourInfoUiStateEnum.ALL_NAME_FIELDS_ENABLED -> view?.updateAllFieldsEnabled()
            IntercomEnrollmentEnterYourInfoUiStateEnum.FIRST_LAST_NAME_ENABLED -> view?.updateFirstLastNameEnabledCompanyNameDisabled()
            IntercomEnrollmentEnterYourInfoUiStateEnum.COMPANY_NAME_ENABLED -> view?.updateCompanyNameEnabledFirstLastNameDisabled()
        }
    }

    private fun setNextButtonEnabled(enabled: Boolean) {
        view?.setNextButtonEnabled(enabled)
    }

    override fun onNextClicked(firstName: String, lastName: String, companyName: String) {
        // Disabling the button at once keeps repeated taps from sending duplicate requests while
        // one is in flight.
        view?.disableNextButton()
        // Person names are checked first, so the company name is sent only when either person name
        // is blank.
        if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
            client?.doUpdateIntercomContactFirstAndLastNameRequest(firstName, lastName)
        } else if (companyName.isNotEmpty()) {
            client?.doUpdateIntercomContactCompanyNameRequest(companyName)
        }
    }

    override fun onFirstNameTextChanged(content: String) {
        presenterScope.launch {
            // MutableStateFlow skips values equal to the current one, so more typing in an already
            // non-empty field causes no further emissions downstream.
            isFirstNameEmpty.emit(content.isEmpty())
        }
    }

    override fun onLastNameTextChanged(content: String) {
        presenterScope.launch {
            isLastNameEmpty.emit(content.isEmpty())
        }
    }

    override fun onCompanyNameTextChanged(content: String) {
        presenterScope.launch {
            isCompanyNameEmpty.emit(content.isEmpty())
        }
    }

    override fun <T : BaseResponse?>  onUpdate(
        response: T,
        optionalData: Bundle?
    ) {
        super.onUpdate(response, optionalData)
        // Any UpdateIntercomContactNameResponse counts as success here, whichever of the two
        // client requests produced it. Other responses are handled only by the superclass.
        if (response is UpdateIntercomContactNameResponse) {
            handleUpdateIntercomContactNameResponse()
        }
    }

    /**
     * The button is enabled again before navigating, so it is usable if the user comes back to
     * this screen.
     */
    private fun handleUpdateIntercomContactNameResponse() {
        view?.enableNextButton()
        view?.navigateToAgreeAndSaveFragment()
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        super.onRequestFailed(request, exception)
        // Only a failed name update enables Next again, so the user can retry. Failures of other
        // requests are left to the superclass.
        if (request is UpdateIntercomContactNameRequest) {
            view?.enableNextButton()
        }
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        // This mirrors onRequestFailed: with no connection, a name update request enables Next
        // again for another attempt.
        if (request is UpdateIntercomContactNameRequest) {
            view?.enableNextButton()
        }
    }
}
