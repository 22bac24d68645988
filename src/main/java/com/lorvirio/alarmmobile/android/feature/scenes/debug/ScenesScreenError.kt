/*
 * Debug boolean flag named for a scenes screen response error, stored under the
 * SCENES_SCREEN_ERROR key and false by default.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

internal object ScenesScreenError : DebugBoolean() {
    override val featureName: String = "Scenes Screen Response Error"
    override val key: String = "SCENES_SCREEN_ERROR"
    override val defaultValue: Boolean = false
}
