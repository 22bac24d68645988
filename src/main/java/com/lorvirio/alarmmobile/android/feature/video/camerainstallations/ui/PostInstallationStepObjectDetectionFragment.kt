/*
 * Shows the object detection step of post-installation and hands user actions to a presenter built
 * from the fragment arguments. newInstance stores the shared camera and step position, and
 * createPresenter reads them back. The create recording schedule button calls the presenter. The
 * presenter calls back through the view interface, either to open the recording schedule web view
 * or to show the recording rule warning sheet. The sheet's choice returns through onDialogFinished
 * and is sent back to the presenter, so either path ends in a presenter call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostInstallationStepObjectDetectionBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceWebViewInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning.RecordingRuleWarningActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning.RecordingRuleWarningActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * Displays the object detection setup step for the post-installation series of UI
 */
class PostInstallationStepObjectDetectionFragment :
    BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepObjectDetectionView, PostInstallationStepObjectDetectionPresenter>(
        R.layout.post_installation_step_object_detection
    ),
    PostInstallationStepObjectDetectionView {

    /**
     * Binds the layout passed to the base class. It is only usable once the view exists, so it is
     * first touched in onViewCreated after super.
     */
    private val viewBinding by viewBinding(PostInstallationStepObjectDetectionBinding::bind)

    companion object {
        // The camera may be null. It is stored as is, and the presenter then receives a null
        // camera.
        fun newInstance(camera: SharedInstallingCamera?, position: Int): PostInstallationStepObjectDetectionFragment {
            val fragment = PostInstallationStepObjectDetectionFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CAMERA", camera)
            args.putInt("EXTRA_POSITION", position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns null only when there are no arguments; instances made through newInstance always
     * have them.
     */
    override fun createPresenter(): PostInstallationStepObjectDetectionPresenterImpl? {
        arguments?.let { args ->
            return PostInstallationStepObjectDetectionPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                RequestProcessor(),
                BundleCompat.getParcelable(args, "EXTRA_CAMERA", SharedInstallingCamera::class.java),
                args.getInt("EXTRA_POSITION")
            )
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up views
        viewBinding.objectDetectionHeader.cameraInstallationsHeaderTitle.setText(
            R.string.post_installation_obj_detection_title
        )
        viewBinding.objectDetectionHeader.cameraInstallationsHeaderDesc.setText(
            R.string.post_installation_obj_detection_description
        )

        // The same presenter call is made when the warning sheet returns result 1.
        viewBinding.objectDetectionCreateRecordingSchedule.setOnClickListener {
            presenter.onCreateRecordingScheduleClick()
        }

    }

    override fun launchWebView(
        webViewType: WebViewItemEnum,
        camera: SharedInstallingCamera,
        position: Int
    ) {
        // Uses the camera's identifier as the specific id. newInstance stores the newCamera=1
        // extra under WEB_VIEW_REQUEST_EXTRAS.
        val webViewInfo = VideoDeviceWebViewInfo(
            webViewType,
            camera.camera.identifier,
            R.string.recording_schedules_configure,
            "newCamera=1"
        )
        // Passes this step's position unchanged. When the web view closes it adds one, so the step
        // after this one opens next.
        startNewFragment(PostInstallationEmberWebViewFragment.newInstance(webViewInfo, camera, position), true)
    }

    // Shows the recording rule warning; its result comes back in onDialogFinished with request code 10022
    override fun showRecordingRuleWarningActionSheet() {
        val warningSheetPresenter = RecordingRuleWarningActionSheetPresenter(alarmApplication)
        // The listener tag and request code together route the sheet's result back to this
        // fragment's onDialogFinished.
        val actionSheetFactory =
            RecordingRuleWarningActionSheetFactory(
                alarmApplication,
                listenerTag,
                10022
            )
        showFragmentDialog(actionSheetFactory.getActionSheetDialog(warningSheetPresenter))
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Request codes other than 10022 are handled only by the super call.
        when (requestCode) {
            10022 -> when (resultCode) {
                // Result 0 skips the step and result 1 behaves like the create schedule button.
                // Any other result code is ignored.
                0 -> presenter.onSkipClicked()
                1 -> presenter.onCreateRecordingScheduleClick()
            }
        }
    }

}
