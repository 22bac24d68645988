/*
 * Renders the care recipients screen as layers in one Box: a map filling the screen, an optional
 * no-location overlay, a bottom sheet with an account header and the recipient list, and a loading
 * overlay on top. The sheet reports its own height and the map height through a callback. Those
 * two remembered values drive the map's bottom padding and the overlay, so both recompose as the
 * sheet changes. User actions go straight to the caller's lambdas.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.AmbientCareRecipientsState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.SheetState
import com.lorvirio.alarmmobile.commonui.R as commonR
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.google.android.gms.maps.model.VisibleRegion

@Composable
fun AmbientCareRecipientsScreen(
    state: AmbientCareRecipientsState,
    onCareRecipientSelected: (Int) -> Unit,
    onSheetStateChange: (SheetState) -> Unit,
    onInviteNew: () -> Unit,
    onInviteExisting: () -> Unit,
    onCreateMyProfile: () -> Unit,
    onMapIdle: (Float, VisibleRegion) -> Unit,
    modifier: Modifier = Modifier,
) {
    val minMapHeight = dimensionResource(id = R.dimen.family_circle_min_map_height)
    val listItemHeight = dimensionResource(id = R.dimen.family_circle_list_item_height)
    val marginMedium = dimensionResource(id = commonR.dimen.margin_medium)

    // Both heights start at their minimums and change only through the bottom sheet callback.
    // Being remembered, they survive recomposition.
    var currentMapHeight by remember { mutableStateOf(minMapHeight) }
    var currentSheetHeight by remember { mutableStateOf(listItemHeight) }

    Box(modifier = modifier) {
        // Worked example with minMapHeight 200dp and sheet 60dp: a map height of 200dp or 300dp
        // gives padding min(60, 60) = 60dp and min(60, 160) = 60dp, while 150dp gives min(60, 10)
        // = 10dp. The coerce keeps the padding from going negative.
        AmbientCareRecipientsMap(
            careRecipients = state.mapModel,
            onCareRecipientSelected = onCareRecipientSelected,
            onMapIdle = onMapIdle,
            // Keep the map content above the part of the bottom sheet that overlaps it
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = minOf(
                    currentSheetHeight,
                    currentMapHeight + currentSheetHeight - minMapHeight
                ).coerceAtLeast(0.dp))
        )

        // The overlay appears when no recipient has both a location and sharing turned on. An
        // empty list also counts.
        if (state.careRecipients.none { it.location != null && it.dataShareOn }) {
            AmbientCareRecipientsNoLocationView(currentMapHeight, Modifier, false)
        }

        // The sheet's content height is one row per recipient plus one for the header, capped at
        // four rows. With 56dp rows, 2 recipients give 168dp and 10 recipients give 224dp.
        AmbientCareRecipientsBottomSheetView(
            listItemHeight, minOf(state.careRecipients.size + 1, 4) * listItemHeight,
            { sheetHeight, mapHeight ->
                currentSheetHeight = sheetHeight
                // Writing these states recomposes the map padding and the overlay with the new
                // sizes.
                currentMapHeight = mapHeight
            },
            onSheetStateChange,
            Modifier.padding(top = dimensionResource(id = commonR.dimen.margin_huge)),
            state.storedSheetState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(topStart = marginMedium, topEnd = marginMedium))
                    .background(colorResource(id = commonR.color.background_surface))
            ) {
                // The header takes exactly one row height, which matches the extra row counted in
                // the sheet height.
                AmbientCareRecipientsBottomSheetHeaderView(
                    state.accountOps,
                    onInviteNew,
                    onInviteExisting,
                    onCreateMyProfile,
                    Modifier.height(listItemHeight)
                )
                LazyColumn {
                    // A tapped row passes its id to the same callback the map uses for recipient
                    // selection.
                    items(state.careRecipients) { item ->
                        AmbientCareRecipientItemView(
                            item = item,
                            onClick = { onCareRecipientSelected(item.id) },
                            Modifier.height(listItemHeight)
                        )
                    }
                }
            }
        }

        // It is placed last in the Box, so while loading it draws over both the map and the sheet.
        ProgressIndicator(state.loading)
    }
}

/**
 * It draws nothing when loading is false. When true, it covers the full screen with a translucent
 * background and centres a spinner.
 */
@Composable
private fun ProgressIndicator(loading: Boolean) {
    if (loading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.semi_transparent_black)),
            contentAlignment = Alignment.Center
        ) {
            // This qualified call resolves to the imported common component, not to this
            // same-named private function.
            ProgressIndicator.Circular()
        }
    }
}
