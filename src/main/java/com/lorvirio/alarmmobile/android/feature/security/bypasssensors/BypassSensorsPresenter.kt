package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for bypass sensors presenter.
 *
 */
interface BypassSensorsPresenter : AlarmPresenter<BypassSensorsView, BypassSensorsClient> , OnRecyclerViewClickListener<SensorStatusPresentable> {

    /**
     * User clicks bypass button.
     */
    fun bypassButtonClicked()

    /**
     * User clicked arm button.
     */
    fun armButtonClicked()

    /**
     * Prepare options menu.
     */
    fun onCreateOptionsMenu()

}
