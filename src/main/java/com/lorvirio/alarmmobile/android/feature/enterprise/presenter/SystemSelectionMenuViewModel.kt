/*
 * Read-only state of the system selection menu: group and unit lists, nullable current selections,
 * search text, and flags for the search bar and other locations.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit

interface SystemSelectionMenuViewModel {
    val systemGroups: List<SystemGroupSessionInfo>
    val systemUnits: List<SystemUnit>
    val showSearchBar: Boolean
    val showOtherLocations: Boolean
    val selectedSystemUnit: SystemUnit?
    val selectedSystemGroup: SystemGroupSessionInfo?
    val searchText: String
}
