/*
 * Contract the autoplay settings presenter uses to drive its screen: each call to updateList hands
 * over the full item list to display.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter.AutoplayVideoSettingsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AutoplayVideoSettingsView : AlarmView<AutoplayVideoSettingsPresenter> {
    fun updateList(items: List<AutoplayVideoSettingsItem>)
}
