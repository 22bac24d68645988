/*
 * Drives the safety button settings screen. On start it shows subscription management only if the
 * permission check passes, and shows the check-in card when the debug toggle is on. It then fills
 * the view from cached profile and notes data, fetches a fresh profile in a coroutine, and
 * requests notes page 1, whose response reaches the view through onUpdate. Each snooze selection
 * after the first is saved as a profile update carrying only the snooze duration.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util.NoonlightSettingsResponseHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.GetNoonlightNotesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.debug.DebugBoolean
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

/**
 * Implementation for [NoonlightSettingsPresenter].
 */
class NoonlightSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val settingsResponseHandler: NoonlightSettingsResponseHandler = NoonlightSettingsResponseHandler(),
    private val noonlightManagerPermissionChecker: NoonlightManagerPermissionChecker = NoonlightManagerPermissionChecker(),
    private val checkInToggle: DebugBoolean = SafetyButtonCheckInToggle
) : AlarmPresenterImpl<NoonlightSettingsView, NoonlightClient>(application, msaManager, requestProcessor),
    NoonlightSettingsPresenter {

    /**
     * Nothing in this class sets this back to true, so only the first selection after construction
     * is skipped, even if onStart runs again.
     */
    private var isInitSnoozeSelection = true

    override fun createClient(): NoonlightClient = NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        this.view?.let {
            // The Boolean result of the inherited permission check is passed straight to the view
            // to choose whether the subscription option is shown.
            it.showManageSubscriptions(hasSufficientPermissions(noonlightManagerPermissionChecker))
            if (checkInToggle.value) it.showCheckInSettingsCard()

            // The same toggle value goes to both the cached and the fresh profile handling, so
            // both paths treat check-in settings alike.
            settingsResponseHandler.handleProfileCachedResponse(mAlarmApplication, it, checkInToggle.value)
            settingsResponseHandler.handleNotesCachedResponse(mAlarmApplication, it)
        }

        presenterScope.launch {
            // A missing client or a null response ends the coroutine, and the cached profile stays
            // on screen.
            val profileResponse = client?.doGetSafetyButtonProfileResponse() ?: return@launch
            view?.let {
                settingsResponseHandler.handleProfileResponse(profileResponse, it, checkInToggle.value)
            }
        }

        // The result is not read here. A GetNoonlightNotesResponse delivered to onUpdate is what
        // refreshes the notes section.
        client?.doGetNoonlightNotesRequest(1)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // Only notes responses are handled. Any other response type falls through and is ignored.
        when (response) {
            is GetNoonlightNotesResponse -> view?.let { settingsResponseHandler.handleNotesResponse(response, it) }
        }
    }

    override fun onEditButtonClicked() {
        view?.goToEditSettingsScreen()
    }

    override fun onSubscriptionCardClicked() {
        view?.goToSubscriptionScreen()
    }

    override fun onTimelineViewAllButtonClicked() {
        view?.goToTimelineHistoryScreen()
    }

    override fun onAddContactButtonClicked() {
        view?.goToEmergencyContactScreen()
    }

    /**
     * Ignores the initial selection, which is made with the selection given on start.
     */
    override fun onSnoozeDurationSelected(snoozeDuration: Int) {
        // For example, a first call with 30 is skipped, and a later call with 60 sends an update
        // with 60.
        if (!isInitSnoozeSelection) {
            presenterScope.launch {
                client?.doUpdateNoonlightProfile(
                    NoonlightProfileModel().apply {
                        checkInSnoozeDuration = snoozeDuration
                    }
                )
            }
        }
        // The flag is cleared after the check, so the skipped first call is what enables saving
        // for every later call.
        isInitSnoozeSelection = false
    }
}
