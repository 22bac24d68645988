/*
 * Drives the saved video clips gallery: it loads clips and snapshots through the repository
 * manager, turns them into presentables for the view, and handles selection, protect, delete,
 * donate, download and thumbnail loading. A normal listing and an AI search listing are kept in
 * separate lists, and isInAiSearchMode decides which list each redraw, filter change and response
 * handler works on. A fresh load usually passes through the Google sign-in flow first: nest
 * properties and the sign-in token are fetched on the executor, and their results are posted back
 * through uiThreadHandler before the repository is asked for clips. Web service responses arrive
 * through onUpdate and repository results through onSavedClipsResponseComplete, and both end in
 * updateView. Thumbnails are fetched on the executor, kept in bitmapCache and patched into the
 * shown list one item at a time.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryCategorizedFiltersIconProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterByType
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.databases.SavedVideoClipsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipVideoConstants
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SelectedUnselectedClipsSet
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.AiSearchCategory
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BroadsightClipQualityEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper.SavedClipMapper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper.SnapshotMapper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryManagerResponseListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipsVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsHistoryFiltersRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteGalleryItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteSavedClipsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.ProtectSavedClipsResponse
import com.lorvirio.alarmmobile.android.permission.BroadsightAnythingSearchPermissionChecker
import com.lorvirio.alarmmobile.android.permission.BroadsightSearchUsesLlmPermissionChecker
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.toTimeWithZeroSeconds
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterDelegate
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.util.getLastUserQueryString
import com.lorvirio.alarmmobile.common.aisearch.util.removeSuggestions
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchCatalog
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchDevice
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchEventType
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchContext
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.images.createResizedBitmaps
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.UninitializedPropertyAccessException
import kotlin.reflect.KClass

class SavedClipsVideoPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val googleSignInManager: IGoogleSignInManager,
    private val nestPropertiesManager: INestPropertiesManager,
    private val videoClipFilterType: VideoEventTypeFilterEnum,
    private val savedClipsVideoRepositoryManager: SavedClipsVideoRepositoryManager,
    private val filtersProvider: SavedFiltersProvider,
    private val savedClipsPresenterDependencyProvider: SavedClipsPresenterDependencyProvider,
    private val uiThreadHandler: MVPHandler,
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider =
        DefaultCoroutinesDispatchersProvider(),
    presenterStateDelegate: PresenterStateDelegate<AiSearchPresenterState> =
        PresenterStateDelegate(AiSearchPresenterState()),
) : BaseVideoPresenterMvp<SavedClipsVideoView, SavedClipsVideoClient>(
    application,
    msaManager,
    requestProcessor,
    coroutinesDispatchersProvider,
),
    SavedClipsVideoPresenter,
    SelectedUnselectedClipsSet.OnSetStateChangedListener,
    RepositoryManagerResponseListener,
    GoogleSignInManagerErrorListener,
    PresenterState<AiSearchPresenterState> by presenterStateDelegate,
    AiSearchPresenter by AiSearchPresenterDelegate(presenterStateDelegate, msaManager) {

    /**
     * Shared background executor for nest property lookups, sign-in token fetches and thumbnail
     * downloads; every result that touches the view is posted back through uiThreadHandler.
     */
    private val executor: ThreadPoolExecutor = savedClipsPresenterDependencyProvider.getThreadPoolExecutor()
    /**
     * The list most recently handed to the view's adapter. It is cleared and rebuilt by
     * transformBaseGalleryItems and patched in place by checkbox changes and thumbnail updates, so
     * indexes into it are only valid until the next rebuild.
     */
    private val savedVideoClipPresentables: MutableList<BaseItemPresentable> = mutableListOf()
    /**
     * Last result of a normal (non AI search) repository load; redraws, protect, donate and
     * download lookups read from it.
     */
    private val latestViewClipItems: MutableList<BaseGalleryItem> = mutableListOf()
    /**
     * Last non-empty result of an AI search load, kept apart so leaving or re-sorting the search
     * does not disturb latestViewClipItems.
     */
    private val aiSearchSavedClipItems: MutableList<BaseGalleryItem> = mutableListOf()

    /**
     * Tracks selected clips and snapshots split into protected, unprotected, donated and nest
     * sets; this presenter is passed as its state-change listener.
     */
    private val selectedUnselectedClipSet = SelectedUnselectedClipsSet(
        this,
    )

    private val prefs = SavedVideoClipsPreferencesAdapter(mAlarmApplication.context)
    /**
     * Written on the executor thread by the sign-in and nest property paths and read on the UI
     * thread, hence the atomic holder; it is null until a nest properties response or client id
     * lookup fills it.
     */
    private val clientId = AtomicReference<String>(null)
    private var savedClipsFilter: SavedClipsFilter? = null
    /**
     * Set when the user asks for a reload (refresh, filter change, account change); while it is
     * true getSavedClipsFromRepository fetches even with the fragment visible, and a successful
     * normal-mode load resets it to false.
     */
    private var userRequestedUIChanges = false
    private var didUserRefuseGoogleSignIn = false
    private var isFragmentVisibleToUser = false
    /**
     * Becomes true after the first filters response; until then a refresh asks for filters instead
     * of clips, and the filter button and no-selection menu depend on it.
     */
    private var filterResponseReceived = false
    /**
     * Set when the user leaves the donate dialog to read the terms, so the dialog is reopened on
     * the next start.
     */
    private var shouldRestartDonateDialog = false
    private var isFiltered = false
    private var googleSignInState = false
    private var showPermissionsDeniedDialog = false
    /**
     * -1 means no clip is chosen for download; handleDownloadSavedClipResponse ignores responses
     * while it holds that value.
     */
    private var selectedClipId = -1L
    /**
     * Must be set through setInternalStoragePath before saveClipToGallery runs, or reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var internalStoragePath: String
    private var clipQualityFeedbackEnum: ClipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE
    private var clipQualityComments: String = ""
    private var aiSearchQuery: String? = null
    private var aiSearchSummary: String? = null
    private var broadsightKeywords: String? = null
    /**
     * Applies only to AI search results; onSortClicked toggles it and clearing the search resets
     * it to BY_RELEVANCE.
     */
    private var aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_RELEVANCE
    /**
     * Stays true once the two search suggestions have been shown, so later bubble clicks add none.
     */
    private var areSuggestionsShown = false
    /**
     * True while the AI listing comes from the categorized V2 filters rather than from a typed
     * query; it changes which text the search bubble shows after results arrive.
     */
    private var isFilteredV2 = false

    override val aiSearchBubbleOffset: Float = 0f
    val bitmapCache = savedClipsPresenterDependencyProvider.getBitmapCache()
    private val isListening = AtomicBoolean(false)
    /**
     * In-flight thumbnail futures keyed by thumbnail cache key, used so one item is not downloaded
     * twice at the same time; entries are removed on the UI thread when the work finishes.
     */
    private val bitmapFutures = savedClipsPresenterDependencyProvider.getBitmapFutures().toMutableMap()
    /**
     * Read from both UI and executor code paths; it selects the AI list, the V2 filter and the
     * AI-specific presentable mapping throughout the class.
     */
    private val isInAiSearchMode = AtomicBoolean(false)

    init {
        // Registers in the constructor so repository results reach onSavedClipsResponseComplete
        // even before a view is attached.
        savedClipsVideoRepositoryManager.setRepositoryManagerListener(this)
    }

    override fun attachView(view: SavedClipsVideoView?, properties: ViewProperties?) {
        super.attachView(view, properties)
        // The video analytics permission is evaluated once per attach and passed to the AI search
        // delegate together with the client, if the client also implements AiSearchDialogClient.
        val hasPermissions = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())
        attachAiSearchView(
            view = view,
            hasVideoAnalyticsPermission = hasPermissions,
            client = (getClient() as? AiSearchDialogClient),
            presenterScope = presenterScope,
        )
    }

    override fun invalidateMenuOptions() {
        view?.invalidateOptionsMenu()
    }

    override fun onStartCalled(bundle: Bundle?) {
        // Branches below run in priority order, so when a bundle carries several result flags only
        // the first matching one acts; for example a filter result together with
        // "RESULT_CLIPS_EDITED" takes the filter branch.
        var shouldUpdateSavedClipsFilter = bundle?.getBoolean("RESULT_SAVED_CLIP_FILTER") ?: false
        val shouldUpdateSavedClipsV2Filter = bundle?.getBoolean("result_saved_clip_categorized_filter") ?: false

        // A non-null bundle rebuilds the V1 filter from stored settings each time; without a
        // bundle the filter is built only once, and that first build also forces a filters
        // request.
        if (bundle != null) {
            savedClipsFilter = SavedClipsVideoHelper.createClipFilter(
                mAlarmApplication,
                videoClipFilterType,
                clientId,
            )
        } else if (savedClipsFilter == null) {
            savedClipsFilter = SavedClipsVideoHelper.createClipFilter(
                mAlarmApplication,
                videoClipFilterType,
                clientId,
            )
            shouldUpdateSavedClipsFilter = true
        }
        didUserRefuseGoogleSignIn = bundle?.getBoolean("GOOGLE_SIGN_IN_REFUSED") ?: false

        // The progress bar is shown before every branch; the response handlers further down
        // dismiss it.
        view?.showProgressBar()
        if (shouldUpdateSavedClipsFilter) {
            // Clears the selection and shows an empty list first so stale clips are not visible
            // while the filters request and the following clip load run.
            userRequestedUIChanges = true
            selectedUnselectedClipSet.clear()
            updateUIWithNewListOfGalleryItems(listOf(), false)
            getClient()?.doGetSavedClipsHistoryFiltersRequest(videoClipFilterType)
        } else if (shouldUpdateSavedClipsV2Filter) {
            // V2 filters apply only in AI search mode; applyV2Filters returns early otherwise,
            // leaving just the icon change.
            view?.setFilterButtonIcon(true)
            applyV2Filters()
        } else if (didGoogleAccountStateChange()) {
            userRequestedUIChanges = true
            getSavedClips(true)
        } else if (bundle?.getBoolean("RESULT_CLIPS_EDITED") == true) {
            clearSelectedClipsAndInvalidateOptionsMenu()
            getSavedClips(true)
        } else if (bundle?.getBoolean("MENU_ITEM") == true) {
            handleAcceptingTerms()
        } else {
            // Plain return to the screen: the cached list is redrawn without a network load, and a
            // donate dialog interrupted by the terms screen is reopened.
            getSavedClips(false)
            if (shouldRestartDonateDialog) {
                showClipDonationDialog()
                shouldRestartDonateDialog = false
            }
        }
    }

    private fun applyV2Filters() {
        // V2 categorized filters only drive AI search results; outside that mode nothing is
        // reloaded.
        if (!isInAiSearchMode.get()) {
            return
        }

        isFilteredV2 = true
        userRequestedUIChanges = true
        selectedUnselectedClipSet.clear()
        // The old results are blanked and the summary text rebuilt from broadsightKeywords before
        // the repository call, which uses getV2Filter because AI mode is on.
        updateUIWithNewListOfGalleryItems(listOf(), shouldScrollToTop = true)
        aiSearchSummary = mAlarmApplication.context.getString(
            R.string.showing_clips_with_custom_filter,
            broadsightKeywords,
        )
        getSavedClipsFromRepository()
    }

    private fun handleAcceptingTerms() {
        // ensure we only have a fresh Terms response
        mAlarmApplication.clearCachedResponse(GetVATermsAndConditionsResponse::class.java)

        // Coming back from the terms screen reopens the donate dialog; otherwise the terms were
        // accepted from the donate path and the clips are submitted directly.
        if (shouldRestartDonateDialog) {
            getSavedClips(shouldGetNewData = false)
            showClipDonationDialog()
        } else {
            submitClipsForDonation()
        }
    }

    override fun doRefreshCalled() {
        userRequestedUIChanges = true
        // Nest properties are dropped so the sign-in flow started by getSavedClips(true) fetches
        // them again, and a previous sign-in refusal no longer blocks that flow.
        nestPropertiesManager.clearNestProperties()
        didUserRefuseGoogleSignIn = false

        // Without a filters response the clip filter has no options yet, so filters are requested
        // first; their handler then calls getSavedClips(true).
        if (filterResponseReceived) {
            getSavedClips(shouldGetNewData = true)
        } else {
            getClient()?.doGetSavedClipsHistoryFiltersRequest(videoClipFilterType)
        }
    }

    private fun showClipDonationDialog() {
        view?.showClipDonationDialog(
            selectedUnselectedClipSet.getNumSelectedClips(),
            clipQualityFeedbackEnum,
            clipQualityComments,
        )
    }

    override fun filterMenuItemClicked() {
        // AI search mode opens the categorized V2 filter page; normal mode opens the classic
        // filter page.
        if (isInAiSearchMode.get()) {
            view?.showV2FilterPage()
        } else {
            view?.showFilterPage()
        }
    }

    private fun transformSavedClipsForAi(clips: List<BaseGalleryItem>) {
        // Only SavedClip items are considered, so snapshots never appear in AI search results;
        // when no clip is marked as an AI search item the empty-result message is shown and the
        // presentable list stays empty.
        val savedClips = clips.filterIsInstance<SavedClip>()
        if (savedClips.any { it.isAiSearchItem }) {
            val viewSavedClipsPermission = mMsaManager
                .hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
            val presentableClips = savedClips
                .map { clip ->
                    SavedClipMapper(
                        isSelected = isSelected(clip.eventIdString),
                        hasPermissionToViewSavedClipsThumbnail = viewSavedClipsPermission,
                        isAiSearchItem = isInAiSearchMode.get(),
                    ).invoke(clip)
                }

            // Clips are split by aiSearchQuality into HIGH (top results) and LOW (explore more);
            // items with any other quality are not placed in either section.
            val groupedByQuality = presentableClips.groupBy { it.modelItem.aiSearchQuality }
            val topResults = groupedByQuality[BroadsightClipQualityEnum.HIGH] ?: emptyList()
            val exploreMore = groupedByQuality[BroadsightClipQualityEnum.LOW] ?: emptyList()

            // Both sections use the same ordering, newest first for BY_TIME or highest relevance
            // first for BY_RELEVANCE; for example relevances 0.4, 0.9 and 0.7 in the top section
            // come out as 0.9, 0.7, 0.4.
            val (sortedTopResults, sortedExploreMore) = when (aiSearchSorting) {
                SavedClipAiSearchResultSortingOption.BY_TIME -> {
                    topResults.sortedByDescending { it.modelItem.dateParsed } to
                        exploreMore.sortedByDescending { it.modelItem.dateParsed }
                }
                SavedClipAiSearchResultSortingOption.BY_RELEVANCE -> {
                    topResults.sortedByDescending { it.modelItem.relevance } to
                        exploreMore.sortedByDescending { it.modelItem.relevance }
                }
            }

            // A non-blank summary is added before the section headers, so it is the first row of
            // the list; tapping it reopens the search dialog.
            aiSearchSummary?.takeIf { it.isNotBlank() }?.let {
                savedVideoClipPresentables.add(
                    BaseItemPresentable.AiSearchSummary(
                        id = "AI search summary",
                        summary = UiText.Text(it),
                        onClick = {
                            onAiSearchBubbleClick()
                        },
                    ),
                )
            }

            // Both sections are always added, each with a header and either its clips or an
            // empty-section row, in the order top results then explore more.
            handleCategoryResults(sortedTopResults, AiSearchCategory.TOP_RESULTS)
            handleCategoryResults(sortedExploreMore, AiSearchCategory.EXPLORE_MORE)
        } else {
            handleEmptyAiSearchResult()
        }
    }

    override fun settingsMenuItemClicked() = view?.startSavedVideoSettingsView()

    override fun deleteMenuItemClicked() {
        // With the stories permission the delete dialog counts clips plus snapshots and goes
        // through the gallery items endpoint; otherwise only clips are counted. The second
        // argument warns when any selected item is protected.
        if (hasSufficientPermissions(StoriesPermissionsChecker())) {
            view?.showDeleteGalleryItemDialog(
                (
                    selectedUnselectedClipSet.getNumSelectedClips() +
                        selectedUnselectedClipSet.getNumSelectedSnapshots()
                    ),
                !selectedUnselectedClipSet.isEmptyProtectedSet(),
            )
        } else {
            view?.showDeleteDialog(
                selectedUnselectedClipSet.getNumSelectedClips(),
                !selectedUnselectedClipSet.isEmptyProtectedSet(),
            )
        }
    }

    override fun protectMenuItemClicked() {
        getClient()?.also { client ->
            val editedClips = SavedClipsVideoHelper.createProtectClipsBundle(
                selectedUnselectedClipSet.getSelectedUnprotectedItemSet().wrappedSet,
                true,
            )
            client.doProtectSavedClipsRequest(
                selectedUnselectedClipSet.getSelectedUnprotectedItemSet().wrappedSet,
                true,
                editedClips,
            )
        }
    }

    override fun unprotectMenuItemClicked() {
        getClient()?.also { client ->
            val editedClips = SavedClipsVideoHelper.createProtectClipsBundle(
                selectedUnselectedClipSet.getSelectedProtectedItemSet().wrappedSet,
                false,
            )
            client.doProtectSavedClipsRequest(
                selectedUnselectedClipSet.getSelectedProtectedItemSet().wrappedSet,
                false,
                editedClips,
            )
        }
    }

    override fun playMenuItemClicked() {
        // A single selected snapshot opens the snapshot viewer with its id converted to Long; any
        // other selection plays the selected clip ids.
        if (selectedUnselectedClipSet.containsSingleSnapshot()) {
            val selectedSnapshotId = selectedUnselectedClipSet
                .getSelectedSnapshots()
                .wrappedSet
                .first()
            view?.launchSnapshotViewWithId(selectedSnapshotId.toLong())
        } else {
            val eventIds = SavedClipsVideoHelper.getSelectedClipIdsArray(selectedUnselectedClipSet)
            view?.startSavedClipPlaybackView(eventIds)
        }
    }

    override fun cancelButtonClicked() {
        // Clearing the selection alone does not redraw rows, so the current list is pushed again
        // to drop the checkmarks.
        clearSelectedClipsAndInvalidateOptionsMenu()
        if (isInAiSearchMode.get()) {
            updateView(aiSearchSavedClipItems, shouldScrollToTop = false)
        } else {
            updateView(latestViewClipItems, shouldScrollToTop = false)
        }
    }

    override fun galleryItemCheckBoxChanged(item: GalleryItem, isChecked: Boolean) {
        // The item's protected flag and type decide which sub-sets of the selection it joins or
        // leaves, which later drives the menu buttons.
        if (isChecked) {
            selectedUnselectedClipSet.add(item.eventIdString, item.isProtected, item.type)
        } else {
            selectedUnselectedClipSet.remove(item.eventIdString, item.isProtected, item.type)
        }
        view?.setFeedbackButtonDesc(selectedUnselectedClipSet.getNumSelectedClips())
        // The shown presentable is updated in place so the next redraw keeps the checkbox state
        // without rebuilding the list.
        SavedClipsVideoHelper.updateSelectedStateForItem(
            savedVideoClipPresentables,
            item.eventIdString,
            isChecked,
        )
    }

    override fun savedClipItemClicked(item: SavedClip) {
        // Clips recorded by the alarm system open the regular playback view with a one-element id
        // list; other clips open the nest playback view with the whole item.
        if (item.isAlarmSavedClip()) {
            view?.startSavedClipPlaybackView(ArrayList(listOf(item.eventIdString)))
        } else {
            view?.startNestSavedClipPlaybackView(item)
        }
    }

    override fun snapshotItemClicked(item: Snapshot) = view?.launchSnapshotView(item)

    fun getSavedClips(shouldGetNewData: Boolean) {
        // true starts the sign-in flow, which ends in a repository load; false just redraws the
        // cached list of the current mode.
        if (shouldGetNewData) {
            triggerGoogleSignInFlow()
        } else if (isInAiSearchMode.get()) {
            updateView(aiSearchSavedClipItems, shouldScrollToTop = false)
        } else {
            updateView(latestViewClipItems, shouldScrollToTop = false)
        }
    }

    override fun deleteDialogDeleteButtonClicked(resultCode: Int) {
        // The permission check matches deleteMenuItemClicked so the request uses the same endpoint
        // the dialog described.
        if (hasSufficientPermissions(StoriesPermissionsChecker())) {
            getClient()?.doDeleteGalleryItemsRequest(
                selectedUnselectedClipSet.getSelectedClips(),
                selectedUnselectedClipSet.getSelectedSnapshots().wrappedSet,
            )
        } else {
            getClient()?.doDeleteSavedClipsRequest(selectedUnselectedClipSet.getSelectedClips())
        }
    }

    private fun donateDialogDonateButtonClicked() {
        // A cached terms response lets the donate step continue at once; otherwise the terms are
        // requested and handleGetVATermsAndConditionsResponse continues the flow.
        val response = mAlarmApplication.getCachedResponse(
            GetVATermsAndConditionsResponse::class.java,
        )
        if (response != null) {
            continueDialogDonateButtonClicked()
        } else {
            showProgressIndicator()
            getClient()?.doGetVATermsAndConditionsRequest()
        }
    }

    private fun continueDialogDonateButtonClicked() {
        shouldRestartDonateDialog = false
        // Clips are submitted only when the cached terms response reports acceptance; otherwise
        // the agreement screen opens with true, and accepting it comes back through
        // onStartCalled's "MENU_ITEM" branch.
        if (hasAcceptedVATerms()) {
            submitClipsForDonation()
        } else {
            view?.startReleaseAndWaiverAgreement(true)
        }
    }

    private fun donateDialogTermsButtonClicked() {
        // Remembers that the donate dialog must be reopened when the user returns from the
        // agreement screen opened with false.
        shouldRestartDonateDialog = true
        view?.startReleaseAndWaiverAgreement(false)
    }

    override fun onCreateOptionsMenu() {
        // Cases are tested in order: nothing selected, exactly one snapshot, only snapshots, and
        // otherwise a selection containing at least one clip.
        when {
            selectedUnselectedClipSet.isEmpty() -> {
                view?.setMenuForNoSelection(
                    filterResponseReceived,
                    hasViewChangeVideoSettingsPermission(),
                )
            }
            selectedUnselectedClipSet.containsSingleSnapshot() -> {
                view?.setMenuForSingleSnapshotSelection(hasDonateSavedClipsPermission())
            }
            selectedUnselectedClipSet.containsMultipleSnapshotsOnly() -> {
                view?.setMenuForOnlySnapshotsSelection(hasDonateSavedClipsPermission())
            }
            else -> {
                setMenuForClipSelection()
            }
        }
    }

    private fun setMenuForClipSelection() {
        view?.apply {
            hideFilterButton()
            hideSettingsButton()
            showCancelButton()
        }

        setPlayButtonVisibilityForSelectedClips()
        setDonateButtonVisibilityForSelectedClips()
        setProtectUnprotectButtonsVisibilityForSelectedClips()
        setDeleteButtonVisibilityForSelectedClips()

        // Pull-to-refresh is disabled while clips are selected so a reload cannot clear the
        // selection under the user.
        view?.setSwipeRefreshEnabled(false)
    }

    private fun setPlayButtonVisibilityForSelectedClips() {
        // Play is offered only when no item from the nest set is selected; a mix that includes one
        // disables it.
        if (selectedUnselectedClipSet.isEmptyNestSet()) {
            view?.showPlayButton()
        } else {
            view?.disablePlayButton()
        }
    }

    private fun setDonateButtonVisibilityForSelectedClips() {
        when {
            // The donate button is hidden without the permission or when the donated set is empty,
            // disabled when nest items are selected, and shown otherwise.
            !hasDonateSavedClipsPermission() || selectedUnselectedClipSet.isEmptyDonatedSet() -> {
                view?.hideDonateButton()
            }
            !selectedUnselectedClipSet.isEmptyNestSet() -> {
                view?.disableDonateButton()
            }
            else -> {
                view?.showDonateButton()
            }
        }
    }

    private fun setDeleteButtonVisibilityForSelectedClips() {
        // Delete needs both no nest items in the selection and the delete permission; failing
        // either disables the button.
        if (selectedUnselectedClipSet.isEmptyNestSet() && hasDeleteSavedVideoClipsPermission()) {
            view?.showDeleteButton()
        } else {
            view?.disableDeleteButton()
        }
    }

    private fun setProtectUnprotectButtonsVisibilityForSelectedClips() {
        // Make sure there are NO Nest Clips selected as they cannot be protected
        if (selectedUnselectedClipSet.isEmptyNestSet() &&
            hasNameAndProtectVideoClipsPermission()
        ) {
            when {
                // Any unprotected item in the selection shows Protect, even when protected items
                // are also selected; Unprotect appears only when every selected protectable item
                // is already protected. When neither set has items, the buttons are left as they
                // were.
                !selectedUnselectedClipSet.isEmptyUnprotectedSet() -> {
                    view?.hideUnprotectButton()
                    view?.showProtectButton()
                }
                !selectedUnselectedClipSet.isEmptyProtectedSet() &&
                    selectedUnselectedClipSet.isEmptyUnprotectedSet() -> {
                    view?.showUnprotectButton()
                    view?.hideProtectButton()
                }
            }
        } else {
            view?.disableProtectButton()
            view?.hideUnprotectButton()
        }
    }

    /**
     * Checks to see if [eventIdString] is in the selected set
     */
    override fun isSelected(eventIdString: String): Boolean = selectedUnselectedClipSet.containsClip(eventIdString)

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // Each response type is routed to its handler; response types not listed here are ignored
        // by this method.
        when (response) {
            is ProtectSavedClipsResponse -> {
                handleProtectSavedClipsResponse(bundle)
            }
            is DeleteSavedClipsResponse -> {
                handleDeleteSavedClipsResponse()
            }
            is DeleteGalleryItemsResponse -> {
                handleDeleteGalleryItemsResponse(response)
            }
            is DonateSavedClipsResponseV2 -> {
                handleDonateSavedClipsResponse(bundle)
            }
            is GetSavedClipsHistoryFiltersResponse -> {
                handleGetSavedClipsHistoryFiltersResponse(response)
            }
            is GetSavedClipUrlResponse -> {
                handleGetSavedClipUrlResponse(response)
            }
            is DownloadSavedClipResponse -> {
                handleDownloadSavedClipResponse(response)
            }
            is GetVATermsAndConditionsResponse -> {
                handleGetVATermsAndConditionsResponse()
            }
        }
    }

    private fun handleGetVATermsAndConditionsResponse() {
        // The progress shown by donateDialogDonateButtonClicked is dismissed before the donate
        // flow continues with the now-cached terms.
        hideProgressIndicator()
        continueDialogDonateButtonClicked()
    }

    private fun handleGetSavedClipsHistoryFiltersResponse(response: GetSavedClipsHistoryFiltersResponse) {
        filterResponseReceived = true
        // Show the filter button
        view?.showFilterButtonWithCheck(filterResponseReceived)
        // The new filter options are merged into the current V1 filter before the load, so the
        // fetch below uses them.
        savedClipsFilter?.let { filter ->
            SavedClipsVideoHelper.updateClipFilterOptions(response, filter, clientId)
        }

        getSavedClips(true)
    }

    private fun updateView(items: List<BaseGalleryItem>, shouldScrollToTop: Boolean) {
        // An empty list shows a message instead of the adapter; a non-empty list goes through the
        // presentable transformation and the filtered-results banner update.
        if (items.isEmpty()) {
            handleEmptyClipsResponse()
        } else {
            view?.showClipItemsContainer()
            updateSavedClips(items, shouldScrollToTop)
        }
    }

    private fun handleEmptyClipsResponse() {
        // The link-account message appears when a nest camera is known for the client id but no
        // Google account is signed in; otherwise the generic no-clips message is used.
        val messageResource = if (SavedClipsVideoHelper.hasNestCamera(clientId) &&
            !googleSignInManager.isSignedIntoGoogleAccount()
        ) {
            R.string.saved_video_link_account_to_view_nest_clips
        } else {
            R.string.saved_video_no_clips_found
        }
        view?.showSavedClipsMessage(null, messageResource, false)
        view?.hideAiSearchSortButton()

        // The search bubble is restored with the last query, so in AI mode the user still sees
        // what was searched even with no results.
        updateState {
            it.copy(
                aiSearchType = AiSearchType.BUBBLE,
                text = aiSearchQuery,
                activeUserQuery = it.messages.getLastUserQueryString(),
                showSearchHeaderText = true,
            )
        }
    }

    private fun handleDonateSavedClipsResponse(bundle: Bundle?) {
        // The donated clip ids come from the "DONATE_CLIP_IDS" extra; without a bundle nothing is
        // updated.
        if (bundle != null) {
            val donatedClipIds = ArrayList(
                bundle.getLongArray("DONATE_CLIP_IDS")?.toList().orEmpty(),
            )
            // The snapshot-and-clip check runs before the selection is cleared, since clearing
            // would change its answer.
            if (selectedUnselectedClipSet.containsSnapshotAndClips()) {
                view?.showSnackBarMessage(R.string.gallery_feedback_submitted)
            } else {
                view?.showClipsWereDonated()
            }
            clearSelectedClipsAndInvalidateOptionsMenu()
            // Both cached lists are marked as donated so either mode shows the new state without a
            // reload.
            for (clipPresentable in latestViewClipItems) {
                SavedClipsVideoHelper.setIsDonatedToHistoryItem(clipPresentable, donatedClipIds)
            }

            for (clipPresentable in aiSearchSavedClipItems) {
                SavedClipsVideoHelper.setIsDonatedToHistoryItem(clipPresentable, donatedClipIds)
            }

            if (isInAiSearchMode.get()) {
                updateView(aiSearchSavedClipItems, shouldScrollToTop = false)
            } else {
                updateView(latestViewClipItems, shouldScrollToTop = false)
            }
        }
    }

    private fun updateSavedClips(historyItems: List<BaseGalleryItem>, shouldScrollToTop: Boolean) {
        // The presentables are built first, then the filtered-results banner and filter icon are
        // updated for the current mode.
        updateUIWithNewListOfGalleryItems(transformBaseGalleryItems(historyItems), shouldScrollToTop)
        updateFilteredResultsView()
    }

    private fun handleEmptyAiSearchResult() {
        view?.showSavedClipsMessage(
            R.string.broadsight_ai_search_no_relevant_saved_clips_found_title,
            R.string.broadsight_ai_search_no_relevant_saved_clips_found_description,
            false,
        )

        // The sort button is hidden because there are no AI results to reorder.
        view?.hideAiSearchSortButton()

        updateState {
            it.copy(
                aiSearchType = AiSearchType.BUBBLE,
                text = aiSearchQuery,
                activeUserQuery = it.messages.getLastUserQueryString(),
                showSearchHeaderText = true,
            )
        }
    }

    private fun updateUIWithNewListOfGalleryItems(items: List<BaseItemPresentable>, shouldScrollToTop: Boolean) {
        // The adapter is replaced with the given list and the list container is made visible,
        // hiding any empty message.
        view?.setSavedClipsAdapter(items, shouldScrollToTop)
        view?.showClipItemsContainer()
    }

    /**
     * Transforms [BaseGalleryItem]s into corresponding presentables for [SavedClipsVideoView]
     *
     * @param galleryItems that need to be transformed into [BaseItemPresentable]
     *
     * @return list of transformed [BaseItemPresentable] objects
     */
    private fun transformBaseGalleryItems(
        galleryItems: List<BaseGalleryItem>,
    ): List<BaseItemPresentable> {
        // The shared list is emptied first because transformSavedClipsForAi appends to it rather
        // than returning a list.
        savedVideoClipPresentables.clear()
        if (isInAiSearchMode.get()) {
            transformSavedClipsForAi(galleryItems)
        } else {
            savedVideoClipPresentables.addAll(galleryItems.map { getSavedClipItem(it) })
        }

        // Rows whose thumbnails are already in bitmapCache get them now, so cached images show
        // without another download.
        for (item in savedVideoClipPresentables) {
            if (item is BaseItemPresentable.BaseGalleryItemPresentable) {
                SavedClipsVideoHelper.addBitmapsIfExists(item, bitmapCache)
            }
        }

        // A new ArrayList is returned so later in-place changes to savedVideoClipPresentables do
        // not alter the list already handed to the adapter.
        return ArrayList(savedVideoClipPresentables)
    }

    private fun getDevicesForAiSearch(): List<ActivitySearchDevice> {
        // Camera and doorbell lists come from cached responses; when either is missing it counts
        // as empty.
        val videoDeviceList = mAlarmApplication
            .getCachedResponse(GetCameraListResponse::class.java)?.cameraList.orEmpty()
        val doorbellDeviceList = mAlarmApplication
            .getCachedResponse(GetDoorbellCameraListResponse::class.java)?.getDoorbellCameraList().orEmpty()
        // Only devices that support saved clips are offered to the search, and a missing
        // description becomes an empty string.
        return (videoDeviceList + doorbellDeviceList).filter {
            it.supportsSavedClips
        }.map {
            ActivitySearchDevice(id = it.deviceId, description = it.cameraDescription ?: "")
        }
    }

    private fun getFilterEventTypeIds(response: SearchResponse): MutableSet<Long> =
        response.categories.filter { category ->
            category.categoryId == "8"
        }.flatMap {
            it.eventTypes
        }.mapNotNull { eventType ->
            eventType.toLongOrNull()
        }.toMutableSet()

    /**
     * Keeps devices whose id, as text, is in macFilterIds, drops null MAC addresses and joins the
     * rest with commas; for devices 11 and 12 with macFilterIds ["12"] the result is just device
     * 12's address, and no match gives an empty string.
     */
    private fun getFilterMacAddresses(videoDevices: List<CameraListItem>, macFilterIds: List<String>): String = videoDevices
        .filter { videoDevice ->
            macFilterIds.contains(videoDevice.deviceId.toString())
        }.mapNotNull {
            it.macAddress
        }.joinToString(",")

    private fun getVideoDeviceIdsFromFilters(): List<Long>? = try {
        // Reads the checked device chips of the first video category in the saved V2 filters; no
        // such category gives null.
        filtersProvider.filterEnhancementList?.firstOrNull {
            it.isVideoCategory()
        }?.deviceIds?.filter {
            it.isChecked
        }?.map {
            it.filterId.toLong()
        }
    } catch (e: Throwable) {
        // A chip id that is not a number makes the whole list null, which getV2Filter then treats
        // as no filter.
        AlarmLogger.r(e, "Failed converting device id String to Long: ${e.message}")
        null
    }

    private fun handleLlmSearchResponse(aiSearchData: SearchResponse) {
        view?.showProgressBar()
        // Device ids are taken from category "8" of the response, matched against cached cameras
        // and doorbells to build the MAC address list for the clip filter.
        val videoCameras = getCamerasAndDoorbells()
        val filterDeviceIds = aiSearchData.categories.filter { category ->
            category.categoryId == "8"
        }.flatMap {
            it.deviceIds
        }
        val filterMacAddresses = getFilterMacAddresses(videoCameras, macFilterIds = filterDeviceIds)
        val filterEventTypeIds = getFilterEventTypeIds(aiSearchData)
        // The response's filter description becomes the summary row shown above the AI search
        // results.
        aiSearchSummary = aiSearchData.activityFilterDescription

        // The LLM result is copied into filtersProvider so the V2 filter page opens with the same
        // date range and device selection.
        setV2FilterValues(
            response = aiSearchData,
            filterDeviceIds = filterDeviceIds,
            cameras = videoCameras,
        )

        // Dates come from the response's UTC strings and event types from category "8", across all
        // devices restricted by the MAC list.
        val clipFilter = SavedClipsFilter(
            clipTypeFilter = VideoEventTypeFilterEnum.ALL_DEVICES,
            cameraMacAddress = filterMacAddresses,
            timeFrameType = TimeFrameFilterEnum.SPECIFIED_DATE_RANGE,
            startDate =
            AlarmDateUtils.getDateFromIsoStringWithTimezone(aiSearchData.startDateUtc),
            endDate =
            AlarmDateUtils.getDateFromIsoStringWithTimezone(aiSearchData.endDateUtc),
            filterOptions = filterEventTypeIds,
        )

        // With no keywords the empty-clips message is shown and no repository request is made.
        if (aiSearchData.broadsight.keywords.isEmpty()) {
            handleEmptyClipsResponse()
        } else {
            broadsightKeywords = aiSearchData.broadsight.keywords
            savedClipsVideoRepositoryManager.getSavedClips(clipFilter, aiSearchData.broadsight.keywords)
            // The bubble takes over while the repository runs; its text is filled in again when
            // onSavedClipsResponseComplete receives the results.
            updateState {
                it.copy(
                    aiSearchType = AiSearchType.BUBBLE,
                    activeUserQuery = it.messages.getLastUserQueryString(),
                    processingMessage = null,
                    showSearchHeaderText = false,
                )
            }
        }
    }

    private fun handleCategoryResults(
        topResults: List<BaseItemPresentable.SavedClipVideoItemPresentable>,
        aiSearchCategory: AiSearchCategory,
    ) {
        savedVideoClipPresentables.add(
            BaseItemPresentable.SavedClipHeaderItemPresentable(
                id = aiSearchCategory.name,
                headerText = when (aiSearchCategory) {
                    AiSearchCategory.TOP_RESULTS -> UiText.Resource(R.string.ai_search_category_top_results)
                    AiSearchCategory.EXPLORE_MORE -> UiText.Resource(R.string.ai_search_category_explore_more)
                },
            ),
        )

        // An empty section still gets a placeholder row under its header, so both sections stay
        // visible.
        if (topResults.isEmpty()) {
            savedVideoClipPresentables.add(
                BaseItemPresentable.EmptyAiSearchResultsItemPresentable(
                    id = aiSearchCategory.name,
                    emptyResultsMessage = UiText.Resource(R.string.ai_search_empty_section_results_message),
                ),
            )
        } else {
            savedVideoClipPresentables.addAll(topResults)
        }
    }

    /**
     * Builds a [BaseItemPresentable] that corresponds to the type of [BaseGalleryItem]
     */
    fun getSavedClipItem(baseSavedClip: BaseGalleryItem): BaseItemPresentable {
        // The view permission decides whether mapped items may show a thumbnail; it is checked
        // once for every item mapped.
        val viewSavedClipsPermission = mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())

        // Date items become date headers only outside AI search mode; snapshots go through
        // SnapshotMapper, and every other item is treated as a SavedClip.
        return if (baseSavedClip.type == GalleryItemTypeEnum.DATE_ITEM && !isInAiSearchMode.get()) {
            BaseItemPresentable.SavedClipHeaderItemPresentable(
                id = baseSavedClip.stringDate.orEmpty(),
                headerText = UiText.Text(
                    AlarmDateUtils.getHistoryDateFormatted(
                        view?.getViewContext(),
                        baseSavedClip.dateParsed.time,
                    ),
                ),
            )
        } else if (baseSavedClip.type == GalleryItemTypeEnum.SNAPSHOT_ITEM) {
            val snapshot = baseSavedClip as Snapshot
            val isSelected = isSelected(snapshot.eventIdString)

            SnapshotMapper(isSelected, viewSavedClipsPermission).invoke(snapshot)
        } else {
            val savedClip = baseSavedClip as SavedClip
            val isSelected = isSelected(savedClip.eventIdString)
            val isInAiMode = isInAiSearchMode.get()

            SavedClipMapper(isSelected, viewSavedClipsPermission, isInAiMode).invoke(savedClip)
        }
    }

    fun updateFilteredResultsView() {
        // AI search results never show the V1 filtered banner; normal mode shows it and the active
        // filter icon when the filter differs from the defaults.
        if (isInAiSearchMode.get()) {
            view?.hideFilteredResults(false)
        } else {
            isFiltered = isV1Filtered()
            if (isFiltered) {
                view?.showFilteredResults(false)
                view?.setFilterButtonIcon(true)
            } else {
                view?.hideFilteredResults(false)
                view?.setFilterButtonIcon(false)
            }
        }
    }

    private fun handleProtectSavedClipsResponse(bundle: Bundle?) {
        // Clip ids and the protect flag are read from the "EXTRA_CLIP_IDS" and "EXTRA_PROTECT"
        // extras; a missing bundle gives no ids and false.
        val protectedOrUnprotectedClipIds = ArrayList(
            bundle?.getLongArray("EXTRA_CLIP_IDS")?.toList().orEmpty(),
        )
        val isProtected = bundle?.getBoolean("EXTRA_PROTECT") ?: false
        val view = view
        if (view != null) {
            if (isProtected) {
                // The message is chosen before the selection is cleared because the
                // snapshot-and-clip check reads the selection.
                if (selectedUnselectedClipSet.containsSnapshotAndClips()) {
                    view.showSnackBarMessage(R.string.gallery_clips_protected)
                } else {
                    view.showClipsWereProtected()
                }
            } else {
                view.showClipsWereUnprotected()
            }
        }
        clearSelectedClipsAndInvalidateOptionsMenu()
        // Both cached lists are updated so the protect state is right in either mode without a
        // reload.
        for (clipPresentable in latestViewClipItems) {
            SavedClipsVideoHelper.setIsProtectedToHistoryItem(
                clipPresentable,
                protectedOrUnprotectedClipIds,
                isProtected,
            )
        }

        for (clipPresentable in aiSearchSavedClipItems) {
            SavedClipsVideoHelper.setIsProtectedToHistoryItem(
                clipPresentable,
                protectedOrUnprotectedClipIds,
                isProtected,
            )
        }
        if (isInAiSearchMode.get()) {
            updateView(aiSearchSavedClipItems, shouldScrollToTop = false)
        } else {
            updateView(latestViewClipItems, shouldScrollToTop = false)
        }
    }

    override fun donateMenuItemClicked() {
        // Each new donation starts with empty feedback; values are kept across the terms screen so
        // the reopened dialog shows them.
        clipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE
        clipQualityComments = ""

        showClipDonationDialog()
    }

    override fun onRecyclerViewScrolled(verticalScrollValue: Int, thresholdHeight: Int) {
        // The banner only reacts in normal mode while a V1 filter is active and a view is
        // attached.
        if (isInAiSearchMode.get() || !isFiltered || view == null) {
            return
        }
        // At the very top the banner reappears; past the threshold it hides; in between nothing
        // changes. For a threshold of 200, a scroll of 150 leaves the banner as it is.
        if (verticalScrollValue == 0) {
            view?.showFilteredResults(true)
        } else if (verticalScrollValue > thresholdHeight) {
            view?.hideFilteredResults(true)
        }
    }

    override fun isV1Filtered(): Boolean {
        // AI search mode always counts as filtered.
        if (isInAiSearchMode.get()) {
            return true
        }

        // Without a cached filters response the listing counts as unfiltered.
        val response = mAlarmApplication
            .getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java)
            ?: return false

        // A null savedClipsFilter yields false here, so isV1Filtered returns true in that case.
        val areDefaultFilters =
            savedClipsFilter?.areDefaultFilters(
                allFilterOptions = response.allFilterOptions,
                isAiphoneInstalled = SavedClipsVideoHelper.hasNestCamera(clientId),
            ) ?: false
        return areDefaultFilters.not()
    }

    override fun handleDonateDialogFinished(
        selectedDialogButton: Int,
        clipQualityFeedback: ClipQualityFeedbackEnum,
        clipQualityComments: String,
    ) {
        clipQualityFeedbackEnum = clipQualityFeedback
        this.clipQualityComments = clipQualityComments
        // Button code 1 continues to the donate flow and 4 opens the terms; other codes only store
        // the feedback.
        when (selectedDialogButton) {
            1 -> {
                donateDialogDonateButtonClicked()
            }

            4 -> {
                donateDialogTermsButtonClicked()
            }
        }
    }

    private fun clearSelectedClipsAndInvalidateOptionsMenu() {
        selectedUnselectedClipSet.clear()
        view?.invalidateOptionsMenu()
    }

    private fun handleDeleteSavedClipsResponse() {
        // The count is read before the selection is cleared further down.
        view?.showClipsWereDeletedToast(selectedUnselectedClipSet.getNumSelectedClips())

        // In AI mode the deleted clips are removed from both cached lists and the AI list is
        // redrawn; in normal mode the view reloads the history.
        if (isInAiSearchMode.get()) {
            removeSelectedClipsFromList(latestViewClipItems)
            removeSelectedClipsFromList(aiSearchSavedClipItems)
            updateView(aiSearchSavedClipItems, shouldScrollToTop = false)
        } else {
            view?.refreshClipHistory()
        }

        clearSelectedClipsAndInvalidateOptionsMenu()
        // The cached event history is dropped so other screens fetch it again after the deletion.
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
    }

    private fun handleDeleteGalleryItemsResponse(deleteGalleryItemsResponse: DeleteGalleryItemsResponse) {
        // On failure the selection is kept, so the user can try again with the same items.
        if (deleteGalleryItemsResponse.isSuccess) {
            view?.showGalleryItemsWereDeletedToast(
                (
                    selectedUnselectedClipSet.getNumSelectedClips() +
                        selectedUnselectedClipSet.getNumSelectedSnapshots()
                    ),
            )
            clearSelectedClipsAndInvalidateOptionsMenu()
            view?.refreshClipHistory()
        } else {
            view?.showSnackBarMessage(R.string.gallery_delete_request_failed)
        }
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T?) {
        // Only for request types recognized by checkRequestType that have already been retried; AI
        // mode shows the search error, and normal mode shows an empty list with its message.
        if (SavedClipsVideoHelper.checkRequestType(request) && request != null && request.hasRetried) {
            when {
                isInAiSearchMode.get() -> {
                    view?.showBroadsightAiSearchError()
                }
                else -> updateSavedClips(arrayListOf(), shouldScrollToTop = false)
            }

            view?.dismissProgressIndicator()
        }
        super.onNoConnection(request)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {
        // Only a failed clip history request in AI mode gets the search error; the base class then
        // handles the failure as usual.
        if (request is GetSavedClipsHistoryRequest && isInAiSearchMode.get()) {
            view?.showBroadsightAiSearchError()
        }
        super.onRequestFailed(request, exception)
    }

    override fun onFragmentVisibilityChanged(isFragmentVisibleToUser: Boolean) {
        this.isFragmentVisibleToUser = isFragmentVisibleToUser
        // Becoming visible starts a load unless a user-requested change is already in progress,
        // since that change starts its own load.
        if (isFragmentVisibleToUser && !userRequestedUIChanges) {
            triggerGoogleSignInFlow()
        }
    }

    override fun welcomeDialogDismissed() {
        prefs.putHasSeenWelcomeDialog()
    }

    private fun hasAcceptedVATerms(): Boolean {
        val response = mAlarmApplication
            .getCachedResponse(GetVATermsAndConditionsResponse::class.java)
            ?: return false

        return response.hasAcceptedTerms
    }

    private fun submitClipsForDonation() {
        // Calling donate endpoint
        getClient()?.doDonateSavedClipsRequest(
            clipIds = selectedUnselectedClipSet.getSelectedItemsForDonation().wrappedSet,
            clipQualityFeedback = clipQualityFeedbackEnum,
            clipQualityComments = clipQualityComments,
            extras = SavedClipsVideoHelper.createDonateClipsBundle(selectedUnselectedClipSet),
        )
        // Show feedback message
        view?.showThankYouDialog()
    }

    override fun setInternalStoragePath(internalStoragePath: String) {
        this.internalStoragePath = internalStoragePath
    }

    override fun setCurrentlySavedClipId(selectedClipId: Long) {
        this.selectedClipId = selectedClipId
    }

    fun handleDownloadSavedClipResponse(response: DownloadSavedClipResponse) {
        // The clip is looked up in latestViewClipItems by the remembered id and the response bytes
        // are written to disk before any gallery step.
        if (selectedClipId != -1L) {
            val clip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(
                latestViewClipItems,
                selectedClipId,
            )

            val fileSize = DownloadSavedClipHelper.writeResponseBytesToDisk(
                response,
                clip,
                mAlarmApplication.context,
            )

            // SUCCESS moves on to the gallery copy; NPE is dropped without a message;
            // IO_FNF_EXCEPTION shows the loading error and any other code shows clip-not-found.
            if (fileSize == SavedClipVideoConstants.SUCCESS) {
                clip?.let {
                    saveClipToGallery(it)
                }
            } else if (fileSize != SavedClipVideoConstants.NPE) { // response has an error, show snackbar
                view?.showSnackBarMessage(
                    when (fileSize) {
                        SavedClipVideoConstants.IO_FNF_EXCEPTION -> R.string.saved_video_loading_error_message
                        else -> R.string.saved_video_clip_not_found_message
                    },
                )
            }
        }
    }

    private fun saveClipToGallery(savedClip: SavedClipsHistoryItem) {
        val context = mAlarmApplication.context
        // The OS version and external storage state are passed in so DownloadSavedClipHelper can
        // pick the storage path.
        val targetVersionIsAQ = BaseVersionUtils.isVersionAtLeast10()
        val isExternalStorageMounted = Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED,
        )

        val pathPairAndResult = DownloadSavedClipHelper.saveClipToGallery(
            context,
            savedClip,
            internalStoragePath,
            targetVersionIsAQ,
            isExternalStorageMounted,
        )

        val downloadResult = pathPairAndResult.first
        // Result 0 shows the destination folder, 1 the storage-full message and 2 a retry
        // snackbar. GALLERY_FILE_DOES_NOT_EXIST requests the clip URL, whose handler downloads the
        // file and comes back here through handleDownloadSavedClipResponse.
        when (downloadResult) {
            0 -> {
                val destinationFolder = SavedClipsVideoHelper.getGalleryDestination(
                    mAlarmApplication.context,
                    savedClip,
                )
                view?.showDownloadSuccessSnackBar(destinationFolder)
            }
            1 -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_storage_full)
            }
            2 -> {
                view?.showDownloadRetrySnackBar()
            }
            SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_failed)
            }
            SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.resultCode -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_started)
                getClient()?.doGetSavedClipUrlRequest(savedClip.eventId)
            }
        }
    }

    override fun onDownloadPermissionGranted() {
        // The clip comes from latestViewClipItems using selectedClipId; a missing clip shows the
        // not-found message instead of saving.
        val clip =
            DownloadSavedClipHelper.getCurrentSelectedSavedClip(latestViewClipItems, selectedClipId)
        if (clip != null) {
            saveClipToGallery(clip)
        } else {
            view?.showSnackBarMessage(R.string.saved_video_clip_not_found_from_event_history_message)
        }
    }

    override fun onDownloadPermissionDenied() {
        // The dialog is not shown here but on the next onResume, once the system permission prompt
        // has closed.
        showPermissionsDeniedDialog = true
    }

    override fun onResume() {
        super.onResume()
        // The sign-in listener is registered only while resumed; onPause removes it and forgets a
        // sign-in refusal so the next load may offer sign-in again.
        googleSignInManager.registerAsGoogleManagerListener(this)
        showPermissionDeniedDialog()
    }

    override fun onPause() {
        super.onPause()
        googleSignInManager.unregisterFromGoogleManagerListener(this)
        didUserRefuseGoogleSignIn = false
    }

    private fun showPermissionDeniedDialog() {
        // The flag is reset first so the dialog appears once for each denial.
        if (showPermissionsDeniedDialog) {
            showPermissionsDeniedDialog = false
            view?.showPermissionDeniedDialog()
        }
    }

    private fun handleGetSavedClipUrlResponse(response: GetSavedClipUrlResponse) {
        // The download starts only when the server found the clip and it is still in the normal
        // listing; otherwise clip-not-found is shown.
        if (response.savedClipFound &&
            DownloadSavedClipHelper.getCurrentSelectedSavedClip(latestViewClipItems, selectedClipId) != null
        ) {
            getClient()?.doDownloadSavedClipRequest(response.clipUrl)
        } else {
            view?.showSnackBarMessage(R.string.saved_video_clip_not_found_message)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        savedClipsVideoRepositoryManager.registerAsDelegate()
        // The AI search button needs both the search and the view clips permissions; the sort
        // button follows whether a search is active.
        if (mMsaManager.hasSufficientPermissions(BroadsightAnythingSearchPermissionChecker()) &&
            mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
        ) {
            view?.initAiSearchButton(aiSearchBubbleOffset)
            if (isInAiSearchMode.get()) {
                view?.showAiSearchSortButton()
                view?.updateAiSearchSortButtonText(aiSearchSorting)
            } else {
                view?.hideAiSearchSortButton()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerAsDelegate in onViewCreated so the repository stops calling into a
        // destroyed view.
        savedClipsVideoRepositoryManager.unregisterFromDelegates()
    }

    override fun onPermissionPositiveClicked() = view?.launchApplicationSettings()

    /**
     * Updates an instance of [BaseItemPresentable.BaseGalleryItemPresentable] inside [savedVideoClipPresentables]
     *
     * @param clip to be updated
     * @param hasPlaceholder indicates if a place holder needs to be used in place of a thumbnail
     * @param bitmaps used to load up the thumbnail images
     */
    fun updateGalleryItemIfExists(
        clip: BaseItemPresentable.BaseGalleryItemPresentable,
        hasPlaceholder: Boolean,
        bitmaps: List<Bitmap>?,
    ) {
        // use the clip to find the index of the item within savedVideoClipPresentables or -1 if
        // it doesn't exist
        val indexOfClip = savedVideoClipPresentables.indexOf(clip)

        if (indexOfClip != -1) {
            // Only handle updating a clip or Snapshot.
            val isClip = clip is BaseItemPresentable.SavedClipVideoItemPresentable
            if (isClip || clip is BaseItemPresentable.SnapshotItemPresentable) {
                val presentable = if (isClip) {
                    (clip as BaseItemPresentable.SavedClipVideoItemPresentable).copy()
                } else {
                    (clip as BaseItemPresentable.SnapshotItemPresentable).copy()
                }
                bitmaps?.let { presentable.bitmapThumbnails = it }
                presentable.hasPlaceholder = hasPlaceholder
                replaceGalleryItemFromList(indexOfClip, presentable)
            }
        }

        // The whole list is pushed again even when the item was not found, so the adapter receives
        // whatever the list currently holds.
        updateUIWithNewListOfGalleryItems(ArrayList(savedVideoClipPresentables), shouldScrollToTop = false)
    }

    private fun replaceGalleryItemFromList(
        indexOfClip: Int,
        item: BaseItemPresentable.BaseGalleryItemPresentable,
    ) {
        // Remove then insert at the same index swaps the item without shifting its neighbours.
        savedVideoClipPresentables.removeAt(indexOfClip)
        savedVideoClipPresentables.add(indexOfClip, item)
    }

    override fun onSavedClipsResponseComplete(savedClips: List<BaseGalleryItem>) {
        // Normal-mode results replace latestViewClipItems and end the user-requested reload;
        // AI-mode results go to aiSearchSavedClipItems, and an empty AI result keeps the previous
        // AI list.
        if (!isInAiSearchMode.get()) {
            latestViewClipItems.apply {
                clear()
                addAll(savedClips)
            }
            hideProgressIndicator()
            updateFilteredResultsView()
            updateView(latestViewClipItems, shouldScrollToTop = false)
            userRequestedUIChanges = false
            view?.showFilterButtonWithCheck(filterResponseReceived)
        } else if (savedClips.isEmpty()) {
            hideProgressIndicator()
            handleEmptyAiSearchResult()
        } else {
            aiSearchSavedClipItems.apply {
                clear()
                addAll(savedClips)
            }
            hideProgressIndicator()
            view?.updateAiSearchSortButtonText(aiSearchSorting)
            view?.showAiSearchSortButton()
            updateSavedClips(aiSearchSavedClipItems, shouldScrollToTop = true)
            updateState {
                val keywords = broadsightKeywords
                // Results from V2 filters show the keywords in the bubble; typed searches show the
                // query and the last user message.
                if (isFilteredV2 && keywords != null) {
                    it.copy(
                        aiSearchType = AiSearchType.BUBBLE,
                        text = keywords,
                        activeUserQuery = UiText.Text(keywords),
                        showSearchHeaderText = true,
                    )
                } else {
                    it.copy(
                        aiSearchType = AiSearchType.BUBBLE,
                        text = aiSearchQuery,
                        activeUserQuery = it.messages.getLastUserQueryString(),
                        showSearchHeaderText = true,
                    )
                }
            }

            view?.showFilterButtonWithCheck(filterResponseReceived)
        }
    }

    override fun onNoInternetConnection(request: BaseRequest<*>) {
        onNoConnection(request)
    }

    fun getSavedClipsFromRepository() {
        // AI mode loads with the V2 filter built from filtersProvider; normal mode uses
        // savedClipsFilter. A null filter means no request.
        val clipFilter = if (isInAiSearchMode.get()) {
            getV2Filter()
        } else {
            savedClipsFilter
        }
        if (clipFilter != null) {
            // While the fragment is visible, a load is made only for a user-requested change;
            // visibility itself starts loads through onFragmentVisibilityChanged.
            if (!isFragmentVisibleToUser || userRequestedUIChanges) {
                savedClipsVideoRepositoryManager.getSavedClips(clipFilter, broadsightKeywords)
            }
        }
    }

    private fun handleWelcomeDialog() {
        // SavedClipsVideoHelper decides from the preferences and visibility; the dialog also needs
        // the donate permission.
        val isCalledFromSuccess =
            SavedClipsVideoHelper.shouldShowWelcomeDialog(prefs, isFragmentVisibleToUser)
        if (isCalledFromSuccess && hasDonateSavedClipsPermission()) {
            view?.showWelcomeDialog()
        }
    }

    private fun showProgressIndicator() {
        view?.showProgressIndicator()
    }

    private fun hideProgressIndicator() {
        view?.dismissProgressIndicator()
    }

    /**
     * The client gets this presenter as its listener, so its responses come back through onUpdate
     * and the failure callbacks.
     */
    override fun createClient(): SavedClipsVideoClientImpl = SavedClipsVideoClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
    )

    fun triggerGoogleSignInFlow() {
        // When the helper says sign-in applies, nest properties are fetched off the UI thread and
        // handled after posting back; otherwise clips load directly.
        if (SavedClipsVideoHelper.shouldStartGoogleSignInFlow(
                googleSignInManager,
                isFragmentVisibleToUser,
                didUserRefuseGoogleSignIn,
            )
        ) {
            executor.execute {
                val response = nestPropertiesManager.getNestPropertiesAsync()

                uiThreadHandler.post {
                    handleGetNestProperties(response)
                }
            }
        } else {
            getSavedClipsFromRepository()
        }
    }

    private fun getEventTypesForAiSearch(): List<ActivitySearchEventType> {
        val savedClipsResponse = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java)
        // Event types are flattened from every option group of the cached filters response; a
        // missing response gives an empty list. Option ids are converted to Int.
        val eventTypes = savedClipsResponse?.savedClipFilterOptionGroups
            .orEmpty()
            .flatMap { it.savedClipFilterOptions }
        return eventTypes.map {
            ActivitySearchEventType(
                id = it.filterOptionId.toInt(),
                description = it.filterDescription,
            )
        }
    }

    fun handleGetNestProperties(response: GetNestPropertiesResponse?) {
        // A successful response stores the client id and refreshes the filter options from the
        // cached filters response before going on to sign-in.
        if (response?.isSuccess == true) {
            clientId.set(response.clientId)
            savedClipsFilter?.let { filter ->
                SavedClipsVideoHelper.updateClipFilterOptions(
                    response = mAlarmApplication.getCachedResponse(
                        GetSavedClipsHistoryFiltersResponse::class.java,
                    ),
                    savedClipsFilter = filter,
                    clientId = clientId,
                )
            }

            // When the fragment is hidden nothing further happens here; a later visibility change
            // starts the flow again.
            if (isFragmentVisibleToUser) {
                if (!googleSignInManager.isSignedIntoGoogleAccount()) {
                    view?.startGoogleSignInActivity(clientId.get())
                } else {
                    handleGoogleSignIn()
                }
            }
        } else {
            // Without nest properties the sign-in step is skipped and clips load with the current
            // filter.
            handleWelcomeDialog()
            getSavedClipsFromRepository()
        }
    }

    override fun onGoogleSignInResult() {
        handleGoogleSignIn()
    }

    override fun showGoogleSignInErrorMessage(messageId: Int) {
        view?.showGoogleSignInToastError(messageId)
    }

    fun handleGoogleSignIn() {
        handleWelcomeDialog()
        // The token fetch blocks, so it runs on the executor; getGoogleSignInTokenAsync posts the
        // result back.
        executor.execute { getGoogleSignInTokenAsync() }
    }

    /**
     * The client id and the token are got on the executor thread (the token waits for a listener
     * that runs on the UI thread). Only the result handling, which touches the view, is posted.
     */
    private fun getGoogleSignInTokenAsync() {
        clientId.set(nestPropertiesManager.getClientIdAsync())
        val token = googleSignInManager.getGoogleSignInTokenAsync(clientId.get())

        uiThreadHandler.post {
            getClipsOrDismissProgressIndicator(token)
        }
    }

    fun getClipsOrDismissProgressIndicator(token: String) {
        view?.showProgressBar()
        // An empty token means sign-in failed; an initial load then stops with an error and the
        // cached list, while a user-requested load still fetches clips.
        if (token.isEmpty()) {
            googleSignInState = false
            // initial request has been made, do not try to get clips
            if (!userRequestedUIChanges) {
                view?.dismissProgressIndicator()
                view?.showGoogleSignInToastError(R.string.gsi_generic_error)
                updateView(latestViewClipItems, shouldScrollToTop = false)
            } else {
                (if (isInAiSearchMode.get()) getV2Filter() else savedClipsFilter)?.let { filter ->
                    savedClipsVideoRepositoryManager.getSavedClips(filter, broadsightKeywords)
                }
            }
        } else {
            googleSignInState = true
            // google sign in success, try to get clips
            (if (isInAiSearchMode.get()) getV2Filter() else savedClipsFilter)?.let { filter ->
                savedClipsVideoRepositoryManager.getSavedClips(filter, broadsightKeywords)
            }
        }
    }

    override fun cacheThumbnail(
        galleryItem: BaseItemPresentable.BaseGalleryItemPresentable,
        thumbnailImageUrl: ImageUrl,
        size: Int,
    ) {
        // Cached bitmaps are applied directly; only a cache miss starts a download.
        if (!canShowThumbnailFromCache(galleryItem)) {
            tryDownloadThumbnail(galleryItem, thumbnailImageUrl, size)
        }
    }

    override fun onSortClicked() {
        // The sort toggles between the two options, and the button text shows the newly chosen
        // one.
        when (aiSearchSorting) {
            SavedClipAiSearchResultSortingOption.BY_RELEVANCE -> {
                view?.updateAiSearchSortButtonText(SavedClipAiSearchResultSortingOption.BY_TIME)
                aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_TIME
            }
            SavedClipAiSearchResultSortingOption.BY_TIME -> {
                view?.updateAiSearchSortButtonText(SavedClipAiSearchResultSortingOption.BY_RELEVANCE)
                aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_RELEVANCE
            }
        }
        clearSelectedClipsAndInvalidateOptionsMenu()
        // The cached AI results are re-sorted locally without a new request, and the list scrolls
        // to the top.
        updateSavedClips(aiSearchSavedClipItems, shouldScrollToTop = true)
    }

    override fun onRetryClicked() {
        // Retry follows the same path as pull-to-refresh.
        doRefreshCalled()
    }

    private fun tryDownloadThumbnail(
        item: BaseItemPresentable.BaseGalleryItemPresentable,
        thumbnailImageUrl: ImageUrl,
        size: Int,
    ) {
        // An existing future for the same cache key means a download is already running, so no
        // second one starts.
        if (bitmapFutures[item.getThumbnailCacheKey()] == null) {
            val requestBuilder = Glide.with(mAlarmApplication.context)
                .asBitmap()
                .load(thumbnailImageUrl)
            val future = executor.submit(
                Callable {
                    lateinit var bitmap: Bitmap
                    requestBuilder.into(
                        object : CustomTarget<Bitmap>(size, size) {
                            // On load the bitmap is cached and the matching row is patched through
                            // updateGalleryItemIfExists.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                bitmap = resource
                                val bitmaps = listOf(resource)
                                bitmapCache.put(item.getThumbnailCacheKey(), bitmaps)
                                updateGalleryItemIfExists(item, true, bitmaps)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) = Unit
                        },
                    )
                    // The future has completed and should no longer be referenced
                    uiThreadHandler.post { bitmapFutures.remove(item.getThumbnailCacheKey()) }
                    // If onResourceReady has not assigned the bitmap by the time this runs,
                    // reading the lateinit throws and the callable returns an empty list.
                    try {
                        listOf(bitmap)
                    } catch (e: UninitializedPropertyAccessException) {
                        BaseLogger.e("Bitmap is not initialized: ${e.message}")
                        emptyList()
                    }
                },
            )

            future?.let { bitmapFutures[item.getThumbnailCacheKey()] = it }
        }
    }

    override fun generateThumbnailUrlForNestSavedClip(
        nestSavedClip: BaseItemPresentable.SavedClipVideoItemPresentable,
        size: Int,
    ) {
        if (!canShowThumbnailFromCache(nestSavedClip)) {
            // With a known context and no connection the row switches to a placeholder at once; a
            // null context still tries the fetch.
            val context = view?.getViewContext()
            if (context != null && !Connectivity.isConnected(context)) {
                updateGalleryItemIfExists(nestSavedClip, true, null)
            } else {
                tryGetNewNestThumbnail(nestSavedClip, size)
            }
        }
    }

    private fun getV2Filter(): SavedClipsFilter? {
        val videoCameras = getCamerasAndDoorbells()
        // A null device id list ends here with null, so callers skip the load; an empty list gives
        // an empty MAC string.
        val macAddresses = getVideoDeviceIdsFromFilters()
            ?.map {
                it.toString()
            }?.let {
                getFilterMacAddresses(videoCameras, macFilterIds = it)
            } ?: run {
            return null
        }
        // The V2 filter takes all devices within the MAC list and the date range saved in
        // filtersProvider.
        return SavedClipsFilter(
            clipTypeFilter = VideoEventTypeFilterEnum.ALL_DEVICES,
            cameraMacAddress = macAddresses,
            timeFrameType = TimeFrameFilterEnum.SPECIFIED_DATE_RANGE,
            startDate = filtersProvider.startDate,
            endDate = filtersProvider.endDate,
        )
    }

    private fun setV2FilterValues(
        response: SearchResponse,
        filterDeviceIds: List<String>,
        cameras: List<CameraListItem>,
    ) {
        // Dates are parsed from GMT strings with seconds set to zero before they are saved.
        val startDate =
            BaseDateUtils.parseGmtXmlDate(response.startDateUtc).toTimeWithZeroSeconds()
        val endDate =
            BaseDateUtils.parseGmtXmlDate(response.endDateUtc).toTimeWithZeroSeconds()
        filtersProvider.saveDateRange(startDate, endDate)
        // Replaces the saved filters with one video category listing every camera and doorbell; a
        // chip is checked when its device id appears in the response's device ids.
        filtersProvider.saveFilterEnhancementList(
            listOf(
                ActivityFilterCategoryPresentable(
                    categoryType = "8",
                    filterCategoryTitle = "Video",
                    icon = ActivityFilterOptionsCategoryEnum.VIDEO,
                    deviceIds = cameras
                        .map { videoCamera ->
                            FilterChip(
                                filterId = videoCamera.deviceId.toString(),
                                chipTitle = videoCamera.cameraDescription.toString(),
                                chipIcon = ActivityHistoryCategorizedFiltersIconProvider.getIcon(
                                    FilterByType.DEVICE,
                                    videoCamera.deviceId.toString(),
                                ),
                                isChecked = filterDeviceIds
                                    .contains(videoCamera.deviceId.toString()),
                                filterByType = FilterByType.DEVICE,
                                categoryId = "8",
                            )
                        },
                    isExpanded = false,
                ),
            ),
        )
    }

    private fun canShowThumbnailFromCache(
        galleryItemPresentable: BaseItemPresentable.BaseGalleryItemPresentable,
    ): Boolean {
        val bitmaps = bitmapCache.get(galleryItemPresentable.getThumbnailCacheKey())
        // A hit patches the row and reports true; a null or empty entry is removed so the caller
        // downloads again.
        if (!bitmaps.isNullOrEmpty()) {
            updateGalleryItemIfExists(galleryItemPresentable, true, bitmaps)
            return true
        } else {
            bitmapCache.remove(galleryItemPresentable.getThumbnailCacheKey())
        }
        return false
    }

    private fun tryGetNewNestThumbnail(
        item: BaseItemPresentable.SavedClipVideoItemPresentable,
        size: Int,
    ) {
        if (bitmapFutures[item.getThumbnailCacheKey()] == null) {
            // Runs on the executor, fetches the nest thumbnail from the item's URL and resizes it
            // to the given size.
            val future = executor.submit(
                Callable {
                    val nestThumbnail = savedClipsPresenterDependencyProvider.provideNestThumbnail()
                    val imageUrl =
                        item.itemDetails.thumbnailUrl

                    val bitmaps = createResizedBitmaps(
                        nestThumbnail
                            .getThumbnail(
                                application = mAlarmApplication,
                                url = imageUrl,
                            ),
                        size,
                    )
                    // No bitmaps leaves the row on its placeholder; otherwise they are cached and
                    // posted to the row.
                    if (bitmaps.isEmpty()) {
                        uiThreadHandler.post { updateGalleryItemIfExists(item, true, null) }
                    } else {
                        bitmapCache.put(item.getThumbnailCacheKey(), bitmaps)
                        uiThreadHandler.post { updateGalleryItemIfExists(item, bitmaps.isNotEmpty(), bitmaps) }
                    }
                    // Posted like the view updates so the future map is only changed from the UI
                    // thread handler.
                    uiThreadHandler.post { bitmapFutures.remove(item.getThumbnailCacheKey()) }

                    bitmaps
                },
            )
            future?.let { bitmapFutures[item.getThumbnailCacheKey()] = it }
        }
    }

    private fun didGoogleAccountStateChange(): Boolean {
        // Compares the last seen sign-in state with the current one and stores the new value; two
        // calls with no change in between return true and then false.
        if (googleSignInState != googleSignInManager.isSignedIntoGoogleAccount()) {
            googleSignInState = googleSignInManager.isSignedIntoGoogleAccount()
            return true
        }
        return false
    }

    override fun onAiSearchBubbleClick() {
        // Refresh is disabled while the search dialog is open.
        view?.setSwipeRefreshEnabled(false)

        // The first click adds two suggestions; later clicks only remove existing suggestions,
        // because areSuggestionsShown is not reset here or when the search is cleared.
        val suggestions = if (areSuggestionsShown) {
            emptyList()
        } else {
            areSuggestionsShown = true
            listOf(
                AiSearchChatMessage.Suggestion(UiText.Resource(R.string.broadsight_search_suggestion_postal_service)),
                AiSearchChatMessage.Suggestion(UiText.Resource(R.string.broadsight_search_suggestion_pickup_truck)),
            )
        }
        updateState {
            it.copy(
                aiSearchType = AiSearchType.DIALOG,
                messages = it.messages
                    .removeSuggestions()
                    .plus(suggestions)
                    .toPersistentList(),
            )
        }
    }

    override fun onAiSearchBubbleClearClicked() {
        updateState { it.copy(text = null) }
        // Every AI search field goes back to its start value and the V1 filter is rebuilt from
        // settings before the normal list is shown again.
        clearAiSearchState()
        isInAiSearchMode.set(false)
        isFilteredV2 = false
        aiSearchQuery = null
        aiSearchSummary = null
        broadsightKeywords = null
        aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_RELEVANCE
        savedClipsFilter = SavedClipsVideoHelper.createClipFilter(
            mAlarmApplication,
            videoClipFilterType,
            clientId,
        )

        view?.exitAiSearchMode()
        clearSelectedClipsAndInvalidateOptionsMenu()
        // The normal list is redrawn from cache without a network request.
        updateView(latestViewClipItems, shouldScrollToTop = true)
    }

    override fun onAiSearchSendClick(
        text: String,
        wasStartedFromDialog: Boolean,
        responseHandler: SearchResponseHandler?,
    ) {
        aiSearchQuery = text

        // The query is added as a user message, suggestions are removed and the processing text is
        // shown; the progress spinner only shows when the search started in the dialog.
        updateState {
            it.copy(
                text = null,
                messages = it.messages
                    .removeSuggestions()
                    .plus(AiSearchChatMessage.UserQuery(UiText.Text(text)))
                    .toPersistentList(),
                processingMessage = UiText.Resource(R.string.broadsight_search_progress_message),
                showProgress = wasStartedFromDialog,
                showSearchHeaderText = false,
            )
        }

        view?.hideFilterButton()
        clearSelectedClipsAndInvalidateOptionsMenu()
        // AI mode is switched on before the model is built and results arrive, so the repository
        // results are routed to the AI list.
        isInAiSearchMode.set(true)
        val aiSearchModel = createAiSearchModel(text)
        when {
            // With the LLM permission the query goes through the search endpoint; otherwise it is
            // used as keywords with the current V1 filter.
            mMsaManager.hasSufficientPermissions(BroadsightSearchUsesLlmPermissionChecker()) -> {
                sendLlmSearchRequest(aiSearchModel)
            }

            else -> {
                broadsightKeywords = aiSearchQuery
                // A null savedClipsFilter skips the keyword load, leaving the state with its
                // processing message.
                savedClipsFilter?.let { filter ->
                    view?.showProgressBar()
                    aiSearchSummary = text
                    updateState {
                        it.copy(
                            aiSearchType = AiSearchType.BUBBLE,
                            processingMessage = null,
                            showSearchHeaderText = false,
                        )
                    }
                    savedClipsVideoRepositoryManager.getSavedClips(filter, broadsightKeywords)
                }
            }
        }
    }

    private fun sendLlmSearchRequest(aiSearchModel: SearchModel) {
        isFilteredV2 = false
        // A null response ends the coroutine without any update; OKAY results load clips,
        // UNREASONABLE shows the empty message, and NOT_SET or SOS add an error message.
        presenterScope.launch {
            val aiSearchData = getClient()?.doSearchRequest(aiSearchModel) ?: return@launch

            when (QueryClassEnum.fromValue(aiSearchData.queryClass)) {
                QueryClassEnum.OKAY -> handleLlmSearchResponse(aiSearchData)
                QueryClassEnum.UNREASONABLE -> handleEmptyClipsResponse()
                QueryClassEnum.NOT_SET, QueryClassEnum.SOS -> {
                    handleAiSearchError(
                        errorMessage = UiText.Resource(
                            com.lorvirio.alarmmobile.common.aisearch.R.string.ai_search_request_failed,
                        ),
                    )
                }
            }
        }
    }

    private fun createAiSearchModel(query: String): SearchModel = SearchModel(
        context = SearchContext.VIDEO,
        userQuery = query,
        timestampWithOffsets = com.lorvirio.alarmmobile.util.AlarmDateUtils.formatDateAsIsoStringWithOffset(
            Date(System.currentTimeMillis()),
        ),
        catalog = listOf(
            ActivitySearchCatalog(
                categoryId = 8,
                name = "Video",
                eventTypes = getEventTypesForAiSearch(),
                devices = getDevicesForAiSearch(),
            ),
        ),
    )

    private fun getCamerasAndDoorbells(): List<CameraListItem> {
        // Unlike getDevicesForAiSearch, this list keeps devices that do not support saved clips.
        val videoDeviceList = mAlarmApplication
            .getCachedResponse(GetCameraListResponse::class.java)?.cameraList.orEmpty()
        val doorbellDeviceList = mAlarmApplication
            .getCachedResponse(GetDoorbellCameraListResponse::class.java)?.getDoorbellCameraList().orEmpty()
        return videoDeviceList + doorbellDeviceList
    }

    private fun handleAiSearchError(errorMessage: UiText) {
        updateState {
            // The query stays in the text field so the user can resend it after the error.
            it.copy(
                text = aiSearchQuery,
                messages = it.messages
                    .plus(AiSearchChatMessage.ErrorMessage(errorMessage))
                    .toPersistentList(),
                processingMessage = null,
                showSearchHeaderText = true,
            )
        }
    }

    private fun removeSelectedClipsFromList(clips: MutableList<BaseGalleryItem>) {
        // Only saved clips in the current selection are removed; snapshots and date items stay in
        // the list.
        clips.removeIf { it is SavedClip && selectedUnselectedClipSet.containsClip(it.eventIdString) }
    }

    companion object {
        /**
         * Request classes grouped under a companion list for shared use; the instance code above
         * does not read this list.
         */
        val requestsType: List<KClass<out BaseTokenRequest<out BaseResponse>>> = listOf(
            GetSavedClipsHistoryRequest::class,
            GetSavedClipsHistoryFiltersRequest::class,
            GetCameraListRequest::class,
            GetDoorbellCameraListRequest::class,
            GetNestPropertiesRequest::class,
            GetGalleryItemsRequest::class,
        )
    }
}
