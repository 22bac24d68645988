/*
 * Shows one camera during a post-installation step. The screen has a header, the camera's name and
 * model image, an embedded live video child fragment, and a signal strength card with a request
 * button. The presenter is built from the camera and the step position that newInstance puts in
 * the arguments bundle. The presenter drives the screen through the view methods, and the request
 * button click is passed back to it. The binding and live camera child exist only from
 * onCreateView to onDestroyView, so view updates made outside that window do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PeekinFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepPeekInClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepPeekInPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepPeekInPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder.SignalStrengthViewHolderDelegate
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.images.ImageUrl

class PostInstallationStepPeekInFragment :
    BasePostInstallationStepFragment<
            PostInstallationStepPeekInClient,
            PostInstallationStepPeekInView,
            PostInstallationStepPeekInPresenter
            >(),
    PostInstallationStepPeekInView {

    // Kept so that permission results can be passed on to the child; cleared in onDestroyView.
    private var liveCameraFragment: LiveCameraFragment? = null

    private val signalStrengthDelegate = SignalStrengthViewHolderDelegate(
        mode = SignalStrengthViewHolderDelegate.Mode.SIGNAL_STRENGTH
    )

    // Assigned in onViewCreated and read by bindLoading in the signal strength methods, so those
    // methods must not run before that assignment.
    private lateinit var pulseAnimation: ProgressPulseAnimation

    override fun createPresenter(): PostInstallationStepPeekInPresenterImpl? {
        // Returns null when there are no arguments. A missing EXTRA_POSITION reads as 0 through
        // getInt.
        val arguments = arguments ?: return null
        return PostInstallationStepPeekInPresenterImpl(
            alarmApplication = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            camera = BundleCompat.getParcelable(
                arguments,
                "EXTRA_CAMERA",
                SharedInstallingCamera::class.java
            ),
            position = arguments.getInt(
                "EXTRA_POSITION"
            )
        )
    }

    // Appends the camera identifier so each camera gets its own presenter key, e.g. base "K" plus
    // identifier "abc" gives "Kabc"; with no arguments or camera, Kotlin string concatenation
    // appends "null".
    override fun getPresenterKey(): String {
        return super.getPresenterKey() + arguments?.let {
            BundleCompat.getParcelable(
                it,
                "EXTRA_CAMERA",
                SharedInstallingCamera::class.java
            )
        }?.identifier
    }

    // Non-null only between onCreateView and onDestroyView.
    private var binding: PeekinFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; this fragment's own binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework attaches the returned view to the
        // container itself.
        binding = PeekinFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.header?.cameraInstallationsHeaderTitle?.text =
            getString(R.string.camera_installations_place_camera)
        // The shared camera item layout also carries install status widgets; all of them are
        // hidden here, so only the name and image remain.
        binding?.peekInCameraItem?.apply {
            root.elevation = 0f
            installErrorIcon.visibility = View.GONE
            installStatusIcon.visibility = View.GONE
            installSpinner.visibility = View.GONE
            installMessageLabel.visibility = View.GONE
            installMessageLabelPlaceholder.visibility = View.GONE
        }

        // presenter is nullable, so a click made while it is absent does nothing.
        binding?.peekInRequestSignal?.videoRequestSignalStrengthBtn?.setOnClickListener {
            presenter?.onRequestSignalStrengthClick()
        }

        // Pulses the signal icon while a reading is loading; bindLoading starts or stops it.
        pulseAnimation = ProgressPulseAnimation(
            binding?.peekInRequestSignal?.videoSignalStrengthIcon
        )

        // Called last so that the click listener and pulseAnimation are already set if the base
        // setup leads to view callbacks.
        super.onViewCreated(view, savedInstanceState)
    }

    // Adds the live video child into peek_in_camera_view at most once per view. macAddress is used
    // only when a new child is created, so a repeat call keeps the existing child.
    override fun createLiveVideoCard(macAddress: String) {
        val fragmentManager: FragmentManager = childFragmentManager

        // The instance is reused across calls while the view lives. onDestroyView clears it, so a
        // new view first looks for the child still held by the child fragment manager.
        if (liveCameraFragment == null) {
            liveCameraFragment = (fragmentManager.findFragmentByTag("peek_in_fragment") as? LiveCameraFragment)
                ?: PostInstallationPeekInFullscreenLiveCameraFragment.newInstance(
                BundleUtils.newBundle("MAC_ADDRESS", macAddress).apply {
                    // This SOURCE value equals the tag used for the lookup and the add
                    // transaction.
                    putString("SOURCE", "peek_in_fragment")
                    putBoolean("HIDE_CLOSE_BUTTON", true)
                    putBoolean("LIMIT_TO_ONE_CAMERA", true)
                    putBoolean("EXTRA_INCLUDE_DOORBELL_CAMS", true)
                }
            )
        }

        liveCameraFragment?.let {
            // The isAdded check stops the same instance from being added twice. commitNow applies
            // the add at once, so the next call already sees isAdded as true.
            if (!it.isAdded) {
                fragmentManager
                    .beginTransaction()
                    .add(R.id.peek_in_camera_view, it, "peek_in_fragment")
                    .commitNow()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        liveCameraFragment = null
        // From here until the next onCreateView, every binding?. update is a no-op.
        binding = null
    }

    companion object {

        /**
         * These keys must match the ones read in createPresenter and getPresenterKey.
         */
        fun newInstance(
            camera: SharedInstallingCamera,
            postInstallationStep: Int
        ): PostInstallationStepPeekInFragment {
            val fragment = PostInstallationStepPeekInFragment()
            val args = Bundle().apply {
                putParcelable("EXTRA_CAMERA", camera)
                putInt("EXTRA_POSITION", postInstallationStep)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // All three header methods write the same label, so whichever the presenter calls last wins.
    override fun setSingleStepCameraHeaderDesc() {
        binding?.header?.cameraInstallationsHeaderDesc?.text =
            getString(R.string.post_installation_single_step_camera_header)
    }

    override fun setMultiStepCameraHeaderDesc() {
        binding?.header?.cameraInstallationsHeaderDesc?.text =
            getString(R.string.post_installation_multi_step_camera_header)
    }

    override fun setDoorbellCameraHeaderDesc() {
        binding?.header?.cameraInstallationsHeaderDesc?.text =
            getString(R.string.post_installation_doorbell_camera_header)
    }

    // The label and its placeholder get the same text.
    override fun setCameraName(cameraName: String) {
        binding?.peekInCameraItem?.nameLabel?.text = cameraName
        binding?.peekInCameraItem?.nameLabelPlaceholder?.text = cameraName
    }

    // Loads the model image with a cross-fade, and is skipped when there is no view.
    override fun showCameraImage(imageUrl: String) {
        binding?.peekInCameraItem?.cameraModelImage
            ?.let { iv ->
                ImageUrl.getCameraModelImage(imageUrl)
                    .downloadDrawableWith(this)
                    .crossFade()
                    .into(iv)
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also passes the result on to the live video child, if one is held.
        liveCameraFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Fills the icon, health label and description, then lets bindLoading decide the pulse state
    // from the same model.
    override fun showSignalStrength(position: Int, signalStrength: SignalStrengthUiModel) {
        binding?.peekInRequestSignal?.apply {
            signalStrengthDelegate.bindIcon(videoSignalStrengthIcon, signalStrength)
            signalStrengthDelegate.bindSignalHealthLabel(videoSignalStrengthValueTw, signalStrength)
            signalStrengthDelegate.bindSignalHealthDescription(signalStrengthDescription, signalStrength)
            signalStrengthDelegate.bindLoading(pulseAnimation, signalStrength)
        }
    }

    // Same as showSignalStrength, except the value text shows the update time instead of the
    // health label.
    override fun showErrorSignalStrength(position: Int, signalStrength: SignalStrengthUiModel) {
        binding?.peekInRequestSignal?.apply {
            signalStrengthDelegate.bindIcon(videoSignalStrengthIcon, signalStrength)
            signalStrengthDelegate.bindUpdateTime(videoSignalStrengthValueTw, signalStrength)
            signalStrengthDelegate.bindSignalHealthDescription(signalStrengthDescription, signalStrength)
            signalStrengthDelegate.bindLoading(pulseAnimation, signalStrength)
        }
    }

    override fun changeRequestSignalStrengthButtonEnableState(enabled: Boolean) {
        binding?.peekInRequestSignal?.videoRequestSignalStrengthBtn?.apply {
            // Both the enabled and the clickable flags are set from the same value.
            isEnabled = enabled
            isClickable = enabled
        }
    }

    // visibility takes a View constant such as View.VISIBLE or View.GONE.
    override fun onChangeSignalStrengthCardVisibility(visibility: Int) {
        binding?.peekInRequestSignal?.root?.visibility = visibility
    }
}
