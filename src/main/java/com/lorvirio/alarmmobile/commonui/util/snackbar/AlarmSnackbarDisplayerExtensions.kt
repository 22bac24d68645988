/*
 * Shows snackbars from any thread through a displayer, and each public function posts its work
 * through runOnUiThread. Plain messages become strings and go to the displayer's queue manager,
 * which shows one at a time. Actionable snackbars skip the queue and are shown at once. They are
 * kept in currentActionableSnackbar so that dismissActionableSnackbar can close them. With no
 * container, nothing is shown and no error is raised.
 */
package com.lorvirio.alarmmobile.commonui.util.snackbar

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.view.AlarmSnackbar
import com.google.android.material.snackbar.Snackbar

/**
 * Unlike the other overloads, this one uses the passed layout instead of snackbarContainer and
 * always uses LENGTH_LONG.
 */
fun AlarmSnackbarDisplayer.showSnackbar(
    messageResId: Int,
    coordinatorLayout: CoordinatorLayout?
) {
    runOnUiThread {
        val message = snackbarContext.resources.getString(messageResId)
        queueSnackbar(message, Snackbar.LENGTH_LONG, coordinatorLayout)
    }
}

@JvmOverloads
fun AlarmSnackbarDisplayer.showSnackbar(
    messageResId: Int,
    duration: Int = Snackbar.LENGTH_LONG
) {
    runOnUiThread {
        val message = snackbarContext.resources.getString(messageResId)
        queueSnackbar(message, duration, snackbarContainer)
    }
}

@JvmOverloads
fun AlarmSnackbarDisplayer.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG) {
    runOnUiThread {
        queueSnackbar(message, duration, snackbarContainer)
    }
}

private fun AlarmSnackbarDisplayer.queueSnackbar(
    message: String,
    duration: Int,
    coordinatorLayout: CoordinatorLayout?
) {
    // A null container drops the message silently, and it is not kept for later.
    coordinatorLayout?.also { container ->
        queueManager.showQueuedAlarmSnackBar(message, duration, container)
    }
}

fun AlarmSnackbarDisplayer.showActionableSnackbar(
    messageResId: Int,
    actionResId: Int,
    listener: View.OnClickListener
) {
    runOnUiThread {
        // Each call replaces the stored snackbar, so dismissActionableSnackbar reaches only the
        // latest one.
        snackbarContainer?.also { container ->
            currentActionableSnackbar = AlarmSnackbar.make(
                container,
                messageResId,
                Snackbar.LENGTH_LONG
            ).setActionTextColor(AlarmBrandingManager().getAccentColor(snackbarContext))
                .setAction(actionResId, listener)
                .also { it.show() }
        }
    }
}

fun AlarmSnackbarDisplayer.showActionableSnackbar(
    message: String,
    actionResId: Int,
    duration: Int,
    listener: View.OnClickListener
) {
    runOnUiThread {
        snackbarContainer?.also { container ->
            currentActionableSnackbar = AlarmSnackbar.make(
                container,
                message,
                duration
            ).setActionTextColor(AlarmBrandingManager().getAccentColor(snackbarContext))
                .setAction(actionResId, listener)
                .also { it.show() }
        }
    }
}

fun AlarmSnackbarDisplayer.dismissActionableSnackbar() {
    runOnUiThread {
        // Only a snackbar still on screen is dismissed, and the field is not cleared afterwards.
        currentActionableSnackbar?.also { snackbar ->
            if (snackbar.isShown) {
                snackbar.dismiss()
            }
        }
    }
}
