/*
 * Screen operations the presenter calls: show the built camera items and switch between the list
 * and the progress indicator.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter.SingleCameraGroupCameraItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SingleCameraGroupView : AlarmView<SingleCameraGroupPresenter> {

    fun showCameraItems(items: List<SingleCameraGroupCameraItem>)

    fun toggleItemListVisibility(isVisible: Boolean)

    fun toggleProgressBarVisibility(isVisible: Boolean)
}
