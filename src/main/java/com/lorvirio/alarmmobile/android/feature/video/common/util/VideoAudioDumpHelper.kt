package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context
import com.lorvirio.alarmmobile.android.util.Utils
import java.io.File

class VideoAudioDumpHelper {


    /**
     * Gets the path to the location to store the audio dump files or null if the setting is turned off.
     */
    val videoAudioDumpFileLocation: String?
        get() {
            // Returns null until init has run, or when no external files directory exists.
            val fileLocation = externalFilesDir
                ?: return null

            if (Utils.shouldDumpVideoAudioData()) {
                val dir = File(fileLocation)
                if (!dir.exists()) {
                    // Also creates any missing parent directories.
                    dir.mkdirs()
                }
                // The trailing slash lets callers append a file name directly.
                return "$fileLocation/"
            } else {
                return null
            }
        }

    companion object {

        /**
         * Shared by all instances and set only by init.
         */
        private var externalFilesDir: String? = null

        /**
         * Initialize the audio dump helper. Required before using.
         *
         * @param context The context.
         */
        fun init(context: Context) {
            // Initialize the android storage location for saving and get the
            // absolute path.
            val fileDirectory = context.getExternalFilesDir(null)
            // Stays null if the external files directory is unavailable, which disables dumping.
            VideoAudioDumpHelper.externalFilesDir = fileDirectory?.absolutePath
        }
    }
}
