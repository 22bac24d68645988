package com.lorvirio.alarmmobile.android.feature.cameraarming.view.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R

import java.util.Locale

/**
 * Formats header text that contains a part wrapped in '#' characters: the markers are removed and
 * the wrapped text is uppercased, bolded and colored.
 * Ex. "Select which #website# cameras should be armed" -> "Select which WEBSITE cameras should be armed"
 */
class CameraArmingTextHelper(private val context: Context) {

  /**
   * Returns the header text with the part between the first and last '#' styled,
   * or the unchanged text if there is no such part.
   *
   * @param headerString text that may contain a '#'-wrapped part
   * @param colorRes color resource applied to the wrapped part
   */
  fun getHeaderText(headerString: String, @ColorRes colorRes: Int): SpannableString {
    // Only the first and last '#' act as markers; any '#' between them stays in the text and is
    // uppercased with the rest.
    val startIndex = headerString.indexOf('#')
    val endIndex = headerString.lastIndexOf('#')
    return if (isValidRange(startIndex, endIndex)) {
      // Locale.ROOT keeps the uppercasing independent of the device locale, so letters such as 'i'
      // map the same everywhere.
      val stringToModify = headerString
          .substring(startIndex + 1, endIndex)
          .toUpperCase(Locale.ROOT)
      // Dropping both markers shortens the text by two, so the styled part ends at endIndex - 1.
      // Ex. "ab#cd#ef": start 2, end 5 gives "abCDef" with the range [2, 4) styled.
      val modifiedString = headerString.replaceRange(startIndex, endIndex + 1, stringToModify)
      val spannable = SpannableString(modifiedString)
      val colorInt = ContextCompat.getColor(context, colorRes)
      spannable.setSpan(
          TextAppearanceSpan(context, R.style.Text_Body2), startIndex, endIndex - 1,
          SPAN_EXCLUSIVE_EXCLUSIVE
      )
      spannable.setSpan(
          ForegroundColorSpan(colorInt), startIndex, endIndex - 1,
          SPAN_EXCLUSIVE_EXCLUSIVE
      )
      spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex - 1, SPAN_EXCLUSIVE_EXCLUSIVE)
      spannable
    } else SpannableString(headerString)
  }

  /**
   * Needs two distinct '#' characters. A lone '#' gives equal indices, and the text is left
   * unstyled.
   */
  private fun isValidRange(startIndex: Int, endIndex: Int): Boolean {
    return startIndex != -1 && endIndex != -1 && startIndex < endIndex
  }
}
