package com.lorvirio.alarmmobile.presentation.activity

import android.widget.Toast

object BaseActivityApiModelOutline0 {
    @JvmStatic
    fun castToToastCallback(obj: Any?): Toast.Callback? = obj as Toast.Callback?
}
