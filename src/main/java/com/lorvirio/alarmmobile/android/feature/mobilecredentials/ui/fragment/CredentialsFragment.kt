/*
 * Hosts the mobile-credentials flow as an MVP fragment whose presenter pushes CredentialsUiState
 * values through refresh, and each value swaps a single tagged child fragment into the container
 * layout. The launch arguments carry an optional request token and the OpenedFrom source by name.
 * onStart reports the source, and onResume registers the broadcast receiver, passes any token to
 * the presenter and then signals the resume. The receiver is unregistered in onPause, so
 * registration and unregistration stay paired across the lifecycle. Child error screens reach the
 * presenter through handleOkError, and createPresenter wires up the repositories, device state
 * detectors and services manager the presenter takes.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsParams
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.optional.WaveLynxServicesManagerImpl
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

private const val REQUEST_TOKEN_KEY = "REQUEST_TOKEN_KEY"
private const val SCREEN_OPENED_FROM_KEY = "SCREEN_OPENED_FROM_KEY"
/**
 * One tag for whichever child state screen is showing, so the current screen can be found and
 * removed before a new one is added.
 */
private const val CREDENTIALS_FRAGMENT_TAG = "CREDENTIALS_FRAGMENT"

class CredentialsFragment:
    AlarmMvpFragment<MobileCredentialsClient, MobileCredentialsView, MobileCredentialsPresenter>(),
    MobileCredentialsView, CredentialsBroadcastReceiverListener, ErrorOkClickListener {

    companion object {

        /**
         * The source is stored by its enum name as a plain string, and onStart reads that string
         * back.
         */
        fun newInstance(requestToken: String? = null, screenOpenedFrom: OpenedFrom): AlarmFragment {
            return CredentialsFragment().apply {
                val args = Bundle()
                args.putString(REQUEST_TOKEN_KEY, requestToken)
                args.putString(SCREEN_OPENED_FROM_KEY, screenOpenedFrom.name)
                arguments = args
            }
        }
    }

    enum class OpenedFrom {
        LAUNCHER,
        DEEPLINK,
        WALLET_MENU,
        BLUETOOTH_NOTIFICATION,
        LOGOUT_FROM_APP,
        UNKNOWN;

        companion object {
            /**
             * Matching is exact and case sensitive, so "DEEPLINK" maps to DEEPLINK while
             * "deeplink" maps to UNKNOWN.
             */
            fun fromString(stringValue: String): OpenedFrom {
                return entries.firstOrNull { it.name == stringValue } ?: UNKNOWN
            }
        }
    }

    /**
     * Created once per fragment instance with this fragment as its listener, so the same object is
     * registered in onResume and unregistered in onPause.
     */
    private val receiver by lazy {
        CredentialsBroadcastReceiver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.credentials_fragment_container, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The raw name is passed, or UNKNOWN's name when the arguments or the key are absent; it
        // is reported again each time the fragment is started.
        presenter.onScreenOpened(arguments?.getString(SCREEN_OPENED_FROM_KEY) ?: OpenedFrom.UNKNOWN.name)
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            // Registered as not exported, so broadcasts sent by other apps are not delivered to
            // this receiver.
            ContextCompat.registerReceiver(it, receiver, receiver.provideIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Authentication is requested before onScreenResumed, so the presenter has the token by
        // the time it handles the resume.
        BundleUtils.getAndRemoveString(arguments, REQUEST_TOKEN_KEY)?.let {
            presenter.onAuthenticationRequested(it)
        }

        presenter.onScreenResumed()
    }

    /**
     * Maps one UI state to one child screen. Error carries its errorType into
     * CredentialsErrorFragment, ActionRequired carries its actionType, BadgeAvailable carries
     * name, position and initials, and Loading takes no data. For example, Error with GENERIC
     * produces a CredentialsErrorFragment showing the generic error texts.
     */
    private fun launchCredentialsFragment(state: CredentialsUiState) {
        val fragment: Fragment? = childFragmentManager.findFragmentByTag(CREDENTIALS_FRAGMENT_TAG)
        fragment?.let {
            runOnUiThread {
                // commitNow removes the old tagged child synchronously, unlike the replace below,
                // which is queued with commit.
                childFragmentManager.beginTransaction().remove(it).commitNow()
            }
        }

        childFragmentManager.beginTransaction().replace(
            R.id.credentials_fragment_child,
            when(state) {
                is CredentialsUiState.Error -> CredentialsErrorFragment.newInstance(state.errorType)
                is CredentialsUiState.ActionRequired -> ActionRequiredFragment.newInstance(state.actionType)
                is CredentialsUiState.Loading -> CredentialsLoadingFragment.newInstance()
                is CredentialsUiState.BadgeAvailable -> CredentialsActiveFragment.newInstance(
                    state.name,
                    state.position,
                    state.initials
                )
            },
            CREDENTIALS_FRAGMENT_TAG
        ).commit()

    }

    override fun refresh(uiState: CredentialsUiState) {
        launchCredentialsFragment(uiState)
    }

    /**
     * The same settingsRepository instance goes both into the params and into
     * CredentialsStateManager, so both hold one repository object. The detectors receive the
     * application's context rather than this fragment's.
     */
    override fun createPresenter(): MobileCredentialsPresenter {
        val appContext = alarmApplication.context
        val settingsRepository = MobileCredentialsSettingsRepositoryProvider(appContext).credentialsSettingsRepository
        // This local value shadows the property of the same name for the constructor arguments
        // below.
        val alarmApplication = alarmApplication

        return MobileCredentialsPresenterImpl(
            MobileCredentialsParams(
                alarmApplication,
                MultiSystemAccessManager(),
                RequestProcessor(),
                MobileCredentialsRepositoryProvider(appContext).credentialsRepository,
                settingsRepository,
                TroubleshootInfoRepositoryProvider(appContext).troubleshootInfoRepository,
                stateManager = CredentialsStateManager(
                    settingRepo = settingsRepository,
                    nfcStateDetector = AndroidNfcStateDetector(appContext),
                    btStateDetector = AndroidBtStateDetector(),
                    locationStateDetector = AndroidLocationStateDetector(appContext),
                    btPermissionStateDetector = AndroidBtPermissionStateDetector(appContext),
                ),
                servicesManager = WaveLynxServicesManagerImpl(alarmApplication.context),
            )
        )
    }

    override fun refreshCredentialsState() {
        presenter.onSettingsUpdated()
    }

    override fun onPause() {
        super.onPause()

        context?.unregisterReceiver(receiver)
    }

    /**
     * Reached from CredentialsErrorFragment, whose parentFragment is this fragment because it is
     * added through childFragmentManager.
     */
    override fun handleOkError(errorType: CredentialsErrorType) {
        presenter.onOkErrorClicked(errorType)
    }

    override fun launchLogin() {
        // The hosting activity is finished after login starts, so back navigation does not return
        // to it.
        startActivity(Intent(context, LoginActivity::class.java))
        activity?.finish()
    }
}
