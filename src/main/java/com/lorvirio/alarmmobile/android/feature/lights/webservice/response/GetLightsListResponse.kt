/*
 * Holds the lights and light groups parsed from the LightsList and LightsGroupList keys, each
 * defaulting to empty, and answers lookups over them by id, subtype and group type. Secondary
 * constructors copy both lists and tokenStatus out of other responses. Group queries are computed
 * properties that rescan lightGroupsList on every access. calculateLightGroupState writes a state
 * into each qualifying group based on the status of its lights, so it must run after the lists are
 * final and before anything reads lightGroupState.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupState
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLightsListResponse(@Json(name = "LightsList") val lightsList: List<LightItem> = emptyList(), @Json(name = "LightsGroupList") val lightGroupsList: List<LightGroupItem> = emptyList()) : BaseResponse(), DashboardCardResponse {
    /**
     * True when the last DASHBOARD group lists at least one light id or group id; if there is no
     * such group, both isNullOrEmpty checks see null and the result is false.
     */
    override fun hasDashboardCardData(): Boolean {
        return !dashboardLightGroupItem?.lightIds.isNullOrEmpty() || !dashboardLightGroupItem?.lightGroupIds.isNullOrEmpty()
    }

    companion object {
        /**
         * Readable from anywhere but assignable only inside this class.
         */
        var NUMBER_OF_SPECIAL_GROUPS: Int = 3
            private set
    }

    /**
     * tokenStatus is assigned after the primary constructor runs; because it is not a
     * primary-constructor property, data-class equals, hashCode and copy ignore it, and copy
     * leaves it at its default.
     */
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.lightItems, getDashboardResponse.lightGroupItems) {
        tokenStatus = getDashboardResponse.tokenStatus
    }

    constructor(getDoorbellAssociatedItemsResponse: GetDoorbellAssociatedItemsResponse) : this(getDoorbellAssociatedItemsResponse.lightItemList, getDoorbellAssociatedItemsResponse.lightGroupItemList) {
        tokenStatus = getDoorbellAssociatedItemsResponse.tokenStatus
    }

    constructor(getWidgetItemsResponse: GetWidgetItemsResponse) : this(getWidgetItemsResponse.lightList, getWidgetItemsResponse.lightGroupList) {
        tokenStatus = getWidgetItemsResponse.tokenStatus
    }

    constructor(getScenesItemsResponse: GetScenesItemsResponse) : this(getScenesItemsResponse.lightsList, getScenesItemsResponse.lightGroupList) {
        tokenStatus = getScenesItemsResponse.tokenStatus
    }

    /**
     * Returns a new sorted copy on every read, ordered by LightGroupItem's natural ordering;
     * lightGroupsList itself is unchanged.
     */
    val lightGroupsListSorted: List<LightGroupItem>
        get() = lightGroupsList.sorted()

    /**
     * findLast means that when several DASHBOARD groups exist, the one latest in the list wins;
     * null when there is none.
     */
    val dashboardLightGroupItem: LightGroupItem?
        get() = lightGroupsList.findLast { lightGroupItem: LightGroupItem? -> lightGroupItem?.groupType == LightGroupTypeEnum.DASHBOARD }

    val featureScreenLightGroupItem: LightGroupItem?
        get() = lightGroupsList.findLast { lightGroupItem: LightGroupItem? -> lightGroupItem?.groupType == LightGroupTypeEnum.FEATURE_SCREEN }

    /**
     * Keeps only groups with at least two light ids whose type is LOGICAL, ZWAVE or LUTRON; for
     * example, a LOGICAL group with lightIds [7] is excluded.
     */
    val nonCategoryLightGroups: List<LightGroupItem>
        get() = lightGroupsList.filter { lightGroupItem -> lightGroupItem.lightIds.size > 1 && listOf(LightGroupTypeEnum.LOGICAL, LightGroupTypeEnum.ZWAVE, LightGroupTypeEnum.LUTRON).contains(lightGroupItem.groupType) }

    /**
     * Returns the first light with this id, or null.
     */
    fun getLightItemFromId(lightId: Int): LightItem? {
        return lightsList.find { lightItem: LightItem? -> lightItem?.lightId == lightId }
    }

    /**
     * Result order follows lightsList, not lightIds; a repeated id in lightIds does not repeat a
     * light, and ids with no matching light are dropped.
     */
    fun getLightsFromIds(lightIds: List<Int?>): List<LightItem> {
        return lightsList.filter { lightItem: LightItem? -> lightIds.contains(lightItem?.lightId) }
    }

    /**
     * Matches on lightSubType, so the integers passed are compared with subtype values.
     */
    fun getLightsOfTypes(lightTypes: List<Int?>): List<LightItem> {
        return lightsList.filter { lightItem: LightItem? -> lightTypes.contains(lightItem?.lightSubType) }
    }

    fun getLightGroupItemFromId(groupId: Int): LightGroupItem? {
        return lightGroupsList.find { lightGroupItem: LightGroupItem? -> lightGroupItem?.groupId == groupId }
    }

    fun getLightGroupsFromIds(ids: List<Int?>): List<LightGroupItem> {
        return lightGroupsList.filter { lightGroupItem: LightGroupItem? -> ids.contains(lightGroupItem?.groupId) }
    }

    /**
     * Example: two lights both on gives ALL_ON; one on and one off gives NO_STATE; one on plus one
     * without status gives NO_STATE; a group whose ids match no light gives NO_STATE. Groups
     * outside nonCategoryLightGroups are left untouched.
     */
    fun calculateLightGroupState() {
        for (lightGroup in nonCategoryLightGroups) {
            val lightsInGroup = getLightsFromIds(lightGroup.lightIds)
            if (lightsInGroup.isNotEmpty()) {
                val firstLightState = getStateFromLight(lightsInGroup[0])
                // The first light is also compared with itself, which never differs, so only
                // disagreement among the lights changes the result.
                if (lightsInGroup.any { lightItem: LightItem -> getStateFromLight(lightItem) != firstLightState }) {
                    lightGroup.lightGroupState = LightGroupState.NO_STATE
                } else {
                    lightGroup.lightGroupState = firstLightState
                }
            } else {
                lightGroup.lightGroupState = LightGroupState.NO_STATE
            }
        }
    }

    private fun getStateFromLight(lightItem: LightItem): LightGroupState {
        // Missing status outranks the on flag, so a light with lightOnState true but no status
        // still counts as NO_STATE.
        if (!lightItem.hasStatus) {
            return LightGroupState.NO_STATE
        }
        return if (lightItem.lightOnState) LightGroupState.ALL_ON else LightGroupState.ALL_OFF
    }

    fun showAllOnOffForLightGroup(lightGroupId: Int): Boolean {
        // An unknown group id yields false.
        return getLightGroupItemFromId(lightGroupId)?.shouldShowAllOnOff ?: false
    }
}
