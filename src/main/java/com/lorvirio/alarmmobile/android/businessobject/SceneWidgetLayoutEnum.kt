package com.lorvirio.alarmmobile.android.businessobject

/**
 * The size of a scene widget. The value is stored and read back as an index into values(), so
 * each value equals the constant's position.
 */
enum class SceneWidgetLayoutEnum(val value: Int) {
    TWO_BY_ONE(0),
    ONE_BY_ONE(1);

    companion object {
        /**
         * Values the app doesn't know map to the default TWO_BY_ONE layout.
         */
        @JvmStatic
        fun fromInt(value: Int): SceneWidgetLayoutEnum = values().firstOrNull { it.value == value } ?: TWO_BY_ONE
    }
}
