/*
 * Declares the actions the manage fragment forwards from its list, menu, add button and back
 * handling, and extends Discardable so a positive discard dialog result can reach the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.Discardable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ManageCameraGroupsPresenter : AlarmPresenter<ManageCameraGroupsView, ManageCameraGroupsClient>,
    Discardable {

    fun onEditClicked() : Boolean

    fun onDeleteClicked()

    fun onSaveClicked()

    fun onCloseClicked()

    fun onCameraGroupItemClicked(position: Int)

    fun onCheckChanged(position: Int, isChecked: Boolean)

    fun onAddCameraGroupClicked()

    fun initOptionsMenu()

}
