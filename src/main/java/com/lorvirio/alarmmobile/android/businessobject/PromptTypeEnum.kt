package com.lorvirio.alarmmobile.android.businessobject

/**
 * Where the user is asked to rate the app, as the int the dashboard response ("rtan") and the
 * review request carry.
 */
object PromptTypeEnum {
    const val NONE = 0
    const val DIALOG = 1
    const val MENU = 2
}
