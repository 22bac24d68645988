/*
 * Chooses which edge of a PointerShape carries the pointer and where along it. The position is a
 * fraction of the width measured from the left edge.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

enum class PointerPosition(
    private val isTop: Boolean,
    private val position: Float
) {
    TopLeading(isTop = true, position = 0.1f),
    TopCenter(isTop = true, position = 0.5f),
    TopTrailing(isTop = true, position = 0.9f),
    BottomLeading(isTop = false, position = 0.1f),
    BottomCenter(isTop = false, position = 0.5f),
    BottomTrailing(isTop = false, position = 0.9f);

    fun getPosition() = position

    fun isTop() = isTop
}
