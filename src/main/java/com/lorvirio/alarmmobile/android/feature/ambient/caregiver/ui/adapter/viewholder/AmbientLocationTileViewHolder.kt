/*
 * Holds a location tile view as a RecyclerView row, where the view itself is the row's root and is
 * exposed for binding.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverLocationTileView

class AmbientLocationTileViewHolder(
    val locationTile: AmbientCareGiverLocationTileView
) : RecyclerView.ViewHolder(locationTile)
