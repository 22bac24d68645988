/*
 * Drives a multi-camera live video screen on top of the base multiple-live-video presenter, adding
 * grid and combo layouts, a filter header, a camera-selection view, drag-and-drop reordering and a
 * reorder tutorial. attachView binds the typed view and registers with
 * CurrentlyPlayingStreamsManager, and detachView undoes both. Each layout switch or data refresh
 * rereads the saved filter settings and asks LayoutDisplayManager's layout manager for the top
 * camera and the remaining camera list. notifyDataSetChanged stores the filtered camera count,
 * which later gates the tutorial, the selection view and long-press reordering. Reorder actions do
 * nothing until onCreateReorderConfig has built a config.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilities
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CacheDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.MaximumPlayingStreamsListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.toMVTUReorderCameraMemberModelList
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.MVTULiveMultipleCamerasView
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.Single
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoDragAndDropLongPressAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoDragAndDropReorderAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFilterSpinnerAction
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * Implements MaximumPlayingStreamsListener so CurrentlyPlayingStreamsManager can call back into
 * it; cacheDependencyProvider supplies the tutorial cache and the camera-count holder.
 */
class MVTUMultipleLiveViewPresenterImpl(
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        googleSignInManagerHelper: IGoogleSignInManager,
        nestPropertiesManager: INestPropertiesManager,
        tag: String,
        dependencyProvider: MultipleLiveVideoDependencyProvider,
        showGroupSelection: Boolean,
        showCameraList: Boolean,
        allCamerasDescription: String,
        helper: StreamHandoffHelper?,
        streamProperties: MutableMap<CameraMemberModel, GetOpenEyeStreamPropertiesResponse>?,
        maxStreams: Int,
        resolutionCapabilities: ResolutionCapabilities,
        private val cacheDependencyProvider: CacheDependencyProvider = CacheDependencyProvider()
) : MultipleLiveVideoPresenterImpl(
        alarmApplication,
        multiSystemAccessManager,
        googleSignInManagerHelper,
        nestPropertiesManager,
        tag,
        dependencyProvider,
        showGroupSelection,
        showCameraList,
        allCamerasDescription,
        helper,
        streamProperties,
        maxStreams,
        resolutionCapabilities),
        MaximumPlayingStreamsListener,
        MVTUMultipleLiveViewPresenter {

    /**
     * The attached view typed as the MVTU view; it is null after detachView, so every call through
     * it becomes a no-op.
     */
    private var mvtuView: MVTULiveMultipleCamerasView? = null
    /**
     * Null until onCreateReorderConfig runs; both reorder entry points skip the fragment launch
     * while it is null.
     */
    private var reorderConfig: MVTUReorderConfig? = null

    /**
     * Filtered camera count written by notifyDataSetChanged: above 1 allows the tutorial and
     * long-press reordering, above 0 allows camera selection.
     */
    private val noCamerasHolder: Single<Int> by lazy { cacheDependencyProvider.provideNoCamerasHolder() }

    /**
     * Blocks repeat taps on the camera selector; cleared when the selection view opens and set
     * again only when that fragment detaches.
     */
    private var cameraSelectionClickEnabled = true

    /**
     * Lazy so the context from the base class is read only on first use.
     */
    private val messageDisplayCache: MessageDisplayCache by lazy {
        cacheDependencyProvider.provideMessageDisplayCacheInstance(mAlarmApplication.context)
    }

    override fun attachView(view: MultipleLiveVideoView?, properties: ViewProperties?) {
        super.attachView(view, properties)

        view?.also {
            // The view must be an MVTULiveMultipleCamerasView; any other non-null view makes this
            // cast throw ClassCastException.
            mvtuView = (view as MVTULiveMultipleCamerasView)
            val context = it.viewContext

            CurrentlyPlayingStreamsManager.setInitProperties(context = context)
            CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(this)
        }
        // Runs on every attach so the header reflects filters saved while the screen was away.
        onHeaderSelectionViewShouldUpdate()
    }

    override fun detachView() {
        super.detachView()
        // Unregistered so the manager no longer calls back into a presenter that has no view.
        CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(null)
        mvtuView = null

    }

    /**
     * A selected group wins over the all-cameras flag, which wins over the camera count; e.g. no
     * group, flag false and three selected cameras gives the count header with 3.
     */
    override fun onHeaderSelectionViewShouldUpdate() {
        val filter = getSavedSelectionFilters()
        mvtuView?.also {
            when {
                filter.selectedGroup != null -> it.updateHeaderText(text = filter.selectedGroup!!.groupName)
                filter.allCamerasSelected -> it.updateHeaderText(text = mAlarmApplication.context.getString(R.string.camera_group_all_cameras))
                else -> it.updateHeaderText(text = mAlarmApplication.context.getString(
                    R.string.mvtu_filtering_groups_camera_count_header, filter.selectedCameras?.size)
                )
            }
        }
    }

    /**
     * Re-enables the selector that onCameraSelection disabled.
     */
    override fun onCameraSelectionFragmentDetached() {
        cameraSelectionClickEnabled = true
    }

    /**
     * Snapping is turned off because only the combo layout snaps.
     */
    override fun onGridViewButtonClicked() {
        mvtuView?.apply {
            showGridLayout(
                LayoutDisplayManager.selectedLayoutDisplay.columns,
                LayoutDisplayManager.provideMVTULayoutManager().getCameraList(mCameraGroupModelManager, getSavedSelectionFilters()))
            disableSnapHelper()
        }
        toggleTutorialViewVisibility()
    }

    override fun onComboViewButtonClicked() {
        // Read once so the top camera and the list come from the same filter settings.
        val filter = getSavedSelectionFilters()
        mvtuView?.apply {
            showComboViewLayout(
                LayoutDisplayManager.selectedLayoutDisplay.columns,
                LayoutDisplayManager.provideMVTULayoutManager().getTopCamera(mCameraGroupModelManager, filter),
                LayoutDisplayManager.provideMVTULayoutManager().getCameraList(mCameraGroupModelManager, filter)
            )
        }
        // Snapping depends on the layout currently selected in LayoutDisplayManager, not on which
        // button was pressed.
        if (shouldSnapRecycler()) {
            mvtuView?.apply {
                enableSnapHelper(LayoutDisplayManager.selectedLayoutDisplay.columns)
            }
        }
        toggleTutorialViewVisibility()
    }

    /**
     * A new helper per call, so each caller sees the currently persisted settings.
     */
    private fun getSavedSelectionFilters() : FilterCameraSettings {
        val helper = MVTUFilterCameraSettingsSharedPrefsHelper(mAlarmApplication)
        return helper.retrieveLocalManagerValidSettings()
    }

    /**
     * Shown only if this customer has not closed it and at least two cameras exist; e.g. a count
     * of 1 hides it, a count of 3 with the tutorial still open shows it.
     */
    private fun toggleTutorialViewVisibility() {
        mvtuView?.run {
            if(tutorialCloseActionConsumed || noCamerasHolder.value <= 1) {
                hideCameraReorderTutorial()
            } else {
                showCameraReorderTutorial()
            }
        }
    }

    /**
     * Saved before hiding so later calls to toggleTutorialViewVisibility keep it hidden.
     */
    override fun onReorderCamerasTutorialClosed() {
        setTutorialCloseActionConsumed()
        mvtuView?.hideCameraReorderTutorial()
    }

    /**
     * Keyed by selectedCustomerId, so closing the tutorial holds per customer.
     */
    fun setTutorialCloseActionConsumed() {
        messageDisplayCache.saveDragAndDropTutorialClosedByUserCustomerLevelValue(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Read from the cache on each access rather than kept in a field.
     */
    val tutorialCloseActionConsumed : Boolean
        get() = messageDisplayCache.getDragAndDropTutorialClosedByUserCustomerLevelValue(mAlarmApplication.selectedCustomerId)

    /**
     * Top camera entries come first, then the rest; the display enum stored here is refreshed
     * again before each drag-and-drop launch.
     */
    override fun onCreateReorderConfig(topCamera: List<CameraGroupModel>, cameraList: List<CameraGroupModel>) {
        reorderConfig = MVTUReorderConfig(
            topCamera.toMVTUReorderCameraMemberModelList() + cameraList.toMVTUReorderCameraMemberModelList(),
            currentDisplayEnum = LayoutDisplayManager.selectedLayoutDisplay
        )
    }

    override fun onCameraSelection() {
        // Needs at least one filtered camera; the flag is cleared after logging so the view opens
        // once until the fragment detaches.
        if(cameraSelectionClickEnabled && noCamerasHolder.value > 0) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoFilterSpinnerAction.eventName)
            cameraSelectionClickEnabled = false
            mvtuView?.showCameraSelectionView()
        }
    }

    /**
     * Uses the base view for the context and passes the current orientation so the layout cache
     * matching it is restored; does nothing when no view is attached.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        view?.let { view ->
            LayoutDisplayManager.restoreViewCache(
                    view.viewContext.resources.configuration.orientation,
                    context = view.viewContext)
            mvtuView?.restoreButtonClick()
        }
    }

    /**
     * Callback from CurrentlyPlayingStreamsManager, forwarded to the view.
     */
    override fun onShowMaximumStreamsReachedActionSheet() {
        mvtuView?.onShowMaximumStreamsReachedActionSheet()
    }

    /**
     * The count is stored before toggleTutorialViewVisibility so the tutorial check uses the new
     * value.
     */
    override fun notifyDataSetChanged(cameraCount: Int, layoutId: Int) {
        val filter = getSavedSelectionFilters()
        val layoutDisplayManager = LayoutDisplayManager
        noCamerasHolder.value = layoutDisplayManager.provideMVTULayoutManager().getCameraSize(mCameraGroupModelManager,filter)
        toggleTutorialViewVisibility()
        if(shouldSnapRecycler()) {
            mvtuView?.run {
                enableSnapHelper(layoutDisplayManager.selectedLayoutDisplay.columns)
            }
        }
        val layoutManager = layoutDisplayManager.provideMVTULayoutManager()
        mvtuView?.let {
            val topCameraList = layoutManager.getTopCamera(mCameraGroupModelManager,filter)
            val cameraList = layoutManager.getCameraList(mCameraGroupModelManager,filter)
            it.notifyDataSetChanged(topCameraList,cameraList,layoutId)
        }
        val hasVideoSettingsPermissions = mMsaManager.hasSufficientPermissions(ViewChangeVideoSettingsReadPermissionsChecker())
        // Uses the cameraCount argument, not the filtered count: the dropdown shows only for more
        // than one camera and sufficient video-settings permissions, e.g. cameraCount 1 hides it
        // regardless.
        mvtuView?.setCameraSelectionDropdownVisibility(cameraCount > 1 && hasVideoSettingsPermissions)
    }

    override fun onReorderCamerasRowClicked() {
        // Logged even when reorderConfig is null and nothing opens.
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoDragAndDropReorderAction.eventName)
        reorderConfig?.run {
            // Refreshed because the layout may have changed since the config was created.
            currentDisplayEnum = LayoutDisplayManager.selectedLayoutDisplay
            mvtuView?.startDragAndDropFragment(this)
        }
    }

    override fun startDragAndDropFragment(model: CameraMemberModel) {
        // Long-press reordering needs at least two filtered cameras.
        if(noCamerasHolder.value > 1) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoDragAndDropLongPressAction.eventName)
            reorderConfig?.run {
                currentDisplayEnum = LayoutDisplayManager.selectedLayoutDisplay
                // Tells the drag-and-drop view which camera was pressed.
                selectedCameraMac = model?.macAddress
                mvtuView?.startDragAndDropFragment(this)
            }
        }
    }

    private fun shouldSnapRecycler() = LayoutDisplayManager.selectedLayoutDisplay == LayoutDisplayEnum.COMBO

    override fun onResume() {
        super.onResume()
        mvtuView?.let {
            // Only an existing cached response with an empty list shows the no-cameras state; a
            // missing response leaves the view unchanged.
            val cameraList = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraList
            if(cameraList != null && cameraList.isEmpty()) {
                it.setCameraSelectionDropdownVisibility(false)
                it.onNoCamerasAvailable()
            }
        }
    }

    override fun onDestroy() {
        // Reset before the base class tears down.
        CurrentlyPlayingStreamsManager.resetCameraCount()
        super.onDestroy()
    }
}
