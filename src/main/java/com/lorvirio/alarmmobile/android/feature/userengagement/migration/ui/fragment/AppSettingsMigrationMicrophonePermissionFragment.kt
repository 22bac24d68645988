/*
 * Shows one step of the app-settings migration flow, asking the user to allow microphone use, on
 * the same feature layout as the location step. onCreate passes the flow controller from the
 * arguments to the presenter, onViewCreated fills in the image, header and description and wires
 * both buttons, and onResume notifies the presenter after super. Permission requests, opening
 * Android settings and dialog results are all passed to a MicrophoneRequestViewHelper built around
 * this fragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.MicrophoneRequestViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationMicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationMicrophonePermissionPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationMicrophonePermissionView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Screen that asks the user if they will allow the app to use their microphone.
 */
class AppSettingsMigrationMicrophonePermissionFragment :
    AlarmMvpFragment<AlarmNoClient, AppSettingsMigrationMicrophonePermissionView, AppSettingsMigrationMicrophonePermissionPresenter>(
        R.layout.user_engagement_feature_layout
    ),
    AppSettingsMigrationMicrophonePermissionView,
    MicrophoneRequestView {
    /**
     * Created as a field initializer with this fragment as its host, so it exists before onCreate
     * and before any presenter call can reach it.
     */
    private val microphoneRequestViewHelper: MicrophoneRequestViewHelper =
        MicrophoneRequestViewHelper(this)

    private val microphonePermissionLayoutBinding by viewBinding(UserEngagementFeatureLayoutBinding::bind)

    /**
     * Called through MicrophoneRequestView; the request itself is carried out by the helper.
     */
    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    override fun onDialogFinished(
        dialogId: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The presenter must also implement MicrophonePermissionPresenter, or this cast throws
        // ClassCastException when a dialog finishes.
        microphoneRequestViewHelper.onDialogFinished(
            dialogId,
            resultCode,
            presenter as MicrophonePermissionPresenter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument bundle or flow controller leaves the presenter without a flow
        // controller and is otherwise ignored.
        arguments?.let {
            // Get flowController and tell the presenter about it
            BundleCompat.getParcelable(
                it,
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                AppSettingsMigrationFlowController::class.java
            )?.let { flowController ->
                presenter.setFlowController(flowController)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike the location step, this leaves the continue button text, the header visibility
        // and the gradient as the shared layout defines them.
        microphonePermissionLayoutBinding.userEngagementFeatureImage.setImageResource(
            R.drawable.ambient_voice_microphone_permission
        )
        microphonePermissionLayoutBinding.userEngagementPageHeader.setText(
            R.string.ambient_voice_enable_microphone_permission_title
        )
        microphonePermissionLayoutBinding.userEngagementPageDescription.setText(
            StringUtils.fromHtml(getString(R.string.ambient_voice_enable_microphone_permission_message))
        )
        microphonePermissionLayoutBinding.userEngagementTurnOnButton.setOnClickListener {
            presenter.continueButtonPressed()
        }
        microphonePermissionLayoutBinding.userEngagementNoThanksButton.setOnClickListener {
            // The second button is a skip here, not a refusal as on the location screen.
            presenter.skipButtonClicked()
        }
    }

    override fun onResume() {
        // super runs before the presenter call here, the reverse of the location screen's order.
        super.onResume()
        presenter.onResumeCalled()
    }

    /*
     * AppSettingsMigrationMicrophonePermissionView Functions
     */
    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun createPresenter(): AppSettingsMigrationMicrophonePermissionPresenter {
        return AppSettingsMigrationMicrophonePermissionPresenterImpl(alarmApplication)
    }

    override fun locksToPortrait(): Boolean {
        // Phones are held in portrait; tablets may rotate.
        return !alarmApplication.isTablet
    }

    override fun goToAndroidSettings() {
        // Opening settings is left to the helper, which has this fragment as its host.
        microphoneRequestViewHelper.goToAndroidSettings()
    }
}
