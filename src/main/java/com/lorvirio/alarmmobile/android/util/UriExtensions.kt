/*
 * Helpers on Uri that read a display name or MIME type, or render one PDF page into a Bitmap.
 * Content URIs go through the ContentResolver, and file URIs use their own path. The name and type
 * lookups run synchronously and return null when they cannot decide. The PDF render runs on the IO
 * dispatcher and hands its result to a callback on the main dispatcher, passing null when
 * rendering throws.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Content URIs ask the resolver for the display name; other schemes take the last path segment
 * through File.name, so a null path gives null.
 */
fun Uri.getFileName(context: Context): String? = when (scheme) {
    ContentResolver.SCHEME_CONTENT -> context.contentResolver.getContentFileName(this)
    else -> path?.let(::File)?.name
}

/**
 * An empty cursor or a missing DISPLAY_NAME column throws inside runCatching, which turns the
 * failure into null.
 */
private fun ContentResolver.getContentFileName(uri: Uri): String? =
    runCatching {
        query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        }
    }.getOrNull()

/**
 * Only the content and file schemes resolve; the file case looks up the lowercased extension in
 * the platform MIME table.
 */
fun Uri.getMimeType(context: Context): String? {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> context.contentResolver.getType(this)
        ContentResolver.SCHEME_FILE -> {
            val ext = MimeTypeMap.getFileExtensionFromUrl(this.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.lowercase())
        }
        else -> null
    }
}

/**
 * Renders page pageNo, which is zero-based as openPage expects; a given width keeps the page's
 * aspect ratio, and without one the page's own size is used.
 */
fun Uri.pdfToBitmap(context: Context, pageNo: Int, width: Int?, onBitmap: (Bitmap?) -> Unit) {

    try {
        CoroutineScope(Dispatchers.IO).launch {

            context.contentResolver.openFileDescriptor(this@pdfToBitmap, "r")
                ?.use { fileDescriptor ->

                    try {
                        PdfRenderer(fileDescriptor).use { pdfRenderer ->
                            pdfRenderer
                                .openPage(pageNo)
                                .use { page ->
                                    // Create a new bitmap and render the page contents into it.
                                    val w = width ?: page.width
                                    // Integer math truncates the height: a 600x800 page at width
                                    // 300 gives 300 * 800 / 600 = 400.
                                    val h = if (width != null) ((w * page.height) / page.width) else page.height
                                    val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                                    val cv = Canvas(bitmap)
                                    cv.drawColor(android.graphics.Color.WHITE)
                                    cv.drawBitmap(bitmap, 0f, 0f, null)
                                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                    // Posting to the main dispatcher lets the callback touch
                                    // views.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        onBitmap(bitmap)
                                    }
                                }
                        }
                    } catch (exc: SecurityException) {
                        // PdfRenderer throws SecurityException for password-protected documents.
                        BaseLogger.w(exc, "Error creating Password protected PDF preview")
                        CoroutineScope(Dispatchers.Main).launch {
                            onBitmap(null)
                        }
                    } catch (exc: IOException) {
                        // A file that is not a valid PDF gets null as well.
                        BaseLogger.w(exc, "Error creating PDF preview")
                        CoroutineScope(Dispatchers.Main).launch {
                            onBitmap(null)
                        }
                    } catch (exc: Exception) {
                        BaseLogger.w(exc, "Error creating PDF preview")
                        CoroutineScope(Dispatchers.Main).launch {
                            onBitmap(null)
                        }
                    }
                }
        }
    } catch (exc: Exception) {
        BaseLogger.w(exc, "Error creating PDF preview")
    }
}
