package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher for the input fields in the Safety Button component
 */
class InputFieldTextChangedListener(private val onTextChangedAction: (String) -> Unit) :
        TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no op */
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every edit with the whole current text; a null s becomes the string "null".
        onTextChangedAction(s.toString())
    }

    override fun afterTextChanged(s: Editable?) { /* no op */
    }
}
