package com.lorvirio.alarmmobile.commonui.util.snackbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorvirio.alarmmobile.commonui.view.AlarmSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedDeque

class AlarmSnackbarQueueManager {

    /**
     * The Boolean marks an entry that was shown at enqueue time. That entry stays at the head
     * while on screen, so its text can block an identical follow-up.
     */
    private val snackbarQueue: Queue<Pair<Boolean, AlarmSnackbar>> =
        ConcurrentLinkedDeque()

    /**
     * Drops the head that was on screen and returns the next waiting snackbar. That
     * snackbar stays at the head of the queue while it is shown.
     */
    private fun dequeueSnackbar(): AlarmSnackbar? {
        var result = snackbarQueue.poll()

        // The polled entry was the one on screen; the next one stays at the head while shown.
        if (result != null) {
            result = snackbarQueue.peek()
        }
        return result?.second
    }

    private fun enqueueSnackbar(snackbar: AlarmSnackbar) {
        val head = snackbarQueue.peek()
        val headMessage = head?.second?.text
        val isEmpty = snackbarQueue.isEmpty()
        // Only a message equal to the current head's text is dropped. Duplicates further back are
        // still queued.
        if (snackbar.text != headMessage) {
            snackbarQueue.offer(Pair(isEmpty, snackbar))
        }
        if (isEmpty) {
            snackbar.show()
        }
    }

    internal fun showQueuedAlarmSnackBar(
        message: String,
        duration: Int,
        coordinatorLayout: CoordinatorLayout
    ) {
        AlarmSnackbar
            .make(coordinatorLayout, message, duration).apply {
                addCallback(object :
                    BaseTransientBottomBar.BaseCallback<AlarmSnackbar>() {
                    override fun onDismissed(snackbar: AlarmSnackbar, event: Int) {
                        dequeueSnackbar()?.show()
                    }
                })
            }.also { snackbar ->
                enqueueSnackbar(snackbar)
            }
    }
}
