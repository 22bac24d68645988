/*
 * Turns an image behind a content Uri into a Base64 JPEG string, and turns such a string back into
 * a Bitmap. Encoding first decodes the Uri into a Bitmap. It then compresses that to JPEG at the
 * caller's quality. When the bytes exceed the limit, it shrinks the bitmap once by the size ratio
 * and compresses again before Base64 encoding.
 */
package com.lorvirio.alarmmobile.android.util.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.io.ByteArrayOutputStream

object ImagesEditorHelper {
    fun getEncodedImage(
        contentResolver: ContentResolver,
        imageUri: Uri,
        maxSizeInBytes: Int,
        compressionQuality: Int
    ): String =
        Base64.encodeToString(
            getCompressedImage(
                contentResolver,
                imageUri,
                maxSizeInBytes,
                compressionQuality
            ), Base64.DEFAULT
        )

    /**
     * Reverses getEncodedImage: the text is Base64-decoded with the same DEFAULT flags, and the
     * whole byte array is handed to BitmapFactory.
     */
    fun getDecodedImage(encodedImage: String): Bitmap {
        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

    private fun getCompressedImage(
        contentResolver: ContentResolver,
        imageUri: Uri,
        maxSizeInBytes: Int,
        compressionQuality: Int
    ): ByteArray {
        var bitmap = getBitmapFromUri(contentResolver, imageUri)
        var compressedBitmapByteArray = getCompressedBitmapByteArray(bitmap, compressionQuality)

        // Only one shrink pass is made, and the recompressed array is returned whatever its size
        // turns out to be.
        if (compressedBitmapByteArray.size > maxSizeInBytes) {
            bitmap = getScaledDownBitmap(
                bitmap,
                compressedBitmapByteArray.size,
                maxSizeInBytes
            )
            compressedBitmapByteArray = getCompressedBitmapByteArray(bitmap, compressionQuality)
        }
        return compressedBitmapByteArray
    }

    fun getBitmapFromUri(contentResolver: ContentResolver, imageUri: Uri): Bitmap {
        // Pie and later decode through ImageDecoder, while older versions fall back to the
        // deprecated MediaStore call.
        return if (BaseVersionUtils.isVersionAtLeastPie()) {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, imageUri))
        } else {
            //noinspection deprecation
            MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
        }
    }

    private fun getScaledDownBitmap(
        bitmap: Bitmap,
        byteSize: Int,
        expectedSize: Int
    ): Bitmap {
        // Each side is divided by the full byte ratio. For example, 400000 bytes against a 100000
        // limit gives a factor of 4, so a 2000x1000 bitmap becomes 500x250, one sixteenth of the
        // pixels.
        val scaleFactor = byteSize.toFloat() / expectedSize
        val width = (bitmap.width / scaleFactor).toInt()
        val height = (bitmap.height / scaleFactor).toInt()

        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    private fun getCompressedBitmapByteArray(bitmap: Bitmap, compressionQuality: Int): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, baos)
        return baos.toByteArray()
    }
}
