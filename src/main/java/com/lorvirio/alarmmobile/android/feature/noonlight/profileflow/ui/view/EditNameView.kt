/*
 * Screen contract bound to EditNamePresenter through AlarmView: fill both name fields, show or
 * hide loading, refresh the menu action, and return to settings.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface EditNameView : AlarmView<EditNamePresenter> {
    fun updateNameFields(firstName: String, lastName: String)
    fun toggleLoadingBar(show: Boolean)
    fun updateMenuAction()
    fun returnToNoonlightSettingsScreen()
}
