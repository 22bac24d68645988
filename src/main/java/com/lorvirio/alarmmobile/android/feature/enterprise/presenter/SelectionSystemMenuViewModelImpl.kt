/*
 * Holds one immutable state of the system selection menu as a data class, compared by value and
 * changed through copy.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.presenter

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit

/**
 * The defaults give an empty menu with no selection, blank search text, the search bar hidden and
 * other locations shown.
 */
data class SelectionSystemMenuViewModelImpl(
    override val systemGroups: List<SystemGroupSessionInfo> = emptyList(),
    override val systemUnits: List<SystemUnit> = emptyList(),
    override val showSearchBar: Boolean = false,
    override val showOtherLocations: Boolean = true,
    override val selectedSystemUnit: SystemUnit? = null,
    override val selectedSystemGroup: SystemGroupSessionInfo? = null,
    override val searchText: String = ""
) : SystemSelectionMenuViewModel
