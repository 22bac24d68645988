/*
 * Declares the permission checks and the video, recording and trouble-sheet actions a doorbell
 * listener provides.
 */
package com.lorvirio.alarmmobile.android.fragment

interface DoorbellListener {
    fun hasStreamingPermission(): Boolean

    fun startDoorbellStreamActivity()

    fun startRecordedVideoActivity(position: Int)

    fun hasStateOfChargePermission(): Boolean

    fun showTroubleItemActionSheet()
}
