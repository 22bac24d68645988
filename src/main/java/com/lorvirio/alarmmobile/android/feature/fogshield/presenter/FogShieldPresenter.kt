package com.lorvirio.alarmmobile.android.feature.fogshield.presenter

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.FogShieldFragment
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter

/**
 * Fixes the client type to FogShieldClient and the view type to FogShieldFragment.
 */
interface FogShieldPresenter : CommandDevicePresenter<FogShieldFragment, FogShieldClient>
