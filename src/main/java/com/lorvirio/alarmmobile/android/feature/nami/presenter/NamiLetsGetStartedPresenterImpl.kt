/*
 * Runs the "let's get started" step of the Nami flow. On start it shows the selected customer's
 * system name and the brand login logo. When Next is pressed it asks the client for a session
 * code, then for the SDK configuration, and passes the values to the view's navigation to the
 * pairing host. The client it creates reports back to this presenter and uses the same request
 * processor and multi-system access manager.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClientImpl
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class NamiLetsGetStartedPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<NamiLetsGetStartedView, NamiSdkFlowClient>(application, msaManager, requestProcessor), NamiLetsGetStartedPresenter {
    /**
     * These four fields are set only inside the coroutine in onNextButtonClicked, so reading one
     * before that point throws UninitializedPropertyAccessException.
     */
    lateinit var sessionCode: String
    lateinit var namiClientId: String
    lateinit var namiBaseUrl: String
    lateinit var namiCountryCode: String

    override fun onStart() {
        super.onStart()
        view?.run {
            // The system name is looked up for whatever customer id the application currently has
            // selected, so it follows a customer switch made before this screen starts.
            updateSystemName(mMsaManager.getSystemNameForCustomerId(mAlarmApplication.selectedCustomerId))
            updatePartnerBrandLogo(mAlarmApplication.brandingManager.loginLogo)
        }
    }

    override fun createClient(): NamiSdkFlowClient {
        // Passing this as listener lets the client call back into the presenter, and it shares the
        // presenter's request processor and access manager.
        return NamiSdkFlowClientImpl(
                application = mAlarmApplication,
                listener = this,
                requestProcessor = mRequestProcessor,
                msaManager = mMsaManager
        )
    }

    override fun onCloseButtonClicked() {
        view?.goBackToMenu()
    }

    override fun onNextButtonClicked() {
        // The two requests run in sequence, so the configuration request starts only after the
        // code request returns. A null client or a null response falls back to an empty string, so
        // navigation still happens in that case.
        presenterScope.launch {
            val generateCodeResponse = client?.doGenerateNamiSessionCodeRequest()
            sessionCode = generateCodeResponse?.code ?: ""

            val sdkConfigurationResponse = client?.doGetSdkConfigurationRequest()
            namiClientId = sdkConfigurationResponse?.clientId ?: ""
            namiBaseUrl = sdkConfigurationResponse?.baseUrl ?: ""
            namiCountryCode = sdkConfigurationResponse?.countryCode ?: ""

            // The second argument is always an empty string here.
            view?.navigateToNamiPairingHostFragment(sessionCode, "", namiClientId, namiBaseUrl, namiCountryCode)
        }
    }
}
