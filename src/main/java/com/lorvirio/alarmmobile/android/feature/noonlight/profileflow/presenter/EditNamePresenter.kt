/*
 * Declares what the edit-name screen asks of its presenter: saving a first and last name, checking
 * that the current fields are valid, and reporting field edits, with EditNameView and a
 * NoonlightClient.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditNameView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface EditNamePresenter : AlarmPresenter<EditNameView, NoonlightClient> {

    fun onSaveButtonClicked(firstName: String, lastName: String)

    fun hasValidNameFields(): Boolean

    fun onNameFieldsChanged(firstName: String, lastName: String)
}
