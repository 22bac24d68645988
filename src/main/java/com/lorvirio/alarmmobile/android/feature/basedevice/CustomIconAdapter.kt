/*
 * Turns a device's custom icon into on and off button glyphs and a device image. LIGHT and NOT_SET
 * share the light glyphs, and every other icon uses the switch glyphs. For the image, NOT_SET is
 * treated as LIGHT and every other value is passed through.
 */
package com.lorvirio.alarmmobile.android.feature.basedevice

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/**
 * Given a [BackendImagesEnum] provide the next view equivalent
 */
class CustomIconAdapter {

    /**
     * For example, NOT_SET and LIGHT both give LIGHT_SINGLE_OFF, while any other icon gives
     * SWITCH_OFF.
     */
    fun getCustomIconOffButtonGlyph(iconEnum: BackendImagesEnum): Int {
        return when (iconEnum) {
            BackendImagesEnum.LIGHT,
            BackendImagesEnum.NOT_SET -> GlyphConstants.LIGHT_SINGLE_OFF
            else -> GlyphConstants.SWITCH_OFF
        }
    }

    fun getCustomIconOnButtonGlyph(iconEnum: BackendImagesEnum): Int {
        return when (iconEnum) {
            BackendImagesEnum.LIGHT,
            BackendImagesEnum.NOT_SET -> GlyphConstants.LIGHT_SINGLE_ON
            else -> GlyphConstants.SWITCH_ON
        }
    }

    /**
     * NOT_SET is swapped for LIGHT before the lookup, so a device with no icon set shows the light
     * image.
     */
    fun getDeviceImageFromCustomIcon(iconEnum: BackendImagesEnum): Int {
        return when (iconEnum) {
            BackendImagesEnum.NOT_SET -> BackendImagesEnumPresentable.image(BackendImagesEnum.LIGHT)
            else -> BackendImagesEnumPresentable.image(iconEnum)
        }
    }
}
