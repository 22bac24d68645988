/*
 * Declares the water-issues dialog presenter contract: a recyclable-items dialog presenter that
 * uses AlarmNoClient and exposes its issue presentables as a read-write list.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

interface WaterIssuesPresenter : BaseRecyclableItemsDialogPresenter<BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>, AlarmNoClient> {
    var issues: List<WaterIssuePresentable>
}
