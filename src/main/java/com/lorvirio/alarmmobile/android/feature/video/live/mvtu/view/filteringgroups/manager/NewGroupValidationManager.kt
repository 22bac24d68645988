/*
 * Validates the name typed for a new camera group and creates the group through a repository,
 * reporting UI state back to a listener. Each onTextChanged call stores the text in a shared
 * QueryContainer, builds a ValidationData for the listener, and vibrates when the name is longer
 * than 50 characters. createGroup later reads the validity flag stored there, so it acts only
 * after a valid onTextChanged. The manager is the repository's listener: onGroupUpdated saves the
 * new group as the current filter selection and last viewed group, and onGroupUpdateFinished
 * clears the loading state that createGroup turned on.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.dp.CamerasGroupsManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.INewGroupValidationManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.model.QueryContainer
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.CamerasGroupsRepository
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener.ICamerasGroupsRepositoryListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Receives repository callbacks as ICamerasGroupsRepositoryListener; a different provider can be
 * passed in place of the default one.
 */
class NewGroupValidationManager(
    private val alarmApplication: AlarmApplication,
    private val listener: INewGroupValidationManager,
    private val dependencyProvider: CamerasGroupsManagerDependencyProvider = CamerasGroupsManagerDependencyProvider()
) : ICamerasGroupsRepositoryListener {

    companion object {}

    /**
     * Built on first use with this manager as its listener, so whichever of registerAsDelegate,
     * createGroup or onDestroy runs first creates it; onDestroy creates one if none existed yet.
     */
    private val repository: CamerasGroupsRepository by lazy {
        dependencyProvider.provideRepository(alarmApplication, this)
    }

    /**
     * Holds the latest query and its validity between onTextChanged and createGroup; the provider
     * returns a new container on each call, so the lazy keeps the single instance this manager
     * uses.
     */
    private val queryContainer: QueryContainer by lazy {
        dependencyProvider.provideQueryString()
    }

    private val hapticHelper by lazy {
        dependencyProvider.provideHapticFeedbackHelper(alarmApplication.context)
    }

    override fun onCamerasGroupsLoaded(cameras: List<CameraListItem>, groups: List<CameraGroupItem>) {
        super.onCamerasGroupsLoaded(cameras, groups)
    }

    override fun onDoorbellsLoaded(doorbells: List<CameraListItem>) {
        super.onDoorbellsLoaded(doorbells)
    }

    fun onTextChanged(text: String) {
        queryContainer.query = text

        // Valid means at least one non-whitespace character and at most 50 characters: "Front" is
        // valid, while "   " and a 51-character name are not.
        queryContainer.validForGroupCreation = !(text.isNullOrBlank() || text.length > 50)

        var errorShown = false
        var errorTypeBlank = false
        var buttonAlpha = 1.0f
        val validationBackgroundResColorValid: Boolean
        val counterBackgroundResColorValid: Boolean
        // Only whitespace-only text of 1 to 50 characters lands here; whitespace-only text over 50
        // characters goes to the length branch instead.
        if (text.isNullOrBlank() && text.isNotEmpty() && text.length <= 50) {
            errorShown = true
            errorTypeBlank = true
            validationBackgroundResColorValid = false

            buttonAlpha = 0.5f
            counterBackgroundResColorValid = true
        } else if (text.length > 50) {
            errorShown = true
            errorTypeBlank = false
            validationBackgroundResColorValid = false

            buttonAlpha = 0.5f
            counterBackgroundResColorValid = false
        } else {
            errorShown = false
            errorTypeBlank = true
            buttonAlpha = if (text.isNullOrBlank()) 0.5f else 1.0f
            validationBackgroundResColorValid = true
            counterBackgroundResColorValid = text.length <= 50
        }

        // counterText carries the character count, e.g. 7 for "Garage1".
        listener.onValidation(ValidationData(queryContainer.query.length, errorShown,
                validationBackgroundResColorValid, buttonAlpha,
                errorTypeBlank, counterBackgroundResColorValid))

        // Fires on every change while the text is over the limit, not only when it first crosses
        // it.
        if (text.length > 50) {
            hapticHelper.performOneShotVibration(30, 255)
        }
    }

    fun registerAsDelegate() = repository.registerAsDelegate()
    fun unregisterFromDelegates() = repository.unregisterFromDelegates()

    /**
     * Validity comes from the last text given to onTextChanged, not from groupName; in an invalid
     * state it returns without showing loading.
     */
    fun createGroup(groupName: String, selectedCameras: ArrayList<CameraId>) {
        if (!queryContainer.validForGroupCreation) {
            return
        }

        repository.createGroup(groupName, selectedCameras)

        // Loading stays on until the repository calls onGroupUpdateFinished.
        listener.showLoading(true)
    }

    /**
     * Stores the group as the active filter with all of its cameras selected, then records its id
     * as the last viewed group for the selected customer.
     */
    private fun saveSelection(group: FilterCameraGroup) {
        val sharedPrefs = MVTUFilterCameraSettingsSharedPrefsHelper(alarmApplication)
        sharedPrefs.saveSettings(FilterCameraSettings(false, selectedCameras = group.cameras.map { FilterCameraMember(cameraId = it) }
                .toMutableList(), selectedGroup = group))

        LocalCameraSettingsManagerHolder.localCameraSettingsManager.setLastViewedCameraGroupId(alarmApplication.selectedCustomerId,
                group.id)
    }

    override fun onGroupUpdated(group: FilterCameraGroup) {
        saveSelection(group)
    }

    override fun onGroupUpdateFinished() {
        listener.showLoading(false)
    }

    fun onDestroy() = repository.onDestroy()

    data class ValidationData(val counterText: Int,
                              val errorShown: Boolean,
                              val validationBackgroundResColorValid: Boolean,
                              val buttonAlpha: Float,
                              val errorTypeBlank: Boolean,
                              val counterBackgroundResColorValid: Boolean)

}
