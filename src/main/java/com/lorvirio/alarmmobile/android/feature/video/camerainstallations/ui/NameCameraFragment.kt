package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NameCameraFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.getDisplayName
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.InstallationClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.bumptech.glide.Glide

/**
 * Collects the user's name for a device being installed. The InstallableModel from the arguments
 * goes to the presenter after the view is created, since createPresenter builds it without one.
 * Each edit of the name field, and each options menu preparation, calls
 * presenter.onNameTextChanged. The presenter reads the text through getEditTextValue. It then sets
 * up the card, the MAC address row, the error text and the spinner. It also picks the next screen:
 * the access point screen or the ethernet configuration screen.
 */
class NameCameraFragment : BaseCameraInstallationFragmentMVP<InstallationClient, NameCameraView, NameCameraPresenter>(R.layout.name_camera_fragment), NameCameraView {

    private val binding: NameCameraFragmentBinding by viewBinding(NameCameraFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the parcel are missing, null is passed to the presenter; the model
        // key matches the one written by both newInstance overloads.
        presenter?.setCameraModel(arguments?.let {
            BundleCompat.getParcelable(it, "EXTRA_CAMERA_MODEL", InstallableModel::class.java)
        })

        // Static header text is set here; the card image and label come later, when the presenter
        // calls setupCameraNameCard.
        with(binding.nameCameraInstallationsHeaderView) {
            cameraInstallationsHeaderTitle.setText(R.string.camera_installations_name_device)
            cameraInstallationsHeaderDesc.setText(R.string.camera_installations_name_device_desc)
        }
        with(binding.nameCameraNameCardView) {
            cameraNameCardImageLabel.visibility = View.VISIBLE
            cameraNameCardEditText.apply {
                visibility = View.VISIBLE
                addTextChangedListener(object : TextWatcher {
                    // Only the after-change callback is used, so the presenter is told once per
                    // edit, after the text is updated.
                    override fun afterTextChanged(s: Editable) {
                        presenter?.onNameTextChanged()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                })
            }

        }

    }

    /**
     * Returns the current field text as a fresh String; an empty field gives an empty string.
     */
    override fun getEditTextValue(): String = binding.nameCameraNameCardView.cameraNameCardEditText.text.toString()

    override fun updateViewForMacAddress(macAddress: String) {
        with(binding.nameCameraNameCardView) {
            // Bolds the last six characters: for "AABBCCDDEEFF" (length 12) the start is 6 and the
            // bold part is "DDEEFF".
            cameraNameCardIdValue.setText(
                StringUtils.getPartlyBoldedText(macAddress, macAddress.length - 6, 6),
                TextView.BufferType.SPANNABLE
            )
            cameraNameCardIdLabel.setText(R.string.camera_mac_address_label)
            // The ID row is shown only once a MAC address arrives through this call.
            cameraNameCardIdContainer.visibility = View.VISIBLE
        }
    }

    override fun showCameraNameError(message: String?) {
        // A null message clears the error shown on the field.
        binding.nameCameraNameCardView.cameraNameCardEditText.error = message
    }

    override fun hideInputKeyboard() {
        hideKeyboard()
    }

    override fun setupCameraNameCard(installableModel: InstallableModel) {
        with(binding.nameCameraNameCardView) {
            cameraNameCardImageLabel.text = installableModel.getDisplayName()

            // The image is loaded with the application context into the card image, from the
            // model's imageUrl.
            Glide.with(alarmApplication.context).load(installableModel.imageUrl)
                .into(cameraNameCardImage)
        }
    }

    override fun hasNextButton() = true

    override fun createPresenter(): NameCameraPresenterImpl {
        // No model is passed here; it reaches the presenter later through setCameraModel in
        // onViewCreated.
        return NameCameraPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        presenter?.initOptionsMenu()
    }

    override fun onNextButtonClicked() {
        // The base class handling runs before the presenter acts on the tap.
        super.onNextButtonClicked()
        presenter?.onNextButtonClicked()
    }

    override fun prepareOptionsMenu(menu: Menu) {
        // Menu preparation re-runs the same presenter call made after each text edit, so the menu
        // reflects the current name.
        presenter?.onNameTextChanged()
    }

    override fun showContentLoadingSpinner() {
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderLoadingSpinner.visibility = View.VISIBLE
    }

    override fun hideContentLoadingSpinner() {
        binding.nameCameraInstallationsHeaderView.cameraInstallationsHeaderLoadingSpinner.visibility = View.GONE
    }

    override fun launchDeviceAccessPointScreen(videoDeviceInfo: InstallingVideoDeviceInfo) {
        // Chosen by the presenter for devices that go through an access point; the collected
        // device info is handed on.
        startNewFragment(DeviceAccessPointFragment.newInstance(videoDeviceInfo), true)
    }

    override fun startEthernetDeviceInstallation() {
        // The ethernet path opens the configuration screen with no arguments.
        startNewFragment(ConfigureCameraFragment.newInstance(), true)
    }

    companion object {
        @JvmStatic
        fun newInstance(cameraModel: InstallableModel) = NameCameraFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CAMERA_MODEL", cameraModel)
            }
        }

        // Also stores whether the device should be pointed to staging.
        fun newInstance(cameraModel: InstallableModel, pointToStaging: Boolean) = NameCameraFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CAMERA_MODEL", cameraModel)
                putBoolean("EXTRA_POINT_TO_STAGING", pointToStaging)
            }
        }
    }
}
