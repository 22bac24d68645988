/*
 * Tracks which voice-related permissions are still missing and pushes them to the view as toggle
 * rows. Each resume rebuilds the row list from live system checks: notifications, microphone and,
 * on newer OS versions, full-screen notifications. Row toggles and dialog callbacks then flip a
 * row's checked state. Microphone requests go through the injected
 * MicrophonePermissionRequestFlow, which this class also exposes by delegation. That flow is bound
 * to the view and to this presenter between attachView and detachView. isReturningFromSettings is
 * set before leaving for system settings and is cleared by the next resume check.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoicePermissionRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceMissingPermissionsView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoicePermissionTypeEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

internal class VoiceMissingPermissionsPresenterImpl(
    application: AlarmApplication,
    private val voiceInjectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val microphonePermissionRequestFlow: MicrophonePermissionRequestFlow =
        MicrophonePermissionRequestFlowImpl(application),
    ) : VoiceMissingPermissionsPresenter,
    AlarmPresenterImpl<VoiceMissingPermissionsView, AlarmNoClient>(
        application,
        multiSystemAccessManager,
        requestProcessor,
    ), MicrophonePermissionRequestFlow by microphonePermissionRequestFlow {

    private val voiceUtils: AmbientVoiceUtils = voiceInjectorUtils.provideVoiceUtils()
    /**
     * Treated as a snapshot: every change copies it, edits the copy, reassigns it and hands the
     * copy to the view, so the view never sees a list that is later mutated in place.
     */
    private var listOfMissingVoicePermissions: MutableList<VoicePermissionRowItem> = mutableListOf()
    /**
     * Consumed and reset by checkForMissingPermissions, so it only affects the first check after
     * coming back from settings.
     */
    private var isReturningFromSettings: Boolean = false

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun attachView(view: VoiceMissingPermissionsView, properties: ViewProperties) {
        super.attachView(view, properties)
        // The flow needs the live view to launch its request and this presenter as callback;
        // detachView undoes both so the flow holds no stale view.
        microphonePermissionRequestFlow.attachViewExtension(view)
        microphonePermissionRequestFlow.registerCallback(this)
    }

    override fun detachView() {
        super.detachView()
        microphonePermissionRequestFlow.detachViewExtension()
        microphonePermissionRequestFlow.unregisterCallBack()
    }

    override fun onResume() {
        super.onResume()
        checkForMissingPermissions()
    }

    /**
     * Works on a copy of the current rows, so checked states set earlier survive unless
     * addOrUpdatePermission changes them.
     */
    private fun checkForMissingPermissions() {
        val updatedList = listOfMissingVoicePermissions.toMutableList()
        val context = mAlarmApplication.context

        addOrUpdatePermission(VoicePermissionTypeEnum.NOTIFICATION, voiceUtils.areNotificationsEnabled(context), updatedList)
        addOrUpdatePermission(VoicePermissionTypeEnum.MICROPHONE, voiceUtils.isMicrophonePermissionGranted(context), updatedList)

        // Below this version an existing FULL_SCREEN_NOTIFICATION row is neither added, removed
        // nor updated.
        if (voiceUtils.isVersionAtLeast14()) {
            val notificationManager = voiceInjectorUtils.provideNotificationManager(context)
            addOrUpdatePermission(VoicePermissionTypeEnum.FULL_SCREEN_NOTIFICATION, notificationManager.canUseFullScreenIntent(), updatedList)
        }

        listOfMissingVoicePermissions = updatedList
        isReturningFromSettings = false
        view?.updateUI(updatedList)
    }

    /**
     * A granted permission removes its row. If the row stays missing, it is unchecked when
     * returning from settings or for the microphone, and otherwise keeps its state. An absent
     * missing permission is appended. Example: with NOTIFICATION checked, not granted and no
     * settings trip, the row stays checked; with MICROPHONE in the same case, it becomes
     * unchecked.
     */
    private fun addOrUpdatePermission(
        vpte: VoicePermissionTypeEnum,
        hasPermission: Boolean,
        list: MutableList<VoicePermissionRowItem>,
    ) {
        val index = list.indexOfFirst { it.voicePermissionType == vpte }

        if (index >= 0) {
            val item = list[index]
            when {
                hasPermission -> list.removeAt(index)
                isReturningFromSettings -> list[index] = item.copy(isChecked = false)
                vpte == VoicePermissionTypeEnum.MICROPHONE -> list[index] = item.copy(isChecked = false)
            }
        } else if (!hasPermission) {
            list.add(VoicePermissionRowItem(vpte, true, false))
        }
    }

    /**
     * Does nothing, and skips the UI update, when the type has no row.
     */
    private fun updatePermission(voicePermission: VoicePermissionTypeEnum, value: Boolean) {
        val updatedList = listOfMissingVoicePermissions.toMutableList()
        updatedList.indexOfFirst { it.voicePermissionType == voicePermission }
            .takeIf { it != -1 }?.let { index ->
                updatedList[index] = updatedList[index].copy(isChecked = value)
                listOfMissingVoicePermissions = updatedList
                view?.updateUI(updatedList)
            }
    }

    override fun permissionRowToggleClicked(voicePermission: VoicePermissionTypeEnum) {
        when (voicePermission) {
            VoicePermissionTypeEnum.NOTIFICATION -> view?.requestNotificationPermission()
            VoicePermissionTypeEnum.MICROPHONE -> startMicrophonePermissionRequestFlow()
            VoicePermissionTypeEnum.FULL_SCREEN_NOTIFICATION -> view?.requestFullScreenNotificationPermission()
        }
        // The row is marked checked as soon as a request starts, whatever its result; the cancel
        // and deny callbacks below set it back to false.
        updatePermission(voicePermission, true)
    }

    override fun notificationPermissionDialogCancelClicked() {
        updatePermission(VoicePermissionTypeEnum.NOTIFICATION, false)
    }

    /**
     * Leaves the row checked; the next resume check removes it if the permission was granted.
     */
    override fun notificationPermissionDialogAllowClicked() {
    }

    override fun notificationPermissionDialogDenyClicked() {
        updatePermission(VoicePermissionTypeEnum.NOTIFICATION, false)
    }

    override fun notificationPermissionDialogGoToSettingsClicked() {
        // Ensures that, if the user returns without granting, the still-missing row comes back
        // unchecked on resume.
        isReturningFromSettings = true
        view?.goToAndroidSettings(voiceInjectorUtils.provideSystemNotificationSettingsIntent(mAlarmApplication.context))
    }

    override fun showFullScreenIntentDialogGoToSettingsClicked() {
        isReturningFromSettings = true
        view?.goToAndroidSettings(voiceInjectorUtils.provideFullScreenIntentSettingsIntent(mAlarmApplication.context))
    }

    override fun showFullScreenIntentDialogCancelClicked() {
        updatePermission(VoicePermissionTypeEnum.FULL_SCREEN_NOTIFICATION, false)
    }

    override fun microphonePermissionDialogDenyClicked() {
        updatePermission(VoicePermissionTypeEnum.MICROPHONE, false)
    }

    override fun permissionGranted() {
    }

    override fun permissionAlreadyGranted() {
        super.permissionAlreadyGranted()
    }

    override fun goToAndroidSettings() {
        // Same settings flag as the dialog paths, but uses the view's no-argument settings
        // navigation.
        isReturningFromSettings = true
        view?.goToAndroidSettings()
    }

}
