/*
 * Maps integer provisioning result codes to outcomes.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject

enum class ProvisioningOutcomeEnum(private val value: Int) {
    UNKNOWN(0),
    FAIL_INVALID_MAC(1),
    FAIL_DUPLICATE_MAC(2),
    FAIL_UNEXPECTED_MESSAGE(3),
    IN_PROGRESS(4),
    SUCCESS(5);

    companion object {
        /**
         * Built on the first fromInt call and keyed by value, so 4 gives IN_PROGRESS, and 9 or -1
         * fall back to UNKNOWN.
         */
        private val map by lazy { values().associateBy(ProvisioningOutcomeEnum::value) }
        @JvmStatic
        fun fromInt(type: Int) = map.getOrDefault(type, UNKNOWN)
    }
}
