/*
 * Declares the view contract for the fog shield card, which CardFogShieldPresenter drives.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui.view

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.presenter.CardFogShieldPresenter
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardFogShieldView : AlarmView<CardFogShieldPresenter> {
    /**
     * Takes the raw device groups for an action sheet; showPagerView instead takes ready-built
     * presentables.
     */
    fun showFogShieldActionSheet(deviceGroupItems: ArrayList<FogShieldDeviceGroup>)
    fun showPagerView(fogShieldDeviceGroupPresentables: MutableList<FogShieldDeviceGroupPresentable>)
}
