/*
 * View contract for the onboarding microphone screen; it adds the members of
 * MicrophonePermissionViewExtension to the standard AlarmView.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientMicrophonePermissionPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientMicrophonePermissionView : AlarmView<AmbientMicrophonePermissionPresenter>,
    MicrophonePermissionViewExtension {
    /**
     * Moves the onboarding flow on to the following page.
     */
    fun goToNextPage()
}
