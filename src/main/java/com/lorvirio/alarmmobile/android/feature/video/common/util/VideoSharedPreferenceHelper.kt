package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.util.convertIntSetToStringSet
import com.lorvirio.alarmmobile.android.util.convertLongSetToStringSet
import com.lorvirio.alarmmobile.android.util.convertStringSetToIntSet
import com.lorvirio.alarmmobile.android.util.convertStringSetToLongSet
import java.util.Date

/**
 * Helpers for reading and writing video related shared preferences.
 */
object VideoSharedPreferenceHelper {

    /**
     * Keys are the filter type's int value followed by a suffix, so type 2 with
     * "SAVED_CLIP_OPTIONS" gives "2SAVED_CLIP_OPTIONS". Each event type keeps its own filter.
     * Save, load and clear must build keys from the same template and suffixes, or stored values
     * are no longer found.
     */
    private var filterTemplate = "%d%s"
    private const val SHARED_PREF_STORED_VIDEO_HEIGHT = "MaxHeight"
    private const val SHARED_PREF_STORED_VIDEO_WIDTH = "MaxWidth"
    /**
     * Used by getTimeFrameType when no time frame is stored for a type.
     */
    val DEFAULT_TIME_FRAME = TimeFrameFilterEnum.LAST_20_EVENTS


    /**
     * Helper function to check whether a certain preference is present or not.
     *
     * @param context The place to retrieve the SharedPreference from.
     * @param key The key of the pref to check.
     * @return True if the pref is present, false otherwise.
     */
    fun containsPreference(context: Context, key: String): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key)
    }

    /**
     * Helper function to get an Integer stored in SharedPreferences.
     *
     * @param context The place to retrieve the SharedPreference from.
     * @param key The key to fetch the desired Integer.
     * @return The Integer if it exists, 0 otherwise.
     */
    fun getIntPreference(context: Context, key: String): Int {
        // A missing key and a stored 0 both return 0; use containsPreference to tell them apart. A
        // key holding a non-int value makes getInt throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
    }

    /**
     * Saves the video view height and width preference.
     *
     * @param context The context to get the shared preference from.
     * @param videoViewHeight The height of the video view.
     * @param videoViewWidth The width of the video view.
     */
    fun saveHeightAndWidthPreference(context: Context, videoViewHeight: Int, videoViewWidth: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putInt(SHARED_PREF_STORED_VIDEO_HEIGHT, videoViewHeight)
        editor.putInt(SHARED_PREF_STORED_VIDEO_WIDTH, videoViewWidth)
        // Both sizes go in one edit, so they are applied together. apply updates the in-memory
        // prefs at once and writes to disk in the background.
        editor.apply()
    }

    /**
     * Loads the filter data from shared preferences
     *
     * @param context The calling context
     * @param clipFilterType The type of SavedClips filter to load.
     */
    @JvmStatic
    fun loadClipFilter(context: Context, clipFilterType: VideoEventTypeFilterEnum): SavedClipsFilter {
        // Each getter supplies its own default when nothing is stored for this type:
        // DEFAULT_TIME_FRAME, false, empty strings and null dates.
        val timeFrameType = getTimeFrameType(context, clipFilterType)
        val onlyProtectedClips = getOnlyProtectedClips(context, clipFilterType)
        val clipDescription = getClipDescription(context, clipFilterType)
        val cameraMac = getCameraMac(context, clipFilterType)
        val startDate = getStartDate(context, clipFilterType)
        val endDate = getEndDate(context, clipFilterType)
        val filterOptions = getFilterOptions(context, clipFilterType)
        val thirdPartyFilterOptions = getThirdPartyFilterOptions(context, clipFilterType)

        // Arguments are positional. cameraMac and clipDescription are both Strings, so swapping
        // them would still compile. toMutableSet gives the filter its own mutable copy of each
        // set.
        return SavedClipsFilter(
            clipFilterType,
            cameraMac,
            TimeFrameFilterEnum.fromInt(timeFrameType),
            startDate,
            endDate,
            clipDescription,
            onlyProtectedClips,
            filterOptions.toMutableSet(),
            thirdPartyFilterOptions.toMutableSet()
        )
    }

    /**
     * Saves the filter info into shared preferences.
     *
     * @param context The calling context.
     * @param savedClipsFilter The [SavedClipsFilter] to save to shared preferences.
     */
    @JvmStatic
    fun saveFilters(context: Context, savedClipsFilter: SavedClipsFilter) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        val clipFilterType = savedClipsFilter.clipTypeFilter.value

        // Suffixes here must match those in the private getters and in clearFiltersData.
        editor.putInt(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_HISTORY_TIME_FRAME"), savedClipsFilter.timeFrameType.value)
        editor.putInt(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_HISTORY_TIME_FRAME"), savedClipsFilter.timeFrameType.value)
        editor.putBoolean(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS"), savedClipsFilter.includeOnlyProtectedClips)
        editor.putString(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_DESCRIPTION"), savedClipsFilter.clipDescription)
        editor.putString(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_MAC_ADDRESS"), savedClipsFilter.cameraMacAddress)
        // A null date is stored as 0, and getDate reads 0 back as null. A date at exactly epoch 0
        // therefore loads as null.
        editor.putLong(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_START_DATE"), savedClipsFilter.startDate?.time ?: 0)
        editor.putLong(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_END_DATE"), savedClipsFilter.endDate?.time ?: 0)
        // SharedPreferences only holds sets of Strings, so the number sets are stored as strings
        // and converted back on load.
        editor.putStringSet(String.format(filterTemplate, clipFilterType, "SAVED_CLIP_OPTIONS"), savedClipsFilter.filterOptions.convertLongSetToStringSet())
        editor.putStringSet(String.format(filterTemplate, clipFilterType, "THIRD_PARTY_SAVED_CLIP_OPTIONS_KEY"), savedClipsFilter.thirdPartyFilterOptions.convertIntSetToStringSet())
        editor.apply()
    }

    /**
     * Removes all of the SavedClips related SharedPreferences.
     *
     * @param context The calling context
     */
    @JvmStatic
    fun clearFiltersData(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

        // Clears the filter keys of every event type in a single edit. The video size keys are
        // left in place.
        for (nextType in VideoEventTypeFilterEnum.values()) {
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_HISTORY_TIME_FRAME"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_DESCRIPTION"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_MAC_ADDRESS"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_START_DATE"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_END_DATE"))
            editor.remove(String.format(filterTemplate, nextType.value, "SAVED_CLIP_OPTIONS"))
            editor.remove(String.format(filterTemplate, nextType.value, "THIRD_PARTY_SAVED_CLIP_OPTIONS_KEY"))
        }

        editor.apply()
    }

    /**
     * Gets the time frame filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the time frame filter.
     */
    private fun getTimeFrameType(context: Context, eventType: VideoEventTypeFilterEnum): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "SAVED_CLIP_HISTORY_TIME_FRAME")
        // With no stored value, the default time frame's int is returned and mapped by
        // TimeFrameFilterEnum.fromInt in loadClipFilter.
        return prefs.getInt(key, DEFAULT_TIME_FRAME.value)
    }

    /**
     * Gets the only protected filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the only protected clips filter.
     */
    private fun getOnlyProtectedClips(context: Context, eventType: VideoEventTypeFilterEnum): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "SAVED_CLIP_ONLY_SHOW_PROTECTED_CLIPS")
        return prefs.getBoolean(key, false)
    }

    /**
     * Gets the description filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the description filter.
     */
    private fun getClipDescription(context: Context, eventType: VideoEventTypeFilterEnum): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "SAVED_CLIP_DESCRIPTION")
        // getString is nullable in Kotlin, so the elvis keeps the result non-null even if a null
        // is stored.
        return prefs.getString(key, "") ?: ""
    }

    /**
     * Gets the camera mac filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the camera mac filter.
     */
    private fun getCameraMac(context: Context, eventType: VideoEventTypeFilterEnum): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "SAVED_CLIP_MAC_ADDRESS")
        return prefs.getString(key, "") ?: ""
    }

    /**
     * Gets the start date filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the start date filter.
     */
    private fun getStartDate(context: Context, eventType: VideoEventTypeFilterEnum) = getDate(context, eventType, "SAVED_CLIP_START_DATE")

    /**
     * Gets the end date filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the end date filter.
     */
    private fun getEndDate(context: Context, eventType: VideoEventTypeFilterEnum) = getDate(context, eventType, "SAVED_CLIP_END_DATE")

    /**
     * Gets a date filter type from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @param dateConstant The key value to use to look up the stored date.
     * @return The stored date, or null if none is stored.
     */
    private fun getDate(context: Context, eventType: VideoEventTypeFilterEnum, dateConstant: String): Date? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, dateConstant)
        val timeMilli = prefs.getLong(key, 0)
        // 0 is the "no date" marker that saveFilters writes for a null date.
        return if (timeMilli == 0L)
            null
        else
            Date(timeMilli)
    }

    /**
     * Gets the filter options from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the filter options.
     */
    private fun getFilterOptions(context: Context, eventType: VideoEventTypeFilterEnum): Set<Long> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "SAVED_CLIP_OPTIONS")
        // A missing key passes null to the conversion.
        return prefs.getStringSet(key, null).convertStringSetToLongSet()
    }

    /**
     * Gets the filter options for third party from shared preferences.
     *
     * @param context The calling context.
     * @param eventType The event type.
     * @return The value of the filter options.
     */
    private fun getThirdPartyFilterOptions(context: Context, eventType: VideoEventTypeFilterEnum): Set<Int> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = String.format(filterTemplate, eventType.value, "THIRD_PARTY_SAVED_CLIP_OPTIONS_KEY")
        return prefs.getStringSet(key, null).convertStringSetToIntSet()
    }
}
