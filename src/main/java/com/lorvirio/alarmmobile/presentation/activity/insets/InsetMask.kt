package com.lorvirio.alarmmobile.presentation.activity.insets

/**
 * Mask for instructing InsetUtils how to apply an inset
 */
enum class InsetMask {
    /**
     * Masks combine in an EnumSet. TOP_PADDING with TOP_HEIGHT applies insets.top twice.
     */
    TOP_PADDING, // Apply android insets as top padding (status bar / cutouts / ime)
    TOP_HEIGHT, // Apply android insets as top height (status bar / cutouts / ime)
    BOTTOM_MARGIN, // Apply android insets as bottom margin
    BOTTOM_PADDING, // Apply android insets as bottom padding
    START_END_PADDING, // Apply android insets as start and end padding
}
