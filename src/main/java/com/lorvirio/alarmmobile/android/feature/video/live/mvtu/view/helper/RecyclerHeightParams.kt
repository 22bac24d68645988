package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper

/**
 * Data class representing parameters used to calculate and set RecyclerView heights.
 *
 * @property groupsNo The number of groups to display.
 * @property camerasNo The number of cameras to display.
 * @property cellSize The size of each cell (in pixels).
 * @property staticHeight The fixed height occupied by static elements.
 * @property newGroupButtonHeight The height occupied by the "New Group" button (in pixels).
 * @property spaceLeftBySearchBar The space left by the search bar (in pixels).
 * @property screenHeight The total height of the screen  (in pixels).
 */
data class RecyclerHeightParams(
    val groupsNo: Int,
    val camerasNo: Int,
    val cellSize: Int,
    val staticHeight: Int,
    val newGroupButtonHeight: Int,
    val spaceLeftBySearchBar: Int,
    val screenHeight: Int
)
