/*
 * Adds the screen operations beyond AlarmView: clearing the toolbar, receiving the allowed radius
 * range, and returning to the previous screen.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.ConfirmHomeFencePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ConfirmHomeFenceView : AlarmView<ConfirmHomeFencePresenter> {
    fun clearToolbar()
    fun setData(minimumRadius: Double, maximumRadius: Double, defaultRadius: Double)
    fun returnToGeoServices()
}
