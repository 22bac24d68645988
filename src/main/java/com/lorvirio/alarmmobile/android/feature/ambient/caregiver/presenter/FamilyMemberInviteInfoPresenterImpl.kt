/*
 * Drives a caregiver screen that shares a family member invite link and otherwise sends the user
 * back to the dashboard. A share tap reuses a cached link response when it belongs to the same
 * care receiver. If there is no matching cached response, it fetches a new link through the client
 * in presenterScope. The flag shouldShowInviteLinkOwnershipAlert carries state between taps, so a
 * share from a fresh fetch is followed by a one-time alert on the next cached tap.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberInviteInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberInviteInfoClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberInviteInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyMemberInviteLinkResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class FamilyMemberInviteInfoPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) : AlarmPresenterImpl<FamilyMemberInviteInfoView, FamilyMemberInviteInfoClient>(
    application,
    msaManager,
    requestProcessor,
), FamilyMemberInviteInfoPresenter {

    /**
     * Set to true only after a fetched link has been shared. It is cleared after the alert is
     * shown once, so the alert never appears two taps in a row.
     */
    private var shouldShowInviteLinkOwnershipAlert = false

    override fun createClient(): FamilyMemberInviteInfoClientImpl = FamilyMemberInviteInfoClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
    )

    /**
     * The elvis to Unit keeps the expression body typed as Unit, so a tap with no attached view
     * does nothing.
     */
    override fun onGoToDashboardButtonClicked() = view?.goToDashboard() ?: Unit

    override fun onCancelButtonClicked() = view?.goToDashboard() ?: Unit

    override fun onBackButtonClicked() = view?.goToDashboard() ?: Unit

    override fun onShareInviteButtonClicked(careReceiverId: Int) {
        // An id of -1 is ignored entirely, with no cache lookup and no request.
        if (careReceiverId == -1) return

        val cachedLinkResponse = mAlarmApplication.getCachedResponse(GetFamilyMemberInviteLinkResponse::class.java)

        // A cached link for a different care receiver is not reused and falls through to a new
        // request.
        if (cachedLinkResponse != null && cachedLinkResponse.careReceiverId == careReceiverId) {
            // Example: tap one has no cache, fetches and shares, and sets the flag. Tap two finds
            // a matching cache and shows the alert, clearing the flag. Tap three finds the same
            // cache and shares the link.
            if (shouldShowInviteLinkOwnershipAlert) {
                view?.showInviteLinkOwnershipAlert()
                shouldShowInviteLinkOwnershipAlert = false
                return
            } else {
                view?.shareInvite(cachedLinkResponse.welcomeLink)
            }
            return
        }

        // If the client is null or the request returns null, nothing is shared and the flag keeps
        // its previous value.
        presenterScope.launch {
            val client = client ?: return@launch
            val accountId = mAlarmApplication.selectedCustomerId

            client.doGetFamilyMemberInviteLinkRequest(accountId, careReceiverId)?.let { response ->
                view?.shareInvite(response.welcomeLink)
                shouldShowInviteLinkOwnershipAlert = true
            }
        }
    }
}
