/*
 * Holds a battery tile view as a RecyclerView row, where the view itself is the row's root and is
 * exposed for binding.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverBatteryTileView

class AmbientBatteryTileViewHolder(
    val batteryTile: AmbientCareGiverBatteryTileView
) : RecyclerView.ViewHolder(batteryTile)
