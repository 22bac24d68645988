package com.lorvirio.alarmmobile.android.feature.security

/** Defines the appearance of the Security Card to the USER  */
enum class SecurityCardUiPermutationEnum(val value: Int) {
    DEFAULT(0),
    NAMI_SECURITY_ADD_DEVICE_PROMPT(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): SecurityCardUiPermutationEnum {
            // The first entry whose value matches is chosen.
            val type = entries.firstOrNull {type -> type.value == value}
            // Unknown values map to DEFAULT instead of throwing, so newer server values still show
            // a card.
            return type ?: DEFAULT
        }
    }
}
