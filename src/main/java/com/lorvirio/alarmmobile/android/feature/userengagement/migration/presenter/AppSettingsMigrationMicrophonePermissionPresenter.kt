/*
 * Contract for the migration wizard's microphone-permission page. It combines a presenter for its
 * view, typed with AlarmNoClient as its client, with the microphone permission presenter, the
 * permission request flow and its callback, and the migration flow hooks. It adds a single handler
 * of its own, for when the user skips the page.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowCallback
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationMicrophonePermissionView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationMicrophonePermissionPresenter :
    AlarmPresenter<AppSettingsMigrationMicrophonePermissionView, AlarmNoClient>,
    MicrophonePermissionPresenter,
    MicrophonePermissionRequestFlow,
    MicrophonePermissionRequestFlowCallback,
    AppSettingsMigrationPresenterExtension {

    fun skipButtonClicked()
}
