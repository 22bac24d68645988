/*
 * View contract that lets its presenter fill the explainer dialog either with generic content or
 * with content about smart schedules.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view

import com.lorvirio.alarmmobile.android.feature.globalpresence.presenter.GlobalPresenceExplainerDialogPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface GlobalPresenceExplainerDialogView : AlarmView<GlobalPresenceExplainerDialogPresenter> {
    fun setDialogElementsForGenericExplainer()
    fun setDialogElementsForSmartSchedulesExplainer()
}
