package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

open class CooldownDebouncer<T>(
    handler: MVPHandler,
    debouncerListener: Debouncer.DebouncerListener<T>,
    minimumInterval: Long
) : Debouncer<T>(
    handler,
    debouncerListener,
    minimumInterval
) {
    override fun debounce(value: T) {
        mCurrentTime = System.currentTimeMillis()
        // A difference below minus the interval, such as a clock set back, drops the value.
        val timeDiff = mCurrentTime - mPreviousTime

        if (timeDiff > mMinimumInterval) {
            // It's been a long time since our last update, run immediately.
            mLastValue = value
            mPreviousTime = mCurrentTime
            execOnDebounceCallback()
        } else if (timeDiff >= -mMinimumInterval) {
            // Any pending run is replaced by this value at the end of the current window; e.g.
            // interval 500 and 200 ms elapsed runs it in 300 ms.
            cancel()
            mLastValue = value
            if (timeDiff >= 0) mPreviousTime += mMinimumInterval
            mDebouncerListener.onDebounceValueScheduled(value)
            mHandler.postDelayed(mDebouncingTask, mPreviousTime - mCurrentTime)
        }
    }
}
