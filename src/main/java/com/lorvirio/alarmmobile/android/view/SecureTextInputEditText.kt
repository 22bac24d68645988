/*
 * Text input field that installs SecureActionModeCallback, so its selection menu lacks copy, cut
 * and share.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class SecureTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    init {
        customSelectionActionModeCallback = SecureActionModeCallback()
    }
}
