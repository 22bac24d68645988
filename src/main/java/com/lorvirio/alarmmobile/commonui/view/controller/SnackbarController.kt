/*
 * Shows a snackbar from a string resource or from literal text, or one with an action button that
 * runs a click listener.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

import android.view.View
import androidx.annotation.StringRes

interface SnackbarController {
    fun showSnackbar(@StringRes messageResId: Int)

    fun showSnackbar(message: String)

    fun showActionableSnackbar(
        @StringRes messageResId: Int,
        @StringRes actionTextResId: Int,
        onClickListener: View.OnClickListener
    )
}
