package com.lorvirio.alarmmobile.android.menu.view

/**
 * [FeatureMenuItem] contains all the configuration information required to render a Feature Menu
 * element
 *
 * @param stringResId String resource to use for the title
 * @param name String name of the menu entry
 * @param icon Icon resource to use for the menu entry
 * @param iconColorRes Color resource to use for the menu entry icon
 * @param textColorRes Color resource to use for the menu entry text
 * @param secondaryMenuItem Secondary element of the menu entry
 * @param isHeader Boolean representing whether or not this entry is a header
 * @param canBeSelected Boolean representing whether or not this entry can enter a selected (highlighted) state
 * @param callback Callback for the menu entry when it's clicked
 */
data class FeatureMenuItem(
    val stringResId: Int,
    val name: String,
    val icon: Int,
    val iconColorRes: Int,
    val textColorRes: Int,
    @FeatureMenuItemViewType
    val viewType: Int = 0,
    val secondaryMenuItem: SecondaryMenuItem? = null,
    val isHeader: Boolean = false,
    private val canBeSelected: Boolean = true,
    val onClick: (() -> Unit)?
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy.
     */
    var isSelected: Boolean = false
        set(value) {
            // Items built with canBeSelected = false stay unselected. Setting true on them stores
            // false.
            field = canBeSelected && value
        }
}
