/*
 * A java.util.logging FileHandler that also records whether it writes to internal storage.
 */
package com.lorvirio.alarmmobile.logging

import java.io.IOException
import java.util.logging.FileHandler

class AlarmLoggingFileHandler @Throws(IOException::class) constructor(
    pattern: String,
    limit: Int,
    count: Int,
    append: Boolean,
    val isInternalStorageFileHandler: Boolean
) : FileHandler(pattern, limit, count, append)
