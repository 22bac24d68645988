/*
 * Implements CoreLogger by passing each message, and the throwable for warnings, unchanged to the
 * same-level BaseLogger method.
 */
package com.lorvirio.alarmmobile.core.util

class TimberLogger : CoreLogger {
    override fun v(message: String) {
        BaseLogger.v(message)
    }

    override fun i(message: String) {
        BaseLogger.i(message)
    }

    override fun d(message: String) {
        BaseLogger.d(message)
    }

    override fun w(throwable: Throwable, message: String) {
        BaseLogger.w(throwable, message)
    }
}
