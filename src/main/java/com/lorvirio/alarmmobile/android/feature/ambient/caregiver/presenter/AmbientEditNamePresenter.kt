/*
 * Declares the presenter contract for editing a nickname: the view reports each text change
 * through nicknameTextChanged and a save tap through saveButtonClicked, on top of the
 * AlarmPresenter view and client pairing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientEditNamePresenter : AlarmPresenter<AmbientEditNameView, AmbientEditNameClient> {
    fun saveButtonClicked()

    /**
     * Called when the nickname text changes.
     */
    fun nicknameTextChanged(nickname: String)
}
