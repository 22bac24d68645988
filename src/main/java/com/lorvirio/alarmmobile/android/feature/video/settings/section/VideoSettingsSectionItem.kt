/*
 * Describes each kind of row a video settings section can show as one sealed hierarchy, so a
 * consumer can branch exhaustively over the cases. Each case bundles the resource ids or UI models
 * to display with the callbacks to run when tapped. All cases share one mutable divider flag, set
 * by chaining withDivider after building an item.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.commonui.R

sealed class VideoSettingsSectionItem {

    /**
     * Every field except dateTime is optional, so a history row can be built from its time text
     * alone.
     */
    data class History(
        val dateTime: String,
        val subtitle: String? = null,
        val iconResId: Int? = null,
        val iconTint: Int? = null,
    ) : VideoSettingsSectionItem()

    data class Simple(val titleResId: Int, val subtitle: String, val descriptionResId: Int? = null) : VideoSettingsSectionItem()
    /**
     * Because these data classes hold lambdas, equals compares the callbacks by reference, so two
     * items rebuilt with fresh lambdas are unequal even when their displayed data match.
     */
    data class Button(val titleResId: Int, val textColor: Int = R.color.gray_80, val onClicked: () -> Unit) : VideoSettingsSectionItem()
    data class Link(val titleResId: Int, val subtitle: String? = null, val descriptionResId: Int? = null, val onClicked: () -> Unit) : VideoSettingsSectionItem()
    data class Custom(val layoutResId: Int, val onBind: (View) -> Unit) : VideoSettingsSectionItem()
    data class Header(val titleResId: Int, val action: Action? = null) : VideoSettingsSectionItem() {
        /**
         * Title and icon are both nullable, so an action may show text, an icon or both;
         * actionIconColor defaults to actionTitleColor, so Action(actionTitleColor = X, onClicked
         * = f) tints the icon X as well.
         */
        data class Action(
            val actionTitleResId: Int? = null,
            val actionIconResId: Int? = null,
            val actionTitleColor: Int = R.color.gray_80,
            val actionIconColor: Int = actionTitleColor,
            val onClicked: () -> Unit
        )
        }
            data class Device(val deviceUiModel: VideoSettingsDeviceUiModel, val onClicked: () -> Unit) : VideoSettingsSectionItem()
            data class DeviceStatus(
                val deviceId: Int,
                val model: DeviceStatusUiModel,
                val onRequestDeviceStatusClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            data class DeviceOverviewDeviceStatus(
                val deviceId: Int,
                val deviceStatus: DeviceStatusUiModel,
                val onClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            data class DeviceOverviewSignalStrength(
                val deviceId: Int,
                val signalStrength: SignalStrengthUiModel,
                val onClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            data class SignalStrength(
                val deviceId: Int,
                val model: SignalStrengthUiModel,
                val onRequestSignalStrengthClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            data class BatteryStatus(
                val deviceId: Int,
                val batteryStatus: BatteryStatusUiModel,
                val onClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            data class DeviceDetails(
                val deviceId: Int,
                val deviceDetails: DeviceOverviewDeviceDetails,
                val onEditNameClicked: () -> Unit
            ) : VideoSettingsSectionItem()

            /**
             * Declared in the class body rather than a constructor, so it is left out of every
             * subclass's equals, hashCode and copy; a copy of a divided item starts with
             * addDivider false.
             */
            open var addDivider = false
            /**
             * Sets the flag on this same instance rather than a new one and returns it, so an item
             * can be marked inline, as in Simple(...).withDivider().
             */
            fun withDivider(): VideoSettingsSectionItem {
                this.addDivider = true
                return this
            }
        }
