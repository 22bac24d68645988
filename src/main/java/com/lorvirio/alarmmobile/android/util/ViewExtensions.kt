package com.lorvirio.alarmmobile.android.util

import android.view.View

/**
 * Shows the view when visible is true, otherwise hides it but keeps its space (INVISIBLE).
 */
fun View.setVisibilityVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
