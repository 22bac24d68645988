package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember

/**
 * Returns the result of addAll, so it is true only when elements is non-empty.
 */
internal fun <E> MutableList<E>.clearAndAddAll(elements: Collection<E>) = clear().let { addAll(elements) }

// Group type 1 marks the "all cameras" group
internal fun FilterCameraGroup.isAllCamerasGroup() = groupType == 1

/**
 * Function that checks whether the visible items of the given list need to be sorted:
 * 1. All selected items must be at the beginning of the sorted list
 * 2. All items must be ordered by their camera name
 */
internal fun List<FilterCameraMember>.shouldSort(): Boolean {
    // Only visible items are checked; hidden ones never force a sort.
    val sortedCameras = filter { it.visible }

    // takeIf turns -1 into null, so a list whose visible items are all selected skips the gap
    // check.
    val firstNotSelected = sortedCameras.indexOfFirst { !it.selected }.takeIf { it >= 0 }
    if (firstNotSelected != null) {
        // Return true if there are still some items which are not selected between selected items
        val lastSelected = sortedCameras.indexOfLast { it.selected }
        // For selected, unselected, selected: 1 < 2, so an unselected item sits between selected
        // ones.
        if (firstNotSelected < lastSelected) return true
    }

    // Return true if any two neighbouring items are not ordered by their camera name
    return sortedCameras.windowed(2).any { (first, second) -> first.cameraName > second.cameraName }
}

internal fun <T> List<T>.isEqualsIgnoreOrder(other: List<T>): Boolean {
    if (size != other.size) {
        return false
    }

    // Duplicates count once here, so [a, a, b] and [a, b, b] compare equal.
    return toSet() == other.toSet()
}
