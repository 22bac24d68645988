/*
 * Declares toolbar branding: a header logo as nullable bytes with a separately set and cleared
 * dark variant, toolbar colors read through a Context, and a bitmap produced from a resource id.
 */
package com.lorvirio.alarmmobile.branding.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.ColorInt

interface ToolbarBrandingManager {
    var headerLogo: ByteArray?
    fun getResizedToolbarLogo(resourceId: Int): Bitmap

    fun clearHeaderLogo()

    fun hasHeaderLogo(): Boolean

    @ColorInt
    fun getToolbarTextColor(context: Context): Int

    @ColorInt
    fun getToolbarColor(@SuppressLint("UseCompatLoadingForDrawables") context: Context): Int

    fun setToolbarTextColor(value: Int)

    fun setHeaderLogoDark(value: ByteArray?)

    fun clearHeaderLogoDark()
}
