/*
 * Base for every view holder of the Wi-Fi selection list, typed by the item kind it binds. Besides
 * holding the item view, it can reshape a MaterialCardView so consecutive rows look like one card,
 * with a rounded top on the first row, a rounded bottom on the last, and square corners in
 * between. Each subclass shown passes its binding root as both the item view and the card.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem
import com.google.android.material.card.MaterialCardView

abstract class SelectWifiNetworkSectionItemViewHolder<T : SelectWifiNetworkSectionItem> constructor(
    itemView: View,
    private val cardView: MaterialCardView?,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Adjusts the card corners if this view holder represents an item that begins a card
     * or ends it.
     */
    open fun adjustCardOnBind(position: Int, itemCount: Int) {
        // Without a card, no corners are changed.
        val card = cardView ?: return
        // With itemCount 3, position 0 gets a rounded top, position 1 stays square, and position 2
        // gets a rounded bottom. With itemCount 1, position 0 is rounded at both ends.
        val beginsAndEndsBlock = position == 0
        val endsAndBeginsBlock = position == itemCount - 1

        adjustCardCorners(card, beginsAndEndsBlock, endsAndBeginsBlock)
    }

    private fun adjustCardCorners(
        cardView: MaterialCardView,
        beginsAndEndsBlock: Boolean,
        endsAndBeginsBlock: Boolean,
    ) {
        // The radius is read from a dimension resource on each bind, and 0 gives a square corner.
        val groupedRadius = itemView.resources.getDimension(R.dimen.wifi_provision_select_wifi_network_card_corner_radius)
        val topRadius = if (beginsAndEndsBlock) groupedRadius else 0.0f
        val bottomRadius = if (endsAndBeginsBlock) groupedRadius else 0.0f

        cardView.setCornerRadius(topRadius, bottomRadius)
    }

    private fun MaterialCardView.setCornerRadius(topRadius: Float, bottomRadius: Float) {
        // Rebuilds the shape model from the current one, so only the four corner sizes change and
        // any other shape settings stay.
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topRadius)
            .setTopRightCornerSize(topRadius)
            .setBottomRightCornerSize(bottomRadius)
            .setBottomLeftCornerSize(bottomRadius)
            .build()
    }
}
