/*
 * Three feedback states for clip quality: none, good and bad.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class ClipQualityFeedbackEnum {
    NONE, GOOD, BAD
}
