/*
 * Shared base for wallet screens. It supplies the wallet title and menu title, builds a
 * WalletPresenter, and implements the WalletView navigation to login account setup and to the help
 * page. Subclasses such as CredentialsErrorFragment inherit this presenter and send their button
 * clicks to it.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.WalletPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.WalletPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.WalletView
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

abstract class WalletFragment: AlarmMvpFragment<AlarmNoClient, WalletView, WalletPresenter>(), WalletView {

    companion object {}

    override fun getTitleResource(): Int {
        return R.string.wallet_title
    }

    override fun getMenuTitleResource(): Int = R.string.menu_wallet

    override fun launchWelcomeLetter() {
        val intent = Intent(context, LoginActivity::class.java).apply {
            // Clearing the task and starting a new one leaves LoginActivity as the only activity,
            // and the current activity is finished as well.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
            putExtra("EXTRA_ACCOUNT_SETUP", true)
        }
        startActivity(intent)
        activity?.finish()
    }

    override fun launchNeedHelp() {
        // Opens the help page in a web view fragment titled with the wallet title, attached
        // through the alarm activity.
        alarmActivity.attachFragment(
            LocalUrlWebViewBasicFragment.newInstance(
                "https://support.example/@go/cid/SubscriberAccessControlMobileCredentials",
                R.string.wallet_title,
                -1,
                false,
                false
            ),
            true,
            false
        )
    }

    /**
     * The account-setup repository provider is built from the application's context, not the
     * fragment's.
     */
    override fun createPresenter(): WalletPresenter {
        return WalletPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            AccountSetupRepositoryProvider(getAlarmApplication().context)
        )
    }
}
