/*
 * Combines the base device presenter contract, bound to the noise settings view and the noise
 * client, with the settings adapter's item click listener into a single presenter type.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings.NoiseSettingsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenter

interface NoiseSettingsPresenter : BaseDevicePresenter<NoiseSettingsView, NoiseClient>,
    NoiseSettingsAdapter.ItemClickListener
