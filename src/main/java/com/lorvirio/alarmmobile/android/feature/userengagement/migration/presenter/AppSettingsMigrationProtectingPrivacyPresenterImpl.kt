/*
 * Runs the migration privacy page, where the user turns in-app analytics on or off. On resume it
 * shows the message and button label held by the flow controller. Continue and deny both go
 * through one helper, which saves the choice locally, reports a matching third-party analytics
 * status through the client and then advances the flow. `setFlowController` must be called before
 * resume or either button.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationProtectingPrivacyClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationProtectingPrivacyClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationProtectingPrivacyView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AppSettingsMigrationProtectingPrivacyPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AlarmPresenterImpl<AppSettingsMigrationProtectingPrivacyView, AppSettingsMigrationProtectingPrivacyClient>(
        application,
        msaManager,
        requestProcessor
    ),
    AppSettingsMigrationProtectingPrivacyPresenter {

    /**
     * Shared migration state that supplies the screen text and receives the analytics choice.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController

    override fun onResume() {
        super.onResume()

        // With no attached view, nothing is shown, and the controller is not read.
        view?.let {
            val privacyScreenMessage = flowController.privacyScreenMessage
            it.showProtectingPrivacyText(privacyScreenMessage, flowController.privacyScreenButtonLabel)
        }
    }

    override fun createClient(): AppSettingsMigrationProtectingPrivacyClient {
        return AppSettingsMigrationProtectingPrivacyClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    override fun continueButtonPressed() {
        setAnalyticsAndGoToNext(true)
    }

    /**
     * Shared by both buttons: `true` comes from continue and `false` from deny.
     */
    private fun setAnalyticsAndGoToNext(isEnabledInApp: Boolean) {
        flowController.setInAppAnalytics(
            mAlarmApplication.context,
            isEnabledInApp
        )

        // Maps the choice onto an onboarding status: `true` becomes
        // `ENABLED_BY_USER_DURING_ONBOARDING`, `false` becomes
        // `DISABLED_BY_USER_DURING_ONBOARDING`.
        val authStatusValue = if(isEnabledInApp) {
            ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_DURING_ONBOARDING.authStatus
        }
        else {
            ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_DURING_ONBOARDING.authStatus
        }
        // With no client, the status is not sent, but the local setting and navigation below still
        // happen.
        getClient()?.sendThirdPartyAnalyticsAuthStatusRequest(
            mAlarmApplication.selectedCustomerId,
            authStatusValue
        )

        // Advancing before `getFragment` makes the fragment returned the next page's.
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun denyPermissionButtonPressed() {
        setAnalyticsAndGoToNext(false)
    }
}
