/*
 * Applies the branding accent color to icons, text and row backgrounds, and bolds every
 * case-insensitive match of a filter string inside a TextView. The accent color is read from the
 * application's brandingManager on every use. Each public method takes a view and a flag, and the
 * flag chooses between the accent color and a fixed resource color. Apart from the context, the
 * class keeps no state, so calling a method again on the same view simply replaces what it set
 * before.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import java.util.Locale

open class BrandedImageAndTextHighlighter(context: Context) {

    private val context: Context = context
    /**
     * Casts the application context to AlarmMobile, so construction throws ClassCastException if
     * the application is of another type.
     */
    private val alarmMobile = context.applicationContext as AlarmMobile

    fun highlightImage(imageView: ImageView, isEnabled: Boolean) {
        highlightImageWithColor(accentColor, imageView, isEnabled)
    }

    /**
     * The flag arrives as isEnabled from highlightImage: false tints with menu_icon_color and true
     * tints with the accent color.
     */
    private fun highlightImageWithColor(@ColorInt accentColor: Int, imageView: ImageView?, isShowingSummary: Boolean) {
        BaseBrandingUtils.setImageViewTint(
            imageView,
            if (!isShowingSummary) ContextCompat.getColor(context, R.color.menu_icon_color) else accentColor
        )
    }

    /**
     * This is a getter, not a stored value, so every call asks brandingManager again and picks up
     * a changed accent color.
     */
    private val accentColor: Int get() = alarmMobile.brandingManager.getAccentColor(context)

    fun boldConstraintWithinText(textView: TextView, text: String, filter: String) {
        val filterString = filter.toLowerCase()
        // Both strings are lowercased with the default locale so that matching ignores case. The
        // match indices come from the lowercased copy but are applied to the original text.
        val unitText = text.lowercase(Locale.getDefault())

        val indexOfString = unitText.indexOf(filterString)

        // An empty filter would match at index 0 and make spanText loop forever without moving
        // forward, so it falls through to plain text. Having no match also gives plain text.
        if (indexOfString != -1 && filterString.isNotEmpty()) {
            val sb = Spannable.Factory.getInstance().newSpannable(text)

            spanText(text, filterString, indexOfString, sb)

            textView.setText(sb, TextView.BufferType.SPANNABLE)
        } else {
            textView.setText(text, TextView.BufferType.NORMAL)
        }
    }

    /**
     * Bolds each non-overlapping match. For example, text "Abab" with filter "ab" bolds 0 to 2,
     * searches again from 2 and bolds 2 to 4, then searches from 4, gets -1 and stops.
     */
    private fun spanText(text: String, filterString: String, indexOfString: Int, sb: Spannable) {
        var curIndex = indexOfString
        do {
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                curIndex,
                curIndex + filterString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Lowercases with the same locale as the caller, so these indices line up with the
            // first one found there.
            curIndex = text.toLowerCase().indexOf(filterString, curIndex + filterString.length)
        } while (curIndex != -1)
    }

    /**
     * Turns null into an empty string and otherwise lowercases with the default locale.
     */
    private fun String?.toLowerCase(): String = this?.lowercase(Locale.getDefault()) ?: ""

    fun highlightTextWithAccentColor(backgroundTextView: TextView, isHighlighted: Boolean) {
        backgroundTextView.setTextColor(
            if (isHighlighted) accentColor
            else ContextCompat.getColor(backgroundTextView.context, com.lorvirio.alarmmobile.commonui.R.color.text_primary)
        )
    }

    fun highlightBackgroundWithSelectable(rowContainerView: View, isHighlighted: Boolean) {
        val context = rowContainerView.context
        // A new drawable is built on each call, so repeated calls never share or pile up states.
        val stateDrawable = StateListDrawable()
        val darkGray = ColorDrawable(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_20))

        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), darkGray)
        stateDrawable.addState(intArrayOf(android.R.attr.state_focused), darkGray)

        val backgroundColor = when (isHighlighted) {
            // Alpha 25 out of 255 gives about 10% opacity. For example, accent 0xFF2196F3 becomes
            // 0x192196F3.
            true -> ColorUtils.setAlphaComponent(accentColor, 25)
            else -> Color.TRANSPARENT
        }

        // An empty state set matches every state, so this entry must be added last.
        // StateListDrawable uses the first matching entry, so adding it earlier would hide the
        // pressed and focused gray.
        stateDrawable.addState(intArrayOf(), ColorDrawable(backgroundColor))
        rowContainerView.background = stateDrawable
    }

    companion object
}
