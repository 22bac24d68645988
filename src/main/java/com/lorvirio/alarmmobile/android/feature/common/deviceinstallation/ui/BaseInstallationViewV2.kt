/*
 * View contract the base installation fragment implements so the presenter can close the flow, add
 * the close glyph to a menu, and hide or show toolbar items.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import android.view.Menu
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface BaseInstallationViewV2 : AlarmView<BaseInstallationPresenterV2> {

    fun onCloseButtonClicked(exitDestinationFragment: String)

    fun addCloseMenuGlyph(menu: Menu)

    // Customize how the toolbar menu options are shown per screen
    fun hideToolbarItems()
    fun showToolbarItems()
}
