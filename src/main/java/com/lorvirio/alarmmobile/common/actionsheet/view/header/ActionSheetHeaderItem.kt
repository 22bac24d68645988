/*
 * Header cases an action sheet page can carry: a search bar with its filter, or none.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.header

sealed interface ActionSheetHeaderItem {
    data class SearchBarItem(
        val searchBarFilter: ActionSheetSearchBarFilter,
    ) : ActionSheetHeaderItem

    data object NoHeaderItem : ActionSheetHeaderItem
}
