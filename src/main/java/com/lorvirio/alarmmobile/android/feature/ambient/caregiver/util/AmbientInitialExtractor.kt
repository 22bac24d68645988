package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.graphics.Paint
import android.graphics.Rect
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import java.util.Locale

class AmbientInitialExtractor(
    private val initialSizeModel: AmbientInitialSizeModel = AmbientInitialSizeModel()
) {
    companion object {}

    /**
     * Shared across calls, and each measurement overwrites textBounds.
     */
    private val paint = Paint()
    private val textBounds = Rect()

    fun geInitialModel(text: String): AmbientInitialModel {
        var initial = ""
        if (text.isNotEmpty()) {
            val char = text.first()
            initial = char.uppercase(Locale.getDefault())
            // If the label starts with an emoji then get the whole emoji to show(e.g. $\uFE0F).
            if (isNotLetterOrDigit(char) || hasDigitAndVariationSelectorChars(text)) {
                return getEmojiInitialModel(text, initial, char)
            }
        }
        return AmbientInitialModel(initial, initialSizeModel.letterSizeResId)
    }

    private fun getEmojiInitialModel(
        userLabel: String,
        initial: String,
        char: Char
    ): AmbientInitialModel {
        var adjustedInitial = initial
        // If the emoji is a surrogate pair ('\uD83D\uDE00', '\uD83E\uDD37'...) we have to use the whole emoji pair.
        if (char.isSurrogate()) {
            paint.getTextBounds("\uD83D\uDE00", 0, 2, textBounds) // using "\uD83D\uDE00" as a base smiley.
            val maxTextWidth = textBounds.width()
            paint.getTextBounds(adjustedInitial, 0, adjustedInitial.length, textBounds)
            var readChars = 0
            // Surrogates and zero-width joiners are appended while readChars records the longest
            // prefix no wider than the base smiley. A joined sequence drawn as one glyph stays
            // within that width. With two separate emojis the width roughly doubles, so only the
            // first pair is kept. Any other character ends the scan.
            for (i in 1..<userLabel.length) {
                if (userLabel[i].isSurrogate() || userLabel[i] == '\u200D') {
                    adjustedInitial += userLabel[i]
                    paint.getTextBounds(adjustedInitial, 0, adjustedInitial.length, textBounds)
                    val newWidth = textBounds.width()
                    // Only keep the characters while the result is not wider than the base emoji.
                    if (newWidth <= maxTextWidth) {
                        readChars = i + 1
                    }
                } else {
                    break
                }
            }
            adjustedInitial = userLabel.substring(0, readChars)
        }
        if (hasVariationSelectorCharacter(userLabel)) {
            // If the first char is an emoji we have to use the second character.
            adjustedInitial += userLabel[1]
        }
        // An enclosing keycap U+20E3 at index 2 is appended as well.
        if (userLabel.length > 2 && userLabel[2] == '\u20E3') {
            // Sometimes another character could be added to the \uFE0F.
            adjustedInitial += userLabel[2]
        }
        return AmbientInitialModel(adjustedInitial, initialSizeModel.emojiSizeResId)
    }

    private fun isNotLetterOrDigit(char: Char): Boolean {
        return !char.isLetter() && !char.isDigit()
    }

    private fun hasDigitAndVariationSelectorChars(userLabel: String): Boolean {
        return userLabel.first().isDigit() && hasVariationSelectorCharacter(userLabel)
    }

    private fun hasVariationSelectorCharacter(userLabel: String): Boolean {
        return userLabel.length > 1 && userLabel[1] == '\uFE0F'
    }
}
