/*
 * Shows an LED check step of camera setup for the InstallableModel passed in the fragment
 * arguments. That model builds the presenter and its key. Taps on the next button and on the extra
 * LED information link go to the presenter. The title, image, description, permission, tracking
 * and navigation methods are the LedTutorialView calls the presenter can make back. The model must
 * be read from the arguments before the presenter key or the presenter is requested.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LedTutorialFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.LedInternalBetaPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.util.images.ImageUrl

class LedTutorialFragment : BaseCameraInstallationFragmentMVP<AlarmNoClient, LedTutorialView, LedTutorialPresenter>(R.layout.led_tutorial_fragment), LedTutorialView {
    /**
     * Set only in onCreate; getPresenterKey and createPresenter both read it, and reading it unset
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: InstallableModel
    private val binding: LedTutorialFragmentBinding by viewBinding(LedTutorialFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the parcel stored by newInstance under the same key; if there are no arguments or
        // no parcel, the method returns early without assigning model or calling super.onCreate.
        arguments?.let {
            model = BundleCompat.getParcelable(it, "EXTRA_CAMERA_MODEL", InstallableModel::class.java) ?: return
        } ?: return
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached after super.onViewCreated, so the binding is ready; each tap is
        // passed on to the presenter unchanged.
        binding.additionalLedInformation.setOnClickListener {
            presenter.onAdditionalLedInformationClicked()
        }
    }

    override fun getPresenterKey(): String {
        // Appends the model name so each camera model gets its own key; with a base key "K" and
        // model name "M1" the result is "KM1".
        return super.getPresenterKey() + model.modelName
    }

    override fun createPresenter(): LedTutorialPresenter {
        // The model read in onCreate goes into the presenter here, so the presenter can choose the
        // title, image and description for that model.
        return LedTutorialPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), model)
    }

    override fun onNextButtonClicked() {
        presenter.onNextClicked()
    }
    override fun hasNextButton() = true

    override fun setCameraLedTutorialTitle() {
        // Used for camera models; setDeviceLedTutorialTitle sets the same header view with the
        // device wording.
        binding.ledTutorialCameraInstallationsHeaderView.cameraInstallationsHeaderTitle.setText(R.string.camera_installations_verify_led_light)
    }

    override fun setDeviceLedTutorialTitle() {
        binding.ledTutorialCameraInstallationsHeaderView.cameraInstallationsHeaderTitle.setText(R.string.camera_installations_verify_device_on)
    }

    override fun setImage(url: String) {
        // The presenter supplies a raw value that is turned into the full camera model image
        // address before loading.
        val cameraModelImageUrl = ImageUrl.getCameraModelImage(url)
        // The download is started with this fragment and drawn into the ledGif view.
        cameraModelImageUrl.downloadDrawableWith(this).into(binding.ledGif)
    }

    override fun setDescription(ledDescription: String) {
        binding.ledTutorialCameraInstallationsHeaderView.cameraInstallationsHeaderDesc.text = ledDescription
    }

    override fun goToLedReferenceGuide(modelName: String) {
        // The title resource id and its resolved string are both passed, with the model name
        // selecting the guide content.
        val newFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_LED_REFERENCE_GUIDE,
            modelName,
            R.string.camera_installations_add_devices_title,
            getString(R.string.camera_installations_add_devices_title),
            true,
            false
        )
        startNewFragment(newFragment, true)
    }

    override fun goToNameCameraFragment(model: InstallableModel) {
        startNewFragment(NameCameraFragment.newInstance(model), true)
    }

    override fun goToSkybellLocationFragment(cameraModel: CameraModel) {
        startNewFragment(SkybellLocationFragment.newInstance(cameraModel), true)
    }

    /**
     * The check uses the LED internal beta permission checker through the base class
     * hasPermissions.
     */
    override fun hasInternalBetaPermission() = hasPermissions(LedInternalBetaPermissionChecker())

    override fun trackLedTroubleClicked() {
        CameraInstallationsAnalyticsLogger.trackLedTroubleClicked()
    }

    companion object {
        @JvmStatic
        fun newInstance(model: InstallableModel) = LedTutorialFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CAMERA_MODEL", model)
            }
        }
    }
}
