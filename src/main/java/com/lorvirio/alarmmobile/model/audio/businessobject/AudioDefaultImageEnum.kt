/*
 * Names the two kinds of default image: favorite item and source item.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject

enum class AudioDefaultImageEnum {
    AUDIO_FAVORITE_ITEM,
    AUDIO_SOURCE_ITEM
}
