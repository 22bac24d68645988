/*
 * Maps clip feedback to 0, 1 and 2 in declaration order, and JvmName sets the name of the Java
 * facade class.
 */
@file:JvmName("ClipQualityFeedbackEnumKt")

package com.lorvirio.alarmmobile.android.feature.video.businessobject

fun ClipQualityFeedbackEnum.toInt() : Int {
    return when (this) {
        ClipQualityFeedbackEnum.NONE -> 0
        ClipQualityFeedbackEnum.GOOD -> 1
        ClipQualityFeedbackEnum.BAD -> 2
    }
}
