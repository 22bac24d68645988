/*
 * Contract for the save-group screen: show rows, snackbars, discard prompt, toggle save, close.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SaveCameraGroupView : AlarmView<SaveCameraGroupPresenter>, SnackbarController {
    fun update(presentables: List<UpdatablePresentable>)
    fun showDiscardDialog()
    fun finishFragment()
    fun enableSave(isEnabled: Boolean)
}
