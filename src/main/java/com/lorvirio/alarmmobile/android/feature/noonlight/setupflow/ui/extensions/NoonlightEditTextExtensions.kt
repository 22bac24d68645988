/*
 * Wraps the shared keyboard helpers for BrandedEditText so setup screens call them without
 * arguments; hiding always passes false.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions

import com.lorvirio.alarmmobile.commonui.util.hideKeyboard as hideViewKeyboard
import com.lorvirio.alarmmobile.commonui.util.showKeyboard as showViewKeyboard
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText

fun BrandedEditText.showKeyboard() {
    showViewKeyboard()
}

fun BrandedEditText.hideKeyboard() {
    hideViewKeyboard(false)
}
