/*
 * Filtering rule for the search bar: from the query and model it returns the items to show.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.header

import android.content.Context
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel

interface ActionSheetSearchBarFilter {
    fun filterList(
        context: Context,
        query: String?,
        actionSheetModel: ActionSheetModel,
    ): List<Any>
}
