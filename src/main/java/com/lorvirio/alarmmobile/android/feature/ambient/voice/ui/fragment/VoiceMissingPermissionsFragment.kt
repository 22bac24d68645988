/*
 * Shows the voice feature's missing permissions as a list and dismisses itself once none remain.
 * The presenter pushes rows through updateUI and calls the request methods to start microphone,
 * notification or full-screen-intent permission flows. Dialog results come back through
 * onDialogFinished and are mapped to presenter calls, except for the microphone's positive result,
 * which goes to MicrophoneRequestViewHelper. onViewCreated must build the adapter before updateUI
 * runs, and the removal coroutine scope lives only as long as the view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VoiceTroubleItemsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceMissingPermissionsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceMissingPermissionsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoiceMissingPermissionAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceMissingPermissionsView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceDialogFactory
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VoiceMissingPermissionsFragment() : AlarmMvpFragment<AlarmNoClient, VoiceMissingPermissionsView, VoiceMissingPermissionsPresenter>(
    R.layout.voice_trouble_items_fragment
),
    VoiceMissingPermissionsView {

    private val voiceTroubleItemsFragmentBinding by viewBinding(VoiceTroubleItemsFragmentBinding::bind)
    /**
     * Microphone permission requests and settings navigation are delegated to this helper, which
     * is built with this fragment.
     */
    private val microphoneRequestViewHelper = MicrophoneRequestViewHelper(this)
    /**
     * The result callback casts the presenter, so the presenter must also implement
     * NotificationPermissionPresenter or the cast throws when a result arrives.
     */
    private val androidMultiplePermissionsDelegate = AndroidMultiplePermissionsDelegate(this) {
        NotificationPermissionHelper.onRequestNotificationPermissionResult(it, presenter as NotificationPermissionPresenter)
    }

    /**
     * Assigned in onViewCreated, so calling updateUI before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var voiceMissingPermissionsAdapter: CompositeAdapter
    /**
     * Null until the first empty list is shown, then reset in onDestroyView so that a recreated
     * view gets a fresh scope.
     */
    private var coroutineScope: CoroutineScope? = null

    override fun usesAndroidPermissionDelegate() = true

    /**
     * The casts in this class require the returned presenter to also implement
     * VoicePermissionRowClickListener, NotificationPermissionPresenter and
     * MicrophonePermissionPresenter.
     */
    override fun createPresenter(): VoiceMissingPermissionsPresenter = VoiceMissingPermissionsPresenterImpl(alarmApplication)

    override fun onViewCreated(view: View, isSaveInstance: Bundle?) {
        super.onViewCreated(view, isSaveInstance)

        val builder = CompositeAdapter.Builder()
        // The only delegate renders permission rows and sends row clicks straight to the
        // presenter.
        voiceMissingPermissionsAdapter = builder
            .add(VoiceMissingPermissionAdapterDelegate(presenter as VoicePermissionRowClickListener))
            .build()

        with(voiceTroubleItemsFragmentBinding.missingPermissionsRecyclerAdapter) {
            layoutManager = LinearLayoutManager(context)
            adapter = voiceMissingPermissionsAdapter
        }
    }

    /**
     * For an empty list, the importance text is hidden and the success icon and message are shown,
     * then removal is scheduled. For a list of two rows, the rows are shown with the importance
     * text and the success views stay gone.
     */
    override fun updateUI(missingVoicePermissionList: List<VoicePermissionRowItem>) {
        voiceMissingPermissionsAdapter.submitList(missingVoicePermissionList)
        val noMissingPermissions = missingVoicePermissionList.isEmpty()

        with(voiceTroubleItemsFragmentBinding) {
            permissionImportanceDescription.visibility =
                if (noMissingPermissions) View.GONE else View.VISIBLE
            successIcon.visibility =
                if (noMissingPermissions) View.VISIBLE else View.GONE
            successMessage.visibility =
                if (noMissingPermissions) View.VISIBLE else View.GONE
        }

        // The check reads the visibility set just above, so it is true exactly when the list was
        // empty; isAdded keeps the removal from being scheduled for a detached fragment.
        if (voiceTroubleItemsFragmentBinding.successIcon.isVisible && isAdded) {
            // The scope is reused, so repeated empty updates each launch another removal job in
            // the same scope.
            if (coroutineScope == null) {
                coroutineScope = CoroutineScope(Dispatchers.Main)
            }
            // The job runs on Dispatchers.Main so the fragment transaction happens on the UI
            // thread, after 2000 ms.
            coroutineScope?.launch {
                // wait to remove voice permissions fragment if in screen
                delay(2000L)
                alarmActivity.removeFragmentWithAnimation(this@VoiceMissingPermissionsFragment,
                    R.anim.slide_down_and_fade_out)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops a pending removal from running after the view is gone; clearing the
        // field lets updateUI create a new scope later.
        coroutineScope?.cancel()
        coroutineScope = null
    }

    /**
     * The overload without arguments is handled by the microphone helper, while the overload below
     * starts the intent the caller supplies.
     */
    override fun goToAndroidSettings() {
        microphoneRequestViewHelper.goToAndroidSettings()
    }

    override fun goToAndroidSettings(intent: Intent) {
        startActivity(intent)
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    override fun requestNotificationPermission() {
        when {
            // A direct runtime request is made only when isVersionAtLeast13 is true and no
            // rationale is needed; in every other case a dialog pointing to the system
            // notification settings is shown.
            BaseVersionUtils.isVersionAtLeast13() && !shouldShowRequestNotificationPermissionRationale() -> {
                androidMultiplePermissionsDelegate.requestPermissions(NotificationPermissionHelper.getRequiredPermissions())
            }
            else -> {
                this.showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
            }
        }
    }

    override fun requestFullScreenNotificationPermission() {
        // The dialog's result returns through onDialogFinished under the full-screen notification
        // dialog type.
        this.showFragmentDialog(VoiceDialogFactory.buildEnableFullScreenIntentDialog(this, alarmApplication.context))
    }

    override fun onDialogFinished(dialogType: Int, resultCode: Int, data: Intent?) {
        // Any dialog type or result code that matches no branch is ignored.
        when (dialogType) {
            // notification permission dialog
            2 -> {
                when (resultCode) {
                    // Result code 3 is handled the same way as a negative result.
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE, 3 -> presenter.notificationPermissionDialogCancelClicked()
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> presenter.notificationPermissionDialogGoToSettingsClicked()
                }
            }
            // microphone permission dialog
            31 -> {
                when (resultCode) {
                    // Only the positive result is handed to the helper, together with the
                    // presenter cast to MicrophonePermissionPresenter.
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> microphoneRequestViewHelper.onDialogFinished(dialogType, resultCode, presenter as MicrophonePermissionPresenter)
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> presenter.microphonePermissionDialogDenyClicked()
                }
            }
            // full screen notification permission dialog
            34 -> {
                when (resultCode) {
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> presenter.showFullScreenIntentDialogGoToSettingsClicked()
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> presenter.showFullScreenIntentDialogCancelClicked()
                }
            }
        }
    }

    /**
     * The hosting activity is passed so the helper can check the rationale state.
     */
    fun shouldShowRequestNotificationPermissionRationale(): Boolean {
        return NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(alarmActivity)
    }

    companion object
}
