/*
 * Lists the calls the presenter makes on the camera-group management screen: it renders the list,
 * opens the single-group or save screen, shows messages and toggles the edit, add, delete and
 * edit-mode buttons. The presenter calls setReorderAndRefresh(true) on entering edit mode and
 * false on leaving it. launchSaveCameraGroupFragment receives a one-based position, or the list
 * size plus one for a new group.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ManageCameraGroupsView : AlarmView<ManageCameraGroupsPresenter>, SnackbarController {
    fun updateCameraGroups(cameraGroups: List<ManageCameraGroupsPresentable>)
    fun launchSingleCameraGroupFragment(cameraGroupItem: CameraGroupItem)
    fun launchSaveCameraGroupFragment(cameraGroupItem: CameraGroupItem, cameraCount: Int)
    fun showErrorMessage(errorMessage: String?)
    fun showSuccessfulDelete(deletedCount: Int)
    fun showAddCameraGroupButton(show: Boolean)
    fun showEditButton(show: Boolean)
    fun showEditModeButtons(show: Boolean)
    fun enableDeleteButton(enable: Boolean)
    fun finishFragment()
    fun showNoCameraGroupsText(show: Boolean)
    fun showDiscardDialog()
    fun setReorderAndRefresh(enableReorder: Boolean)
}
