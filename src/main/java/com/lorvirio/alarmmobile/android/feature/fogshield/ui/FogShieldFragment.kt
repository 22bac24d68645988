/*
 * Declares the screen the fog shield card launches. It ties the MVP fragment base to
 * FogShieldClient and FogShieldPresenter and takes the CommandDeviceView role, through which a
 * presenter can push a device presentable, button states and a dialog dismissal to it.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.presenter.FogShieldPresenter
import com.lorvirio.alarmmobile.android.view.CommandDeviceView
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The fragment names itself as the base's view type, so the presenter works against this class.
 */
class FogShieldFragment: AlarmMvpFragment<FogShieldClient, FogShieldFragment, FogShieldPresenter>(),
    CommandDeviceView<FogShieldPresenter> {

    override fun createPresenter(): FogShieldPresenter? {
        createFogShieldPresenter()
        return null
    }

    fun createFogShieldPresenter(): FogShieldPresenter {
        TODO("Not yet implemented, will implement in CX-50616")
    }

    override fun updateDevicePresentable(presentable: DevicePresentable<*>?) {
        TODO("Not yet implemented, will implement in CX-50616")
    }

    override fun updateButtons(state: Int, hasWriteAccess: Boolean, hideDisabled: Boolean) {
        TODO("Not yet implemented, will implement in CX-50616")
    }

    override fun dismissDialog() {
        TODO("Not yet implemented, will implement in CX-50616")
    }
}
