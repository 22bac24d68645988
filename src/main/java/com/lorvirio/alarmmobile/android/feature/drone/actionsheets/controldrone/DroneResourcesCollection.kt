/*
 * Builds one ResTuple per drone status, keyed by the status ordinal, which is the key
 * DronePresentable later looks up. Each entry uses the placeholder drawable for both icons and a
 * fixed gray for colorHd, and takes its text and colour from that status's own resources.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneStatusUiModel
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class DroneResourcesCollection(context: Context) : BaseResourcesCollection<ResTuple>(
    0,
    R.string.accessibility_show_drone_options
) {
    init {
        // Every entry gets a tuple, so a status added to DroneStatusUiModel needs no change here.
        for (statusModel in DroneStatusUiModel.entries) {
            putResTuple(
                statusModel.ordinal,
                ResTuple(
                    iconHd = R.drawable.icn_drone_image_placeholder,
                    icon = R.drawable.icn_drone_image_placeholder,
                    colorHd = ContextCompat.getColor(context, CommonUiR.color.gray_60),
                    str = context.getString(statusModel.textRes),
                    color = ContextCompat.getColor(context, statusModel.colorRes)
                )
            )
        }
    }
}
