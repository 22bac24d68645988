/*
 * Chooses which response class carries RTS card data: incremental requests get GetRTSListResponse
 * and all others get DashboardTemperatureSensorsResponse. Each call to getDelegate returns a new
 * delegate whose only member is that class.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.model.DashboardTemperatureSensorsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

object RTSListResponseDelegateFactory {
    fun getDelegate(isIncremental: Boolean) : RTSListResponseDelegate {
        if (isIncremental) {
            return IncrementalRTSListResponseDelegate()
        }

        return NonIncrementalRTSListResponseDelegate()
    }


    /**
     * cardDataClass accepts any BaseResponse subclass, so both delegates fit this interface.
     */
    interface RTSListResponseDelegate {
        val cardDataClass: Class<out BaseResponse>
    }


    class IncrementalRTSListResponseDelegate : RTSListResponseDelegate {
        override val cardDataClass: Class<out BaseResponse>
            get() = GetRTSListResponse::class.java
    }


    class NonIncrementalRTSListResponseDelegate : RTSListResponseDelegate {
        override val cardDataClass: Class<out BaseResponse>
            get() = DashboardTemperatureSensorsResponse::class.java
    }
}
