/*
 * Drives the Nami installation guide screen. The next button starts a coroutine in presenterScope
 * that shows loading and asks the client to create the account. If the reply says the account
 * already exists, it navigates at once; otherwise it polls the account status through
 * ShortPollingUseCase. Success navigates to the ready-to-set-up screen. A false poll result shows
 * a sync error and returns to the menu, and so does any failure of the coroutine.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClientImpl
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiInstallationGuideView
import com.lorvirio.alarmmobile.android.feature.nami.util.ShortPollingUseCase
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class NamiInstallationGuidePresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val shortPollingUseCase: ShortPollingUseCase = ShortPollingUseCase(),
) :
    AlarmPresenterImpl<NamiInstallationGuideView, NamiSdkFlowClient>(application, msaManager, requestProcessor),
    NamiInstallationGuidePresenter {

    /**
     * Passes the presenter as listener and reuses the base class's request processor and manager,
     * leaving the request builder at its default.
     */
    override fun createClient(): NamiSdkFlowClient = NamiSdkFlowClientImpl(
        mAlarmApplication,
        this,
        mRequestProcessor,
        mMsaManager
    )

    override fun onNextButtonClicked() {
        presenterScope.launch {
            // With no attached view the whole block is skipped, so no request is sent.
            view?.apply {
                showLoading(true)
                // Skip polling when the account already exists
                val isAlreadyInCreatedState = client?.doCreateNamiAccountRequest()?.isAlreadyCreated ?: false
                // A null client or a null reply gives false and falls through to polling.
                if (isAlreadyInCreatedState) {
                    navigateToAccountReadyToSetupFragment()
                    return@launch
                }

                val isAccountSuccessfullyCreated = isNamiAccountSuccessfullyCreated()
                if (isAccountSuccessfullyCreated) {
                    navigateToAccountReadyToSetupFragment()
                } else {
                    showSnackbar(R.string.nami_account_sync_error)
                    goBackToMenu()
                }
            }
        }.invokeOnCompletion {
            // If the coroutine failed, go back to the menu
            if (it != null) {
                // It is also non-null when the job is cancelled, so cancelling presenterScope
                // calls goBackToMenu too if a view is still attached.
                view?.goBackToMenu()
            }
        }
    }

    override fun onCloseButtonClicked() {
        view?.goBackToMenu()
    }

    /**
     * isDone holds only for a status of exactly "Created", so a null client, a null reply or any
     * other status counts as not done.
     */
    private suspend fun isNamiAccountSuccessfullyCreated(): Boolean {
        return shortPollingUseCase.run(
            request = {
                client?.doGetNamiAccountStatusRequest()
            },
            isDone = {
                it?.status == "Created"
            }
        )
    }

    companion object
}
