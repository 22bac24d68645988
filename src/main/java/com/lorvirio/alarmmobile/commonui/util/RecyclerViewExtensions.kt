/*
 * True if the list can scroll vertically in any given direction; an empty list gives false.
 */
package com.lorvirio.alarmmobile.commonui.util

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.canScrollVertically(scrollDirections: List<Int>): Boolean =
    scrollDirections.any { direction -> canScrollVertically(direction) }
