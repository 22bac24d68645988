/*
 * Holds enterprise system-group settings as a mutable data class that Moshi serialises under the
 * @Json key names. The two flags and selectedSystemGroupId have defaults, so JSON may omit them.
 * The other four properties must be present in the JSON. emptyObject supplies an all-default
 * instance.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With codegen, Moshi finds the companion EnterprisePropertiesJsonAdapter by its class name.
 */
@JsonClass(generateAdapter = true)
data class EnterpriseProperties(
    @Json(name = "SupportsEnterpriseGroups")
    var supportsEnterpriseGroups: Boolean = false,
    @Json(name = "SupportsMLEG")
    var supportsMLEG: Boolean = false,
    @Json(name = "SystemGroups")
    var systemGroups: List<SystemGroup>,
    @Json(name = "StandaloneUnitCustomerIds")
    var standaloneUnitCustomerIds: String,
    @Json(name = "SelectedSystemGroupId")
    var selectedSystemGroupId: Int = -1,
    @Json(name = "SelectedSystemGroupMenuItems")
    var systemGroupMenuItems: List<SystemGroupMenuItem>,
    @Json(name = "SystemGroupBooleanToggles")
    var systemGroupToggles: SystemGroupBooleanToggles,
) {

    companion object {
        /**
         * A getter rather than a stored value, so each access builds a new instance and mutating
         * its var fields never leaks into other callers.
         */
        val emptyObject: EnterpriseProperties
            get() = EnterpriseProperties(
                supportsEnterpriseGroups = false,
                supportsMLEG = false,
                systemGroups = emptyList(),
                standaloneUnitCustomerIds = "",
                selectedSystemGroupId = -1,
                systemGroupMenuItems = emptyList(),
                systemGroupToggles = SystemGroupBooleanToggles(false, false),
            )
    }
}
