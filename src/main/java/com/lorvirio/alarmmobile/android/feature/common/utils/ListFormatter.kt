/*
 * Builds styled text from an optional HTML header followed by each item as its own paragraph, with
 * wrapped lines indented by a given offset.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import androidx.core.text.HtmlCompat

object ListFormatter {
    fun format(headerString: String?, items: List<String>, bulletOffset: Int): SpannableStringBuilder {
        val formattedListBuilder: SpannableStringBuilder =
            SpannableStringBuilder()
        // A null or blank header adds nothing; otherwise its HTML markup is parsed into styled
        // text.
        if (!headerString.isNullOrBlank()) {
            formattedListBuilder.append(HtmlCompat.fromHtml(headerString, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        items.forEach { item ->
            val spanStart = formattedListBuilder.length
            formattedListBuilder.append(item).append("\n\n")
            val spanEnd = formattedListBuilder.length
            // The first line gets no margin and later lines get bulletOffset pixels, so long items
            // hang under their first line.
            formattedListBuilder.setSpan(
                LeadingMarginSpan.Standard(0, bulletOffset),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return formattedListBuilder
    }
}
