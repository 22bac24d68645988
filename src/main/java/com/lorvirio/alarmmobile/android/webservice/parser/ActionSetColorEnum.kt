/*
 * Maps integer color codes to named action-set colors.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

enum class ActionSetColorEnum(val color: Int) {
    DEFAULT(0),
    RED(1),
    ORANGE(2),
    YELLOW(3),
    GREEN (4),
    BLUE(5),
    PURPLE(6);

    companion object {
        private val colorMap = entries.associateBy(ActionSetColorEnum::color)

        @JvmStatic
        fun fromColorEnum(type: Int) = colorMap[type] ?: DEFAULT
    }
}
