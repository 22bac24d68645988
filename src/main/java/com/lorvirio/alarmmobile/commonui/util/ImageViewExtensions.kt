package com.lorvirio.alarmmobile.commonui.util

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs

/**
 * Does nothing on ADT dashboard builds, which leaves the drawable untinted. MULTIPLY scales the
 * existing colors rather than replacing them.
 */
fun ImageView.setHDImageViewTint(@ColorInt color: Int) {
    if (!CoreBrandedConfigs.isADTDashboard()) {
        //Use drawable.mutate() to make sure that this only affect this drawable instance
        drawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}

/**
 * Programmatically set tint for the image drawable.
 *
 * @param color The color of the tint to apply.
 */
fun ImageView.setTint(@ColorRes color: Int) {
    // mutate() keeps the tint off other views sharing this drawable's state. A null drawable makes
    // this a no-op.
    this.drawable?.let {
        val drawable: Drawable = it.mutate()
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
    }
}
