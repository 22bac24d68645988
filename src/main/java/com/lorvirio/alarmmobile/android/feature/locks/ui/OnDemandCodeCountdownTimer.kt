package com.lorvirio.alarmmobile.android.feature.locks.ui

import android.content.Context
import android.os.CountDownTimer
import com.lorvirio.alarmmobile.android.feature.locks.ui.dialog.OnDemandCodeDialog

/**
 * Dismisses the on-demand code dialog once the code has been on screen for [DISPLAY_TIME_MS].
 */
class OnDemandCodeCountdownTimer(
        private val dialog: OnDemandCodeDialog,
        private val context: Context
) : CountDownTimer(DISPLAY_TIME_MS, DISPLAY_TIME_MS) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val DISPLAY_TIME_MS = 60_000L
    }
}
