/*
 * Supplies the More menu's design: its background color resource, item string array, divider
 * decoration and a view holder for each item view type. onCreateViewHolder switches on MenuTheme's
 * view type constants to inflate the matching layout, wrapping card bindings in
 * MenuItemCardViewBindingAdapter. The divider color and height are resolved once from the context
 * during construction.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemDualCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemGlyphCardBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemSectionHeaderCardBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class MoreMenuDesign(
    context: Context
) : MenuDesign {

    /**
     * Resolved to a color int here, unlike backgroundColor below, which stays a resource id.
     */
    private val listDividerColor: Int =
        ContextCompat.getColor(context, CommonUiR.color.gray_20)

    /**
     * getDimension returns the value already converted to pixels for the current display.
     */
    private val listDividerHeight: Float =
        context.resources.getDimension(R.dimen.menu_card_divider_height)

    override val backgroundColor: Int = CommonUiR.color.background_base

    /**
     * Every layout is inflated with attachToRoot false, because RecyclerView attaches holder views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MenuTheme.MENU_ITEM_GLYPH -> {
                val menuItemGlyphCardViewBinding = MenuItemGlyphCardBinding.inflate(layoutInflater, parent, false)
                FeatureMenuItemCardViewHolder(
                    MenuItemCardViewBindingAdapter(menuItemGlyphCardBinding = menuItemGlyphCardViewBinding)
                )
            }

            // The dual layout uses its own holder type, which takes the binding directly instead
            // of the adapter wrapper.
            MenuTheme.MENU_ITEM_DUAL -> {
                val menuItemDualCardViewBinding = MenuItemDualCardBinding.inflate(layoutInflater, parent, false)
                FeatureMenuItemDualCardViewHolder(menuItemDualCardViewBinding)
            }

            MenuTheme.MENU_ITEM_SECTION_HEADER -> {
                val menuItemSectionHeaderCardViewBinding = MenuItemSectionHeaderCardBinding.inflate(layoutInflater, parent, false)
                FeatureMenuItemCardViewHolder(
                    MenuItemCardViewBindingAdapter(
                        menuItemSectionHeaderCardBinding = menuItemSectionHeaderCardViewBinding
                    )
                )
            }

            // The footer gets a plain holder around its root view, with no card.
            MenuTheme.MENU_ITEM_FOOTER -> {
                val menuItemFooterViewBinding = DashboardFooterBinding.inflate(layoutInflater, parent, false)
                FeatureMenuItemViewHolder(menuItemFooterViewBinding.root)
            }

            else -> {
                // Any other view type, including MENU_ITEM_NORMAL (0), falls back to the plain
                // card, passed as the wrapper's first parameter.
                val menuItemCardViewBinding = MenuItemCardBinding.inflate(layoutInflater, parent, false)
                FeatureMenuItemCardViewHolder(
                    MenuItemCardViewBindingAdapter(menuItemCardViewBinding)
                )
            }
        }
    }

    override val menuItems: Int = R.array.more_menu_items

    /**
     * Built during construction from the divider fields, which are declared above and so are
     * initialized first.
     */
    override val itemDecoration: MenuCardItemDecoration = MenuCardItemDecoration(listDividerColor,listDividerHeight)
}
