/*
 * Maps integer connection codes to audio connection kinds, each with a display name from toString,
 * and any unlisted code resolves to UNKNOWN.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject

enum class AudioConnectionTypeEnum(private val value: Int, private val type: String) {
    UNKNOWN(-1, "Unknown"),
    LEGRAND(44, "Legrand"),
    SONOS(47, "Sonos"),
    /**
     * Shares the display name Sonos with SONOS, so only toInt tells them apart.
     */
    SONOS_CLOUD(61, "Sonos");

    fun toInt(): Int {
        return this.value
    }

    override fun toString(): String {
        return type
    }

    companion object {
        private val map by lazy { values().associateBy(AudioConnectionTypeEnum::value) }
        @JvmStatic
        fun fromInt(type: Int) = map.getOrDefault(type, UNKNOWN)
    }
}
