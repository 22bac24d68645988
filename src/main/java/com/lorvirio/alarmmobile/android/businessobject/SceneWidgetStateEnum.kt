package com.lorvirio.alarmmobile.android.businessobject

/**
 * The state of a scene widget. The value is stored and read back as an index into values(), so
 * each value equals the constant's position.
 */
enum class SceneWidgetStateEnum(val value: Int) {
    ACTIVE(0),
    LOGGED_OUT_OF_ACCOUNT(1),
    SCENE_DELETED(2);
}
