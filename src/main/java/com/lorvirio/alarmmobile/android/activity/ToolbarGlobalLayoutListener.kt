/*
 * Sizes the toolbar's branding logo once the toolbar has a measured height, then removes itself.
 * The image view's height becomes 60% of the toolbar height minus its top padding, and a bitmap
 * logo is redrawn at that height.
 */
package com.lorvirio.alarmmobile.android.activity

import android.graphics.drawable.BitmapDrawable
import android.view.ViewTreeObserver

import androidx.appcompat.widget.Toolbar

import com.lorvirio.alarmmobile.util.images.createResizedLogoBitmap

import kotlin.math.roundToInt

class ToolbarGlobalLayoutListener(
    private val toolbar: Toolbar,
    private val mainActivity: MainActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Layout passes that report a height of zero are skipped, and the listener stays
        // registered for the next pass.
        if (toolbar.height > 0) {
            val brandingImageView =
                mainActivity.mainActivityBinding.toolbarLayout.brandingImageView.brandingImageView

            val height = toolbar.height - toolbar.paddingTop
            // For example, height 168 with top padding 24 gives 144, and 144 × 0.6 = 86.4 rounds
            // to 86.
            brandingImageView.layoutParams.height = (height * 0.60f).roundToInt()

            val brandingSrcWithSize = brandingImageView.drawable
            // Drawables that are not bitmaps keep their image and only get the new height.
            if (brandingSrcWithSize is BitmapDrawable) {
                brandingImageView.setImageBitmap(
                    createResizedLogoBitmap(
                        brandingSrcWithSize.bitmap,
                        brandingImageView.layoutParams.height,
                    ),
                )
            }

            toolbar.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
    }
}
