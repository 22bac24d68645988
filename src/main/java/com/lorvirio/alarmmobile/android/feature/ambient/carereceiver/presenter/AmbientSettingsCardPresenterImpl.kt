/*
 * Shows the settings card using a UI model built from whether the family circle participant
 * permission check passes, and redraws it only when needed. cardInit and hasWritePermissions
 * record the last draw. onViewCreated clears cardInit so that the next check forces a redraw.
 * updateCard re-evaluates the permission and stores the result, so shouldRefreshCard can detect a
 * change.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientCareReceiverUiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientSettingsCardPresenterImpl constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils(),
        private val uiModelFactory: AmbientCareReceiverUiModelFactory = AmbientCareReceiverUiModelFactory()
) : AlarmPresenterImpl<AmbientSettingsCardView, AlarmNoClient>(application, msaManager, requestProcessor),
        AmbientSettingsCardPresenter {

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    /**
     * Stays false until updateCard runs, and is reset whenever the view is created.
     */
    private var cardInit = false
    /**
     * Holds the permission result used for the last draw, which is compared against a fresh check.
     */
    private var hasWritePermissions = false
    private val familyCircleParticipantPermissionChecker: FamilyCircleParticipantPermissionChecker =
            injectorUtils.provideFamilyCircleParticipantPermissionChecker()

    override fun onViewCreated() {
        super.onViewCreated()

        cardInit = false
    }

    /**
     * Determines whether the view should be refreshed.
     */
    override fun shouldRefreshCard(): Boolean {
        // The checker runs on every call. For example, after a draw with false, a checker that now
        // passes makes the values differ, so the card is redrawn.
        return !cardInit || hasWritePermissions != mMsaManager.hasSufficientPermissions(familyCircleParticipantPermissionChecker)
    }

    override fun doRefreshCalled() {
        updateCard()
    }

    private fun updateCard() {
        // The state is recorded before the view call, so it is kept even when getView returns
        // null.
        cardInit = true
        hasWritePermissions = mMsaManager.hasSufficientPermissions(familyCircleParticipantPermissionChecker)
        getView()?.updateCard(uiModelFactory.getSettingsCardUiModel(hasWritePermissions))
    }

    override fun onSettingsButtonClicked() {
        getView()?.navigateToAmbientSettings()
    }
}
