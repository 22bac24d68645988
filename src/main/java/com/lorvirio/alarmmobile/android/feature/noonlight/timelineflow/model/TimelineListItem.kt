package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model

import com.lorvirio.alarmmobile.feature.safetybutton.R

/**
 * Simple sealed class in order to use multiple item models within a [NotesRecyclerView].  In addition, this
 * helps to easily color code the items within an [TimelineRecyclerView] if an action is pending based off if the
 * item are disabled.
 */
sealed class TimelineListItem(
        val id: Any,
        private val isItemDisabled: Boolean = false
) {
    /**
     * Retrieves the drawable resource to use as the background for this list item.
     */
    val backgroundResource: Int get() {
        // Disabled items, which mark a pending action, get the solid background and enabled items
        // the outline one.
        return if (isItemDisabled) {
            R.drawable.safety_button_item_round_solid_background
        } else {
            R.drawable.safety_button_item_round_outline_background
        }
    }

    /**
     * Retrieves the color resource to use as the text color for this list item.
     */
    val textColor: Int get() {
        // Text color follows the same disabled flag as the background, gray_40 versus gray_80.
        return if (isItemDisabled) {
            com.lorvirio.alarmmobile.commonui.R.color.gray_40
        } else {
            com.lorvirio.alarmmobile.commonui.R.color.gray_80
        }
    }
}
