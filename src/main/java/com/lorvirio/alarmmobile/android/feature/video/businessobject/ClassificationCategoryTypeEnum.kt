/*
 * Object classification categories, each with an integer value and an importance weight. fromInt
 * maps any unmatched value, for example 4, to ANYTHING.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class ClassificationCategoryTypeEnum(val value: Int, val importance: Int) {
    PERSON(0, 4),
    VEHICLE(1, 3),
    UNKNOWN(2, 1),
    ANYTHING(3, 0),

    ANIMAL(101, 2),
    DELIVERY_VEHICLE(102, 3),
    FAMILIAR_VEHICLE(103, 3),
    FAMILIAR_FACE(104, 3),
    UNKNOWN_FACE(105, 1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: ANYTHING
    }
}
