package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoContract
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each flag is false when its key is absent from the JSON. The properties stay mutable after
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class AssociateDeviceEventInfo(
        @Json(name = "IsEligibleToBeLinked")
        override var isEligibleToBeLinked: Boolean = false,
        @Json(name = "CanBeInformedByVideo")
        override var canBeInformedByVideo: Boolean = false,
        @Json(name = "IsGeneratedByVideoDevice")
        override var isGeneratedByVideoDevice: Boolean = false
) : AssociateDeviceEventInfoContract
