/*
 * Presents the Noonlight subscription profiles and handles disabling one of them. On start it
 * draws any cached subscription list at once, then shows the loading bar and fetches a fresh list.
 * Disabling is a three-step sequence that shares `selectedProfile`: a row click stores the profile
 * and opens a confirmation dialog, a positive result sends an INACTIVE status update, and the
 * update response decides what happens next. For a manager profile, the first cached safety-button
 * account status is marked INACTIVE and the view goes to the dashboard; for any other profile, the
 * list is fetched again.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSubscriptionView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util.NoonlightSubscriptionResponseHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.GetNoonlightSubscriptionsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.UpdateNoonlightSubscriptionStatusResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The default arguments build the standard access manager, request processor and response handler;
 * callers can pass other implementations instead.
 */
class NoonlightSubscriptionPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val subscriptionResponseHandler: NoonlightSubscriptionResponseHandler = NoonlightSubscriptionResponseHandler(),
) : AlarmPresenterImpl<NoonlightSubscriptionView, NoonlightClient>(
    application,
    msaManager,
    requestProcessor
),
    NoonlightSubscriptionPresenter {

    /**
     * Holds the profile awaiting disable confirmation; it is set on a row click and read when the
     * dialog result and the update response arrive.
     */
    private var selectedProfile: NoonlightProfileModel? = null

    /**
     * Builds the client from the base class's application and request processor and hands it this
     * presenter.
     */
    override fun createClient(): NoonlightClient {
        val mAlarmApplication: AlarmApplication = this.mAlarmApplication

        val mRequestProcessor: IRequestProcessor = this.mRequestProcessor

        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * If nothing is cached, only the loading bar shows until the fetched list arrives in onUpdate.
     */
    override fun onStart() {
        // Attempt to load from the application cache
        application.getCachedResponse(GetNoonlightSubscriptionsResponse::class.java)?.let { cachedResponse ->
            view?.let { subscriptionResponseHandler.handleSubscriptionResponse(application, cachedResponse, it) }
        }

        view?.toggleLoadingBar(true)
        client?.doGetNoonlightSubscriptionsRequest()
    }

    /**
     * The profile is stored here because the dialog result carries only the request and result
     * codes.
     */
    override fun onItemDisableClicked(profile: NoonlightProfileModel) {
        selectedProfile = profile
        view?.showConfirmationDialog(
            REQUEST_CODE_DISABLE_PROFILE,
            profile.fullName
        )
    }

    /**
     * All three checks must pass; for example, request code 1001 with a positive result and a
     * stored profile sends that profile's loginId with the INACTIVE status name.
     */
    override fun handleConfirmationDialogResult(requestCode: Int, resultCode: Int) {
        // The local copy lets the nullable mutable property be smart-cast for the call below.
        val selectedProfile = this.selectedProfile
        if (selectedProfile != null &&
            requestCode == REQUEST_CODE_DISABLE_PROFILE &&
            resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE
        ) {
            view?.toggleLoadingBar(true)
            client?.doUpdateNoonlightSubscriptionStatusRequest(
                selectedProfile.loginId,
                SafetyButtonAccountStatusEnum.INACTIVE.statusName
            )
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T?, customResponseData: Bundle?) {
        // With no view attached, the response is dropped without touching any state.
        val view = view ?: return
        when (response) {
            is GetNoonlightSubscriptionsResponse -> {
                // The pull-to-refresh indicator and the loading bar are both cleared before the
                // list is rendered.
                view.stopRefreshing()
                view.toggleLoadingBar(false)
                subscriptionResponseHandler.handleSubscriptionResponse(application, response, view)
            }
            is UpdateNoonlightSubscriptionStatusResponse -> handleUpdateResponse()
            else -> { }
        }
    }

    /**
     * Only the profile stored at confirmation time decides the branch, so a null `selectedProfile`
     * takes the refetch branch.
     */
    private fun handleUpdateResponse() {
        if (selectedProfile?.isManager == true) {
            // The cached list item is edited in place; when there is no cache or the list is
            // empty, the safe-call chain skips the assignment.
            mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
                ?.items
                ?.firstOrNull()
                ?.accountStatus = SafetyButtonAccountStatusEnum.INACTIVE
            view?.goToDashboard()
        } else {
            // The loading bar shown before the update stays on until the refetched list reaches
            // onUpdate.
            selectedProfile = null
            client?.doGetNoonlightSubscriptionsRequest()
        }
    }

    /**
     * Any failed request, whether a list fetch or a status update, only stops the spinners; no
     * error is shown here.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T?, httpException: HttpException?) {
        val view = view ?: return
        view.stopRefreshing()
        view.toggleLoadingBar(false)
    }

    /**
     * Unlike onStart, a refresh does not show the loading bar; onUpdate or onRequestFailed ends
     * the refresh indicator.
     */
    override fun doRefreshCalled() {
        client?.doGetNoonlightSubscriptionsRequest()
    }

    companion object {
        /**
         * This code links the confirmation dialog opened in onItemDisableClicked to the check in
         * handleConfirmationDialogResult.
         */
        private const val REQUEST_CODE_DISABLE_PROFILE = 1001
    }
}
