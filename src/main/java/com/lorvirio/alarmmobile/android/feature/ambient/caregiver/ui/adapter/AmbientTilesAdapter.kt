/*
 * Shows a list of caregiver tiles: feeling, location, battery and activity. Each model's getType()
 * value is the view type, so the holder that onCreateViewHolder builds matches the cast that
 * onBindViewHolder makes. Each bind helper picks a view state from the model's error code or
 * state. The location helper also sets up or refreshes an optional map. updateLocationTile lets a
 * caller change the location model in place and redraw only that row.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientLocationStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientActivityTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientBatteryTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientLocationTileViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientBatteryTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverActivityTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverBatteryTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverFeelingTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientCareGiverLocationTileView

class AmbientTilesAdapter(
    private var tiles: List<AmbientTileModel>,
    private val tileCallback: AmbientTileCallback,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Returns the adapter's current list itself, so changes made to its models are seen by the
     * next bind.
     */
    fun getTiles(): List<AmbientTileModel> {
        return tiles
    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller must trigger a
     * refresh.
     */
    fun setTiles(tiles: List<AmbientTileModel>) {
        this.tiles = tiles
    }

    // View types: 0 = feeling, 1 = location, 2 = battery, 3 = activity
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 3 and any other unknown type fall to the else branch and get an activity tile. Only
        // the feeling and activity tiles get the header callback here; the battery and location
        // callbacks are set on each bind.
        return when (viewType) {
            0 -> {
                val feelingView = AmbientCareGiverFeelingTileView(parent.context)
                feelingView.setOnHeaderClickListener(tileCallback)
                AmbientFeelingTileViewHolder(feelingView)
            }

            1 -> {
                val fenceView = AmbientCareGiverLocationTileView(parent.context)
                AmbientLocationTileViewHolder(fenceView)
            }

            2 -> {
                val batteryView = AmbientCareGiverBatteryTileView(parent.context)
                AmbientBatteryTileViewHolder(batteryView)
            }

            else -> {
                val activityView = AmbientCareGiverActivityTileView(parent.context)
                activityView.setOnHeaderClickListener(tileCallback)
                AmbientActivityTileViewHolder(activityView)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tile = tiles[position]
        // The casts hold because getItemViewType returns the same getType() value that chose the
        // holder. A type outside 0–3 gets an activity holder here but is left unbound.
        when (tile.getType()) {
            0 -> bindFeelingTile(tile as AmbientFeelingTileModel, holder as AmbientFeelingTileViewHolder)
            1 -> bindLocationTile(tile as AmbientLocationTileModel, holder as AmbientLocationTileViewHolder)
            2 -> bindBatteryTile(tile as AmbientBatteryTileModel, holder as AmbientBatteryTileViewHolder)
            3 -> bindActivityTile(tile as AmbientActivityTileModel, holder as AmbientActivityTileViewHolder)
            else -> Unit
        }
    }

    override fun getItemCount(): Int {
        return tiles.size
    }

    override fun getItemViewType(position: Int): Int {
        return tiles[position].getType()
    }

    /**
     * Only the first tile of type 1 is updated, and nothing happens if there is none. The changed
     * model is passed as the payload to notifyItemChanged.
     */
    fun updateLocationTile(tileDataUpdater: (AmbientLocationTileModel) -> Unit) {
        val locationTileIndex = tiles.indexOfFirst { it.getType() == 1 }
        if (locationTileIndex == -1) {
            return
        }

        val tile = tiles[locationTileIndex] as AmbientLocationTileModel

        tileDataUpdater.invoke(tile)
        notifyItemChanged(locationTileIndex, tile)
    }

    private fun bindActivityTile(tile: AmbientActivityTileModel, viewHolder: AmbientActivityTileViewHolder) {
        // Error codes 1–4 each pick an empty or unshared message. Only 0 shows steps and the
        // moving average, and any other code leaves the recycled view as it was.
        when (tile.errorCode) {
            1 -> viewHolder.activityTile.showActivityNotShared()
            2 -> viewHolder.activityTile.showNoActivityInfoFound()
            3 -> viewHolder.activityTile.showNoActivityLast24Hours()
            4 -> viewHolder.activityTile.showNoStepsRecorded()
            0 -> {
                viewHolder.activityTile.update(
                    tile.steps,
                    tile.movingAverage,
                )
            }
        }
    }

    private fun bindFeelingTile(tile: AmbientFeelingTileModel, viewHolder: AmbientFeelingTileViewHolder) {
        // Statuses 1, 2 and 3 draw the reported feeling, 0 shows the no-recent-report state, and
        // any other value leaves the view unchanged.
        when (tile.feelingEvent.feelingStatus) {
            1,
            2,
            3,
            -> viewHolder.feelingTile.update(tile)

            0 -> viewHolder.feelingTile.showNoRecentReportState()
        }
    }

    private fun bindBatteryTile(tile: AmbientBatteryTileModel, viewHolder: AmbientBatteryTileViewHolder) {
        when (tile.errorCode) {
            // Code 0 draws the level, using the charging style when isCharging is true; codes 1
            // and 2 show pending or error, and any other code changes nothing.
            1 -> viewHolder.batteryTile.showPendingState()
            2 -> viewHolder.batteryTile.showErrorState()
            0 -> when (tile.isCharging) {
                true -> viewHolder.batteryTile.showChargingState(tile.level)
                false -> viewHolder.batteryTile.update(tile.level)
            }

            else -> Unit
        }

        // The header listener is set or cleared on every bind because holders are reused, so a
        // tile without history never keeps a listener from an earlier bind.
        viewHolder.batteryTile.apply {
            if (tile.historyEnabled) {
                setOnHeaderClickListener(tileCallback)
            } else {
                setOnHeaderClickListener(null)
            }
        }
    }

    /**
     * Draws the text state for the location tile and, when the map is enabled, either starts the
     * map or refreshes it.
     */
    private fun bindLocationTile(tile: AmbientLocationTileModel, viewHolder: AmbientLocationTileViewHolder) {
        // If dynamic map is already ready
        // Set location tile map ready flag in model
        if (viewHolder.locationTile.isMapReady) {
            // Copying the view's readiness into the model means the next bind updates the map
            // instead of calling initMap again.
            tile.dynamicMapReady = true
        }

        viewHolder.locationTile.setTileCallback(tileCallback, tile.historyEnabled, tile.isPrimaryFenceAssigned)
        when (tile.locationState) {
            // The early return skips all map work, so an error tile keeps whatever the map showed
            // before.
            AmbientLocationStateEnum.ERROR -> {
                viewHolder.locationTile.showErrorState(tile.locationStatus)
                return
            }

            AmbientLocationStateEnum.FENCE_ENTERED,
            AmbientLocationStateEnum.FENCE_EXITED,
            -> viewHolder.locationTile.showFenceInfo(tile.locationStatus, tile.fenceName, tile.displayTime)

            AmbientLocationStateEnum.LAST_LOCATION -> viewHolder.locationTile.showLastLocation(
                tile.locationAccuracy,
                tile.displayTime,
            )

            // UNKNOWN is drawn the same way as PENDING.
            AmbientLocationStateEnum.PENDING -> viewHolder.locationTile.showPendingUpdate()
            AmbientLocationStateEnum.PRIVACY_ENABLED -> viewHolder.locationTile.showPrivacyMode(tile.locationStatus)
            AmbientLocationStateEnum.UNKNOWN -> viewHolder.locationTile.showPendingUpdate()
        }

        // A map that is enabled but not ready is only started here; its markers and camera are
        // drawn on a later bind, once the ready flag is set.
        if (tile.dynamicMapEnabled) {
            when (tile.dynamicMapReady) {
                true -> updateLocationTileMap(tile, viewHolder)
                else -> viewHolder.locationTile.initMap()
            }
        }
    }

    private fun updateLocationTileMap(
        locationTile: AmbientLocationTileModel,
        viewHolder: AmbientLocationTileViewHolder,
    ) {
        // If current state is last location OR
        // last location is enabled with fence crossing state
        // show last location
        if (locationTile.locationState == AmbientLocationStateEnum.LAST_LOCATION ||
            (locationTile.lastLocationEnabled && locationTile.locationState.hasFenceCrossingState())
        ) {
            // LAST_LOCATION always shows the position and accuracy marker. A fence-crossing state
            // (for example FENCE_EXITED) shows it too when lastLocationEnabled is true, and
            // otherwise shows the fence icon at the map center. Other states draw no marker.
            viewHolder.locationTile.updateLastLocation(
                locationTile.mapCenterPos,
                locationTile.locationAccuracy,
                locationTile.userInfo,
            )
        } else if (locationTile.locationState.hasFenceCrossingState()) {
            // Otherwise update fence related icons
            viewHolder.locationTile.updateFenceIcon(locationTile.locationState, locationTile.mapCenterPos)
        }

        // Update location tile fences
        if (locationTile.geoFences.isNotEmpty()) {
            // An empty fence list skips the call, so the fences drawn earlier stay on the map,
            // while the camera is still moved to mapCenterPos afterwards.
            viewHolder.locationTile.updateFences(locationTile.geoFences)
        }

        // Update location tile camera position
        viewHolder.locationTile.updateCameraPos(locationTile.mapCenterPos)
    }
}
