/*
 * Describes one bottom-group row for a document-storage setting: its setting id, its label,
 * whether it may be written, and an optional target document.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.BottomGroupItemsViewTypeEnum

data class BottomGroupItem (
        val settingId: String,
        private val action: BottomButtonActionEnum,
        val description: String,
        val hasWritePermission: Boolean,
        val targetDocumentId: String = ""
) {
    /**
     * viewType is derived once at construction through BottomGroupItemsViewTypeEnum.fromInt on the
     * action's numeric value, and action stays private.
     */
    val viewType = BottomGroupItemsViewTypeEnum.fromInt(action.value)
}
