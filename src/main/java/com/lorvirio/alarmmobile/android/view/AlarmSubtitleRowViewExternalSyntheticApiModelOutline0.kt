/*
 * Declares an internal class with no members, so it holds no state and adds no behaviour.
 */
package com.lorvirio.alarmmobile.android.view

internal class AlarmSubtitleRowViewExternalSyntheticApiModelOutline0 {

}
