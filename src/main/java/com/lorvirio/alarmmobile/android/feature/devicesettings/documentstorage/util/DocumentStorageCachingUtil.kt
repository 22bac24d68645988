/*
 * Keeps document images as files in a doc-storage-images folder under the app cache, each named
 * "<name>-<id>.<extension>" so that the number after the last dash identifies it.
 * cacheDownloadedImages decodes Base64 payloads into that folder. getCachedImages maps requested
 * ids back to file Uris, and getCachedImagesWithBytes reads those Uris into DocumentPhotoFile
 * objects with sizes and encoded bytes. downloadImage copies one cached file into the public
 * Pictures collection as a JPEG. Every lookup rescans the folder, so the methods share no state
 * except the files on disk.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class DocumentStorageCachingUtil(
    private val context: Context,
) {

    /**
     * Returns one entry for each pair of requested id and matching file, in the order of
     * documentImageIds. A repeated id gives repeated entries, and an id with no file is left out.
     * Example: id 42 matches "my-receipt-42.png", because the text after the last dash is "42".
     */
    fun getCachedImages(
        documentImageIds: List<Long>
    ): ArrayList<DocumentPhotoUriFile> {
        val documentImagesFiles = arrayListOf<DocumentPhotoUriFile>()
        val cachedImages = getInternalCacheDocStorageImagesFolder().listFiles()

        // Matches the cached images to the requested ids by the id suffix of their file names.

        if((cachedImages?.isNotEmpty() == true) && documentImageIds.isNotEmpty()) {
            for (documentImageId in documentImageIds) {
                for (cachedImage in cachedImages) {
                    // With the empty default, a name that has no dash is skipped by the isNotEmpty
                    // check below.
                    val imageId = cachedImage.nameWithoutExtension.substringAfterLast("-", "")
                    if(imageId.isNotEmpty() && documentImageId == imageId.toLong()) {
                        documentImagesFiles.add(
                            DocumentPhotoUriFile(imageId.toLong(),Uri.fromFile(cachedImage))
                        )
                    }
                }
            }
        }

        return documentImagesFiles
    }

    /**
     * Expects file Uris such as those from getCachedImages, since only the Uri path is opened as a
     * File.
     */
    fun getCachedImagesWithBytes(
        documentImages: List<DocumentPhotoUriFile>
    ): ArrayList<DocumentPhotoFile> {

        val documentImagesWithBytes = arrayListOf<DocumentPhotoFile>()

        documentImages.map {
            val image = File(it.fileUri.path)
            val doc = DocumentPhotoFile().apply {
                originalFileName = image.nameWithoutExtension
                fileExtension = image.extension
                documentImageId = it.documentImageId
                originalFileSizeMb = image.length().convertBytesSizeToMb()
                photoFileBytes = ImagesEditorHelper.getEncodedImage(context.contentResolver, it.fileUri, 2097152, 80)
                // Must come after the photoFileBytes assignment. The string is treated as Base64,
                // where 4 characters decode to 3 bytes: 4,000,000 characters give 3,000,000 bytes,
                // which convertBytesSizeToMb turns into 2.
                compressedFileSizeMb = (photoFileBytes.length * 0.75F).toLong().convertBytesSizeToMb()
            }
            documentImagesWithBytes += doc
        }
        return documentImagesWithBytes
    }

    fun cacheDownloadedImages(images: List<DocumentPhotoFile>) {
        // Writes the downloaded images to the internal cache folder, named "<name>-<id>.<extension>".
        val internalCache = getInternalCacheDocStorageImagesFolder()
        images.map { cacheImage(internalCache, it) }
    }

    /**
     * Returns the first file in listFiles order whose id suffix matches, or null when none matches
     * or the folder can't be listed.
     */
    private fun getFileForId(id: Long): File? {
        val documentImageFiles = getInternalCacheDocStorageImagesFolder().listFiles()
        documentImageFiles?.forEach {
            val imageId = it.nameWithoutExtension.substringAfterLast("-", "")
            if(imageId.isNotEmpty() && imageId.toLong() == id) {
                return it
            }
        }
        return null
    }

    /**
     * Deletes every file with the matching id suffix, so copies of one id cached under different
     * names are all removed; the delete results are ignored.
     */
    fun deleteCachedImage(id: Long) {
        val documentImageFiles = getInternalCacheDocStorageImagesFolder().listFiles()
        documentImageFiles?.forEach {
            val imageId = it.nameWithoutExtension.substringAfterLast("-", "")
            if(imageId.isNotEmpty() && imageId.toLong() == id) {
                it.delete()
            }
        }
    }

    /**
     * Returns false only when writing to the gallery raises an IOException, which includes the
     * FileNotFoundException that putImageToGallery declares.
     */
    fun downloadImage(id: Long): Boolean {
        val file = getFileForId(id)
        file?.let {
            val bitmap: Bitmap = ImagesEditorHelper.getBitmapFromUri(context.contentResolver, Uri.fromFile(file))
            try {
                putImageToGallery(bitmap, file)
            } catch (e: IOException) {
                BaseLogger.e(e, e.message)
                return false
            }
        }
        return true
    }

    @Throws(FileNotFoundException::class)
    private fun putImageToGallery(bitmap: Bitmap, file: File) {

        // From Android 10 the image goes through MediaStore into the Pictures relative path; older
        // versions write straight into the public Pictures directory under the cached file's name.
        val output = if (BaseVersionUtils.isVersionAtLeast10()) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, file.nameWithoutExtension)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // If the insert gives no Uri, output stays null and nothing is written, without any
            // error.
            imageUri?.let { resolver.openOutputStream(it) }
        } else {
            val imagesDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            val imageFile = File(imagesDir, file.name)
            FileOutputStream(imageFile)
        }

        // The bitmap is always written as JPEG at quality 100, whatever extension the cached file
        // had; use closes the stream afterwards.
        output?.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
    }

    private fun getInternalCacheDocStorageImagesFolder(): File {
        return File(context.cacheDir, "/doc-storage-images/").apply {
            if(!exists()) {
                mkdirs()
            }
        }
    }

    private fun cacheImage(cacheFolder: File, image: DocumentPhotoFile) {
        val path = findImageExtension(image)
        // Example: name "invoice", id 42 and extension "png" give "invoice-42.png", which the id
        // lookups read back as 42.
        val file = File(cacheFolder, image.originalFileName + "-" + image.documentImageId + "." + path)
        try {
            // Skips the write when the resolved path falls outside the cache folder, as a name
            // containing "../" would make it do.
            if (!file.canonicalPath.startsWith(cacheFolder.canonicalPath + File.separator)) {
                return
            }
            val pictureByte: ByteArray = Base64.decode(image.photoFileBytes, Base64.DEFAULT)
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(pictureByte)
            }
        } catch (e: FileNotFoundException) {
            BaseLogger.e(e, e.message)
        } catch (e: IOException) {
            BaseLogger.e(e, e.message)
        }
    }

    /**
     * A non-empty mimeType takes priority over fileExtension, so if MimeTypeMap doesn't know that
     * type the result stays "jpg" even when fileExtension is set. With neither one set, "jpg" is
     * used.
     */
    private fun findImageExtension(image: DocumentPhotoFile): String {
        val myMime = MimeTypeMap.getSingleton()
        var fileExtension = "jpg"

        if (image.mimeType.isNotEmpty()) {
            myMime.getExtensionFromMimeType(image.mimeType)?.let { fileExtension = it }
        } else if (image.fileExtension.isNotEmpty()) {
            fileExtension = image.fileExtension
        }

        return fileExtension
    }

    /**
     * Integer division rounds down: 1,572,864 bytes is 1.5 MB but returns 1, and anything under
     * 1,048,576 bytes returns 0.
     */
    private fun Long.convertBytesSizeToMb(): Int {
        return (this / 1024 / 1024).toInt()
    }

    companion object

}
