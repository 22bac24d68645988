/*
 * Converts geo fence response items into bordered list item models, one per fence and in the same
 * order. Home fences get a home icon and all others a location icon, while colors come from the
 * places adapter palette.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.extensions

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ItemModel
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesAdapter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

fun List<GeoFenceItem>.toFamilyFencesUiModelList(
    onClick: ((String) -> Unit)?
): List<ItemModel> {
    // The index picks the badge color, so colors repeat once the list outgrows the palette; with a
    // four-color palette, the fence at index 4 reuses the first color, because 4 % 4 is 0.
    return this.mapIndexed { index, responseItem ->
        val id = responseItem.fenceId.toString()
        val title = responseItem.fenceName
        val image = if (responseItem.isHome()) {
            R.drawable.icn_family_fence_home
        } else {
            R.drawable.icn_location
        }
        // Fence colors cycle through the available palette
        val itemBadgeColor =
            PlacesAdapter.FENCE_COLOR_IDS[index % PlacesAdapter.FENCE_COLOR_IDS.size]
        // Every item starts unselected and shares the same click callback, which may be null.
        ItemModel(
            id = id,
            name = title,
            icon = image,
            iconColor = itemBadgeColor,
            isSelected = false,
            onClicked = onClick
        )
    }
}
