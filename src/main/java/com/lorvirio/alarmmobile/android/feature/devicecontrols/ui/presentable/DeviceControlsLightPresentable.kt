/*
 * Light presentable for device controls whose icon comes from the light item's custom icon setting
 * instead of the base LightPresentable's choice.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.basedevice.CustomIconAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class DeviceControlsLightPresentable(id: Int, uberPollingManager: UberPollingManager, item: LightItem, context: Context, params: PresentableParams) : LightPresentable(id, uberPollingManager, item, context, params) {
    /**
     * Creates a new CustomIconAdapter on every call and maps item.customIcon to a device image
     * resource id.
     */
    override fun getIcon(): Int = CustomIconAdapter().getDeviceImageFromCustomIcon(item.customIcon)
}
