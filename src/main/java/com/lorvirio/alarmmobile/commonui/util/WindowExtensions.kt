/*
 * Sets or clears the secure window flag; a null window is ignored.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.view.Window
import android.view.WindowManager

fun Window?.setSecure(secure: Boolean) {
    this?.apply {
        if (secure) {
            // Passing the flag as both value and mask changes only that bit.
            setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
