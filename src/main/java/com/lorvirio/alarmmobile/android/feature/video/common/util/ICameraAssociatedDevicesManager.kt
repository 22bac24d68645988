package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import java.util.ArrayList

/**
 * Non-polling status is derived from deviceItems, while polling status needs only deviceType.
 * getArmedPartitions returns at least one item even when nothing is armed, so None still displays.
 */
interface ICameraAssociatedDevicesManager {

    /**
     * Maps a device type to its analytics event name.
     */
    fun getAssociatedDeviceDialogAnalyticsEvent(deviceType: Int): String

    /**
     * Returns status of a device to be saved as the device image.
     * This will be called when Device is NOT polling
     */
     fun getNonPollingStatusForDeviceType(
        deviceType: Int,
        deviceItems: List<MultiStateItem>
    ): ItemButtonImageAndStatusModel?

    /** This will be called when Device is Polling */
     fun getPollingStatusForDeviceType(deviceType: Int): ItemButtonImageAndStatusModel?

    /**
     * Returns the on, off, or mixed state for the lights in the list.
    */
     fun getStatusForLights(lights: List<LightItem>): ItemButtonImageAndStatusModel

    /**
     * Returns a list of all armed partitions (maintains the cached armingStateItem)
     * If no partitions are armed we still need one armingState item passed
     * so the armed state of None is displayed correctly
     */
     fun getArmedPartitions(partitionItems: Map<Int, List<MultiStateItem>>): ArrayList<ArmingStateItem>
}
