/*
 * Runs the microphone-permission step of the ambient onboarding flow on a shared two-button
 * layout, sending the turn-on and skip taps to the presenter. Permission requests, dialog results
 * and opening Android settings go through MicrophoneRequestViewHelper, which is built around this
 * fragment. When goToNextPage is called, the flow model taken from the fragment arguments goes to
 * AmbientOnboardingNavController, which either starts the next onboarding fragment through
 * startFragment or ends onboarding. Back presses are consumed and no back arrow or bottom
 * navigation is shown, so the user leaves this screen only through its two buttons.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.MicrophoneRequestViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientMicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientMicrophonePermissionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientMicrophonePermissionView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientMicrophonePermissionFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientMicrophonePermissionView, AmbientMicrophonePermissionPresenter>(
        R.layout.ambient_onboarding_two_buttons_layout
    ),
    AmbientMicrophonePermissionView,
    AmbientOnboardingNavView,
    MicrophoneRequestView {

    /**
     * Read from the arguments under "AMBIENT_FLOW_MODEL" on first use rather than during
     * construction; it is null when there are no arguments or no such entry, and the nav
     * controller then treats onboarding as complete.
     */
    private val flowModel by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java)
        }
    }
    private val navController = AmbientOnboardingNavController()
    /**
     * The helper holds this fragment as its view and does the actual permission request, dialog
     * handling and settings navigation for the overrides below.
     */
    private val microphoneRequestViewHelper: MicrophoneRequestViewHelper =
        MicrophoneRequestViewHelper(this)

    /**
     * Bound to the root view of the layout passed to the superclass constructor, so it is only
     * usable between onViewCreated and the view's destruction.
     */
    private val microphonePermissionLayoutBinding: AmbientOnboardingTwoButtonsLayoutBinding by viewBinding {
        AmbientOnboardingTwoButtonsLayoutBinding.bind(it)
    }

    override fun createPresenter(): AmbientMicrophonePermissionPresenterImpl {
        return AmbientMicrophonePermissionPresenterImpl(
            application = getAlarmApplication()
        )
    }

    /**
     * No back arrow, matching handleBackButton, which consumes the back press.
     */
    override fun showBackArrow(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(microphonePermissionLayoutBinding) {
            image.setImageResource(R.drawable.ambient_voice_microphone_permission)
            title.setText(R.string.ambient_voice_enable_microphone_permission_title)
            // The HTML in the string resource is parsed and then flattened with toString before
            // being set as the body text.
            firstBodyMessage.text = StringUtils.fromHtml(
                getString(R.string.ambient_voice_enable_microphone_permission_message)
            ).toString()
            continueButton.apply {
                setText(R.string.ambient_turn_on)
                setOnClickListener {
                    // Whether to request the permission, open settings or move on is left to the
                    // presenter, which calls back through this fragment's view methods.
                    presenter.turnOnMicrophoneClicked()
                }
            }
            skipButton.apply {
                setText(R.string.ambient_skip)
                setOnClickListener {
                    presenter.skipButtonClicked()
                }
            }
        }
    }

    override fun handleBackButton(): Boolean {
        // Disable back button on permission fragment
        return true
    }

    override fun onResume() {
        super.onResume()
        // Every resume goes to the presenter, including coming back from the settings screen
        // opened by goToAndroidSettings.
        presenter?.onResume()
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result Intent is dropped; the helper gets the request and result codes plus the
        // presenter to report the outcome to.
        microphoneRequestViewHelper.onDialogFinished(requestCode, resultCode, presenter)
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(
            flowModel = flowModel,
            view = this
        )
    }

    override fun goToAndroidSettings() {
        microphoneRequestViewHelper.goToAndroidSettings()
    }

    override fun startFragment(fragment: AlarmFragment) {
        // Called by the nav controller when the flow has another page and onboarding is not yet
        // marked complete.
        startNewFragment(fragment, true)
    }

    override fun showBottomNavigationView(): Boolean = false
}
