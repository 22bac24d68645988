/*
 * Narrows an action sheet's items to camera entries whose name contains the search text, ignoring
 * case. When none match, it returns a single placeholder camera entry instead.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.header.searchbar

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetSearchBarFilter

class AssociateDeviceActionSheetCameraFilter: ActionSheetSearchBarFilter {
    override fun filterList(
        context: Context,
        text: String?,
        actionSheetModel: ActionSheetModel
    ): List<Any> {
        val filteredList = ArrayList<Any>()
        // Only camera item models are kept, so other item types are dropped even when the query is
        // empty. A null or empty query matches every camera, because every string contains the
        // empty string; "door" matches "Front Door".
        actionSheetModel.actionSheetItems
            .filterTo(filteredList) { actionSheetItem ->
                actionSheetItem is AssociateDeviceActionSheetCameraItemModel
                        && actionSheetItem.cameraName.lowercase().contains(text.orEmpty().lowercase())
            }

        // When nothing matches, show a single non-clickable placeholder item
        return if (filteredList.isEmpty()) {
            // The message is read through the given context, so it follows that context's
            // resources and locale.
            val noItemsFoundString = context.getString(R.string.activity_history_no_cameras_found)
            return listOf(AssociateDeviceActionSheetCameraItemModel(noItemsFoundString))
        }
        else {
            filteredList
        }
    }
}
