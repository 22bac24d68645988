/*
 * Base holder that shapes an optional MaterialCardView so the rows of a section read as one card.
 * Only the first row gets rounded top corners and top padding, and only the last row gets rounded
 * bottom corners and bottom padding. Subclasses pass their card, or null, to the constructor.
 * Callers give adjustCardOnBind the row's position and the section size. Subclasses can turn off
 * the padding step by overriding supportsPaddingAdjustment.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Base ViewHolder for section items. Adjusts the corners and vertical padding of the optional card view
 * based on the item's position in its section.
 */
abstract class SectionItemViewHolder<T : SectionItem>(
    itemView: View,
    private val cardView: MaterialCardView?,
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Don't pad the card content to keep it clear of the rounded corners.
        cardView?.preventCornerOverlap = false
    }

    /**
     * Example: with listSize 3, position 0 is rounded only at the top, 1 is square with no
     * vertical padding, and 2 is rounded only at the bottom. With listSize 1, all four corners are
     * rounded. Nothing happens when there is no card.
     */
    fun adjustCardOnBind(
        position: Int,
        listSize: Int,
    ) {
        cardView?.let {
            val isFirst = position == 0
            val isLast = position == listSize - 1
            adjustCardCorners(cardView, isFirst, isLast)
            if (supportsPaddingAdjustment()) {
                adjustVerticalPadding(cardView, isFirst, isLast)
            }
        }
    }

    private fun adjustCardCorners(
        view: MaterialCardView,
        isFirst: Boolean,
        isLast: Boolean,
    ) {
        val cornerRadius =
            itemView.resources.getDimension(R.dimen.video_settings_card_corner_radius)
        val topRadius = if (isFirst) cornerRadius else 0f
        val bottomRadius = if (isLast) cornerRadius else 0f
        setCornerRadius(view, topRadius, bottomRadius)
    }

    /**
     * All four corners are set on every call, so a recycled card never keeps an earlier row's
     * rounding.
     */
    private fun setCornerRadius(
        view: MaterialCardView,
        topRadius: Float,
        bottomRadius: Float,
    ) {
        val shapeAppearanceModel =
            view.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(topRadius)
                .setTopRightCornerSize(topRadius)
                .setBottomRightCornerSize(bottomRadius)
                .setBottomLeftCornerSize(bottomRadius)
                .build()
        view.shapeAppearanceModel = shapeAppearanceModel
    }

    private fun adjustVerticalPadding(
        view: MaterialCardView,
        isFirst: Boolean,
        isLast: Boolean,
    ) {
        val baseMargin =
            itemView.resources.getDimensionPixelSize(com.lorvirio.alarmmobile.commonui.R.dimen.margin_small)
        val topPadding = if (isFirst) baseMargin else 0
        val bottomPadding = if (isLast) baseMargin else 0
        // Horizontal padding is read back and reused, so only the top and bottom padding change.
        view.setContentPadding(view.contentPaddingLeft, topPadding, view.contentPaddingRight, bottomPadding)
    }

    protected open fun supportsPaddingAdjustment(): Boolean = true
}
