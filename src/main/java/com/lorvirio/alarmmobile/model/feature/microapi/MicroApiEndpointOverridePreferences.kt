package com.lorvirio.alarmmobile.model.feature.microapi

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * The class for overridden endpoint preferences
 */
class MicroApiEndpointOverridePreferences(
    private val preferencesAdapter: BasePreferencesAdapter
) {
    /**
     * Gets the overridden endpoint associated with given endpoint's [MicroApiEnum] value
     */
    fun microApiEndpoint (microApiEnum: MicroApiEnum) : String? {
        return preferencesAdapter.getStringOrNull(key(microApiEnum))
    }

    /**
     * Gets a set of all overridden endpoints
     */
    fun allOverriddenEndpoints () : Set<String> {
        // Entries with no stored override are dropped, and equal overrides collapse into one set
        // element.
        return MicroApiEnum.entries.mapNotNull { microApiEnum ->
                microApiEndpoint(microApiEnum)
            }.toSet()
    }

    /**
     * One key per enum value, with the value appended to the prefix, so entries sharing a value
     * would share an override.
     */
    private fun key(microApiEnum: MicroApiEnum): String {
        return "OVERRIDE_MICRO_API_PREFIX_${microApiEnum.value}"
    }

    // The stored preference is read but overrides are always reported as disabled
    var overrideMicroApiEndpoints: Boolean = preferencesAdapter.getBoolean("OVERRIDE_ENDPOINTS", false)
        get() = false
        private set

    companion object
}
