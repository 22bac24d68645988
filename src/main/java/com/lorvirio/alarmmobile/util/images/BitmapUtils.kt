package com.lorvirio.alarmmobile.util.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Load a vector icon into a bitmap descriptor so we can plot it on the map.
 *
 * @param context Application context
 * @param vectorDrawable The vector drawable to load
 * @param bitmapSize The size of the bitmap once created
 */
fun getBitmapDescriptor(
    context: Context,
    vectorDrawable: Int,
    bitmapSize: Int,
): BitmapDescriptor {
    return getBitmapDescriptor(getVectorDrawable(context, vectorDrawable, bitmapSize), bitmapSize)
}

/**
 * Applies a modified colour filter so that all parts of the bitmap become dark and mute.
 *
 * @param bm The bitmap that will get modified
 * @return The provided bitmap object amended with the colour filter
 */
fun darkenBitmap(bm: Bitmap): Bitmap {
    val canvas = Canvas(bm)
    val paint = Paint(Color.RED)
    // Canvas(bm) draws back into bm itself, so bm is changed in place and must be mutable. The
    // filter multiplies every channel and adds nothing.
    paint.colorFilter = LightingColorFilter(-0x808081, 0x000000)
    canvas.drawBitmap(bm, Matrix(), paint)
    return bm
}

fun createResizedBitmaps(bitmaps: List<Bitmap>, screenWidth: Int): List<Bitmap> {
    // mapNotNull drops frames that fail to decode or resize, so the result may be shorter than the
    // input.
    val maxFrames = bitmaps.mapNotNull {
        createResizedBitmap(it, screenWidth)
    }
    return maxFrames
}

fun createResizedBitmap(bitmap: Bitmap?, screenWidth: Int): Bitmap? {
    if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
        BaseLogger.w("Image frame could not be decoded")
        return null
    }
    // Width is fitted to screenWidth and height keeps the aspect ratio. For example, 540x360 with
    // screenWidth 1080 gives scale 2 and a 1080x720 result.
    val scale = (screenWidth / bitmap.width.toFloat())
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    var scaledBitmap: Bitmap? = null
    // On failure the result is null rather than a thrown error, so callers must handle null.
    try {
        scaledBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    } catch (e: OutOfMemoryError) {
        BaseLogger.w(e, "Image frame could not be resized - out of memory.")
    } catch (e: IllegalArgumentException) {
        BaseLogger.w(e, "Image frame with width or height of zero.")
    }
    return scaledBitmap
}

/**
 * Convert a drawable object to a bitmap. If the object is already a bitmap just return it
 *
 * @param drawable The drawable object
 * @param width The width that you want the created bitmap to be
 * @param height The height that you want the created bitmap to be
 * @return Bitmap representation
 */
fun drawableToBitmap(
    drawable: Drawable,
    width: Int = drawable.intrinsicWidth,
    height: Int = drawable.intrinsicHeight
): Bitmap {
    // A BitmapDrawable returns its bitmap as is, ignoring width and height.
    if (drawable is BitmapDrawable) {
        return drawable.bitmap
    }
    // Non-positive sizes become 1, because createBitmap rejects zero. A ColorDrawable, for
    // example, reports an intrinsic size of -1.
    val bitmap = Bitmap.createBitmap(
        if (width > 0) width else 1,
        if (height > 0) height else 1,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Crops bitmap into a sub-region.
 *
 * @param sourceBitmap    bitmap to crop
 * @param cropLeft        left edge of the crop rectangle as a fraction of the bitmap width
 * @param cropTop         top edge of the crop rectangle as a fraction of the bitmap height
 * @param desiredWidth    width of the crop rectangle as a fraction of the bitmap width
 * @param desiredHeight   height of the crop rectangle as a fraction of the bitmap height
 * @return Cropped bitmap
 */
fun cropBitmap(
    sourceBitmap: Bitmap,
    cropLeft: Double,
    cropTop: Double,
    desiredWidth: Double,
    desiredHeight: Double,
): Bitmap {

    val sWidth: Double = sourceBitmap.width.toDouble()
    val sHeight: Double = sourceBitmap.height.toDouble()

    BaseLogger.d("cropBitmap: fullBitmapWidth: " + sourceBitmap.width + "; fullBitmapHeight: " + sourceBitmap.height)

    // Fractions are truncated to pixels. For example, 1000x800 with cropLeft 0.25 and desiredWidth
    // 0.5 gives x=250 and width=500. A rectangle that runs past the source, or rounds to zero,
    // makes createBitmap throw.
    return Bitmap.createBitmap(
        sourceBitmap,
        (sWidth * cropLeft).toInt(),
        (sHeight * cropTop).toInt(),
        (sWidth * desiredWidth).toInt(),
        (sHeight * desiredHeight).toInt()
    )
}

private fun getVectorDrawable(
    context: Context,
    vectorDrawable: Int,
    bitmapSize: Int,
): Drawable? {
    val vector = ContextCompat.getDrawable(context, vectorDrawable)
    if (vector != null) {
        // The bounds make draw() fill the square bitmap made in getBitmapDescriptor.
        vector.setBounds(0, 0, bitmapSize, bitmapSize)
        return vector
    }
    return null
}

private fun getBitmapDescriptor(vector: Drawable?, size: Int): BitmapDescriptor {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    // If the resource is missing, the descriptor is a transparent size×size bitmap.
    vector?.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Scales a header logo up so that its height matches the desired height. Logos that are already
 * at least that tall are returned unchanged.
 *
 * @param logoByteArray The original logo byte array
 * @param desiredHeight The desired height of the resized logo
 * @return Resized logo
 */
fun createResizedLogoBitmap(logoByteArray: ByteArray?, desiredHeight: Int): Bitmap? {
    return if (logoByteArray == null) {
        null
    } else {
        // decodeByteArray yields null for undecodable bytes, which also gives a null result.
        createResizedLogoBitmap(
            BitmapFactory.decodeByteArray(logoByteArray, 0, logoByteArray.size),
            desiredHeight
        )
    }
}

/**
 * Scales a header logo up so that its height matches the desired height. Logos that are already
 * at least that tall are returned unchanged.
 *
 * @param logoBitmap The original logo bitmap
 * @param desiredHeight The desired height of the resized logo
 * @return Resized logo
 */
fun createResizedLogoBitmap(logoBitmap: Bitmap?, desiredHeight: Int): Bitmap? {
    if (logoBitmap == null) {
        return null
    }
    // The logo is only ever scaled up.
    if (logoBitmap.height >= desiredHeight) {
        return logoBitmap
    }
    // For example, a height of 40 with desiredHeight 120 gives scale 3, and the width triples too.
    val scale = desiredHeight * 1.0f / logoBitmap.height
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    var scaledBitmap: Bitmap? = null
    try {
        scaledBitmap =
            Bitmap.createBitmap(
                logoBitmap,
                0,
                0,
                logoBitmap.width,
                logoBitmap.height,
                matrix,
                true
            )
    } catch (e: OutOfMemoryError) {
        BaseLogger.w(e, "Could not resize header logo - out of memory")
    }
    return scaledBitmap
}

/**
 * Convert a drawable object to a bitmap at its intrinsic size. If the object is already a bitmap
 * just return it
 *
 * @param drawable The drawable object
 * @return Bitmap representation
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    return drawableToBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight)
}
