/*
 * Builds a MaterialShapeDrawable with fully rounded corners, a fixed fill, and a shadow at
 * elevation 12 that the drawable renders itself.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class ShadowBorder {

    fun getMaterialShapeDrawableShadow(context: Context): MaterialShapeDrawable {
        // RelativeCornerSize 0.5 sets each radius to half the smaller side, so bounds of 100 by 40
        // get radius 20 and round ends.
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(.5f))
            .build()

        val shadowDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shadowDrawable.fillColor = ContextCompat.getColorStateList(context, R.color.gray_0)
        shadowDrawable.elevation = 12f
        // ALWAYS compatibility mode makes the drawable draw the shadow itself on every API level,
        // in the gray_100 color set below.
        shadowDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        shadowDrawable.setShadowColor(context.getColor(R.color.gray_100))
        return shadowDrawable
    }

    companion object
}
