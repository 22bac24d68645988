package com.lorvirio.alarmmobile.logging

import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a test-keys build, or an su binary on a usual path.
 */
object RootedUtils {
    private val SU_PATHS = arrayOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su"
    )

    @JvmStatic
    fun isDeviceRooted(): Boolean {
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        return SU_PATHS.any { File(it).exists() }
    }
}
