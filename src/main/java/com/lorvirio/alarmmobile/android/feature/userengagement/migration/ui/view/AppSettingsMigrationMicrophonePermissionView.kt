/*
 * Defines the view contract for the microphone permission migration step. It adds no members of
 * its own and only merges the presenter-typed view, the shared next-fragment navigation and the
 * microphone permission extension.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationMicrophonePermissionPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationMicrophonePermissionView : AlarmView<AppSettingsMigrationMicrophonePermissionPresenter>,
                                                         AppSettingsMigrationViewExtension,
                                                         MicrophonePermissionViewExtension
