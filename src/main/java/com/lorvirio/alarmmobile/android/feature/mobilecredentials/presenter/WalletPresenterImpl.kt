/*
 * Picks the wallet screen's action button from whether account setup data is stored and whether
 * the user is logged in. The button is chosen when the view is created, and each click checks the
 * stored data again.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.WalletView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class WalletPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val repositoryProvider: AccountSetupRepositoryProvider
) : AlarmPresenterImpl<WalletView, AlarmNoClient>(
    application,
    msaManager
), WalletPresenter {
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    private fun isAccountSetupDataStored(): Boolean {
        return repositoryProvider.accountSetupRepository.accountSetupData != null
    }

    /**
     * Stored setup data wins over login state. Only a logged-in user without stored data gets no
     * button.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        if (isAccountSetupDataStored()) {
            getView()?.showNextButton()
            return
        }
        if (!mAlarmApplication.isUserLoggedIn) {
            getView()?.showLoginButton()
            return
        }
        getView()?.hideActionButton()
    }

    /**
     * Checked again at click time, so data stored after creation leads to the welcome letter.
     */
    override fun onActionButtonClicked() {
        if (isAccountSetupDataStored()) {
            getView()?.launchWelcomeLetter()
            return
        }
        getView()?.launchFragmentSpecificAction()
    }

    override fun onNeedHelpClicked() {
        getView()?.launchNeedHelp()
    }
}
