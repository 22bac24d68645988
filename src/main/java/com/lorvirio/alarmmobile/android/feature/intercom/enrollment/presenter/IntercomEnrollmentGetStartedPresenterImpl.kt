/*
 * Decides, when the intercom enrollment get-started screen opens, whether the user stays on it or
 * the screen is closed. onViewCreated first reads the cached intercom state, and only when no
 * state is cached does it fetch the contact list and the readers list inside presenterScope. For
 * each list it uses the application's cached response when there is one and otherwise makes a
 * client request. handleIntercomResponses then runs its exit checks in order. Every outcome that
 * touches the view goes through viewScope and either hides the progress bar or finishes the
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCache
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentGetStartedClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentGetStartedClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentGetStartedView
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentGetStartedPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomUiStateEnum
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomContactListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class IntercomEnrollmentGetStartedPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    dependencyProvider: IntercomEnrollmentGetStartedPresenterDependencyProvider
) : AlarmPresenterImpl<IntercomEnrollmentGetStartedView, IntercomEnrollmentGetStartedClient>(
    application, msaManager, requestProcessor, dependencyProvider.provideCoroutinesDispatchersProvider()
),
    AlarmPresenter<IntercomEnrollmentGetStartedView, IntercomEnrollmentGetStartedClient> {

    /**
     * Holds the stored intercom UI state that onViewCreated branches on.
     */
    private val cache: VimdIntercomCache = dependencyProvider.provideVimdIntercomCache()

    /**
     * Overrides the base client factory and gives the client the application, the request
     * processor and this presenter.
     */
    override fun createClient(): IntercomEnrollmentGetStartedClientImpl =
        IntercomEnrollmentGetStartedClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )

    override fun onViewCreated() {
        // Any other non-null cached state leaves the screen as it is, with no progress bar and no
        // requests.
        when (val cachedState = cache.getIntercomState()) {
            // If intercom state is enrolled or recipient limit has been reached, no need to check for deeplink data, return
            VimdIntercomUiStateEnum.ENROLLED, VimdIntercomUiStateEnum.RECIPIENT_LIMIT_REACHED -> {
                BaseLogger.d("Cached Intercom state was $cachedState, returning")
                view?.finish()
            }

            null -> handleFirstEnrollmentAccessViaDeeplink()    // If intercom state hasn't been cached, look for deeplink data
            else -> {   // no-op
            }
        }
    }

    private fun handleFirstEnrollmentAccessViaDeeplink() {
        // The progress bar is shown before the coroutine starts. It is hidden again only by
        // handleIntercomResponses, and only when the user stays on the screen.
        view?.showProgressBar()

        presenterScope.launch {
            try {

                // A request is made only when the application cache has no response of this type.
                // If client is null, the value stays null and the screen is later finished.
                val contactListResponse = mAlarmApplication.getCachedResponse(GetIntercomContactListResponse::class.java)
                    ?: client?.doGetIntercomContactListRequest() // look for ContactListResponse

                val readersResponse = mAlarmApplication.getCachedResponse(GetIntercomReadersListResponse::class.java)
                    ?: client?.doGetIntercomReadersListRequest() // look for GetIntercomReadersListResponse

                // must have both responses to handle scenarios
                if (contactListResponse != null && readersResponse != null) {
                    handleIntercomResponses(contactListResponse, readersResponse)
                } else {
                    BaseLogger.w("ContactListResponse or ReadersListResponse is null, returning")
                    finishEnrollment()
                }
            } catch (e: CancellationException) {
                BaseLogger.e("CancellationException in onViewCreated: ${e.message}")
                finishEnrollment()
            }
        }
    }

    private fun handleIntercomResponses(
        contactListResponse: GetIntercomContactListResponse,
        readersListResponse: GetIntercomReadersListResponse
    ) {
        // If there is no contact or it is already enrolled, return back to intercom landing screen
        if (contactListResponse.contactList.isEmpty()) {
            BaseLogger.d("Contact list is empty, returning")
            finishEnrollment()
            return
        }
        // Only the first contact in the list is checked, and any later entries are ignored.
        if (isContactEnrolled(contactListResponse.contactList.first())) {
            BaseLogger.d("Contact is already enrolled, returning")
            finishEnrollment()
            return
        }
        // if recipient limit reached, return back to intercom landing screen
        if (readersListResponse.hasReachedIntercomRecipientLimit) {
            BaseLogger.d("Recipient limit has been reached, returning")
            finishEnrollment()
            return
        }
        // Otherwise, stay on the get started screen and hide the progress bar
        viewScope?.launch {
            view?.hideProgressBar()
        }
    }

    // Closes the enrollment screen
    private fun finishEnrollment() {
        // Callers running in presenterScope reach the view only through this viewScope launch.
        // With a null viewScope, nothing is finished.
        viewScope?.launch {
            view?.finish()
        }
    }

    /**
     * A contact counts as enrolled only when it is active and its last name is not empty. For
     * example, an active contact with an empty last name returns false, so enrollment continues to
     * the recipient-limit check.
     */
    private fun isContactEnrolled(contactListItem: IntercomContactListItem): Boolean =
        (contactListItem.isActive && contactListItem.lastName != "")
}
