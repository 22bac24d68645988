package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

/**
 * An immutable entry holding a group name, a unique mobile group id and a weight, compared by
 * value.
 */
data class BottomSheetItem(val groupName: String,
                           val uniqueMobileGroupId: String,
                           val weight: Int)
