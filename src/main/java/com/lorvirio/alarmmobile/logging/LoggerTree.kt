package com.lorvirio.alarmmobile.logging

import com.lorvirio.alarmmobile.core.util.BaseLogger
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * Private so instances come only from newInstance, which starts the writer thread.
 */
class LoggerTree private constructor(
    private val fileHandler: AlarmLoggingFileHandler,
    private val allowPiiSupplier: () -> Boolean
) : Timber.DebugTree() {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val logsQueue = LinkedBlockingQueue<String>()
    /**
     * These priorities are dropped from the internal log file unless allowPiiSupplier returns
     * true.
     */
    private val piiLogPriorityList = hashSetOf(91, 92, 93, 94, 95)

    private fun start() {
        val tree = this
        // One thread drains the queue, so file writes happen in queue order and never overlap.
        executorService.execute {
            val logWriter = LogWriter()
            var stopFlag = false
            do {
                var logRecord: String
                var errorMessage: String? = null
                try {
                    logRecord = logsQueue.take()
                } catch (ex: InterruptedException) {
                    errorMessage = "RESTART-LOGGING"
                    logRecord = errorMessage
                }
                // Any queued record equal to "STOP-LOGGING" ends the loop and is not written.
                if (logRecord == "STOP-LOGGING") {
                    stopFlag = true
                }
                if (!stopFlag && logRecord != errorMessage) {
                    logWriter.writeToLogFile(logRecord, tree.fileHandler)
                }
            } while (!stopFlag && logRecord != errorMessage)
            // if interrupted, try to restart
            if (!stopFlag) {
                // Runs on the executor thread. The new task queues behind this one and starts once
                // it returns.
                restart()
            }
        }
    }

    /**
     * Restart logger components when interrupted.
     */
    private fun restart() {
        start()
        // Marks the gap left by the interrupt as the first record of the new loop.
        logsQueue.offer("Restarted Logging!")
    }

    fun isInternalLoggingTree(): Boolean = fileHandler.isInternalStorageFileHandler

    fun stopLogging() {
        // Queued before the stop sentinel so this message is still written.
        logsQueue.offer("Stopping to Log!")
        logsQueue.offer("STOP-LOGGING")
        // Queued behind the drain task, so the handler closes only after the queue is written.
        executorService.execute { fileHandler.close() }
        executorService.shutdown()
    }

    /**
     * Get log messages and push to log queue (write to log file).
     *
     * @param priority Priority
     * @param tag      Tag
     * @param message  Message
     * @param t        Throwable
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // let Timber's (DebugTree) method continue with log event for non-internal log trees
        if (!isInternalLoggingTree()) {
            // Non-internal trees also pass messages on to DebugTree's normal output.
            super.log(priority, tag, message, t)
        }

        // don't log PII priorities at the internal logger unless PII is allowed.
        if (isInternalLoggingTree() && !allowPiiSupplier() && piiLogPriorityList.contains(priority)) {
            return
        }

        // Queue the message for writing to the log file.
        logsQueue.offer(BaseLogger.getLevelString(priority) + " " + tag + " " + message)
    }

    companion object {
        /**
         * Create an instance of our custom tree (newly created instance auto-starts and awaits to receive logs).
         */
        @JvmStatic
        fun newInstance(
            fileHandler: AlarmLoggingFileHandler,
            isPiiAllowedSupplier: () -> Boolean
        ): LoggerTree {
            // The instance is already consuming its queue when returned.
            return LoggerTree(fileHandler, isPiiAllowedSupplier).apply { start() }
        }
    }
}
