/*
 * Base for the view holders of a video settings section that draw rows as one grouped card. When
 * bound, each holder rounds only the outer corners of the first and last rows and, unless a
 * subclass opts out, gives only those rows vertical content padding. Subclasses pass their
 * MaterialCardView to the constructor and call adjustCardOnBind with their adapter position and
 * the item count; without a card, every step is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.commonui.R as commonUiR
import com.google.android.material.card.MaterialCardView

abstract class VideoSettingsSectionItemViewHolder<T : VideoSettingsSectionItem>(
    view: View,
    private val cardView: MaterialCardView? = null
) : RecyclerView.ViewHolder(view) {

    init {
        // Turned off once here so the card adds no corner inset of its own on top of the padding
        // set in adjustVerticalPadding.
        cardView?.preventCornerOverlap = false
    }

    fun adjustCardOnBind(position: Int, itemCount: Int) {
        cardView?.also {
            val isTop = position == 0
            // With three rows, position 0 gets a rounded top, 2 a rounded bottom and 1 neither; a
            // single row is both top and bottom and gets all four corners rounded.
            val isBottom = position == itemCount - 1

            adjustCardCorners(it, isTop, isBottom)

            if (supportsPaddingAdjustment()) {
                adjustVerticalPadding(it, isTop, isBottom)
            }
        }
    }

    protected open fun supportsPaddingAdjustment() = true

    private fun adjustCardCorners(materialCardView: MaterialCardView, isTop: Boolean, isBottom: Boolean) {
        val cornerRadius = itemView.resources.getDimension(R.dimen.video_settings_card_corner_radius)
        val topRadius = if (isTop) cornerRadius else 0f
        val bottomRadius = if (isBottom) cornerRadius else 0f

        materialCardView.setCornerRadius(topRadius, bottomRadius)
    }

    /**
     * Starts from the card's current shape so its other shape settings stay, and replaces only the
     * four corner sizes.
     */
    private fun MaterialCardView.setCornerRadius(topCornerSize: Float, bottomCornerSize: Float) {
        val shapeAppearanceModel = shapeAppearanceModel
            .toBuilder()
            .setTopLeftCornerSize(topCornerSize)
            .setTopRightCornerSize(topCornerSize)
            .setBottomRightCornerSize(bottomCornerSize)
            .setBottomLeftCornerSize(bottomCornerSize)
            .build()

        this.shapeAppearanceModel = shapeAppearanceModel
    }

    private fun adjustVerticalPadding(materialCardView: MaterialCardView, isTop: Boolean, isBottom: Boolean) {
        val paddingVertical = itemView.resources.getDimensionPixelSize(commonUiR.dimen.margin_small)
        // Left and right come from the card as they are; only top and bottom change, to
        // margin_small on edge rows and zero elsewhere, so a reused holder loses any earlier edge
        // padding.
        val paddingLeft = materialCardView.contentPaddingLeft
        val paddingTop = if (isTop) paddingVertical else 0
        val paddingRight = materialCardView.contentPaddingRight
        val paddingBottom = if (isBottom) paddingVertical else 0

        materialCardView.setContentPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
