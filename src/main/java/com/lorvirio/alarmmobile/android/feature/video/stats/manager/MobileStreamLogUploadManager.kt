/*
 * Contract for sending all collected stream logs in one upload.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

interface MobileStreamLogUploadManager {
    fun doMobileStreamLogUploadRequest()
}
