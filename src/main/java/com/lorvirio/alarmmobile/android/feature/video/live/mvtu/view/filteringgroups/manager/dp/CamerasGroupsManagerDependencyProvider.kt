/*
 * Builds the collaborators used by the camera-group managers: the repository, the query holder,
 * empty lists and maps, the prefs helper, the haptic helper, the multi-system access manager and
 * the permissions checker. Every method returns a new object and nothing is cached, so a caller
 * that needs one shared instance must keep what it gets, as NewGroupValidationManager does with
 * its lazy properties. Because that manager takes this class as a defaulted constructor parameter,
 * another provider can be supplied in its place.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.dp

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.common.utils.hapticfeedback.HapticFeedbackHelper
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.EditCameraGroupsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.model.QueryContainer
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.CamerasGroupsRepository
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener.ICamerasGroupsRepositoryListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class CamerasGroupsManagerDependencyProvider {

    /**
     * The listener passed here receives the repository's callbacks; NewGroupValidationManager
     * passes itself.
     */
    fun provideRepository(alarmApplication: AlarmApplication, listener: ICamerasGroupsRepositoryListener): CamerasGroupsRepository {
        return CamerasGroupsRepository(alarmApplication, listener)
    }

    /**
     * A fresh container each call, so two managers never share query state.
     */
    fun provideQueryString(): QueryContainer = QueryContainer()

    /**
     * Both lists start empty and are mutable, for callers to fill.
     */
    fun provideCamerasList(): MutableList<FilterCameraMember> = ArrayList()
    fun provideGroupsList(): MutableList<FilterCameraGroup> = ArrayList()

    /**
     * LinkedHashMap keeps entries in insertion order, so iterating the cache returns cameras or
     * groups in the order they were added.
     */
    fun provideCamerasMapCacheContainer(): MutableMap<CameraId, FilterCameraMember> = LinkedHashMap()
    fun provideGroupsMapCacheContainer(): MutableMap<Long, FilterCameraGroup> = LinkedHashMap()

    fun provideSharedPrefsHandler(alarmApplication: AlarmApplication) =
            MVTUFilterCameraSettingsSharedPrefsHelper(alarmApplication)

    /**
     * Takes a Context rather than the application object; NewGroupValidationManager passes
     * alarmApplication.context.
     */
    fun provideHapticFeedbackHelper(context: Context) =
            HapticFeedbackHelper(context)

    fun provideMsaManager(): IMultiSystemAccessManager =
            MultiSystemAccessManager()

    fun provideEditCameraGroupsPermissionsChecker(): EditCameraGroupsPermissionsChecker = EditCameraGroupsPermissionsChecker()
}
