package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper

import kotlin.math.min

class RecyclerHeightHelper {

    /**
     * Calculates and sets the new heights for RecyclerViews.
     *
     * @param params The parameters required for height calculation.
     * @param adjustRecyclerViewsHeight A callback function to adjust the heights of RecyclerViews.
     * @param saveExtraSpaceHeight A callback function to save any extra space height.
     */
    fun calculateAndSetRecyclerHeights(
        params: RecyclerHeightParams,
        adjustRecyclerViewsHeight: (groupsHeight: Int, camerasHeight: Int) -> Unit,
        saveExtraSpaceHeight: (extraSpaceHeight: Int) -> Unit,
    ) {
        // Calculate occupied height and remaining height
        val occupiedHeight =
            params.staticHeight + params.newGroupButtonHeight - params.spaceLeftBySearchBar
        val remainingHeight = params.screenHeight - occupiedHeight
        // Integer division drops any odd pixel: a remaining height of 1001 gives 500 per half.
        val halfHeight = remainingHeight / 2

        // Calculate the required heights for groups and cameras
        var groupsHeight = params.groupsNo * params.cellSize
        var camerasHeight = params.camerasNo * params.cellSize

        // Save any extra space height
        saveExtraSpaceHeight(
            if (groupsHeight <= halfHeight && camerasHeight <= halfHeight)
                remainingHeight - (groupsHeight + camerasHeight)
            else
                1
        )

        // The fourth branch is reached only when groups exceed half. Groups that don't fit fall
        // back to a scrollable half-height list.
        when {
            // Distribute space accordingly if both groups and cameras are smaller than than half the remaining screen
            groupsHeight <= halfHeight && camerasHeight <= halfHeight -> {
                adjustRecyclerViewsHeight(groupsHeight, camerasHeight)
            }

            // Distribute space accordingly if both groups and cameras are larger than half the remaining screen
            groupsHeight > halfHeight && camerasHeight > halfHeight -> {
                // Each list gets one half, so the total stays within the remaining height.
                adjustRecyclerViewsHeight(halfHeight, halfHeight)
            }

            // If groups are shorter than half the remaining screen, give groups' extra space to cameras
            groupsHeight <= halfHeight -> {
                val spaceLeftByGroups = halfHeight - groupsHeight
                // Cameras may grow into the space groups leave unused: half 500, groups 200,
                // cameras 900 gives cameras 800.
                camerasHeight = min((camerasHeight), (halfHeight + spaceLeftByGroups))

                adjustRecyclerViewsHeight(groupsHeight, camerasHeight)
            }

            // If cameras are shorter than half the remaining screen, give cameras' extra space to groups
            camerasHeight <= halfHeight -> {
                val spaceLeftByCameras = halfHeight - camerasHeight
                // Groups take the space cameras leave unused: half 500, cameras 100, groups 950
                // gives groups 900.
                groupsHeight = min((groupsHeight), (halfHeight + spaceLeftByCameras))

                adjustRecyclerViewsHeight(groupsHeight, camerasHeight)
            }
        }
    }
}
