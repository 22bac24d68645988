/*
 * Renders a string as a QR code image: ZXing encodes it into a width-by-height bit matrix, which
 * is copied pixel by pixel into a new RGB_565 bitmap, with set bits black and the rest white.
 */
package com.lorvirio.alarmmobile.barcode.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object BarcodeUtils {

    @Throws(WriterException::class)
    fun getQRCodeBitmapFromUrl(url: String, width: Int, height: Int, margin: Int): Bitmap {
        // MARGIN sets the width of the blank border ZXing leaves around the code.
        val hints = mapOf<EncodeHintType, Any>(EncodeHintType.MARGIN to margin)
        val bitmap = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints)
        val bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        for (x in 0 until width) {
            for (y in 0 until height) {
                val color = if (bitmap[x, y]) Color.BLACK else Color.WHITE
                bmp.setPixel(x, y, color)
            }
        }
        return bmp
    }
}
