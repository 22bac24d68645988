package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Safety Button [PasswordTransformationMethod]
 *
 * This implementation is to replace the number that the user has entered and display an asterisk
 * instead of the number.
 *
 * This will be used to display an asterisk to the user instead of a password/PIN number in the
 * Safety Button Dashboard PIN number entry.
 */
class SafetyButtonPinPasswordTransformationMethod : PasswordTransformationMethod() {

    /**
     * Only the displayed text is masked; the view's stored text keeps the real digits.
     */
    override fun getTransformation(source: CharSequence, view: View) = PasswordCharSequence(source)

    // This bit will replace the original text entered by the user with asterisk
    inner class PasswordCharSequence(private val source: CharSequence) : CharSequence {

        override val length: Int
            get() = source.length

        // Every position shows '*', so length matches the real text and cursor positions line up.
        override fun get(index: Int): Char = '*'

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                source.subSequence(startIndex, endIndex)
    }
}
