/*
 * Delegates all binding of a custom row to the item's onBind, and shapes the corners only when the
 * row view is a MaterialCardView.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem
import com.google.android.material.card.MaterialCardView

internal class SectionCustomViewHolder(
    itemView: View
) : SectionItemViewHolder<SectionItem.Custom>(
    itemView = itemView,
    cardView = itemView as? MaterialCardView,
) {

    /**
     * The holder resets nothing itself, so onBind must set all the view state it relies on.
     */
    fun bind(item: SectionItem.Custom) {
        item.onBind(itemView)
    }

    /**
     * Padding adjustment is disabled for custom items.
     */
    override fun supportsPaddingAdjustment(): Boolean = false
}
