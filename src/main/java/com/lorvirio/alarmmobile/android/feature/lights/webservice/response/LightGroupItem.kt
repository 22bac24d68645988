/*
 * Holds one light group from the web service, keeping its ID lists and group type in raw form and
 * decoding them on each read. It also exposes its id, name and current state as a MultiStateItem,
 * and it orders groups by name.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupState
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class that contains data for a light group.
 */
@JsonClass(generateAdapter = true)
data class LightGroupItem(@Json(name = "GroupId") var groupId: Int = 0,
                          @Json(name = "GroupName") var groupName: String = "",
                          @Json(name = "GroupIds") var rawLightGroupIds: String = "",
                          @Json(name = "DeviceIds") var rawLightIds: String = "",
                          @Json(name = "GroupType") var rawGroupType: Int = LightGroupTypeEnum.LOGICAL.value,
                          @Json(name = "SupportsAllOnOff")
                          var shouldShowAllOnOff: Boolean = false) : Comparable<LightGroupItem>,
        MultiStateItem {

    /**
     * It is declared in the body, not the constructor, so equals, hashCode and copy ignore it; it
     * starts as NO_STATE.
     */
    var lightGroupState = LightGroupState.NO_STATE

    val lightGroupIds: List<Int>
        get() {
            // The raw value is split on semicolons, so "3;7" gives [3, 7] and an empty string
            // gives an empty list. Any part that is not an integer, including the empty part after
            // a trailing ";", makes toInt throw NumberFormatException.
            var lightGroupIds = listOf<Int>()
            if (rawLightGroupIds.isNotEmpty()) {
                lightGroupIds = rawLightGroupIds.split(";").map { it.toInt() }
            }
            return lightGroupIds
        }

    val lightIds: List<Int>
        get() {
            // Parsed the same way as lightGroupIds, but from DeviceIds.
            var lightIds = listOf<Int>()
            if (rawLightIds.isNotEmpty()) {
                lightIds = rawLightIds.split(";").map { it.toInt() }
            }
            return lightIds
        }

    val groupType: LightGroupTypeEnum
        get() {
            // Decoded again on every read; rawGroupType defaults to the LOGICAL value.
            return LightGroupTypeEnum.fromInt(rawGroupType)
        }

    override val itemId: Int
        get() = groupId

    override val itemName: String
        get() = groupName

    override val itemStatus: Int
        get() = lightGroupState.value

    override fun compareTo(other: LightGroupItem): Int {
        // Uses case-sensitive String.compareTo, so "b" sorts after "C", and groups with equal
        // names compare as 0.
        return itemName.compareTo(other.itemName)
    }

    companion object
}
