/*
 * Backs the saved-clips filter screen by editing a working filter while keeping a snapshot of the
 * filter as it stood when the screen opened. When the user applies, it either closes with no
 * change or saves the working filter to shared preferences and returns it. Camera lists, filter
 * option groups and default option ids all come from web-service responses the application has
 * cached, not from new requests. onCreate must run before any other callback, because it fills
 * both lateinit filters from saved state or preferences. After each edit, the recommended-defaults
 * checkbox is checked again against the cached defaults, unless a Nest camera is on the account;
 * in that case most sections are hidden and their values reset.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsFiltersPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.util.convertIntSetToLongSet
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date

/**
 * clipTypeFilter picks the stored filter to load and which cached camera lists feed the camera
 * choices.
 */
class SavedClipsFiltersPresenterImpl(
    application: AlarmApplication,
    private val clipTypeFilter: VideoEventTypeFilterEnum,
    dependencyProvider: SavedClipsFiltersPresenterDependencyProvider =
        SavedClipsFiltersPresenterDependencyProvider()
) : AlarmPresenterImpl<SavedClipsFiltersView, AlarmNoClient>(
    application,
    dependencyProvider.provideMultiSystemAccessManager(),
    dependencyProvider.provideRequestProcessor()
), SavedClipsFiltersPresenter {

    /**
     * Working copy that every view callback edits; the date properties read and write it, and
     * onApplyClicked returns it.
     */
    private lateinit var savedClipsFilter: SavedClipsFilter
    /**
     * Snapshot compared with the working copy in onApplyClicked; it is edited only when defaults
     * are first filled in.
     */
    private lateinit var previousSavedClipsFilter: SavedClipsFilter
    /**
     * Header expanded flags handed to the view's init calls; restoreInstanceState reads them back
     * from the saved Bundle, with false when a key is absent.
     */
    private var isCameraFilterExpanded = false
    private var isShowFilterExpanded = false
    private var isDescriptionFilterExpanded = false
    private var isProtectedFilterExpanded = false
    /**
     * Computed once in onCreate. When true, the recommended checkbox is never updated and
     * onFragmentViewCreated hides the non-camera sections.
     */
    private var hasNestCamerasOnAccount = false
    /**
     * Per-group expanded states for the dynamic option groups, passed as-is to initFilterOptions.
     */
    private var dynamicFilterExpandedStates: Bundle = Bundle()

    /**
     * Delegates to the working filter, so the date and time dialogs open on, and change, the
     * edited value rather than the snapshot.
     */
    override var startDate: Date?
        get() = savedClipsFilter.startDate

        set(startDate) {
            savedClipsFilter.startDate = startDate
        }

    override var endDate: Date?
        get() = savedClipsFilter.endDate
        set(endDate) {
            savedClipsFilter.endDate = endDate
        }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * hasNestCamerasOnAccount is set first because initializeState, through
     * loadDefaultFilterOptionsFromServer, reads it to decide whether to apply defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hasNestCamerasOnAccount = hasNestCamerasOnAccount()
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        } else {
            initializeState()
        }
    }

    private fun initializeState() {
        // The stored filter is chosen by clipTypeFilter.
        previousSavedClipsFilter = VideoSharedPreferenceHelper.loadClipFilter(
            mAlarmApplication.context,
            clipTypeFilter
        )
        // Working copy with its own option sets so edits don't touch the previous filter
        savedClipsFilter =
            previousSavedClipsFilter.copy(
                filterOptions = HashSet(previousSavedClipsFilter.filterOptions),
                thirdPartyFilterOptions = HashSet(previousSavedClipsFilter.thirdPartyFilterOptions)
            )
        // Runs after the copy so that both filters receive the same defaults and still compare
        // equal.
        loadDefaultFilterOptionsFromServer()
    }

    override fun onApplyClicked() {
        getView()?.let {
            // If the user changes an option and then changes it back, the filters compare equal
            // here, and nothing is saved or returned.
            if (previousSavedClipsFilter == savedClipsFilter) {
                it.finishNoFilterChange()
            } else {
                // Saves before finishing so the preferences already hold the returned filter when
                // the caller reloads.
                saveFilters()
                it.finishWithResult(savedClipsFilter)
            }
        }
    }

    override fun onStartDateClicked() {
        getView()?.openStartDateDialog(startDate)
    }

    override fun onStartTimeClicked() {
        getView()?.openStartTimeDialog(startDate)
    }

    override fun onEndDateClicked() {
        getView()?.openEndDateDialog(endDate)
    }

    override fun onEndTimeClicked() {
        getView()?.openEndTimeDialog(endDate)
    }

    /**
     * Builds the camera choices from cached lists only. DOORBELL_ONLY uses only doorbell cameras
     * and NON_DOORBELL only regular ones; any other value lists regular cameras first, then
     * doorbell ones. A response that isn't cached adds nothing, so the list is empty if neither is
     * cached.
     */
    private fun getCameras(): MutableList<CameraListItem> {
        val getDoorbellCameraListResponse = mAlarmApplication.getCachedResponse(
            GetDoorbellCameraListResponse::class.java
        )
        val getCameraListResponse = mAlarmApplication.getCachedResponse(
            GetCameraListResponse::class.java
        )
        val cameras = ArrayList<CameraListItem>()
        when (clipTypeFilter) {
            VideoEventTypeFilterEnum.DOORBELL_ONLY -> addDoorbellCameras(
                cameras,
                getDoorbellCameraListResponse
            )
            VideoEventTypeFilterEnum.NON_DOORBELL -> addCameras(cameras, getCameraListResponse)
            else -> {
                addCameras(cameras, getCameraListResponse)
                addDoorbellCameras(cameras, getDoorbellCameraListResponse)
            }
        }
        return cameras
    }

    private fun addDoorbellCameras(
        cameras: MutableList<CameraListItem>,
        getDoorbellCameraListResponse: GetDoorbellCameraListResponse?
    ) {
        getDoorbellCameraListResponse?.run {
            cameras.addAll(getSupportSavedClipsCameras())
        }
    }

    private fun addCameras(
        cameras: MutableList<CameraListItem>,
        getCameraListResponse: GetCameraListResponse?
    ) {
        getCameraListResponse?.run {
            cameras.addAll(getSupportSavedClipsCameras())
        }
    }

    private fun getFilterOptionGroups(): List<SavedClipFilterOptionGroup> {
        val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
            GetSavedClipsHistoryFiltersResponse::class.java
        )
        // With no cached filters response this gives an empty list, so the view shows no option
        // groups.
        return getSavedClipsHistoryFiltersResponse?.savedClipFilterOptionGroups.orEmpty()
    }

    /**
     * A nonzero thirdPartyFilterOptionId sends the change to the third-party set and
     * filterOptionId is ignored; zero means an alarm option. For example, (true, 12, 0) adds 12 to
     * filterOptions, while (true, 12, 5) adds 5 to thirdPartyFilterOptions. Adding an id already
     * present, or removing one that is absent, changes nothing.
     */
    override fun onCheckChanged(isChecked: Boolean, filterOptionId: Long, thirdPartyFilterOptionId: Int) {
        if (isChecked) {
            if (thirdPartyFilterOptionId != 0) {
                savedClipsFilter.thirdPartyFilterOptions.add(thirdPartyFilterOptionId)
            } else {
                savedClipsFilter.filterOptions.add(filterOptionId)
            }
        } else {
            if (thirdPartyFilterOptionId != 0) {
                savedClipsFilter.thirdPartyFilterOptions.remove(thirdPartyFilterOptionId)
            } else {
                savedClipsFilter.filterOptions.remove(filterOptionId)
            }
        }
        changeRecommendedCheckboxIfNecessary()
    }

    /**
     * An uncheck event is ignored and keeps the old address, since the radio that becomes checked
     * reports the new one.
     */
    override fun onCameraRadioCheckedChange(isChecked: Boolean, selectedMacAddress: String) {
        if (isChecked) {
            savedClipsFilter.cameraMacAddress = selectedMacAddress
        }
        changeRecommendedCheckboxIfNecessary()
    }

    /**
     * Resets to the server defaults from the cached response, falling back to empty id lists when
     * nothing is cached. The view then redraws the description, the protected flag and the option
     * groups from the reset filter.
     */
    override fun onRecommendedCheckClicked() {
        getView()?.let {
            val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
                GetSavedClipsHistoryFiltersResponse::class.java
            )
            val defaultFilterOptionIds = getSavedClipsHistoryFiltersResponse?.defaultFilterOptions
                ?: ArrayList()
            val defaultThirdPartyFilterChoiceIds =
                getSavedClipsHistoryFiltersResponse?.defaultThirdPartyFilterOptions ?: ArrayList()
            savedClipsFilter.resetFilters(defaultFilterOptionIds, defaultThirdPartyFilterChoiceIds)
            getView()?.setDefaultFilters(
                savedClipsFilter.clipDescription,
                savedClipsFilter.includeOnlyProtectedClips,
                getFilterOptionGroups()
            )
        }
    }

    /**
     * As with the camera radios, only the time frame that becomes checked is stored.
     */
    override fun onTimeFrameCheckChanged(timeFrame: TimeFrameFilterEnum, isChecked: Boolean) {
        if (isChecked) {
            savedClipsFilter.timeFrameType = timeFrame
        }
        changeRecommendedCheckboxIfNecessary()
    }

    /**
     * Skipped while a request is processing, when no view is attached, and on Nest accounts, where
     * the checkbox is hidden. Without a cached filters response, areDefaultFilters returns false,
     * so the box is unchecked.
     */
    fun changeRecommendedCheckboxIfNecessary() {
        val isProcessingFilterChanges = isProcessingRequest
        if (!isProcessingFilterChanges && getView() != null && !hasNestCamerasOnAccount) {
            val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
                GetSavedClipsHistoryFiltersResponse::class.java
            )
            val areDefaultFilters = areDefaultFilters(getSavedClipsHistoryFiltersResponse)
            if (areDefaultFilters) {
                getView()?.checkRecommendedDefaults()
            } else {
                getView()?.unCheckRecommendedDefaults()
            }
        }
    }

    override fun afterTextChanged(text: String) {
        savedClipsFilter.clipDescription = text
        changeRecommendedCheckboxIfNecessary()
    }

    override fun onProtectCheckedChanged(isChecked: Boolean) {
        savedClipsFilter.includeOnlyProtectedClips = isChecked
        changeRecommendedCheckboxIfNecessary()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both filters are stored as parcels, so a restore rebuilds them without reading
        // preferences or applying defaults again.
        outState.putParcelable(SAVED_CLIP_FILTER_CHOICES, savedClipsFilter)
        outState.putParcelable(SAVED_CLIP_PREVIOUS_FILTER_CHOICES, previousSavedClipsFilter)
    }

    /**
     * Sets up the camera and time sections first, then either hides and resets the non-Nest
     * sections or fills them from the working filter.
     */
    override fun onFragmentViewCreated() {
        getView()?.run {
            val cameras = getCameras()
            initCameras(cameras, savedClipsFilter.cameraMacAddress, isCameraFilterExpanded)
            val scheduledFilterChoice = savedClipsFilter.timeFrameType
            initShow(
                scheduledFilterChoice,
                savedClipsFilter.startDate,
                savedClipsFilter.endDate,
                isShowFilterExpanded
            )
            if (hasNestCamerasOnAccount) {
                hideDateFilters()
                hideDescription()
                hideProtected()
                hideFilterOptions()
                hideRecommendedCheckBox()
                // Can save to preferences and ask the view to refresh results when the stored
                // filter held non-default values.
                resetNonNestFilters()
            } else {
                initDescription(savedClipsFilter.clipDescription, isDescriptionFilterExpanded)
                initProtected(savedClipsFilter.includeOnlyProtectedClips, isProtectedFilterExpanded)
                val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
                    GetSavedClipsHistoryFiltersResponse::class.java
                )
                // The option groups are built only when the filters response is cached; otherwise
                // that section is left as it is.
                getSavedClipsHistoryFiltersResponse?.let {
                    // Alarm and third-party option ids are checked together as one set of longs
                    val filterOptionIds = savedClipsFilter.filterOptions + savedClipsFilter.thirdPartyFilterOptions.convertIntSetToLongSet()
                    initFilterOptions(
                        getSavedClipsHistoryFiltersResponse.savedClipFilterOptionGroups,
                        filterOptionIds,
                        dynamicFilterExpandedStates
                    )
                }
            }
        }
    }

    /**
     * A missing response counts as not default.
     */
    private fun areDefaultFilters(getSavedClipsHistoryFiltersResponse: GetSavedClipsHistoryFiltersResponse?): Boolean {
        return if (getSavedClipsHistoryFiltersResponse != null) {
            val areDefaultFilters = savedClipsFilter.areDefaultFilters(getSavedClipsHistoryFiltersResponse.allFilterOptions, hasNestCamerasOnAccount)
            areDefaultFilters
        } else false
    }

    /**
     * Defaults are applied only when the snapshot has no alarm filter options and the account has
     * no Nest camera. Only the alarm option set is checked for emptiness, so a filter holding only
     * third-party options still gets defaults. Both filters receive the same ids, so applying with
     * no edits reports no change.
     */
    private fun loadDefaultFilterOptionsFromServer() {
        val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
            GetSavedClipsHistoryFiltersResponse::class.java
        )
        getSavedClipsHistoryFiltersResponse?.run {
            if (previousSavedClipsFilter.filterOptions.isEmpty()
                && !hasNestCamerasOnAccount
            ) {
                previousSavedClipsFilter.setFilterOptionsFromIdList(
                    defaultFilterOptions,
                    defaultThirdPartyFilterOptions
                )
                savedClipsFilter.setFilterOptionsFromIdList(
                    defaultFilterOptions,
                    defaultThirdPartyFilterOptions
                )
            }
        }
    }

    private fun saveFilters() {
        VideoSharedPreferenceHelper.saveFilters(mAlarmApplication.context, savedClipsFilter)
    }

    /**
     * Does something only when the protected flag, description or options differ from their
     * defaults. In that case it resets them, saves at once and asks the view to refresh its
     * results, so hidden filters stop affecting the clip list. Without a cached response it does
     * nothing.
     */
    private fun resetNonNestFilters() {
        val getSavedClipsHistoryFiltersResponse = mAlarmApplication.getCachedResponse(
            GetSavedClipsHistoryFiltersResponse::class.java
        )
        getSavedClipsHistoryFiltersResponse?.apply {
            if (!savedClipsFilter.isDefaultProtected()
                || !savedClipsFilter.isDefaultDescription()
                || !savedClipsFilter.isDefaultFilterOption(
                    allFilterOptions,
                    hasNestCamerasOnAccount
                )
            ) {
                savedClipsFilter.resetNonNestFilters()
                saveFilters()
                getView()?.updateFragmentResults()
            }
        }
    }

    /**
     * True if either cached camera list contains a Nest camera; a list that isn't cached counts as
     * having none.
     */
    private fun hasNestCamerasOnAccount(): Boolean {
        val getDoorbellCameraListResponse: BaseCameraListResponse? =
            mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        val getCameraListResponse: BaseCameraListResponse? =
            mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)

        return (getDoorbellCameraListResponse != null && getDoorbellCameraListResponse.containsNestCamera())
            || (getCameraListResponse != null && getCameraListResponse.containsNestCamera())
    }

    private fun restoreInstanceState(savedInstanceState: Bundle) {

        // A filter missing from the Bundle is replaced by a new SavedClipsFilter() rather than
        // failing.
        previousSavedClipsFilter = BundleCompat.getParcelable(
            savedInstanceState,
            SAVED_CLIP_PREVIOUS_FILTER_CHOICES,
            SavedClipsFilter::class.java
        ) ?: SavedClipsFilter()
        savedClipsFilter = BundleCompat.getParcelable(
            savedInstanceState,
            SAVED_CLIP_FILTER_CHOICES,
            SavedClipsFilter::class.java
        ) ?: SavedClipsFilter()
        isCameraFilterExpanded = savedInstanceState.getBoolean(CAMERA_EXPANDED)
        isShowFilterExpanded = savedInstanceState.getBoolean(SHOW_EXPANDED)
        isDescriptionFilterExpanded = savedInstanceState.getBoolean(DESCRIPTION_EXPANDED)
        isProtectedFilterExpanded = savedInstanceState.getBoolean(PROTECTED_EXPANDED)
        // With no nested Bundle, an empty one is used, so initFilterOptions always receives a
        // non-null Bundle.
        dynamicFilterExpandedStates = savedInstanceState.getBundle(DYNAMIC_FILTERS_EXPANDED_STATES)
            ?: Bundle()
    }

    /**
     * Keys for the saved-state Bundle; the two filter keys are written in onSaveInstanceState, and
     * all keys are read in restoreInstanceState.
     */
    companion object {
        private const val SAVED_CLIP_PREVIOUS_FILTER_CHOICES =
            "SAVED_CLIP_PREVIOUS_FILTER_CHOICES"
        private const val SAVED_CLIP_FILTER_CHOICES = "SAVED_CLIP_FILTER_CHOICES"
        private const val CAMERA_EXPANDED = "HEADER_CAMERA_EXPANDED"
        private const val SHOW_EXPANDED = "HEADER_SHOW_EXPANDED"
        private const val DESCRIPTION_EXPANDED = "HEADER_DESCRIPTION_EXPANDED"
        private const val PROTECTED_EXPANDED = "HEADER_PROTECTED_EXPANDED"
        private const val DYNAMIC_FILTERS_EXPANDED_STATES =
            "HEADER_DYNAMIC_FILTERS_EXPANDED_STATES"
    }
}
