/*
 * Drives the support dashboard card from the SupportResponse cached by the application. When the
 * view is created or a refresh is called, updateUi reads that cache, sets the logo, shows or hides
 * the request-service button by permission, and shows the phone number when a display form exists.
 * lastResponse is shared by updateUi and shouldRefreshCard, so the change check compares against
 * whatever was last drawn or last checked. Clicks are routed to the support screen, service
 * requests or the dialer.
 */
package com.lorvirio.alarmmobile.android.feature.support.presenter

import com.lorvirio.alarmmobile.android.feature.support.view.CardSupportView
import com.lorvirio.alarmmobile.android.feature.support.webservice.response.SupportResponse
import com.lorvirio.alarmmobile.android.permission.ServiceRequestsReadPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ServiceRequestsWritePermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardSupportPresenterImpl(alarmApplication: AlarmApplication,
                               msaManager: IMultiSystemAccessManager,
                               requestProcessor: IRequestProcessor,
                               private val brandingManager: BrandingManager) :
        AlarmPresenterImpl<CardSupportView, AlarmNoClient>(alarmApplication, msaManager, requestProcessor), CardSupportPresenter {

    private var lastResponse: SupportResponse? = null
    /**
     * Raw number used for dialing, kept apart from the presentation form that is displayed; set
     * only while a view is attached.
     */
    private var phoneNumberToCall: String? = null

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()
        updateUi()
    }

    /**
     * Redraws from the cache first, then tells TimeToInteractiveDebouncer that a dashboard card
     * was updated.
     */
    override fun doRefreshCalled() {
        updateUi()
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    /**
     * Returns false while nothing is cached, leaving lastResponse untouched; true the first time a
     * response appears; afterwards true only when the cached response is not equal to the stored
     * one. Example: stored A, cached A gives false; cached B gives true and stores B, so the next
     * call with B gives false.
     */
    override fun shouldRefreshCard(): Boolean {
        val cachedResponse = mAlarmApplication.getCachedResponse(SupportResponse::class.java)

        return if(cachedResponse == null) {
            false
        } else {
            if(lastResponse == null) {
                lastResponse = cachedResponse
                true
            } else {
                val changed = !(lastResponse == cachedResponse)
                lastResponse = cachedResponse
                changed
            }
        }
    }

    private fun updateUi() {
        // Stored before touching the view, so a later shouldRefreshCard compares against what this
        // pass read.
        lastResponse = mAlarmApplication.getCachedResponse(SupportResponse::class.java)

        // With no view attached nothing is drawn and phoneNumberToCall keeps its old value, though
        // lastResponse was already replaced.
        view?.apply {
            // The second argument falls back to the header logo when the login logo is null.
            setLogoImage(
                    brandingManager.loginLogo,
                    brandingManager.loginLogo ?: brandingManager.headerLogo)

            showHideRequestServiceButton(hasServiceRequestsReadPermission, hasServiceRequestsWritePermission)

            phoneNumberToCall = lastResponse?.contactUsPhoneNumber
            val phoneNumber = lastResponse?.contactUsPhoneNumberPresentation
            // Visibility follows only the presentation form; a tap dials phoneNumberToCall, which
            // onPhoneNumberClicked checks separately.
            if(!phoneNumber.isNullOrEmpty()) {
                setContactUsPhoneNumber(phoneNumber)
                showHidePhoneNumber(true)
            } else {
                showHidePhoneNumber(false)
            }
        }
    }

    override fun onHeaderClicked() {
        view?.launchSupport()
    }

    /**
     * Read and write permission opens service requests; read without write does nothing; no read
     * permission opens support instead.
     */
    override fun onLogoClicked() {
        if(hasServiceRequestsReadPermission) {
            if(hasServiceRequestsWritePermission) {
                view?.launchServiceRequests()
            }
        } else {
            view?.launchSupport()
        }
    }

    override fun onRequestServiceClicked() {
        view?.launchServiceRequests()
    }

    /**
     * Copied to a local so the empty check and the dial use the same value.
     */
    override fun onPhoneNumberClicked() {
        val number = phoneNumberToCall

        if(!number.isNullOrEmpty()) {
            view?.launchDialer(number!!)
        }
    }

    /**
     * Evaluated on every access with a new checker, so each use reflects the permissions at that
     * moment.
     */
    private val hasServiceRequestsReadPermission: Boolean
        get() = mMsaManager.hasSufficientPermissions(ServiceRequestsReadPermissionsChecker())

    private val hasServiceRequestsWritePermission: Boolean
        get() = mMsaManager.hasSufficientPermissions(ServiceRequestsWritePermissionsChecker())
}
