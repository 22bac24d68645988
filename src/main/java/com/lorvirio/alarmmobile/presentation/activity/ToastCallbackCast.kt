/*
 * Casts any object to a nullable Toast.Callback; a non-null value of another type throws
 * ClassCastException.
 */
package com.lorvirio.alarmmobile.presentation.activity

import android.widget.Toast

object ToastCallbackCast {
    @JvmStatic
    fun castToToastCallback(obj: Any?): Toast.Callback? = obj as Toast.Callback?
}
