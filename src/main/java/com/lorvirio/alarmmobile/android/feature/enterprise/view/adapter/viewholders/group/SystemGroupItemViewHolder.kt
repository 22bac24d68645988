/*
 * An expandable group header row for a flexible adapter. bind applies the group name, the
 * accent-coloured header text, an optional background and divider, the padding, and the resting
 * angle of the expand arrow. expandView and collapseView first let the base class do its work,
 * then animate the same arrow between 360 and 180 degrees over 256 ms. Subclasses can override
 * only bindGroupName; the other steps of bind stay fixed.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvirio.alarmmobile.android.databinding.CustomerSystemGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ItemPadding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground

import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder

open class SystemGroupItemViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<*>
) : ExpandableViewHolder(itemView, adapter, true) {

    private val customerSystemGroupLayoutBinding: CustomerSystemGroupLayoutBinding = CustomerSystemGroupLayoutBinding.bind(itemView)

    private val highlighter = BrandedImageAndTextHighlighter(itemView.context)

    fun bind(groupName: String, isLightMode: Boolean, isExpanded: Boolean, itemPadding: ItemPadding, background: SelectableBackground?) {

        bindGroupName(groupName)

        setGroupTextColor(isLightMode)

        val systemGroupLayout = customerSystemGroupLayoutBinding.systemGroupContent

        // A null background matches neither branch, so the layout keeps whatever background it
        // already has.
        if (background is SelectableBackground.DefaultSelectableBackground) {
            systemGroupLayout.applySelectableBackground()
        } else if (background is SelectableBackground.SelectableResource) {
            systemGroupLayout.setBackgroundResource(background.resourceId)
        }

        val systemGroupDivider = customerSystemGroupLayoutBinding.systemGroupDivider

        // The divider is shown only with the default background; a resource id or null turns it
        // off.
        systemGroupDivider.setVisibilityVisibleOrInvisible(background is SelectableBackground.DefaultSelectableBackground)

        setItemPadding(itemPadding)

        val expandedArrow = customerSystemGroupLayoutBinding.arrowExpand
        // Sets the angle with no animation: 180 when expanded and 360 when collapsed, which match
        // the end angles of the expand and collapse animations.
        expandedArrow.rotation = if (isExpanded) 180F else 360F
    }

    open fun bindGroupName(groupName: String) {
        customerSystemGroupLayoutBinding.systemGroupHeader.text = groupName
    }

    private fun setGroupTextColor(isLightMode: Boolean) {
        highlighter.highlightTextWithAccentColor(customerSystemGroupLayoutBinding.systemGroupHeader, isLightMode)
    }

    private fun setItemPadding(padding: ItemPadding) {
        customerSystemGroupLayoutBinding.systemGroupHeader.apply {
            // Only the start padding changes; top, end and bottom are read back from the view so
            // they stay as they were.
            setPaddingRelative(
                    padding.textPadding,
                    paddingTop,
                    paddingEnd,
                    paddingBottom)
        }

        customerSystemGroupLayoutBinding.systemGroupContent.apply {
            // Unlike the header, the content's top, end and bottom padding are forced to zero.
            setPaddingRelative(padding.layoutPadding, 0, 0, 0)
        }

        itemView.apply {
            // An unchecked cast, so the row's layout params must be MarginLayoutParams or this
            // throws ClassCastException.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = padding.bottomPadding
        }
    }

    override fun expandView(position: Int) {
        super.expandView(position)
        customerSystemGroupLayoutBinding.arrowExpand.apply {
            // Snaps to the collapsed angle first, so the animation always runs from 360 to 180,
            // even if an earlier animation stopped part way.
            rotation = 360F
            animate()
                    .setDuration(256)
                    .rotation(180F)
                    .start()
        }
    }

    override fun collapseView(position: Int) {
        super.collapseView(position)
        customerSystemGroupLayoutBinding.arrowExpand.apply {
            // Same as in expandView, but it starts from the expanded angle and turns back to 360.
            rotation = 180F
            animate()
                    .setDuration(256)
                    .rotation(360F)
                    .start()
        }
    }

    companion object
}
