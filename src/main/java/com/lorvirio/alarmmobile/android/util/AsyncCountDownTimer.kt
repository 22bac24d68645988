/*
 * Wraps a platform CountDownTimer and reports progress from 0 to 1 to an optional listener, along
 * with start, cancel and end events.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.CountDownTimer

class AsyncCountDownTimer(private val millisInFuture: Long, countDownInterval: Long) {
    private val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            listener?.onProgress(1f)
            listener?.onEnd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Progress is the elapsed fraction: with 10,000 ms in total and 2,500 ms left, it
            // reports 0.75; onFinish sends exactly 1.
            listener?.onProgress(1.toFloat() - millisUntilFinished.toFloat() / millisInFuture.toFloat())
        }
    }

    private var listener: ProgressListener? = null

    fun start() {
        timer.start()
        listener?.onStart()
    }

    fun cancel() {
        timer.cancel()
        listener?.onCancel()
    }

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
    }
}
