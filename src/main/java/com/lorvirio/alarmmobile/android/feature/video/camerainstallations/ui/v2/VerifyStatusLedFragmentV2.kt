/*
 * Shows the status-LED check step of a camera install, with an animated or still LED picture and
 * two buttons whose taps go to VerifyStatusLedPresenterV2. The presenter answers through the view
 * callbacks, which open the LED reference guide web view, the Bluetooth access screen, or the
 * connection setup screen with a given state. Each target is pushed with startNewFragment and,
 * apart from the guide, receives the same currentlySelectedDevice.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.VerifyStatusLedPresenterV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.VerifyStatusLedPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.databinding.VerifyStatusLedLayoutV2Binding
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.bumptech.glide.Glide

class VerifyStatusLedFragmentV2 :
    BaseInstallationFragmentV2MVP<VerifyStatusLedPresenterV2>(),
    VerifyStatusLedViewV2 {

    private val binding by viewBinding(VerifyStatusLedLayoutV2Binding::bind)

    /**
     * Resolved once when the fragment is constructed; supplies the gif and image resources for the
     * LED picture.
     */
    private val verifyStatusLedUiModel =
        BleInstallationUiModelMapperImpl.getBleInstallationUiModel().verifyStatusLedUiModel

    /**
     * Unlike the scan screen, this presenter also receives the hosting activity, which may be null
     * if the fragment is not attached.
     */
    override fun createPresenter(): VerifyStatusLedPresenterV2Impl {
        return VerifyStatusLedPresenterV2Impl(
            application = alarmApplication,
            currentlySelectedDevice = currentlySelectedDevice,
            activity = activity
        )
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.verify_status_led_layout_v2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeButtons()
        setImageResource()
    }

    /**
     * A gif wins; the still image is used only when gifResource is null, and the view is left
     * untouched when both are null.
     */
    private fun setImageResource() {
        verifyStatusLedUiModel.gifResource?.let { idToGif  ->
            Glide.with(this)
                .asGif()
                .load(idToGif)
                .into(binding.ledGif)

        } ?: verifyStatusLedUiModel.imageResource?.let{ idToImage ->
            binding.ledGif.setImageResource(idToImage)
        }
    }

    override fun goToLedReferenceGuide() {
        // The guide page is chosen by the model name the presenter holds and titled with the
        // add-devices title string.
        val ledReferenceGuideFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_LED_REFERENCE_GUIDE,
            presenter.modelName,
            R.string.camera_installations_add_devices_title,
            getString(R.string.camera_installations_add_devices_title),
            true,
            false,
            false
        )
        startNewFragment(ledReferenceGuideFragment, true)
    }

    override fun launchAllowBluetoothAccessFragment() {
        val allowBluetoothAccessFragment = AllowBluetoothAccessFragment.newInstance(
            currentlySelectedDevice = currentlySelectedDevice
        )
        startNewFragment(allowBluetoothAccessFragment, true)
    }

    /**
     * The uiState chosen by the presenter is passed through unchanged to the setup screen.
     */
    override fun launchBleDeviceConnectionSetupFragment(uiState: BleDeviceConnectionSetupPageUiState) {
        val bleDeviceSetupConnectionFragment = BleDeviceConnectionSetupFragment.newInstance(
            currentlySelectedDevice = currentlySelectedDevice,
            uiState = uiState
        )
        startNewFragment(bleDeviceSetupConnectionFragment, true)
    }

    private fun initializeButtons() {
        // Both buttons only notify the presenter, which picks the next screen through the view
        // callbacks.
        binding.troubleshootButton.setOnClickListener { currentPresenter.onTroubleshootButtonClicked() }
        binding.nextButton.setOnClickListener { currentPresenter.onNextButtonClicked() }
    }

    companion object {
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice
        ): VerifyStatusLedFragmentV2 {
            // Same construction as the scan screen: device under CURRENT_INSTALLING_DEVICE, then
            // any cached presenter is removed before returning.
            return VerifyStatusLedFragmentV2().apply {
                arguments = Bundle().apply {
                    putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                }
            }.apply { removePresenterFromCacheIfPresent() }
        }
    }
}
