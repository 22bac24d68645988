/*
 * Bundles icon, color, text and background resource values for one item, with unused slots
 * defaulting to zero or a null polling string.
 */
package com.lorvirio.alarmmobile.commonui.collection

open class ResTuple(
        val icon: Int,
        val iconHd: Int,
        val color: Int,
        val str: String,
        val colorHd: Int = color,
        val colorText: Int = CONSTANTS.RES_ID_UNDEFINED,
        val secondaryColor: Int = CONSTANTS.RES_ID_UNDEFINED,
        val pollingStr: String? = CONSTANTS.RES_STRING_UNDEFINED,
        val background: Int = CONSTANTS.RES_ID_UNDEFINED,
        val secondaryBackground: Int = CONSTANTS.RES_ID_UNDEFINED
) {
    companion object CONSTANTS {
        /**
         * JvmStatic exposes the undefined id as a static getter for Java callers.
         */
        @JvmStatic
        val RES_ID_UNDEFINED = 0
        /**
         * Null, so pollingStr stays null unless a caller passes one.
         */
        private val RES_STRING_UNDEFINED: String? = null

        /** "None" values for unused glyph, text and toggle slots. */
        val DEFAULT_GLYPH_ID = RES_ID_UNDEFINED
        val DEFAULT_TEXT_ID = RES_ID_UNDEFINED
        val DEFAULT_TOGGLE_ID = RES_ID_UNDEFINED
    }

}
