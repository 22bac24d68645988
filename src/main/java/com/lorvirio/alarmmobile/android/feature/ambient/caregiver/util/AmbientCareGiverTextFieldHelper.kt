/*
 * Shows a validation error on a text field inside a scroll view. Each public function only picks
 * an error string. The shared private function focuses the field, sets the error text and scrolls
 * the view to it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.widget.ScrollView
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText

object AmbientCareGiverTextFieldHelper {

    fun showEmptyTextFieldError(textField: BrandedEditText, scrollView: ScrollView) =
        showTextFieldError(textField, R.string.ambient_empty_field_error, scrollView)

    fun showInvalidEmailError(textField: BrandedEditText, scrollView: ScrollView) =
        showTextFieldError(textField, R.string.ambient_invalid_email_format, scrollView)

    fun showLessThanMinimumLengthError(textField: BrandedEditText, scrollView: ScrollView) =
        showTextFieldError(
            textField,
            R.string.ambient_username_is_less_than_the_minimum_length,
            scrollView
        )

    fun showUnsupportedCharactersError(textField: BrandedEditText, scrollView: ScrollView) =
        showTextFieldError(
            textField,
            R.string.ambient_username_supported_special_characters,
            scrollView
        )

    private fun showTextFieldError(
        textField: BrandedEditText,
        @StringRes errorId: Int,
        scrollView: ScrollView
    ) {
        textField.apply {
            // Focus is requested before the error is set, so the field shows the message while it
            // is focused.
            requestFocus()
            // The string is resolved through the field's own context.
            error = context.getString(errorId)
            // bottom is the field's lower edge in its parent's coordinates. The scroll lands at
            // the field when that parent starts at the top of the scroll content.
            scrollView.scrollY = bottom
        }
    }
}
