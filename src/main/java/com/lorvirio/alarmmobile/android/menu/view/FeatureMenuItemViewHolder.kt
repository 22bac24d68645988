/*
 * Base view holder that binds a menu row's title, icon and colors, and applies the click handler
 * and clickable state to the whole row view.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

open class FeatureMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), FeatureMenuItemView {

    /**
     * Nullable lookups let layouts without a glyph or title use this holder; the matching setters
     * then do nothing.
     */
    private val icon: ImageView? = itemView.findViewById(R.id.menu_item_glyph)
    private val title: TextView? = itemView.findViewById(R.id.menu_item_title)

    init {
        icon?.visibility = View.VISIBLE
    }

    override val view: View
        get() = itemView

    override fun setText(text: String) {
        title?.text = text
    }

    // -1 marks a missing resource
    override fun setTextColor(colorRes: Int) {
        if (colorRes != -1)
            title?.setTextColor(ContextCompat.getColor(title.context, colorRes))
    }

    override fun setIcon(iconRes: Int) {
        if (iconRes != -1)
            icon?.setImageResource(iconRes)
    }

    override fun tintIcon(colorRes: Int) {
        if (colorRes != -1)
            icon?.let { BaseBrandingUtils.setImageViewTint(it, colorRes) }
    }

    override fun setOnClickListener(onClick: (() -> Unit)?) {
        // setOnClickListener makes the row clickable, so setClickable(false) must come afterwards
        // to disable it. A null onClick leaves a listener that does nothing.
        itemView.setOnClickListener { onClick?.invoke() }
    }

    override fun setClickable(clickable: Boolean) {
        itemView.isClickable = clickable
    }
}
