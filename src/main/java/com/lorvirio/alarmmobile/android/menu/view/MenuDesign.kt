package com.lorvirio.alarmmobile.android.menu.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Interface provides methods to describe design and behaviors of menu.
 *
 * [MenuDesign] should be used to apply proper layout to the menu according to used app.
 */
interface MenuDesign {

    /**
     * Background color which should be applied to menu.
     * Define id resource of background color.
     */
    val backgroundColor: Int

    /**
     * ViewHolder factory method for creating view holders, which should describe behavior of single menu item.
     * Converts provided view type of menu object into appropriate view holder with particular layout.
     *
     * @return view holder which should represent the menu item at provided position.
     * @param parent - view group which should be parent of new view holder.
     * @param viewType - type of view holder which should be created. Describes layout of menu item.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder

    /**
     * Array of menu items which should be displayed.
     * Define id resource of string array with names of item.
     */
    val menuItems: Int

    /**
     * Item decoration instance which should be used to draw custom decoration elements.
     */
    val itemDecoration: RecyclerView.ItemDecoration?
}
