/*
 * Shows the password step of camera Wi-Fi provisioning and hands every user action to a presenter,
 * which answers through the view callbacks below. newInstance stores the chosen network and the
 * selected device in the arguments, and createPresenter later reads the network back out. Once the
 * view exists, the description names the network, the Connect button starts disabled and the
 * listeners are attached. After that, each edit of the field goes to onPasswordChanged, and both a
 * Connect tap and the keyboard Done key submit the current text. The presenter then drives button
 * state, error display, loading and navigation.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiPasswordLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.EnterWifiPasswordPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.EnterWifiPasswordPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showContent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showInvalidPassword
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showLoading
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showValidPassword
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.EnterWifiPasswordView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.disableButton
import com.lorvirio.alarmmobile.commonui.util.enableButton
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class EnterWifiPasswordFragment : BaseInstallationFragmentV2MVP<EnterWifiPasswordPresenter>(), EnterWifiPasswordView {

    private val binding by viewBinding(WifiPasswordLayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWifiName()
        // The button starts disabled, and only the presenter's enableConnectButton call turns it
        // on; the Done-key listener checks the same enabled flag, so both submit routes are gated
        // together.
        initConnectButton()
        setPasswordFieldListeners()
    }

    private fun setWifiName() {
        binding.enterPwdDescription.text =
            getString(R.string.wifi_provisioning_pwd_description, currentPresenter.wifiName)
    }

    private fun initConnectButton() {
        binding.connectButton.apply {
            disableButton()
            setOnClickListener {
                // The field is read at click time, so the text submitted is whatever is on screen,
                // not a value cached by the watcher.
                currentPresenter.onConnectButtonClicked(binding.wifiPasswordInput.text.toString())
            }
        }
    }

    private fun setPasswordFieldListeners() {
        binding.wifiPasswordInput.apply {
            setOnEditorActionListener(KeyboardDoneActionListener())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    // Fires on every insertion, deletion or paste with the whole current text, so
                    // the presenter can revalidate on each change.
                    currentPresenter.onPasswordChanged(text.toString())
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        }
    }

    override fun hideInvalidPassword() {
        // Clearing the error means restoring the normal field background through the same helper
        // used for valid input.
        binding.showValidPassword(getDrawable(R.drawable.name_video_device_edit_text_background))
    }

    override fun showInvalidPassword(message: String) {
        binding.showInvalidPassword(getDrawable(R.drawable.name_video_device_error_edit_text_background), message)
    }

    override fun enableConnectButton() {
        binding.connectButton.enableButton()
    }

    override fun disableConnectButton() {
        binding.connectButton.disableButton()
    }

    override fun launchConnectingToNetworkScreen(wifiNetworkItem: WifiNetworkListItem) {
        startNewFragment(DeviceNetworkConnectFragment.newInstance(wifiNetworkItem), true)
    }

    override fun launchDestinationScreen(destinationScreen: String, bundle: Bundle?) {
        // Popping the back stack after the manager has saved its state would throw
        // IllegalStateException, so the navigation request is dropped instead.
        if (parentFragmentManager.isStateSaved) {
            return
        }

        // Results are set before the pop so they exist by the time the destination screen is back
        // on top.
        bundle?.let { setFragmentResults(it) }

        // Flag 0 pops everything above the entry named destinationScreen and keeps that entry
        // itself; if no entry has that name, nothing is popped.
        parentFragmentManager.popBackStack(destinationScreen, 0)
    }

    override fun layoutBackgroundColor(): Int =
        ContextCompat.getColor(requireContext(), CommonUiR.color.background_base)

    override fun getLayoutToInflate(): Int = R.layout.wifi_password_layout

    override fun showLoading() {
        binding.showLoading()
    }

    override fun showContent() {
        binding.showContent()
    }

    override fun createPresenter(): EnterWifiPasswordPresenter {
        // A missing or null argument falls back to a default-constructed item, so the presenter
        // always gets a non-null network.
        val wifiNetworkListItem = (BundleUtils.getAndRemoveParcelable(arguments, "wifi_network_item") as WifiNetworkListItem?
            ?: WifiNetworkListItem())

        return EnterWifiPasswordPresenterImpl(
            alarmApplication,
            wifiNetworkListItem,
            currentlySelectedDevice
        )
    }

    companion object {
        fun newInstance(
            wifiNetworkItem: WifiNetworkListItem,
            currentlySelectedDevice: CurrentlySelectedDevice
        ): EnterWifiPasswordFragment {
            val fragment = EnterWifiPasswordFragment()
            val args = Bundle()
            args.putParcelable("wifi_network_item", wifiNetworkItem)
            // The device goes under its own key; createPresenter passes the
            // currentlySelectedDevice property rather than reading this key here.
            args.putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
            fragment.arguments = args

            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }

    private inner class KeyboardDoneActionListener : TextView.OnEditorActionListener {

        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Done submits only when the button is enabled, so the keyboard cannot bypass the
            // presenter's validation; returning true consumes the action, and returning false
            // leaves it to the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.connectButton.isEnabled) {
                currentPresenter.onConnectButtonClicked(binding.wifiPasswordInput.text.toString())
                return true
            }
            return false
        }
    }
}
