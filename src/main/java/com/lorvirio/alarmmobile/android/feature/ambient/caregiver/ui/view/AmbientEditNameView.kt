package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The fragment to edit the nickname of the current care giver.
 *
 */
interface AmbientEditNameView : AlarmView<AmbientEditNamePresenter> {
    /**
     * Update the nickname input for the care giver.
     *
     * @param nickname of the current care giver.
     */
    fun updateNickname(nickname: String)

    /**
     * Show loading overlay.
     *
     * @param enabled determines whether the loading view is visible.
     */
    fun showLoading(enabled: Boolean)

    /** Exit the edit nickname view */
    fun exitView()
}
