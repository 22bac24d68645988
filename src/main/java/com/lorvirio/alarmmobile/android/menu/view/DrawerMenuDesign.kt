/*
 * Describes the drawer variant of the menu: the item list comes from the menu_items array
 * resource, the background comes from the background_surface color, and there is no item
 * decoration. onCreateViewHolder picks a row layout from the view type. Only the dual row gets its
 * own holder class.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R.color

class DrawerMenuDesign : MenuDesign {
    @ArrayRes
    override val menuItems = R.array.menu_items

    @ColorRes
    override val backgroundColor = color.background_surface

    /**
     * Null: this design supplies no item decoration for the list.
     */
    override val itemDecoration: RecyclerView.ItemDecoration? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Types 0 to 3 each map to a layout, and any other value falls back to the header layout.
        // For example, viewType 7 inflates menu_header.
        val view = when (viewType) {
            0 -> layoutInflater.inflate(R.layout.sliding_menu_item, parent, false)
            1 -> layoutInflater.inflate(R.layout.menu_header, parent, false)
            2 -> layoutInflater.inflate(R.layout.sliding_menu_item_dual, parent, false)
            3 -> layoutInflater.inflate(R.layout.sliding_menu_item_glyph, parent, false)
            else -> layoutInflater.inflate(R.layout.menu_header, parent, false)
        }

        // The holder choice is separate from the layout choice. Only type 2 gets
        // FeatureMenuItemDualViewHolder, so header and glyph rows use the base holder.
        return when (viewType) {
            2 -> FeatureMenuItemDualViewHolder(view)
            else -> FeatureMenuItemViewHolder(view)
        }
    }
}
