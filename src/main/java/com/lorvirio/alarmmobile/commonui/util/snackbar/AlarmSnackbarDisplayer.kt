/*
 * Describes what a host gives the snackbar extensions: a context, a container, the queue manager,
 * a slot for the current actionable snackbar and a way to run work on the UI thread.
 */
package com.lorvirio.alarmmobile.commonui.util.snackbar

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorvirio.alarmmobile.commonui.view.AlarmSnackbar

interface AlarmSnackbarDisplayer {
    val snackbarContext: Context
    val snackbarContainer: CoordinatorLayout?
    val queueManager: AlarmSnackbarQueueManager
    var currentActionableSnackbar: AlarmSnackbar?

    fun runOnUiThread(action: () -> Unit)
}
