/*
 * Defines the presenter contract the edit dashboard view calls into when the user adds or removes
 * a card, drags to reorder it, or saves the layout.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter

import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddRemoveModel
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NewEditDashboardPresenter : AlarmPresenter<NewEditDashboardView, NewEditDashboardClient> {

    fun onCardAddedOrRemoved(
        addRemoveModel: AddRemoveModel,
        addRemoveDelegate: AddRemoveDelegate
    )

    fun onItemsChanged(
        items: List<Any>
    )

    fun onSaveClicked()
}
