/*
 * Lets the item bind itself by passing the raw item view to its onBind. The view is handed to the
 * base class as the card only when it is a MaterialCardView, and as null otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.google.android.material.card.MaterialCardView

class VideoSettingsSectionItemCustomViewHolder(
    itemView: View
) : VideoSettingsSectionItemViewHolder<VideoSettingsSectionItem.Custom>(itemView, cardView = itemView as? MaterialCardView) {
    fun bind(item: VideoSettingsSectionItem.Custom) = item.onBind(itemView)

    override fun supportsPaddingAdjustment(): Boolean = false
}
