/*
 * Maps each AudioDefaultImageEnum value to the drawable resource shown as its default image. The
 * lookup table is built once from the entries, keyed by each entry's AudioDefaultImageEnum, so
 * getDefaultImageRes is a single map read.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.presentable

import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioDefaultImageEnum

enum class AudioDefaultImageEnumPresentable(private val value: AudioDefaultImageEnum, val defaultImage: Int) {
    AUDIO_FAVORITE_ITEM(AudioDefaultImageEnum.AUDIO_FAVORITE_ITEM, R.drawable.favorite),
    AUDIO_SOURCE_ITEM(AudioDefaultImageEnum.AUDIO_SOURCE_ITEM, R.drawable.audio_source_thumb);
    companion object {
        private val map = AudioDefaultImageEnumPresentable.entries.associateBy(AudioDefaultImageEnumPresentable::value)
        /**
         * getValue throws NoSuchElementException for any AudioDefaultImageEnum value that no entry
         * lists.
         */
        private fun fromInt(adie: AudioDefaultImageEnum): AudioDefaultImageEnumPresentable = map.getValue(adie)
        @JvmStatic
        fun getDefaultImageRes(defaultImageEnum: AudioDefaultImageEnum): Int {
            return fromInt(defaultImageEnum).defaultImage
        }
    }
}
