/*
 * Declares the contract for the full noise-monitor screen presenter, combining the device
 * presenter base over NoiseMonitorView and NoiseClient with adapter item clicks and a settings
 * action.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenter

interface NoisePresenter :
    BaseDevicePresenter<NoiseMonitorView, NoiseClient>,
    NoiseMonitorsAdapter.ItemClickListener {
    fun settingsClicked()
}
