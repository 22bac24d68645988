/*
 * Shows a location choice for a Skybell camera install and turns the tap into a presenter call.
 * newInstance packs the CameraModel into the arguments, and createPresenter reads it back to build
 * SkybellLocationPresenterImpl. The presenter answers through launchNamingPage, which opens the
 * naming screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SkybellInstallationLocationPageBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Handles the choose location flow for the skybell.
 */
class SkybellLocationFragment : BaseCameraInstallationFragmentMVP<AlarmNoClient, SkybellLocationView, SkybellLocationPresenter>(R.layout.skybell_installation_location_page), SkybellLocationView {

    private val skybellLocationLayoutBinding by viewBinding(SkybellInstallationLocationPageBinding::bind)

    override fun getTitleResource() = R.string.choose_install_location

    override fun createPresenter(): SkybellLocationPresenter {
        // Falls back to a default CameraModel when there are no arguments or the key is absent, so
        // the presenter is never built with null.
        val cameraModel: CameraModel = arguments?.let {
            BundleCompat.getParcelable(it, "EXTRA_CAMERA_MODEL", CameraModel::class.java)
        } ?: CameraModel()
        return SkybellLocationPresenterImpl(alarmApplication, cameraModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The production button reports false and the staging button reports true to
        // installLocationClicked.
        skybellLocationLayoutBinding.productionButton.setOnClickListener {
            presenter.installLocationClicked(false)
        }
        skybellLocationLayoutBinding.stagingButton.setOnClickListener {
            presenter.installLocationClicked(true)
        }
    }

    /**
     * Pushes the naming screen onto the back stack, forwarding the model and the FTP upload flag
     * chosen by the presenter.
     */
    override fun launchNamingPage(cameraModel: CameraModel, allowFtpUploadOption: Boolean) {
        startNewFragment(NameCameraFragment.newInstance(cameraModel, allowFtpUploadOption), true)
    }

    companion object {
        fun newInstance(cameraModel: CameraModel): SkybellLocationFragment {
            val fragment = SkybellLocationFragment()
            val arguments = Bundle()
            // This key must match the one read in createPresenter.
            arguments.putParcelable("EXTRA_CAMERA_MODEL", cameraModel)
            fragment.arguments = arguments
            return fragment
        }
    }
}
