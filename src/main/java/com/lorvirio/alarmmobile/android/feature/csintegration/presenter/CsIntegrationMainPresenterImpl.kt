/*
 * Decides which sections of the integration main screen the view shows, based on permission checks
 * and on whether a phone list was supplied, and routes section clicks to the view's navigation
 * methods. On a first start the test mode value comes from the cached options response. After the
 * user has opened the test mode screen, onStart instead asks the client for fresh options. Replies
 * from the client arrive through onUpdate, which clears the loading indicator and shows the new
 * value or an error.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeContactsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeSitePhoneReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CsIntegrationMainPresenterImpl(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val phoneList: List<String>
) : AlarmPresenterImpl<CsIntegrationMainView, CsSystemTestModeClient>(alarmApplication, msaManager, requestProcessor),
    CsIntegrationMainPresenter {

    /**
     * Set by onSystemTestModeClick and never cleared here, so after the first visit to the test
     * mode screen every later onStart refetches the options instead of reading the cache.
     */
    private var startedTestModeScreen: Boolean = false

    override fun onStart() {
        super.onStart()
        // Every subsection is shown or hidden again on each start, so a permission change takes
        // effect the next time the screen starts.
        view?.showLocationSubSection(hasSufficientPermissions(ViewChangeSitePhoneReadPermissionChecker()))
        view?.showUpdateVerbalPasswordSubSection(hasSufficientPermissions(EmergencyContactsPasscodePermissionsChecker()))
        view?.showEmergencyContactsSubSection(hasSufficientPermissions(ViewChangeContactsReadPermissionChecker()))
        // The first argument gates viewing the subsection; the second gates editing, which needs
        // both the test mode write permission and the automated provider write permission.
        view?.showSystemTestModeSubsection(
            hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker()),
            hasSufficientPermissions(PutSystemOnOffTestModeWritePermissionChecker()) &&
                hasSufficientPermissions(UseAutomatedProviderWritePermissionChecker())
        )

        // The save contact subsection needs the export permission and at least one phone number,
        // so an empty phoneList hides it.
        view?.showSaveContactSubsection(hasSufficientPermissions(ExportContactReadPermissionChecker()) && phoneList.isNotEmpty())

        if (hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker())) {
            if (!startedTestModeScreen) {
                // If no options response is cached, test mode is shown as off.
                view?.showValueForSystemOnTestMode((alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java))?.onTest
                    ?: false)
            } else {
                // Returning from the test mode screen, so refresh the state from the server
                makeGetCSAccountTestModeOptionsRequest()
            }
        }
    }

    /**
     * The loading indicator shown here is cleared at the top of onUpdate when the reply arrives.
     */
    private fun makeGetCSAccountTestModeOptionsRequest() {
        view?.showLoading(true)
        client?.doGetCSAccountTestModeOptionsRequest(alarmApplication.selectedCustomerId)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        view?.showLoading(false)
        // Because of the !!, a null response throws, so neither branch runs for null.
        if (response?.isSuccess!!) {
            when (response) {
                is GetCsAccountTestModeOptionsResponse -> {
                    view?.showValueForSystemOnTestMode(response.onTest)
                }
                is SetSystemOnTestResponse -> {
                    // A set-test reply counts as on when it carries a non-empty end time; an empty
                    // onTestUntil shows off.
                    view?.showValueForSystemOnTestMode(response.onTestUntil.isNotEmpty())
                }
            }
        } else {
            if (response is SetSystemOnTestResponse) {
                // The dialog flag is true only when the cached options say test mode was off; with
                // no cached response, null == false gives false.
                view?.showTurnOnOffSystemFailureDialog((alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java))?.onTest == false)
            } else {
                view?.handleResponseError()
            }
        }
    }

    override fun createClient(): CsSystemTestModeClientImpl {
        // The client is given this presenter, whose onUpdate receives its responses.
        return CsSystemTestModeClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onLocationPhoneNumbersClick() {
        view?.showLocationPhoneNumberFragment()
    }

    override fun onEmergencyContactsClick() {
        view?.showEmergencyContactsFragment()
    }

    override fun onVerbalPassCodeClick() {
        view?.showVerbalPasscodeFragment()
    }

    override fun onSystemTestModeClick() {
        // Marks that the next onStart must refresh the test mode value from the server.
        startedTestModeScreen = true
        view?.showSystemTestModeFragment()
    }

    override fun onSetSystemOnTestRequestFailureRetry() {
        // Retrying reopens the test mode screen rather than resending the request from here.
        view?.showSystemTestModeFragment()
    }

    override fun onSetSystemOnTestRequestFailure() {
        // Restores the switch to the cached value, or to off when nothing is cached.
        view?.showValueForSystemOnTestMode((alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java))?.onTest
            ?: false)
    }

    override fun onSaveContactClick() {
        view?.showSaveContactFragment()
    }
}
