/*
 * Maps a router response to a router item by copying its device id and device name and nothing
 * else.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.android.util.ModelMapper

class RouterMapper: ModelMapper<IQRouterItem, RouterItem> {
    override fun invoke(inputModel: IQRouterItem): RouterItem {
        return RouterItem(
            id = inputModel.deviceId,
            name = inputModel.deviceName
        )
    }
}
