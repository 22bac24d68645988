/*
 * Tile action that passes the tapped tile to the presenter's onAddTile; the presenter puts it on
 * tiles outside the home screen.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.util.Behavior

class AddTileBehavior(private val adtEditDashboardPresenter: AdtEditDashboardPresenter) : Behavior<ActionablePresentable> {
    override fun performBehavior(data: ActionablePresentable) {
        adtEditDashboardPresenter.onAddTile(data)
    }
}
