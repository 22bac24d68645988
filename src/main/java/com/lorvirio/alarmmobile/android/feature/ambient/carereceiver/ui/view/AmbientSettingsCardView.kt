/*
 * Contract for the ambient settings card: it renders a given card model (a message and a button
 * flag) and can be asked to open ambient settings.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientSettingCardUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientSettingsCardView : AlarmView<AmbientSettingsCardPresenter> {
    fun updateCard(displayData: AmbientSettingCardUiModel)
    fun navigateToAmbientSettings()
}
