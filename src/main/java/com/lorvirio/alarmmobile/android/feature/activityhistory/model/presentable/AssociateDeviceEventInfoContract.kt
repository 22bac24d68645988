/*
 * Declares three read-only Boolean flags about an event's device, implemented by a parcelable data
 * class.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

interface AssociateDeviceEventInfoContract {
    val isEligibleToBeLinked: Boolean
    val canBeInformedByVideo: Boolean
    val isGeneratedByVideoDevice: Boolean
}
