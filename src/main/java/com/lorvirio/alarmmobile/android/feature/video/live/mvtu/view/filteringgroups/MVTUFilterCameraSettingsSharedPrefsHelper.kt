package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.clearAndAddAll
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.GsonWrapper

/**
 * Stores FilterCameraSettings as JSON in one shared prefs file, with one entry per customer keyed
 * by the selected customer id, so switching customers never reads another customer's filters.
 */
class MVTUFilterCameraSettingsSharedPrefsHelper(private val alarmApplication: AlarmApplication) {

    fun saveSettings(filters: FilterCameraSettings) {
        // apply() writes asynchronously, but a following retrieveSettings() in this process
        // already sees the new value.
        alarmApplication.context.getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE)
            .edit()
            .putString(alarmApplication.selectedCustomerId.toString(), GsonWrapper.gson.toJson(
                filters
            ))
            .apply()
    }

    /**
     * With nothing stored for the current customer, this falls back to a default
     * FilterCameraSettings().
     */
    private fun retrieveSettings(): FilterCameraSettings =
        alarmApplication.context.getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE)
            .getString(alarmApplication.selectedCustomerId.toString(), null)?.let {
                GsonWrapper.gson.fromJson(
                    it,
                    FilterCameraSettings::class.java
                )
            } ?: FilterCameraSettings()

    /**
     * Can't guarantee that the cached filter settings will match
     * updated data from the BE, so confirm the selected cameras in settings
     * matches what is cached in BE response by id (not name).
     *
     * If it doesn't match, update based on server response.
     */
    private fun updateWithCachedResponse(settings: FilterCameraSettings): FilterCameraSettings {
        settings.selectedGroup?.let { selectedGroup ->

            /**
             * First sync the group name
             */
            alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.let { serverGroupList ->
                serverGroupList.firstOrNull { selectedGroup.id == it.id }?.let { matchedServerGroup ->
                    matchedServerGroup.name?.let { name ->
                        if (name != selectedGroup.groupName) {
                            // A renamed group is saved here at once, even if the camera list below
                            // then returns early as unchanged.
                            selectedGroup.groupName = name
                            saveSettings(settings)
                        }
                    }
                }
            }

            /**
             * Then sync the camera list
             */
            alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.let { serverGroupList ->

                serverGroupList.firstOrNull { selectedGroup.id == it.id }?.let { matchedServerGroup ->

                    //Continue only if there's a mis-match between what's cached and what server has
                    if(matchedServerGroup.cameraIds == selectedGroup.cameras){
                        // The cached camera ids already match, so the camera list and
                        // selectedCameras stay as they are.
                        return settings
                    }

                    selectedGroup.cameras.clearAndAddAll(matchedServerGroup.cameraIds)

                    // Rebuilt members carry only the id from the server list.
                    settings.selectedCameras?.let { selectedCameras ->
                        selectedCameras.clearAndAddAll(matchedServerGroup.cameraIds.map { FilterCameraMember(cameraId = it) })
                    }
                } ?: return settings  //if non-existent group -- that means the group was deleted, so can't update the settings. Just return what we have.
            }
        }

        return settings
    }

    /**
     * Returns true when the selected group id or findMember is missing from the cached group list.
     * With no cached response it returns false; with a response but a null group list, every id
     * counts as missing.
     */
    private fun groupWasDeleted(settings: FilterCameraSettings, findMember: Long?) : Boolean{

        val cachedResponse = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)

        //nothing to verify against without a cached response
        if(cachedResponse == null){
            return false
        }

        // Null ids are dropped. If both are null the list is empty and any() returns false.
        val idsToSearchCache = listOfNotNull(settings.selectedGroup?.id, findMember)
        return idsToSearchCache.any {
            !groupIdIsInCache(it)
        }
    }

    private fun groupIdIsInCache(id: Long?) : Boolean {
        return alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.any {
            id != null && it.id == id
        } ?: false
    }

    /**
     * When the water mark is set by local manager, the filter shared prefs may have a removed group or a camera list that doesn't match.
     * Ensure there are no invalid selections by preferring the location specific water mark if it is present
     */
    fun retrieveLocalManagerValidSettings(): FilterCameraSettings {
        val settings = updateWithCachedResponse(retrieveSettings())

        // Throws NumberFormatException if the customer id's string form is not a valid Int.
        val lastViewedGroupId = LocalCameraSettingsManagerHolder.localCameraSettingsManager.getLastViewedCameraGroupId(
            alarmApplication.selectedCustomerId.toString().toInt()
        )

        val cachedGroupList = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList

        // The first cached group with groupType 1 is treated as the root group.
        val rootGroup = cachedGroupList?.firstOrNull {
            it.groupType == 1
        }?.id

        when {
            // The deletion check runs first, so a missing group resets to defaults before the root
            // or -1 checks below are reached.
            groupWasDeleted(settings, lastViewedGroupId.takeIf { it != -1L }) -> {
                //reset settings completely if the group was deleted from the most recently set this shared prefs
                val newSettings = FilterCameraSettings()

                saveSettings(newSettings)

                return newSettings
            }

            // ?: binds tighter than ||, so this reads (rootGroup == lastViewedGroupId, or false
            // when rootGroup is null) || lastViewedGroupId == -1L.
            rootGroup?.let { it == lastViewedGroupId } ?: false || lastViewedGroupId == -1L -> {
                //skip override if last group viewed is root (don't have to worry about getting a remove group)
                return settings
            }

            lastViewedGroupId == settings.selectedGroup?.id -> {
                return settings
            }

            else -> {
                // The last-viewed group overrides the stored one. Its members come from the cached
                // camera ids, or stay empty if the group isn't cached.
                val members = mutableListOf<FilterCameraMember>()
                val lastViewedCameraGroup = cachedGroupList?.firstOrNull { it.id == lastViewedGroupId }
                lastViewedCameraGroup?.cameraIds?.let { cameras ->
                    cameras.map { members.add(FilterCameraMember(cameraId = it)) }
                }

                // The name falls back to the previously stored group name, then to "".
                val lastViewedGroupName = lastViewedCameraGroup?.name
                    ?: settings.selectedGroup?.groupName
                    ?: ""

                val newSettings = FilterCameraSettings(
                    false,
                    members,
                    FilterCameraGroup(
                        lastViewedGroupName,
                        lastViewedGroupId
                    )
                )

                saveSettings(newSettings)

                return newSettings
            }

        }
    }

    companion object {
        private const val SETTINGS_KEY = "MVTU_FILTER_CAMERA_SETTINGS_KEY"
    }
}
