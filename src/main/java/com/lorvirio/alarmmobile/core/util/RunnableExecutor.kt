package com.lorvirio.alarmmobile.core.util

/**
 * This interface encapsulates the runnable posting logic.
 */
interface RunnableExecutor {
    /**
     * The delay is in milliseconds.
     */
    fun postDelayed(runnable: Runnable, delayPeriodMillis: Long)
}
