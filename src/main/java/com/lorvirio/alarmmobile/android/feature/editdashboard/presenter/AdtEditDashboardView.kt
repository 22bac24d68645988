/*
 * View contract the edit-dashboard presenter drives: loading indicator, leaving after a save, and
 * redrawing the whole joined tile list.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AdtEditDashboardView : AlarmView<AdtEditDashboardPresenter> {

    fun hideLoading()

    fun showLoading()

    fun exitScreen()

    fun showTiles(tiles: List<TilePresentable>)
}
