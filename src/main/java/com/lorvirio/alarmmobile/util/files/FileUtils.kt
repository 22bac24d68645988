package com.lorvirio.alarmmobile.util.files

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.system.ErrnoException
import android.system.OsConstants
import androidx.core.content.FileProvider
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Helper function to get the [FileProvider] authority of the current application's package.
 *
 * @return The FileProvider authority.
 */
fun getAuthority(context: Context): String {
    // Must match the FileProvider authority declared in the manifest, or getUriForFile throws.
    return "${context.packageName}.FILE_PROVIDER"
}

/**
 * Copies the contents of the source [File] to a new location denoted by the destination [File].
 * This can also be used to move a file to a new location if the source file is deleted after
 * a successful copy.
 *
 * @param source The [File] to copy the content from
 * @param destination The [File] to copy the content to
 *
 * @return The copy status code.
 */
fun copyFile(source: File, destination: File): Int {
    // Return codes: 0 means copied in full, 1 means a short copy or a full disk, 2 means any other
    // IO error.
    val completeCopyStatus = 0
    val copyError = 1
    val ioError = 2

    return try {
        // Opening the output creates or truncates destination before any byte is copied.
        val input = FileInputStream(source).channel
        val output = try {
            FileOutputStream(destination).channel
        } catch (e: IOException) {
            input.close()
            throw e
        }

        try {
            // transferTo may move fewer bytes than requested; a short count is treated as failure
            // and is not retried.
            if (input.transferTo(0, input.size(), output) == input.size()) {
                completeCopyStatus
            } else {
                // The input was not successfully copied to the output. Delete the copied portion.
                destination.delete()
                copyError
            }
        } finally {
            // Both channels are closed whether the transfer matched or not.
            input.close()
            output.close()
        }
    } catch (ioException: IOException) {
        // An IOException occurred during copying a file. We return with an IO error if it's not
        // a disc space error. If it is a disk space error, then delete the partial results.
        when (ioException.cause) {
            is ErrnoException ->
                if ((ioException.cause as ErrnoException).errno == OsConstants.ENOSPC) {
                    // Only a full disk (ENOSPC) removes the partial file; other IO errors leave
                    // destination as it is.
                    destination.delete()
                    copyError
                } else ioError
            else -> ioError
        }
    }
}

/**
 * Every failure before the write maps to code 2, the same code saveBitmap uses for IO errors.
 */
private fun handleSaveBitmapError(e: Exception): Int {
    BaseLogger.d("There was an error creating new file with error: ${e.message}")
    val ioException = 2
    return ioException
}

/**
 * Takes a [Bitmap] and saves it to a jpeg [File] at the desired location.
 * This function will check for disk space and write permissions before trying to write to disk.
 * At least 1MB and the size of the bitmap must be free on the disk before writing.
 *
 * @param file The [File] to be used to write the bitmap to.
 * @param bitmap The [Bitmap] which is to be saved in the [File]
 * @return 0 when the write completed, 1 when there is not enough disk space, 2 on any other
 * error found when saving the [Bitmap] to the [File].
 */
fun saveBitmap(file: File, bitmap: Bitmap): Int {
    // Code 1 here means too little disk space, not a lack of heap memory.
    val writeComplete = 0
    val outOfMemoryError = 1
    val ioError = 2

    // Check for disk write permissions
    try {
        // createNewFile returns false if the file already exists; only an exception stops the
        // save.
        file.createNewFile()
    } catch (e: SecurityException) {
        return handleSaveBitmapError(e)
    } catch (e: IOException) {
        return handleSaveBitmapError(e)
    }

    return try {
        // 1 * 1000 * 1000 = 1,000,000 bytes. Both this floor and byteCount must fit, so a 12 MB
        // bitmap needs 12 MB free, and a 200 KB bitmap still needs 1 MB.
        val minimumDiskSpaceCheck = 1 * 1000L * 1000L
        if (file.usableSpace < minimumDiskSpaceCheck ||
            file.usableSpace < bitmap.byteCount
        ) {
            return outOfMemoryError
        }

        val compressed = FileOutputStream(file).use { fos ->
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }

        if (compressed) writeComplete else ioError
    } catch (ioException: FileNotFoundException) {
        // Only FileNotFoundException is caught here. An ENOSPC cause maps to 1 and anything else
        // to 2; other exceptions reach the caller.
        when (ioException.cause) {
            is ErrnoException
                -> if ((ioException.cause as ErrnoException).errno == OsConstants.ENOSPC) {
                 outOfMemoryError
            } else {
                ioError
            }
            else ->
                ioError
        }
    }
}

/**
 * Returns [Intent] for Sharing a given [File] to other installed applications.
 *
 * @param file The [File] to be shared.
 */
fun getShareFileIntent(context: Context, file: File): Intent {
    // getUriForFile throws if the file lies outside the paths configured for the provider.
    val contentUri = FileProvider.getUriForFile(
        context,
        getAuthority(context),
        file
    )
    return Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, contentUri)
        // The MIME type comes from the provider and is based on the file extension.
        type = context.contentResolver.getType(contentUri)
        // Lets the receiving app read the content URI without any storage permission of its own.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * Returns [Intent] for Sharing a given [List] of [File] objects to other installed applications.
 *
 * @param files The [File] objects to be shared.
 */
fun getShareMultipleFileIntent(context: Context, files: ArrayList<File>): Intent {

    val fileUris = ArrayList<Uri>()
    for (file in files) {
        fileUris.add(
            FileProvider.getUriForFile(
                context,
                getAuthority(context),
                file
            )
        )
    }

    return Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        putExtra(Intent.EXTRA_STREAM, fileUris)
        // The type is taken from the first file only, so an empty list throws
        // IndexOutOfBoundsException.
        type = context.contentResolver.getType(fileUris[0])
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * Returns [Intent] for scanning a file with the Android Media Scanner.
 */
fun getMediaScanIntent(file: File): Intent {
    val contentUri = Uri.fromFile(file)
    return getMediaScanIntent(contentUri)
}

/**
 * Returns [Intent] for scanning a file with the Android Media Scanner.
 */
@Deprecated("getMediaScanIntent is replaced with getMediaScanIntent()." +
        "Use `getMediaScanIntent(contentUri)` instead.",
    ReplaceWith("getMediaScanIntent(contentUri)"))
fun getMediaScanIntent(contentUri: Uri): Intent {
    return Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
        data = contentUri
    }
}

/**
 * Returns [Intent] for displaying a given [File] with a compatible viewing application.
 *
 * @param file The [File] to be shared.
 */
@Deprecated(
    "getViewFileIntent(File) is replaced with getViewFileIntent(Uri). " +
            "Use `getViewFileIntent(contentUri)` instead.",
    ReplaceWith("getViewFileIntent(contentUri)")
)
fun getViewFileIntent(context: Context, file: File): Intent {
    // Converts the file to a content URI so the viewer can read it through the grant flag.
    val contentUri = FileProvider.getUriForFile(
        context,
        getAuthority(context),
        file
    )
    return getViewFileIntent(contentUri)
}

/**
 * Returns [Intent] for displaying a given [Uri] with a compatible viewing application.
 *
 * @param contentUri The [Uri] to be viewed.
 */
fun getViewFileIntent(contentUri: Uri): Intent {
    return Intent(Intent.ACTION_VIEW, contentUri).apply {
        // Without this grant, the viewing app cannot open a FileProvider URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * Returns the [File] where you want to store the image in the local filesystem. The file
 * will be uniquely identified using the [transmissionTimeInMillis] which should be the Time
 * when the image was transmitted in Epoch milliseconds in UTC time.
 *
 * @param transmissionTimeInMillis Time in miliseconds at which the image was transmitted
 * @param sensorIndex Index of the sensor
 *
 * @return The image [File] location.
 */
fun getFileForImageSensorSave(transmissionTimeInMillis: Long, sensorIndex: Int): File {
    // The name depends only on time and sensor index, so saving the same pair again reuses the
    // same file.
    return getFileForSnapshotSave(buildImageSensorExternalFilename(transmissionTimeInMillis, sensorIndex))
}

/**
 * Returns the [File] where you want to store the image in the local filesystem.
 * Use this method to save a snapshot when it is downloaded and user wants
 * to download it to the external storage
 * Please do not rely on the file being named the same or placed in an externally accessible
 * directory.
 *
 * @param snapshotFilename the filename to use for the snapshot file
 *
 * @return the [File] where the snapshot should be saved to download to external storage
 */
fun getFileForSnapshotSave(snapshotFilename: String): File {
    val destinationFile: File
    // This is the shared public Pictures directory, not app-specific storage.
    val destinationDirectory =
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )

    // The result of mkdirs is ignored; it returns false when the directory already exists.
    destinationDirectory.mkdirs()
    destinationFile = File(destinationDirectory, snapshotFilename)

    return destinationFile
}

/**
 * Returns the [File] where you want to store the snapshot in the local cache.
 * Use this method to save the snapshot when the user wants to share it
 *
 * @param context: Application context
 * @param snapshotFilename: the filename to use for the snpashot file
 *
 * @return the [File] where the snapshot should be saved to share
 */
fun getFileForSnapshotShare(context: Context, snapshotFilename: String): File? {
    return getSnapshotCacheFile(context, snapshotFilename)
}

/**
 * Returns the [File] where you want to store the image in the local cache.
 * Use this method to save the snapshot when the user wants to share the imagesensor
 *
 * @param context: Application context
 *
 * @return the [File] where imagesensor image should be saved to share
 */
fun getFileForImageSensorShare(context: Context, transmissionTimeInMillis: Long, sensorIndex: Int): File? {
    return getImageSensorCacheFile(context, buildImageSensorExternalFilename(transmissionTimeInMillis, sensorIndex))
}

/**
 * Returns the [File] where you want to store the seasonal overlay in the local cache.
 *
 * @param context: Application context
 *
 * @return the [File] where the seasonal overlay should be saved
 */
fun getFileForSeasonalOverlay(context: Context): File? {
    // The filename is fixed, so each new overlay replaces the previous one.
    return getCacheFile(context, "SeasonalOverlayCache", "seasonalOverlayFrame")
}

/**
 * Returns the [File] where you want to store the iamgeSensor images in the cache.
 *
 * @param context: Application context
 * @param filename: File name of the image sensor image to use
 *
 * @return the [File] where the imagesensor image should be saved to share
 */
private fun getImageSensorCacheFile(context: Context, filename: String): File? {
    return getCacheFile(context, "ImageSensorCache", filename)
}

/**
 * Returns the [File] where you want to store the snapshot in the cache.
 *
 * @param context: Application context
 * @param filename: File name of the snapshot to use
 *
 * @return the [File] where the snapshot should be saved to share
 */
private fun getSnapshotCacheFile(context: Context, filename: String): File? {
    return getCacheFile(context, "SnapshotCache", filename)
}
/**
 * Returns the [File] where you want to store the file in the cache.
 * If external storage is available, it will be stored in a subdirectory inside the external
 * storage, otherwise it will be stored in the app cache directory
 *
 * @param context: Application context
 * @param type: name of the cache subdirectory
 *
 * @return the [File] where the object of type [type] should be saved,
 *         null if no cache was found
 */
fun getCacheDir(context: Context, type: String): File? {
    var fileCacheDirectory: File?

    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        BaseLogger.i("Image Sharing will use external storage")
        fileCacheDirectory = context.externalCacheDir?.let { File(it, type) }
    } else {
        BaseLogger.i("Image Sharing will use application cache directory")
        fileCacheDirectory = context.cacheDir
    }

    // Returning null lets callers skip caching instead of writing to an unusable path.
    if (fileCacheDirectory == null) {
        return null
    }

    if (!fileCacheDirectory.exists()) {
        BaseLogger.i("Creating cache directory ${fileCacheDirectory.absolutePath}")
        // The directory and any missing parents are created on first use.
        fileCacheDirectory.mkdirs()
    }

    return fileCacheDirectory
}

/**
 * Returns the [File] where you want to store the file in the cache.
 *
 * @param context: Application context
 * @param type: name of the cache subdirectory
 * @param filename: name of the file to create and save
 *
 * @return the [File] where the object of type [type] should be saved
 */
private fun getCacheFile(context: Context, type: String, filename: String): File? {
    val cacheDirectory = getCacheDir(context, type)

    // A null directory becomes a null file, so callers can stop sharing.
    if (cacheDirectory == null) {
        BaseLogger.e("Failed getting cache directories from the system.")
        return null
    }

    // This only builds the path; the file itself is not created here.
    return File(cacheDirectory, filename)
}

private fun buildImageSensorExternalFilename(transmissionTimeInMillis: Long, sensorIndex: Int): String {
    // There is no separator between time and index: time 1234 and index 3 give
    // imagesensor_12343.jpeg.
    return "imagesensor_${transmissionTimeInMillis}" +
            "${sensorIndex}.jpeg"
}

/**
 * Helper function that writes a byte stream from an [InputStream] to an [OutputStream] until
 * no more bytes are read from the input stream.
 *
 * @param inputStream The [InputStream] to read the bytes from
 * @param outputStream The [OutputStream] to write the bytes to
 */
fun saveFileToStream(inputStream: InputStream, outputStream: OutputStream) {

    try {
        // The data moves in 4096-byte chunks, and n holds the count from the last read.
        val buffer = ByteArray(4096)
        var n: Int
        // read returns -1 at the end of the stream, which ends the loop. Neither stream is closed
        // here, so the caller must close both.
        while (inputStream.read(buffer).also { n = it } > 0) {
            outputStream.write(buffer, 0, n)
        }
    } catch (ioException: IOException) {
        // Errors are logged and then passed on to the caller.
        BaseLogger.e(ioException, "Exception while trying to write to output stream.")
        throw ioException
    }
}

/**
 * Compares a file extension and checks if it matches a pdf file extension.
 */
fun isPdfExtension(extension: String): Boolean {
    // The match is case-sensitive with no dot: "pdf" matches, but "PDF" and ".pdf" do not.
    return "pdf" == extension
}

/**
 * Gets the file extension of the given file object.
 *
 * @param file The [File] in which the extension should be found
 *
 * @return A file extension string
 */
fun getFileExtension(file: File) : String {
    // Returns the text after the last dot of the name, without the dot, so "a.tar.gz" gives "gz".
    // It is empty when the name has no dot.
    return file.extension
}
