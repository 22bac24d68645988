/*
 * Saves a downloaded clip's bytes into app-private storage, then copies that file into the
 * device's public Movies collection and offers a snackbar to open it. writeResponseBytesToDisk and
 * saveClipToGallery both name the file through generateFileName, so the gallery save finds the
 * written clip when internalStoragePath is the app's files directory. The gallery save uses a
 * MediaStore insert when asked to and a context exists; otherwise it copies the file into the
 * public Movies directory. It returns a pair of result code and resulting Uri, and that Uri is
 * what showDownloadSuccessSnackBar takes.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.commonui.util.snackbar.showActionableSnackbar
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.files.copyFile
import com.lorvirio.alarmmobile.util.files.getMediaScanIntent
import com.lorvirio.alarmmobile.util.files.getViewFileIntent
import com.lorvirio.alarmmobile.util.files.saveFileToStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object DownloadSavedClipHelper {

    @JvmStatic
    fun getCurrentSelectedSavedClip(
        savedVideoClips: List<BaseGalleryItem>?,
        eventID: Long
    ): SavedClipsHistoryItem? {
        // Returns the first history item whose eventId matches. A null list, no match, or a
        // matching item of another BaseGalleryItem type all give null.
        return savedVideoClips?.firstOrNull { item ->
            item is SavedClipsHistoryItem && item.eventId == eventID
        } as? SavedClipsHistoryItem
    }

    @JvmStatic
    fun writeResponseBytesToDisk(
        response: DownloadSavedClipResponse,
        currentSavedVideoClipItem: SavedClip?,
        context: Context
    ): SavedClipVideoConstants {
        // A null clip, or a response with clipExists false, yields FILE_DOES_NOT_EXIST without
        // touching storage.
        if (currentSavedVideoClipItem != null && response.clipExists) {
            return try {
                // MODE_PRIVATE overwrites any existing file of the same name, so downloading the
                // same clip twice replaces the earlier copy.
                val outputStream = context.openFileOutput(generateFileName(currentSavedVideoClipItem), Context.MODE_PRIVATE)
                // use closes the stream even when write throws.
                outputStream.use { it.write(response.rawBytes) }
                SavedClipVideoConstants.SUCCESS
            } catch (e : FileNotFoundException) {
                BaseLogger.e("FileNotFoundException when loading clip")
                SavedClipVideoConstants.IO_FNF_EXCEPTION
            } catch (e : IOException) {
                BaseLogger.e("IOException when loading clip")
                SavedClipVideoConstants.IO_FNF_EXCEPTION
            } catch (e : NullPointerException) {
                // A NullPointerException raised while opening or writing returns NPE without
                // logging.
                SavedClipVideoConstants.NPE
            }
        } else {
            return SavedClipVideoConstants.FILE_DOES_NOT_EXIST
        }
    }

    @JvmStatic
    fun generateFileName(savedClipItem: SavedClip): String {
        // The camera name goes through StringUtils.replacePathSeparator with '_' and the epoch
        // milliseconds of dateParsed are appended. A name with nothing to replace, "Garage", at
        // 1600000000000 gives "Garage_1600000000000.mp4".
        return String.format("%s_%d.mp4", StringUtils.replacePathSeparator(savedClipItem.cameraName, '_'), savedClipItem.dateParsed.time)
    }

    @JvmStatic
    fun saveClipToGallery(context: Context?, savedClipHistoryItem: SavedClip, internalStoragePath: String, shouldUseSaveStream: Boolean, saveStreamAvailable: Boolean): Pair<Int, Uri?> {
        val fileName = generateFileName(savedClipHistoryItem)
        val target = File(internalStoragePath, fileName)
        return saveClipToGallery(context, target, shouldUseSaveStream, saveStreamAvailable)
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun saveClipToGallery(context: Context?, target: File, shouldUseSaveStream: Boolean, saveStreamAvailable: Boolean): Pair<Int, Uri?> {
        // A missing source file returns GALLERY_FILE_DOES_NOT_EXIST before either save path runs.
        if (!target.exists()) {
            return Pair(SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.resultCode, null)
        }
        // The MediaStore path needs a context for its ContentResolver. With a null context it
        // falls through to the external-storage copy if saveStreamAvailable is true.
        if (shouldUseSaveStream && context != null) {
            return saveClipWithMediaStore(context, target)
        } else if (saveStreamAvailable) {
            // saveStreamAvailable is always true here, so the copy branch inside
            // saveClipWithExternalStorage always runs.
            return saveClipWithExternalStorage(target, saveStreamAvailable)
        } else {
            return Pair(SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode, null)
        }
    }

    private fun saveClipWithExternalStorage(target: File, shouldUseSaveStream: Boolean): Pair<Int, Uri?> {
        if (shouldUseSaveStream) {
            // mkdirs makes sure the public Movies directory exists before copying into it. A false
            // return, as when it already exists, is ignored.
            val destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

            destinationPath.mkdirs()

            val targetCopy = File(destinationPath, target.name)

            // The result code is whatever copyFile returns, and the Uri is built from the
            // destination path whatever that code is.
            return Pair(copyFile(target, targetCopy), Uri.fromFile(targetCopy))
        }
        return Pair(3, null)
    }

    private fun saveClipWithMediaStore(context: Context, target: File): Pair<Int, Uri?> {
        val resolver = context.contentResolver

        // IS_PENDING true keeps the new entry hidden from other apps until its bytes are written.
        // The MIME type comes from the extension, for example "video/mp4".
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, target.nameWithoutExtension)
            put(MediaStore.Video.Media.MIME_TYPE, "video/${target.extension}")
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            put(MediaStore.Video.Media.IS_PENDING, true)
        }

        // VOLUME_EXTERNAL_PRIMARY and RELATIVE_PATH need Android 10 or later, so callers should
        // pass shouldUseSaveStream only on those versions.
        val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // insert can return null. In that case nothing is written and GALLERY_WRITE_FAILED is
        // returned.
        val fileUri = resolver.insert(collection, values)

        if (fileUri != null) {
            try {
                saveFileToStream(resolver, target, fileUri)

                // The same values are reused with IS_PENDING cleared, and the update publishes the
                // entry. An update that changes no rows counts as failure.
                values.put(MediaStore.Video.Media.IS_PENDING, false)

                if (resolver.update(fileUri, values, null, null) > 0) {
                    return Pair(0, fileUri)
                }
            } catch (e : IOException) {
                BaseLogger.e(e, "Saving clip with media store throws IOException")
                e.printStackTrace()
            }
            // Reached after an IOException or a failed update. Deleting the row keeps a
            // half-written entry out of the collection.
            resolver.delete(fileUri, null, null)
        }

        return Pair(SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode, null)
    }

    private fun saveFileToStream(resolver: ContentResolver, target: File, fileUri: Uri) {
        // The source is read through the resolver by its file Uri. If either open returns null,
        // the copy is skipped without an exception, and use closes whichever streams did open.
        resolver.openInputStream(Uri.fromFile(target))?.use { inputStream: InputStream ->
            resolver.openOutputStream(fileUri)?.use { outputStream: OutputStream ->
                saveFileToStream(inputStream, outputStream)
            }
        }
    }

    @JvmStatic
    fun showDownloadSuccessSnackBar(activity: BaseAlarmFragmentActivity, uriString: String) {
        // An empty string only logs a warning and shows no snackbar.
        if (uriString.isEmpty()) {
            BaseLogger.w("uriString is empty while displaying download success snack bar")
        } else {
            showDownloadSuccessSnackBar(activity, Uri.parse(uriString))
        }
    }

    @JvmStatic
    fun showDownloadSuccessSnackBar(activity: BaseAlarmFragmentActivity, fileUri: Uri?) {
        if (fileUri != null) {
            // The media-scan broadcast is sent before the snackbar appears, and a null Uri does
            // nothing at all.
            val mediaScanIntent = getMediaScanIntent(fileUri)
            activity.sendBroadcast(mediaScanIntent)
            showActionableSnackbarForFile(activity, fileUri)
        }
    }

    private fun showActionableSnackbarForFile(activity: BaseAlarmFragmentActivity, fileUri: Uri) {
        activity.showActionableSnackbar(R.string.saved_video_clip_download_complete, R.string.view) {
                _ ->
                if (BaseVersionUtils.isVersionAtLeast10()) {
                    activity.startActivity(getViewFileIntent(fileUri))
                } else {
                    fileUri.path?.let { filePath ->
                        activity.startActivity(getViewFileIntent(activity, File(filePath)))
                    }
                }
        }
    }
}
