package com.lorvirio.alarmmobile.android.feature.ambient.core.extensions

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

/**
 * Stretches the dialog's window, and the content view with the given id, over the whole screen.
 */
fun Dialog.fitScreen(@IdRes layoutId: Int) {
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    findViewById<View>(layoutId)?.layoutParams?.let {
        it.width = ViewGroup.LayoutParams.MATCH_PARENT
        it.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
