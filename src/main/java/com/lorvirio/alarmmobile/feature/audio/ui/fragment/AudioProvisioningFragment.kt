/*
 * An Android MVP fragment that shows each step of connecting an audio controller: searching,
 * failures, success with or without zones, and troubleshooting. The presenter decides which step
 * applies and calls the view methods. Each view method shows or hides a fixed set of widgets and
 * wires the single action button back to a presenter callback. On every start, the fragment hands
 * the presenter the settings-mode flag and any web view result code, consuming that code once.
 * Pull-to-refresh is enabled only in the no-zones, troubleshooting and refresh-progress states.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioProvisioningFragmentBinding
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioProvisioningPresenter
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioProvisioningPresenterImpl
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioZoneViewItem
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem
import com.lorvirio.alarmmobile.model.audio.client.AudioProvisioningClient
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * The presenter comes from createPresenter, and this class also serves as its view. Spinner and
 * button events are forwarded to the presenter rather than handled here.
 */
class AudioProvisioningFragment : AlarmMvpFragment<AudioProvisioningClient, AudioProvisioningView, AudioProvisioningPresenter>(R.layout.audio_provisioning_fragment),
    AudioProvisioningView, AnalyticsFeatureScreen {

    /**
     * The binding is created from the inflated layout, so it is only valid between view creation
     * and view destruction.
     */
    private val audioProvisioningBinding by viewBinding(AudioProvisioningFragmentBinding::bind)
    override val analyticsFeatureScreenName: String = "audio"

    /**
     * Reads the flag stored by newInstance. If the arguments or the key are missing, this is
     * false.
     */
    private val isSettingsMode: Boolean
        get() = arguments?.getBoolean("EXTRA_AUDIO_SETTINGS_MODE") == true

    /**
     * Non-null only when the host activity implements the creator interface.
     */
    private val sonosProvisioningWebViewCreator: WebViewFragmentCreator?
        get() = activity as? WebViewFragmentCreator

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        // The position indexes the controllerTypes list passed to showStartProvisioningView.
        // Android can also report selections made in code, such as the setSelection there, so the
        // presenter may receive startingPosition this way.
        audioProvisioningBinding.audioProvisioningDropdownSpinner.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                    presenter.onControllerTypeSelected(position)
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // No op
                }
            }
        // Refresh starts disabled. Only the no-zones, troubleshooting and refresh-progress states
        // turn it on.
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // Results are only consumed (and cleared) when present
        val webViewAppCodeInt = fragmentResults?.let {
            val appCode = it.getInt("EXTRA_WEBVIEW_APPCODE", -1)
            clearFragmentResults()
            appCode
        } ?: -1
        presenter.onStartCalled(isSettingsMode, WebViewAppCodeEnum.fromInt(webViewAppCodeInt))
    }

    override fun onStop() {
        // The presenter is told before the base class runs its own stop handling.
        presenter.onStopCalled()
        super.onStop()
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_audio

    /**
     * Settings mode forces the back arrow even when the base class would hide it.
     */
    override fun showBackArrow(): Boolean = super.showBackArrow() || isSettingsMode

    override fun canRefresh(): Boolean = true

    override fun getRefreshableView(): SwipeRefreshLayout = audioProvisioningBinding.audioSwipeRefreshLayout

    /**
     * Initial state: image, centered prompt, start button and controller spinner are shown; the
     * inline progress bar, main progress bar and zones list are hidden.
     */
    override fun showStartProvisioningView(
        controllerTypes: List<AudioConnectionTypeEnum>,
        startingPosition: Int
    ) {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = false
        audioProvisioningBinding.audioProvisioningMainProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningSpinnerContainer.visibility = View.VISIBLE
        audioProvisioningBinding.audioProvisioningZonesList.visibility = View.GONE
        setProvisioningImage(R.drawable.audio_provisioning)
        setPromptText(R.string.audio_provisioning_prompt, true)
        // Starting and retrying both go through the same presenter callback.
        setProvisioningButton(R.string.audio_provisioning_button_start) {
            presenter.tryAgainButtonClicked()
        }
        // If the fragment has no context, the adapter is set to null and the spinner shows no
        // choices.
        audioProvisioningBinding.audioProvisioningDropdownSpinner.adapter =
            context?.let {
                ArrayAdapter(
                    it,
                    R.layout.audio_spinner_item,
                    controllerTypes
                ).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            }
        // startingPosition must be a valid index into controllerTypes.
        audioProvisioningBinding.audioProvisioningDropdownSpinner.setSelection(startingPosition)
        // With a single controller type the spinner is locked. For example, a one-item list gives
        // size 1 and disables it.
        audioProvisioningBinding.audioProvisioningDropdownSpinner.isEnabled =
            controllerTypes.size > 1
    }

    /**
     * The start button and spinner are hidden here, leaving the image, the centered prompt and the
     * inline progress bar.
     */
    override fun showFindingDevicesView() {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = false
        audioProvisioningBinding.audioProvisioningMainProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningProgressBar.visibility = View.VISIBLE
        audioProvisioningBinding.audioProvisioningButton.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningSpinnerContainer.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningZonesList.visibility = View.GONE
        setProvisioningImage(R.drawable.audio_provisioning)
        setPromptText(R.string.audio_provisioning_finding_devices_prompt, true)
    }

    /**
     * LEGRAND gets the on-network message; every other controller type gets the default one.
     */
    override fun showNoDevicesFoundView(controllerType: AudioConnectionTypeEnum) {
        if (controllerType == AudioConnectionTypeEnum.LEGRAND) {
            showNoDevices(R.string.audio_provisioning_fail_no_device_found_on_network)
        } else {
            showNoDevices(R.string.audio_provisioning_fail_no_device_found_default)
        }
    }

    /**
     * Shows the same fixed failure message whatever dealer values are passed in.
     */
    override fun showNoAvailableDevicesFoundView(dealerName: String, dealerContact: String) {
        showNoDevices(R.string.audio_provisioning_fail_no_available_devices_temp)
    }

    /**
     * The group hide also hides the image; setProvisioningImage then makes it visible again. The
     * prompt and button are not in the group, so their helpers show them.
     */
    private fun showNoDevices(@StringRes messageRes: Int) {
        setAudioProvisioningGroupVisibility(View.GONE)
        setProvisioningImage(R.drawable.audio_provisioning_fail)
        setPromptText(messageRes, true)
        setProvisioningButton(R.string.audio_provisioning_button_try_again) {
            presenter.tryAgainButtonClicked()
        }
    }

    /**
     * Refresh is enabled so the user can pull to check again. Both the prompt and the button label
     * are formatted with controllerType.toString().
     */
    override fun showNoAudioZonesConfiguredView(controllerType: AudioConnectionTypeEnum) {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = true
        setAudioProvisioningGroupVisibility(View.GONE)
        setProvisioningImage(R.drawable.audio_provisioning_success)
        setPromptText(getString(R.string.audio_provisioning_success_without_zones, controllerType.toString()), true)
        setProvisioningButton(getString(R.string.audio_open_app_link, controllerType.toString())) {
            presenter.openAppButtonClicked()
        }
    }

    /**
     * Same layout as the no-zones state, but refresh is disabled and the button continues instead
     * of opening the app.
     */
    override fun showAudioZonesFoundView() {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = false
        setAudioProvisioningGroupVisibility(View.GONE)
        setProvisioningButton(R.string.audio_provisioning_button_continue) {
            presenter.continueButtonClicked()
        }
        setProvisioningImage(R.drawable.audio_provisioning_success)
        setPromptText(R.string.audio_provisioning_success_with_zones, true)
    }

    /**
     * Shows only the image, a left-aligned prompt and the zones list, with refresh enabled.
     */
    override fun showAudioZonesTroubleshootingView(audioZones: List<AudioZoneItem>) {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = true
        audioProvisioningBinding.audioProvisioningMainProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningButton.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningSpinnerContainer.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningZonesList.visibility = View.VISIBLE
        setProvisioningImage(R.drawable.audio_provisioning)
        setPromptText(R.string.audio_provisioning_success_troubleshooting, false)
        // The list is emptied first so repeated calls do not stack duplicate rows. An empty
        // audioZones leaves it empty.
        audioProvisioningBinding.audioProvisioningZonesList.removeAllViews()
        // Without a context, no rows are added and the list stays empty.
        context?.let {
            for (audioZone in audioZones) {
                audioProvisioningBinding.audioProvisioningZonesList.addView(
                    AudioZoneViewItem(
                        it,
                        audioZone
                    )
                )
            }
        }
    }

    /**
     * The image and prompt are hidden here too; the next state's helpers make them visible again.
     */
    override fun showMainProgressBar() {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = false
        audioProvisioningBinding.audioProvisioningMainProgressBar.visibility = View.VISIBLE
        audioProvisioningBinding.audioProvisioningImage.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningPromptText.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningProgressBar.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningButton.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningSpinnerContainer.visibility = View.GONE
        audioProvisioningBinding.audioProvisioningZonesList.visibility = View.GONE
    }

    /**
     * Delegates to the base class, which stops the refresh indicator.
     */
    override fun dismissProgressBar() {
        clearRefreshing()
    }

    /**
     * The layout is enabled first so the refresh indicator can be shown.
     */
    override fun showRefreshProgressBar() {
        audioProvisioningBinding.audioSwipeRefreshLayout.isEnabled = true
        audioProvisioningBinding.audioSwipeRefreshLayout.isRefreshing = true
    }

    private fun setPromptText(@StringRes textRes: Int, centered: Boolean) {
        setPromptText(getString(textRes), centered)
    }

    /**
     * Always forces the prompt visible, because showMainProgressBar hides it.
     */
    private fun setPromptText(text: String, centered: Boolean) {
        audioProvisioningBinding.audioProvisioningPromptText.let {
            it.visibility = View.VISIBLE
            it.text = text
            it.gravity = if (centered) Gravity.CENTER else Gravity.START
        }
    }

    private fun setProvisioningImage(@DrawableRes drawableRes: Int) {
        audioProvisioningBinding.audioProvisioningImage.let {
            it.visibility = View.VISIBLE
            it.setImageResource(drawableRes)
        }
    }

    private fun setProvisioningButton(
        @StringRes textStringRes: Int,
        onClickListener: (View) -> Unit
    ) {
        setProvisioningButton(getString(textStringRes), onClickListener)
    }

    /**
     * Each call replaces the click listener, so only the most recent state's action runs.
     */
    private fun setProvisioningButton(
        text: String,
        onClickListener: (View) -> Unit
    ) {
        audioProvisioningBinding.audioProvisioningButton.let {
            it.visibility = View.VISIBLE
            it.text = text
            it.setOnClickListener(onClickListener)
        }
    }

    /**
     * The prompt text and button are deliberately not in this group; callers set them through
     * their own helpers.
     */
    private fun setAudioProvisioningGroupVisibility(visibility: Int) {
        audioProvisioningBinding.let {
            it.audioProvisioningImage.visibility = visibility
            it.audioProvisioningMainProgressBar.visibility = visibility
            it.audioProvisioningProgressBar.visibility = visibility
            it.audioProvisioningSpinnerContainer.visibility = visibility
            it.audioProvisioningZonesList.visibility = visibility
        }
    }

    override fun launchAudioPlaybackFragment() {
        // The back stack is cleared before replacing, so back does not return to provisioning.
        alarmActivity.clearBackStack(false)
        replaceFragment(AudioPlaybackFragment())
    }

    override fun launchSecondaryApp(controllerType: AudioConnectionTypeEnum) {
        AudioUtils.launchSecondaryApp(context, controllerType)
    }

    /**
     * If the activity does not implement the creator, webViewFragment stays null and null is
     * passed on to startNewFragment.
     */
    override fun launchSonosProvisioningWebView() {
        var webViewFragment: AlarmFragment? = null
        sonosProvisioningWebViewCreator?.run {
            webViewFragment = this.newInstance(
                WebViewItemEnum.SONOS_PROVISIONING,
                R.string.menu_audio, true, true
            )
        }
        startNewFragment(webViewFragment, true)
    }

    /**
     * Each call builds a new presenter with fresh access-manager, request-processor and
     * UI-thread-handler instances.
     */
    override fun createPresenter(): AudioProvisioningPresenter =
        AudioProvisioningPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            UiThreadHandler()
        )

    companion object {
        // The only place the settings-mode argument is written; isSettingsMode reads it back.
        @JvmStatic
        fun newInstance(settingsMode: Boolean): AudioProvisioningFragment {
            return AudioProvisioningFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_AUDIO_SETTINGS_MODE", settingsMode)
                }
            }
        }
    }
}
