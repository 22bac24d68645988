package com.lorvirio.alarmmobile.android.feature.fogshield.presenter

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter

/**
 * Fixes the client type to FogShieldClient and leaves the first type argument as Any.
 */
interface FogShieldPresenter : CommandDevicePresenter<Any, FogShieldClient>
