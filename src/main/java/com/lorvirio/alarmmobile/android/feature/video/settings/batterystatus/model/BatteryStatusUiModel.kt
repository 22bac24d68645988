/*
 * Describes a device's battery state for the UI, either NotSupported with no update or Content
 * holding the latest trouble condition and battery level, and every type here is Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResources
import kotlinx.parcelize.Parcelize

sealed class BatteryStatusUiModel : Parcelable {

  abstract val lastUpdate: Update?

  @Parcelize
  data class Update(
    val troubleCondition: VideoDeviceTroubleConditionResources,
    val batteryLevel: Int,
  ) : Parcelable

  @Parcelize
  data object NotSupported : BatteryStatusUiModel() {
    override val lastUpdate: Update? = null
  }

  @Parcelize
  data class Content(
    override val lastUpdate: Update,
  ) : BatteryStatusUiModel()
}
