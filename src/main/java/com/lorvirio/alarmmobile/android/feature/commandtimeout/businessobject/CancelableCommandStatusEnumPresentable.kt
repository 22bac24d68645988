/*
 * Attaches a label string, color and icon resource to each command status, and exposes them as
 * extension functions on CancelableCommandStatusEnum. Each extension finds the matching
 * presentable entry through a map keyed by status and returns one of its resources.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject

import com.lorvirio.alarmmobile.android.R

/**
 * Presentable values for [CancelableCommandStatusEnum]
 */
enum class CancelableCommandStatusEnumPresentable(private val value: CancelableCommandStatusEnum, val stringRes: Int?, val colorRes: Int?, val iconRes: Int?) {
    /**
     * All resources are null here, so callers must handle a status that has no label, color or
     * icon.
     */
    NOT_CANCELABLE(value = CancelableCommandStatusEnum.NOT_CANCELABLE, stringRes = null, colorRes = null, iconRes = null),
    CANCELABLE(value = CancelableCommandStatusEnum.CANCELABLE, stringRes = R.string.command_status_pending, colorRes = R.color.adc_accent_orange, iconRes = R.drawable.icn_important),
    CANCELED(value = CancelableCommandStatusEnum.CANCELED, stringRes = R.string.command_status_cancelled, colorRes = R.color.adc_accent_blue, iconRes = R.drawable.icn_circle_check_o),
    /**
     * Color and icon come from the commonui module's R, unlike the other entries.
     */
    FAILED(value = CancelableCommandStatusEnum.FAILED, stringRes = R.string.command_status_failed, colorRes = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red, iconRes = com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning);

    companion object {
        private val map = entries.associateBy(CancelableCommandStatusEnumPresentable::value)
        /**
         * Every status has an entry in the map, so this fallback is reached only if a status is
         * added without a matching entry here.
         */
        private fun toPresentable(ccse: CancelableCommandStatusEnum) =
            map[ccse] ?: NOT_CANCELABLE

        fun CancelableCommandStatusEnum.stringRes() = toPresentable(this).stringRes
        fun CancelableCommandStatusEnum.colorRes() = toPresentable(this).colorRes
        fun CancelableCommandStatusEnum.iconRes() = toPresentable(this).iconRes
    }
}
