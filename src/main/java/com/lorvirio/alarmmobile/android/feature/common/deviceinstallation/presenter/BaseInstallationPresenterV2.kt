/*
 * Presenter contract shared by installation screens. It exposes the device's title, menu title,
 * model name and image, and lets the screen drive forward and back moves, progress calculation,
 * close handling and Bundle save and restore of progress state.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import android.os.Bundle
import android.view.Menu
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface BaseInstallationPresenterV2: AlarmPresenter<BaseInstallationViewV2, AlarmClient> {
    val titleResource: Int
    val menuTitleResource: Int
    val modelName: String
    val modelImage: String

    fun onCloseButtonClicked()
    fun addMenuItem(menu: Menu)
    /**
     * isRestoring tells the implementation not to count a screen again when the screen is
     * recreated from saved state.
     */
    fun movedToNextScreen(isNewScreen: Boolean, isRestoring: Boolean, isLayoutAddedDynamically: Boolean, screenPosition: Int)
    fun onDestroyCalled(isFinishing: Boolean, menuItemId: Int)
    fun calculateInstallationProgress(): Int
    fun setSelectedBottomNavMenuItemId(selectedBottomNavMenuItemId: Int)
    /**
     * Runs the task only while progress data is usable; the implementation otherwise takes the
     * close path.
     */
    fun withValidProgressBarInformation(task: () -> Unit)
    fun onSaveInstanceState(outState: Bundle)
    fun onRestoreInstanceState(savedInstanceState: Bundle)
    fun shouldShowBackArrow(): Boolean
}
