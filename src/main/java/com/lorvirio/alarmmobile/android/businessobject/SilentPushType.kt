/*
 * Names the kinds of silent push, each tagged with an integer type code.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class SilentPushType(val type: Int) {
    NO_TYPE(0),
    SAVED_CLIP_WIDGET(1),
    AMBIENT(2),
    ALARM_MODE_DEVICE_LOCATION(3),
    SAFETY_BUTTON_CHECK_IN(4);
}
