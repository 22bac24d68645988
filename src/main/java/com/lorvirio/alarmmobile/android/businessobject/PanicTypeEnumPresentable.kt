/*
 * Pairs each panic kind with the glyph and color resource used to show it, and looks those up by
 * PanicTypeEnum. The companion builds one map keyed by the underlying PanicTypeEnum, and both
 * public getters resolve through it. A kind with no entry therefore gets the POLICE glyph and
 * color rather than failing.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.android.R

enum class PanicTypeEnumPresentable(
    private val panicTypeEnum: PanicTypeEnum,
    val iconResourceId: Int,
    val colorResourceId: Int
) {
    POLICE(
        PanicTypeEnum.POLICE,
        GlyphConstants.POLICE_PANIC,
        R.color.police_panic
    ),

    FIRE(
        PanicTypeEnum.FIRE,
        GlyphConstants.FIRE_PANIC,
        R.color.fire_panic
    ),

    MEDICAL(
        PanicTypeEnum.MEDICAL,
        GlyphConstants.MEDICAL_PANIC,
        R.color.medical_panic
    ),

    SILENT_POLICE(
        PanicTypeEnum.SILENT_POLICE,
        GlyphConstants.SILENT_POLICE_PANIC,
        R.color.silent_police_panic
    ),

    SILENT_MEDICAL(
        PanicTypeEnum.SILENT_MEDICAL,
        GlyphConstants.SILENT_MEDICAL_PANIC,
        R.color.silent_medical_panic
    ),

    SILENT_FIRE(
        PanicTypeEnum.SILENT_FIRE,
        GlyphConstants.SILENT_FIRE_PANIC,
        R.color.silent_fire_panic
    );

    companion object {
        /**
         * Keys must stay unique, because associateBy keeps only the last constant for a repeated
         * PanicTypeEnum.
         */
        private val map = values().associateBy(PanicTypeEnumPresentable::panicTypeEnum)

        private fun fromPanicTypeEnum(panicType: PanicTypeEnum) = map[panicType] ?: POLICE

        @JvmStatic
        fun getColorResourceId(panicTypeEnum: PanicTypeEnum): Int {
            return fromPanicTypeEnum(panicTypeEnum).colorResourceId
        }

        @JvmStatic
        fun getIconResourceId(panicTypeEnum: PanicTypeEnum): Int {
            return fromPanicTypeEnum(panicTypeEnum).iconResourceId
        }
    }
}
