/*
 * Presenter contract for editing the dashboard: moving a tile in or out of the home screen,
 * reordering by drag positions, and saving, bound to the edit-dashboard view and client.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import com.lorvirio.alarmmobile.android.feature.editdashboard.client.EditDashboardClient
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AdtEditDashboardPresenter : AlarmPresenter<AdtEditDashboardView, EditDashboardClient> {

    fun onRemoveTile(data: ActionablePresentable)

    fun onAddTile(data: ActionablePresentable)

    fun onSave()

    fun onTilePositionChanged(fromPosition: Int, toPosition: Int)
}
