/*
 * Runs one screen of the add-device flow. It shows the system name and, in the light theme only, a
 * partner logo. It passes button taps to a presenter built from the application, and the presenter
 * calls back through the view methods to update the screen, open the pairing host screen or clear
 * the back stack. The back key and the toolbar cancel button both go to the same presenter close
 * handler.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NamiLetsGetStartedFragmentBinding
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenter
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenterImpl
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.optional.ui.fragment.NamiHostFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NamiLetsGetStartedFragment :
    AlarmMvpFragment<NamiSdkFlowClient, NamiLetsGetStartedView, NamiLetsGetStartedPresenter>(
        R.layout.nami_lets_get_started_fragment
    ), NamiLetsGetStartedView {

    private val namiLetsGetStartedFragmentBinding by viewBinding(NamiLetsGetStartedFragmentBinding::bind)

    override fun createPresenter(): NamiLetsGetStartedPresenterImpl =
        NamiLetsGetStartedPresenterImpl(alarmApplication)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for the cancel button hidden while the view is being built, and onStart asks for it
        // shown again; both calls go through the override below, so each also sets the cancel
        // listener.
        showToolBarCancelButtonWithTitle(false)
        namiLetsGetStartedFragmentBinding.nextButton.setOnClickListener { presenter.onNextButtonClicked() }
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButtonWithTitle(true)
    }

    override fun handleBackButton(): Boolean {
        // Returning true consumes the back press, so the presenter alone decides where to go, just
        // as with the toolbar cancel button.
        presenter.onCloseButtonClicked()

        return true
    }

    override fun updateSystemName(systemName: String) {
        namiLetsGetStartedFragmentBinding.systemName.text = systemName
    }

    override fun updatePartnerBrandLogo(bytes: ByteArray?) {
        // The partner logo is only shown in the light theme
        if (!DarkThemeUtils.isDarkThemeActive(resources) && bytes != null) {
            namiLetsGetStartedFragmentBinding.apply {
                // Decodes the whole array, from offset 0 to bytes.size, into one bitmap.
                namiPartnerBrandLogo.setImageBitmap(
                    BitmapFactory.decodeByteArray(
                        bytes,
                        0,
                        bytes.size
                    )
                )
                // The logo and the add icon become visible together, and only in this branch; in
                // the dark theme or with null bytes this method leaves both views unchanged.
                namiPartnerBrandLogo.visibility = View.VISIBLE
                addIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun navigateToNamiPairingHostFragment(
        sessionCode: String,
        roomId: String,
        clientId: String,
        baseUrl: String,
        countryCode: String
    ) {
        // Passes the five session values straight through into the host configuration, with
        // shouldLaunchSettings fixed to false for this entry point.
        startNewFragment(
            NamiHostFragment.newInstance(
                hostConfiguration = NamiHostConfigurationParams(
                    sessionCode = sessionCode,
                    roomId = roomId,
                    clientId = clientId,
                    baseUrl = baseUrl,
                    countryCode = countryCode,
                    shouldLaunchSettings = false
                )
            ),
            true
        )
    }

    override fun goBackToMenu() {
        alarmActivity.clearBackStack(false)
    }

    override fun getTitleResource(): Int = R.string.nami_add_device

    override fun hasTitle(): Boolean = true

    override fun locksToPortrait(): Boolean = true

    override fun showToolBarCancelButtonWithTitle(show: Boolean) {
        super.showToolBarCancelButtonWithTitle(show)

        // The listener is set again on every call, whether showing or hiding, so a cancel tap
        // always goes to the presenter's close handling.
        getToolBarCancelButton().setOnClickListener { presenter.onCloseButtonClicked() }
    }

    override fun showBottomNavigationView(): Boolean = false

}
