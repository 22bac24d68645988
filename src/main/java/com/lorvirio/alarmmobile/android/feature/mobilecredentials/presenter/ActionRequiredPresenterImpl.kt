/*
 * Presents the action required screen: on view creation it chooses which action button to show,
 * and on clicks it routes to the view. The choice rests on whether account setup data is stored,
 * read through AccountSetupRepositoryProvider, and if not, on whether the user is logged in. The
 * enable NFC, Bluetooth and location handlers only forward to the matching view method. Every view
 * call uses a safe call, so it does nothing when no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Defaults let it be built from the application alone; other manager and provider values can be
 * passed in.
 */
class ActionRequiredPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val accountSetupRepositoryProvider: AccountSetupRepositoryProvider = AccountSetupRepositoryProvider(context = application.context)
): AlarmPresenterImpl<ActionRequiredView, AlarmNoClient>(application, msaManager), ActionRequiredPresenter {
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()

        // Stored setup data wins over login state: a logged-out user with saved data sees Next,
        // one without it sees Login, and a logged-in user without it sees no button.
        if (isAccountSetupDataStored()) {
            view?.showNextButton()
        } else if (!mAlarmApplication.isUserLoggedIn) {
            view?.showLoginButton()
        } else {
            view?.hideActionButton()
        }
    }

    override fun onActionButtonClicked() {
        // Matches onViewCreated: with setup data the button opens the welcome letter, otherwise it
        // opens login.
        if (isAccountSetupDataStored()) {
            view?.launchWelcomeLetter()
        } else {
            view?.launchLogin()
        }
    }

    override fun onEnableNfcClicked() {
        view?.enableNfcClicked()
    }

    override fun onEnableBluetoothClicked() {
        view?.enableBluetoothClicked()
    }

    override fun onEnableLocationClicked() {
        view?.enableLocationClicked()
    }

    /**
     * Checked anew on each call rather than cached in the presenter.
     */
    private fun isAccountSetupDataStored(): Boolean
        = accountSetupRepositoryProvider.accountSetupRepository.accountSetupData != null
}
