/*
 * Holds three pixel paddings for text, layout and bottom, and is compared by value as a data
 * class.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import androidx.annotation.Px

data class ItemPadding(
    @field:Px val textPadding: Int,
    @field:Px val layoutPadding: Int,
    @field:Px val bottomPadding: Int
) {
    override fun toString(): String {
        return "ItemPadding(textPadding=$textPadding, layoutPadding=$layoutPadding, bottomPadding=$bottomPadding)"
    }
}
