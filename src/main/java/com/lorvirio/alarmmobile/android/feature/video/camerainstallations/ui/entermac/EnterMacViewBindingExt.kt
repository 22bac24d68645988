/*
 * Extension functions on the generated view binding set up the MAC text field. attachListener
 * turns each text edit, the keyboard Done action and taps on the field's barcode drawable into
 * EnterMacViewActions delivered to one callback, and forces uppercase input. showKeyboard focuses
 * the field, then opens the soft keyboard after a short delay.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.lorvirio.alarmmobile.android.databinding.ViewEnterMacBinding
import com.lorvirio.alarmmobile.android.util.RTLUtil

/**
 * Lint's ClickableViewAccessibility warning is suppressed because the touch listener below handles
 * taps without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
fun ViewEnterMacBinding.attachListener(listener: (EnterMacViewActions) -> Unit) {
    etEnterMac.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Fires after every edit and passes no text, so the receiver must read the field
            // itself if it needs the value.
            listener(EnterMacViewActions.AfterTextChanged)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })

    etEnterMac.setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Surrounding whitespace is trimmed. Returning true marks the action handled, so
            // TextView skips its own Done handling.
            listener(EnterMacViewActions.OnMacEntered(view.text.toString().trim()))
            return@setOnEditorActionListener true
        }
        // Any other IME action is left to the default handling.
        return@setOnEditorActionListener false
    }

    // Detects taps on the barcode drawable at the end of the field (left side in RTL)
    etEnterMac.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left
            // drawable and 2 the right.
            val drawableStartPosition = if (RTLUtil.isRTL()) 0 else 2
            val drawableEndClicked = etEnterMac.compoundDrawables[drawableStartPosition].bounds.width()
            // The hit zone is the drawable width plus twice the end padding. For example, a 48px
            // drawable with 16px padding gives an 80px zone.
            val twiceDrawableEndClicked = drawableEndClicked + 2 * etEnterMac.paddingEnd
            if (RTLUtil.isRTL()) {
                // In RTL a tap counts when rawX is within the zone from the left edge, e.g. rawX
                // at or below 80.
                if (event.rawX <= twiceDrawableEndClicked) {
                    listener(EnterMacViewActions.OnBarCodeClicked)
                    return@setOnTouchListener true
                }
            } else {
                // In LTR the zone is measured back from the field's right edge. With right at 1000
                // and an 80px zone, rawX must be at least 920.
                if (event.rawX >= (etEnterMac.right - twiceDrawableEndClicked)) {
                    listener(EnterMacViewActions.OnBarCodeClicked)
                    return@setOnTouchListener true
                }
            }
        }
        // Other events, and taps outside the zone, return false so the EditText still places the
        // cursor and takes focus normally.
        return@setOnTouchListener false
    }

    // += appends to the existing filters rather than replacing them, so any filters set earlier
    // stay in effect.
    etEnterMac.filters += InputFilter.AllCaps()
}

fun ViewEnterMacBinding.showKeyboard() {
    // Focus is requested first so that the later showSoftInput call targets a focused view.
    etEnterMac.requestFocus()

    // The 100 ms delay lets the focus request settle before the keyboard is requested; flags 0
    // asks for a plain show.
    etEnterMac.postDelayed({
        val imm = (etEnterMac.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.showSoftInput(etEnterMac, 0)
    }, 100)
}
