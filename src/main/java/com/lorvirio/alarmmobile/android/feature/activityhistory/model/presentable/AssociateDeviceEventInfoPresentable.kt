/*
 * Holds the three device-event flags as a Parcelable value, so they can be passed in a Bundle or
 * Intent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssociateDeviceEventInfoPresentable(
    override val isEligibleToBeLinked: Boolean,
    override val canBeInformedByVideo: Boolean,
    override val isGeneratedByVideoDevice: Boolean
) : AssociateDeviceEventInfoContract, Parcelable
