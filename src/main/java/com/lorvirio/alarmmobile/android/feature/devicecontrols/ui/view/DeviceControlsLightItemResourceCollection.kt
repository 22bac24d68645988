/*
 * Light resources for device controls that put a gray off-state tuple with a progress_off
 * background under key 2.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.LightItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.R as CommonR

class DeviceControlsLightItemResourceCollection(context: Context): LightItemResourcesCollection(context) {
    /**
     * Runs after the LightItemResourcesCollection constructor, so this putResTuple call comes
     * after any the base constructor makes. gray_60 colors both the standard and the HD glyph, and
     * device_status supplies the secondary color.
     */
    init {
        // Off state of a single light
        putResTuple(2,
                ResTuple(GlyphConstants.LIGHT_SINGLE_OFF,
                        GlyphConstants.LIGHT_SINGLE_OFF_HD,
                        ContextCompat.getColor(context, CommonR.color.gray_60),
                        context.getString(R.string.lights_off_single_button),
                        background = R.drawable.progress_off,
                        secondaryColor = ContextCompat.getColor(context, R.color.device_status),
                        colorHd = ContextCompat.getColor(context, CommonR.color.gray_60))
        )
    }
}
