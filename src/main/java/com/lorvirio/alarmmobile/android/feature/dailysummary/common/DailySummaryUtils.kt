/*
 * Supplies default helpers for saving highlight videos: an .mp4 name stamped with the current time
 * in the GMT digit format, file creation, a version check and an external storage mount check.
 * Implementers may override any of them, and sharing as a link is off by default.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import android.os.Environment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.io.File
import java.util.Date

interface DailySummaryUtils {

    fun getFileName(): String {
        return "Highlights-${DailySummaryConstants.ONLY_NUMBERS_DATE_FORMAT.format(Date())}.mp4"
    }

    fun createFile(parent: String, child: String): File {
        return File(parent, child)
    }

    fun shouldUseMediaStore(): Boolean {
        return BaseVersionUtils.isVersionAtLeast10()
    }

    fun isExternalStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    fun shouldShareVideoAsLink(): Boolean {
        return false
    }
}
