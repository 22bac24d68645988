/*
 * Shows the screen that asks for Bluetooth access during a camera installation and hands each
 * decision to its presenter. Once the view exists, the presenter is asked to choose text for the
 * running Android version and answers through updateUi. Taps on the next button go to the
 * presenter, which can answer through launchBleDeviceConnectionSetupFragment to push the setup
 * screen for the same device.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AllowBluetoothAccessLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.AllowBluetoothAccessPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.AllowBluetoothAccessPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class AllowBluetoothAccessFragment :
    BaseInstallationFragmentV2MVP<AllowBluetoothAccessPresenter>(), AllowBluetoothAccessView {

    private val binding: AllowBluetoothAccessLayoutBinding by viewBinding(
        AllowBluetoothAccessLayoutBinding::bind
    )

    override fun getLayoutToInflate(): Int {
        return R.layout.allow_bluetooth_access_layout
    }

    /**
     * The presenter gets the application, the device read from the arguments and the hosting
     * activity, which is null if the fragment is not attached yet.
     */
    override fun createPresenter(): AllowBluetoothAccessPresenterImpl {
        return AllowBluetoothAccessPresenterImpl(
            alarmApplication,
            currentlySelectedDevice,
            activity
        )
    }

    override val isLayoutAddedDynamically: Boolean get() = true

    companion object {
        /**
         * The device goes into the arguments under the same key that BleDeviceConnectFragment
         * uses, so it survives recreation of the fragment.
         */
        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice) =
            AllowBluetoothAccessFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                }
                removePresenterFromCacheIfPresent()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the view binding is usable when the presenter calls back into
        // updateUi.
        currentPresenter.updateUiBasedOnAndroidVersion()
        initializeNextButton()
    }

    private fun initializeNextButton() {
        binding.nextButton.setOnClickListener {
            currentPresenter.onNextButtonClicked()
        }
    }

    override fun launchBleDeviceConnectionSetupFragment(uiState: BleDeviceConnectionSetupPageUiState) {
        startNewFragment(
            BleDeviceConnectionSetupFragment.newInstance(
                currentlySelectedDevice,
                uiState
            ), true
        )
    }

    /**
     * Both texts are resolved with requireContext, which throws if the fragment is detached when
     * the presenter calls back.
     */
    override fun updateUi(title: UiText, mainDescription: UiText) {
        binding.title.text = title.getString(requireContext())
        binding.allowBluetoothAccessDescription.text = mainDescription.getString(requireContext())
    }

}
