package com.lorvirio.alarmmobile.logging

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord

class LogWriter {
    /**
     * Numbering is per instance, so each new writer starts again at 0.
     */
    private var logCount = 0

    /**
     * SimpleDateFormat is not thread-safe. Here it is only used from the single logging thread.
     * Locale.US keeps the digits ASCII.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Write to log file, prefixed with a running count and a timestamp.
     *
     * @param logText: log item.
     */
    fun writeToLogFile(logText: String, fileHandler: FileHandler) {
        val timeStamp = dateFormat.format(Calendar.getInstance().time)
        fileHandler.publish(LogRecord(Level.ALL, "${logCount++} - $timeStamp $logText \r\n\r\n"))
    }
}
