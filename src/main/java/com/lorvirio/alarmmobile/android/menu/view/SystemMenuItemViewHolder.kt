/*
 * Renders one system menu row from a view binding and implements SystemMenuItemView, so a delegate
 * can set its text, colour, icon, highlights and click action. Image tinting and background
 * highlighting go through a BrandedImageAndTextHighlighter built from the row's context. Call
 * setText before highlightText, because highlightText replaces the title with a styled copy of the
 * text it is given.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SystemMenuItemBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter

class SystemMenuItemViewHolder (systemMenuItemBinding: SystemMenuItemBinding)
    : RecyclerView.ViewHolder(systemMenuItemBinding.root), SystemMenuItemView {

    private val systemMenuItemBinding: SystemMenuItemBinding = systemMenuItemBinding
    /**
     * Created once per holder and reused when the row is rebound.
     */
    private val highlighter = BrandedImageAndTextHighlighter(itemView.context)

    override fun getContext(): Context {
        return itemView.context
    }

    init {
        // The glyph is made visible once at creation, and binding never hides it.
        systemMenuItemBinding.menuItemGlyph.visibility = View.VISIBLE
    }

    override fun setText(text: String) {
        systemMenuItemBinding.menuItemTitle.text = text
    }

    override fun setTextColor(color: Int) {
        systemMenuItemBinding.menuItemTitle.setTextColor(color)
    }

    override fun setIcon(icon: Int) {
        systemMenuItemBinding.menuItemGlyph.setImageResource(icon)
    }

    override fun tintIcon(isTinted: Boolean) {
        highlighter.highlightImage(systemMenuItemBinding.menuItemGlyph, isTinted)
    }

    override fun highlightText(highlightBounds: Set<Pair<Int, Int>>?, fullText: String) {
        // With null bounds the title keeps its current text.
        highlightBounds?.let {
            val spannable = SpannableString(fullText)
            // Each pair is a start-inclusive, end-exclusive character range, so (0, 3) on "Home"
            // bolds "Hom". The size span at 1.0 leaves the text size unchanged.
            it.forEach { bounds ->
                spannable.setSpan(RelativeSizeSpan(1.0f), bounds.first, bounds.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), bounds.first, bounds.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Uses fullText rather than the existing title, so the argument must match the text
            // shown.
            systemMenuItemBinding.menuItemTitle.text = spannable
        }
    }

    override fun highlightBackground(isHighlighted: Boolean){
        highlighter.highlightBackgroundWithSelectable(systemMenuItemBinding.systemUnitItem, isHighlighted)
    }

    override fun setOnClickListener(function: () -> Unit) {
        // Replaces any earlier listener, so a recycled row runs only its latest action.
        itemView.setOnClickListener{
            function.invoke()
        }
    }

    companion object
}
