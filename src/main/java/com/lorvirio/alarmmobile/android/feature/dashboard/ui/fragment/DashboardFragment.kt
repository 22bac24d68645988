/*
 * Hosts the home dashboard. It builds the set of cards the user is permitted to see, filters and
 * orders them against the cached card-settings response, and feeds them, plus an optional edit
 * button and branding footer, into a composite RecyclerView adapter. Card state passes through
 * three collections in a fixed order: the permitted map, then the filtered show list from
 * checkForChanges, then the sorted list from putCardsInOrder. Network responses go to
 * doHandleUpdate, which handles dashboard-level replies itself and then forwards each reply to
 * every sorted card delegate that declares the request relevant. Activity, dialog, permission and
 * web-view results are also routed to card delegates, and dialog results for cards that are not
 * bound are held until the card scrolls into view.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener
import com.lorvirio.alarmmobile.android.databinding.DashboardFragmentBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.AlarmRecapHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmRecapReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment.AlarmAssessmentDashboardCard
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapTriggerDataRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapTriggerDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientCareReceiverFeelingDashboardCard
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelVerifyAlarmDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.CancelVerifyVideoDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.EscalatedEventsHelper
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.analytics.CancelVerifyVideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetCancelVerifyFeatureStatusRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetCancelVerifyFeatureStatusResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsTokenRequest
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.DashboardCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.editdashboard.EditDashboardButtonAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.editdashboard.EditDashboardButtonModel
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon.PoweredByIconAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon.PoweredByIconListener
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon.PoweredByIconModel
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.DialogResult
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.RefreshResult
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.intercom.databases.VimdIntercomPreferencesAdapterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomContactListHelperDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.utils.VimdIntercomContactListHelper
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.PostAlarmAnalyticsDialogHelper
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsDialogRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.PostAlarmAnalyticsDialogResponse
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.PanicMessageDashboardCard
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.manager.VideoLifeCycleObserver
import com.lorvirio.alarmmobile.android.feature.video.preloading.permissions.StreamPreloadingPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.preloading.util.VideoStreamPreloadHelper
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.view.ScrollViewListener
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.dashboardcard.analytics.DashboardAnalyticsFeature
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCardOnChangeListener
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHost
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.CardDialogHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardIntentSenderLauncher
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardRequestExecutor
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.metrics.MetricIdentifiable
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.util.launchWithinLifecycle
import com.lorvirio.alarmmobile.util.Behavior
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Besides the fragment base, it implements the scroll, card-change, launcher and delegate-helper
 * interfaces. onAttach installs it as MainActivity's dashboardCardDelegateHelper, and onDetach
 * removes it only if it is still the installed instance.
 */
class DashboardFragment :
    AlarmFragment(R.layout.dashboard_fragment),
    ScrollViewListener,
    DashboardCardOnChangeListener,
    DashboardActivityLauncher,
    DashboardIntentSenderLauncher,
    DashboardCardDelegateHelper,
    MetricIdentifiable {
    /**
     * Every card the user has permission for, keyed by getTag(). Because this is a LinkedHashMap,
     * iteration follows insertion order, and createCardAdapter and checkForChanges both depend on
     * that order. A duplicate tag replaces the earlier card but keeps its original position.
     */
    private val dashboardCardsWithPermissionMap: HashMap<String, DashboardCard> = LinkedHashMap()
    /**
     * The permitted cards whose visibility checks pass, rebuilt by checkForChanges. updateList
     * replaces the whole list and may sort it. An empty list makes checkForChanges treat the next
     * pass as a first startup, which rebuilds the adapter.
     */
    private var dashboardCardsToShow = ArrayList<DashboardCard>()
    /**
     * Final display order built by putCardsInOrder. All delegate forwarding iterates this list, so
     * a card missing from it receives no forwarded responses or results.
     */
    private val dashboardCardsSorted = ArrayList<DashboardCard>()
    private val dashboardFragmentBinding: DashboardFragmentBinding by viewBinding(DashboardFragmentBinding::bind)

    /**
     * True once a dashboard request has been issued or a dashboard response handled since the last
     * onStop. It stops doRefresh from requesting again and gates the post-alarm checks in
     * checkForPostAlarm.
     */
    private var requestMade = false

    /**
     * When false, the next doRefresh or resortCards runs putCardsInOrder once and sets it back to
     * true. It is cleared by updateList, by the edit-dashboard button and by a changed settings
     * response in doHandleDashboardUpdate.
     */
    private var cardsReordered = false
    /**
     * Recomputed on each checkForChanges pass. It is true when a CancelVerifyVideo or
     * AlarmAssessment card is shown, and it makes isCardFixedCard treat alarm-priority cards as
     * fixed even outside an alarm.
     */
    private var prioritySortCards = false

    private lateinit var cardAdapter: CompositeAdapter

    /**
     * Both the spinner callbacks and the permission checks read this one manager, and the wrapper
     * is built on the same instance, so they always see the same selected system.
     */
    private val multiSystemAccessManager = MultiSystemAccessManager()
    private val multiSystemManagerWrapper = MultiSystemManagerWrapper(multiSystemAccessManager)

    /**
     * The panic and cancel-verify cards are not in the RecyclerView. Their views sit in dedicated
     * container layouts and are created at most once per view lifecycle.
     */
    private var panicMessagesCardView: AlarmCardLayout<*>? = null
    private var panicMessagesCard: DashboardCard? = null

    private var cancelVerifyAlarmCardView: AlarmCardLayout<*>? = null
    private var cancelVerifyAlarmCard: CancelVerifyAlarmDashboardCard? = null

    /**
     * Both are set only when the host is MainActivity and are cleared in onDetach. Calls through
     * them use ?. and are skipped otherwise.
     */
    private var dashboardRequestExecutor: DashboardRequestExecutor? = null
    private var dashboardCardDelegateHost: DashboardCardDelegateHost? = null
    /**
     * Number of leading entries of dashboardCardsToShow that putCardsInOrder copies unchanged.
     * checkForChanges sets it to the count of shown cards for which isCardFixedCard is true.
     */
    private var indexOfFirstReorderableCard = 0

    /**
     * The settings response last applied. doHandleDashboardUpdate compares it by equality with the
     * currently cached one to decide whether the cards must be re-sorted.
     */
    private var previousGetDashboardCardSettingsResponse: GetDashboardCardSettingsResponse? = null

    private val videoLifeCycleObserver: VideoLifeCycleObserver by lazy { VideoLifeCycleObserver(LocalCameraSettingsManagerHolder.localCameraSettingsManager) }

    private val cardDialogHelper: CardDialogHelper by lazy { CardDialogHelper() }
    /**
     * Dialog results for cards whose view holder was not bound when the result arrived. They are
     * keyed by card tag and kept in arrival order. The map is saved in the instance state and
     * replayed by DelegatedResultsOnScrollListener.
     */
    private val delegatedResults: HashMap<String, ArrayList<Any>> = HashMap()
    private val delegatedResultsOnScrollListener = DelegatedResultsOnScrollListener()

    private val paaDialogHelper: PostAlarmAnalyticsDialogHelper by lazy { PostAlarmAnalyticsDialogHelper(alarmApplication) }
    private val alarmRecapHelper: AlarmRecapHelper by lazy { AlarmRecapHelper(alarmApplication) }
    private val escalatedEventsHelper: EscalatedEventsHelper by lazy { EscalatedEventsHelper(alarmApplication) }
    /**
     * Lets checkForEscalatedEvents send its feature-status request once per refresh cycle.
     * onRefresh sets it back to true, and so does an escalated-events response of event type 591.
     */
    private var shouldUpdateEscalatedEvents = true

    private val vimdIntercomContactListHelper: VimdIntercomContactListHelper by lazy {
        VimdIntercomContactListHelper(
            VimdIntercomContactListHelperDependencyProvider(
                VimdIntercomPreferencesAdapterImpl(
                    alarmApplication.context,
                ),
            ),
        )
    }

    private val videoStreamPreloadHelper: VideoStreamPreloadHelper by lazy { VideoStreamPreloadHelper(alarmApplication) }

    private var poweredByIconModel: PoweredByIconModel? = null
    /**
     * Built lazily on first use, so the write-permission check is evaluated once per fragment
     * instance. Tapping the button clears cardsReordered, so the card order is rebuilt from
     * settings on return from the editor.
     */
    private val editDashboardButtonModel: EditDashboardButtonModel by lazy {
        EditDashboardButtonModel(hasSufficientPermissions(MobileWebServicesWritePermissionChecker())) {
            cardsReordered = false
            startNewFragment(NewEditDashboardFragment(), true)
        }
    }

    /**
     * False unless this fragment is active and its host is MainActivity, in which case it reports
     * that activity's isReturningToDashboard flag.
     */
    private val isReturningToDashboard: Boolean
        get() {
            if (!isActiveFragment()) return false

            val activity = activity
            val mainActivity = if (activity is MainActivity) activity else null
            return mainActivity?.isReturningToDashboard ?: false
        }

    /**
     * The launchers are registered as property initializers, during construction, because the
     * Activity Result API only accepts registration before the fragment is created. Intent-sender
     * results go to every sorted card delegate.
     */
    private val intentSenderRequestLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result: ActivityResult ->
            forwardResultToDashboardCardDelegate {
                it.onActivityResultReceived(result)
            }
        }

    /**
     * Only result code 2 acts: it opens the video fragment and adds it to the back stack. Every
     * other code is ignored.
     */
    private val videoModalActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            when (result.resultCode) {
                2 -> {
                    startNewFragment(
                        VideoFragmentMvp.newInstance(BottomNavUtils.isBottomNavActive(), true),
                        true,
                    )
                }

                else -> {
                    // no-op
                }
            }
        }

    private val startDoorbellActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            forwardResultToDashboardCardDelegate { it.onActivityResultReceived(result) }
        }

    override val metricId: String = DashboardAnalyticsFeature.featureName

    /**
     * MainActivity serves as both the request executor and the delegate host. It also receives
     * this fragment as its delegate helper, which onDetach undoes.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            dashboardRequestExecutor = context
            dashboardCardDelegateHost = context
            context.dashboardCardDelegateHelper = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved flag counts only if a GetDashboardResponse is still cached. For example, an
        // argument of true with an empty cache gives false, so doRefresh will issue a fresh
        // request.
        requestMade = arguments?.getBoolean(EXTRA_REQUEST_MADE, false)
            ?.takeIf { it && alarmApplication.getCachedResponse(GetDashboardResponse::class.java) != null }
            ?: false

        // Cards are collected before the view exists, so createCardAdapter in onViewCreated
        // already sees the permitted set.
        addCardsToDashboardIfShould()
    }

    /**
     * Rebuilds the card set from scratch. It clears all three lists and the reorderable-card
     * cache, then re-adds every card from getDashboardCards that passes the permission check. The
     * panic and cancel-verify cards are held separately and never enter the map.
     */
    private fun addCardsToDashboardIfShould() {
        dashboardCardsWithPermissionMap.clear()
        dashboardCardsToShow.clear()
        dashboardCardsSorted.clear()
        // Cleared because addCardIfShould registers every reorderable card again. doRefresh treats
        // an empty cache as the signal to call this method again.
        DashboardCardCacheImpl.clearReorderableCards()

        multiSystemAccessManager.execWithPermissionsManager { perms ->
            DashboardFragmentUtils.getDashboardCards(alarmApplication, DebugFeatureFlags.getIncrementalDashboardFeatureManager())
                .forEach { addCardIfShould(it, perms) }

            createPanicCard(PanicMessageDashboardCard(), perms)
            createCancelVerifyAlarmCard(CancelVerifyAlarmDashboardCard(), perms)
        }
    }

    /**
     * Keeps the card only when the permission check passes. Otherwise panicMessagesCard keeps
     * whatever value it had before.
     */
    private fun createPanicCard(
        panicMessageDashboardCard: DashboardCard,
        perms: PermissionsManager,
    ) {
        val checker = panicMessageDashboardCard.getPermissionsChecker()
        if (checker.hasSufficientPermissions(perms)) {
            panicMessagesCard = panicMessageDashboardCard
        }
    }

    /**
     * Same rule as createPanicCard. The cancel-verify card gets no later shouldShowCard check, so
     * holding it here is enough for setupCancelVerifyAlarmCardIfShould to build its view.
     */
    private fun createCancelVerifyAlarmCard(
        cancelVerifyAlarmCard: CancelVerifyAlarmDashboardCard,
        perms: PermissionsManager,
    ) {
        val checker = cancelVerifyAlarmCard.getPermissionsChecker()
        if (checker.hasSufficientPermissions(perms)) {
            this.cancelVerifyAlarmCard = cancelVerifyAlarmCard
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 777 reaches the card delegates, through onNestedActivityResult.
            // Every other code is handled by super alone.
            777 -> {
                forwardResultToDashboardCardDelegate {
                    it.onNestedActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        MetricsReporter.eventStarted(onCreateViewMetricId)
        val fragmentRootView = super.onCreateView(inflater, container, savedInstanceState)
        // The loading bar stays up until doRefresh finds a cached dashboard response and hides it.
        showLoadingBar()
        MetricsReporter.eventEnded(onCreateViewMetricId)
        return fragmentRootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        MetricsReporter.eventStarted(onViewCreatedMetricId)
        super.onViewCreated(view, savedInstanceState)
        with(dashboardFragmentBinding) {
            dashboardSwipeRefreshView.setDashboardRecyclerView(dashboardRecyclerView)
            dashboardRecyclerView.setOnScrollViewListener(this@DashboardFragment)
            // The list stays hidden until doRefresh has a cached response to render.
            dashboardRecyclerView.visibility = View.GONE
            dashboardRecyclerView.layoutManager = LinearLayoutManager(activity)
            dashboardRecyclerView.setHasFixedSize(true)
            // Must follow the layout manager set-up because it assigns the adapter to this
            // RecyclerView.
            createCardAdapter()
            dashboardRecyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Pull-to-refresh is only possible while the list is at its top
                        dashboardSwipeRefreshView.isEnabled = !recyclerView.canScrollVertically(-1)
                    }
                },
            )
            // Restores results parked before recreation and re-attaches the replay listener. The
            // cast is unchecked because the serialized bundle keeps no generic types.
            if (savedInstanceState?.containsKey(BUNDLE_KEY_DELEGATED_RESULTS) == true) {
                BundleCompat.getSerializable(
                    savedInstanceState,
                    BUNDLE_KEY_DELEGATED_RESULTS,
                    HashMap::class.java,
                )?.apply {
                    @Suppress("UNCHECKED_CAST")
                    delegatedResults.putAll(this as HashMap<String, ArrayList<Any>>)
                }
                dashboardRecyclerView.addOnScrollListener(delegatedResultsOnScrollListener)
            }
        }

        refreshDashboardView()

        FirstDrawListener.registerFirstDrawListener(
            view,
            FirstDrawCallback(
                "FirstFrame",
                MetricsReporter,
            ),
        )

        // The observer is attached to the activity's lifecycle, not the fragment's, and
        // onDestroyView removes it.
        activity?.lifecycle?.addObserver(videoLifeCycleObserver)
        MetricsReporter.eventEnded(onViewCreatedMetricId)
    }

    /**
     * Adds one adapter delegate per permitted card, in map order, followed by the edit-button and
     * footer delegates. If the host is not MainActivity, it returns early and assigns nothing.
     * updateList calls it again on first startup, which replaces the adapter.
     */
    private fun createCardAdapter() {
        val builder = CompositeAdapter.Builder()
        val mainActivity = alarmActivity as? MainActivity ?: return

        dashboardCardsWithPermissionMap.values.forEach { card ->
            builder.add(
                DashboardCardAdapterDelegate(
                    alarmApplication = alarmApplication,
                    alarmActivity = mainActivity,
                    lifecycleOwner = viewLifecycleOwner,
                    multiSystemAccessManager = multiSystemAccessManager,
                    dashboardCard = card,
                ),
            )
        }

        builder.add(EditDashboardButtonAdapterDelegate())
        builder.add(PoweredByIconAdapterDelegate())

        cardAdapter = builder.build()
        dashboardFragmentBinding.dashboardRecyclerView.adapter = cardAdapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty map is saved, which matches the containsKey check used on restore.
        if (delegatedResults.isNotEmpty()) {
            outState.putSerializable(BUNDLE_KEY_DELEGATED_RESULTS, delegatedResults)
        }
    }

    private fun refreshDashboardView() {
        if (isReturningToDashboard) {
            spinnerViewCollapser?.collapseSpinnerSwipeView(true)
        }
    }

    /**
     * Order matters. Fragment results may add the feeling card before doRefresh filters the cards.
     * Web-view results need dashboardCardsSorted, which doRefresh fills, and
     * passWebViewResultsToCards returns early while that list is empty.
     */
    override fun onStart() {
        super.onStart()
        handleMyCircleFragmentResults()
        doRefresh()
        passWebViewResultsToCards()
        preloadVideoStreams()
    }

    /**
     * When system groups can be shown, the spinner holds exactly one entry: the group name if a
     * group is selected, otherwise the selected unit's description. Otherwise it lists every
     * available unit.
     */
    override fun getListForSwipeSpinner(): List<String?> {
        val manager = multiSystemAccessManager
        return when {
            manager.canShowSystemGroups() -> {
                val groupName =
                    when {
                        manager.isSystemGroupSelected ->
                            manager.getGroupName(manager.selectedSystemGroupId)
                        else -> manager.selectedCustomerUnitDescription
                    }
                arrayListOf(groupName)
            }

            else -> manager.availableSystemsUnitDescriptions
        }
    }

    override fun getSelectedItemInListForSwipeSpinner(): Int =
        when {
            // In the single-entry group case the only valid index is 0.
            multiSystemAccessManager.canShowSystemGroups() -> 0
            else -> multiSystemAccessManager.selectedCustomerPosition
        }

    /**
     * Swipe is allowed only for at most 8 systems. For example, 9 available systems give false
     * even if the base class allows swiping.
     */
    override fun enabledSwipeForSwipeSpinner(): Boolean =
        super.enabledSwipeForSwipeSpinner() && multiSystemManagerWrapper.availableSystems.size <= MAX_UNITS_FOR_SWIPE_SPINNER

    override fun onStop() {
        super.onStop()
        // Stores whether this fragment was active, so a later onCreate can restore requestMade
        // from the arguments. Resetting requestMade lets the next doRefresh send a new request.
        arguments?.putBoolean(EXTRA_REQUEST_MADE, isActiveFragment())
        requestMade = false
        alarmRecapHelper.waitingForRecap = false
        alarmRecapHelper.getAlarmRecapRunnable?.let { UiThreadHandler().removeCallbacks(it) }
        // The delayed lambda posted by scheduleAlarmRecapRequest reads this field when it fires.
        // Nulling it makes that lambda do nothing.
        alarmRecapHelper.getAlarmRecapRunnable = null
    }

    /**
     * Drops every view reference and card delegate tied to this view, and removes the activity
     * lifecycle observer before the binding goes away.
     */
    override fun onDestroyView() {
        with(dashboardFragmentBinding) {
            dashboardRecyclerView.removeOnScrollListener(delegatedResultsOnScrollListener)
            dashboardRecyclerView.adapter = null
        }
        poweredByIconModel?.poweredByIconListener = null
        poweredByIconModel = null
        panicMessagesCardView = null
        cancelVerifyAlarmCardView = null
        dashboardCardsSorted.forEach { it.clearDelegate() }
        activity?.lifecycle?.removeObserver(videoLifeCycleObserver)
        super.onDestroyView()
    }

    override fun onDetach() {
        val mainActivity = activity as? MainActivity
        // Identity check, so a newer dashboard instance that has already registered keeps its
        // registration.
        if (mainActivity?.dashboardCardDelegateHelper === this) {
            mainActivity.dashboardCardDelegateHelper = null
        }
        super.onDetach()
        dashboardRequestExecutor = null
        dashboardCardDelegateHost = null
    }

    override fun getTitleResource(): Int = R.string.menu_home

    override fun onRefresh() {
        // Starts a dashboard request with the given source arguments, shows the spinner, re-arms
        // the escalated-events check and tells each delegate that a refresh happened.
        dashboardRequestExecutor?.performDashboardRequestWithSource(1, 2)
        dashboardFragmentBinding.dashboardSwipeRefreshView.isRefreshing = true
        shouldUpdateEscalatedEvents = true
        forwardResultToDashboardCardDelegate { it.onDashboardRefresh() }
    }

    /**
     * Renders from the cache only. Without a cached GetDashboardResponse, nothing is drawn and the
     * loading bar stays. With settings cached, it rebuilds the cards if needed, filters them,
     * orders them once, builds the standalone cards and submits the list, then runs the
     * escalated-event and post-alarm checks.
     */
    override fun doRefresh() {
        MetricsReporter.eventStarted(doRefreshMetricId)
        val dashboardResponse =
            getCachedResponse(GetDashboardResponse::class.java)

        if (dashboardResponse != null) {
            val dashboardCardSettingsResponse =
                getCachedResponse(GetDashboardCardSettingsResponse::class.java)

            val fragmentActivity = activity
            if (Utils.isAlarmModeEnabled() && fragmentActivity is MainActivity) {
                fragmentActivity.alarmModeBehavior?.performBehavior(dashboardResponse)
            }

            dashboardCardSettingsResponse?.apply {
                // An empty reorderable cache means the card set was cleared, so it is collected
                // again before filtering.
                if (DashboardCardCacheImpl.isEmpty()) {
                    addCardsToDashboardIfShould()
                }
                checkForChanges()
                // Reordering happens only once per settings change, which keeps the user's scroll
                // position steady on ordinary refreshes.
                if (!cardsReordered) {
                    cardsReordered = true
                    putCardsInOrder(this)
                }
                previousGetDashboardCardSettingsResponse = dashboardCardSettingsResponse
            }
            setupPanicMessageCardIfShould()
            setupCancelVerifyAlarmCardIfShould()
            // Cards refresh in place only when the user is coming back to the dashboard.
            if (isReturningToDashboard) {
                doRefreshDashboardCards()
                clearRefreshing()
            }
            createAdapterItems(dashboardCardSettingsResponse)
            dashboardFragmentBinding.dashboardRecyclerView.visibility = View.VISIBLE
            hideLoadingBar()

            checkForEscalatedEvents()
            checkForPostAlarm()
        }

        if (!requestMade && isReturningToDashboard) {
            // requestMade becomes true only when the executor exists and returns a non-null
            // result. Otherwise the next doRefresh tries again.
            dashboardRequestExecutor?.performDashboardRequest(0)?.also {
                requestMade = true
            }
        }
        MetricsReporter.eventEnded(doRefreshMetricId)
    }

    /**
     * Runs at most once per refresh cycle, and only when the helper allows it for the current
     * system.
     */
    private fun checkForEscalatedEvents() {
        if (!shouldUpdateEscalatedEvents || !escalatedEventsHelper.shouldCheckForEscalatedEvents(multiSystemAccessManager)) return

        shouldUpdateEscalatedEvents = false

        // The bundle carries the metric name from the start call to the matching end call in
        // handleEscalatedEventResponse.
        val extra = Bundle()
        reportEscalatedEventsRequest(true, extra)
        escalatedEventsHelper.client.doGetCancelVerifyFeatureStatusRequest(extra)
    }

    /**
     * With start true, it builds the name featureName + "_Card" + "_Incremental", stores it in
     * extra under INCREMENTAL_KEY and starts the metric. With start false, it ends the metric
     * named in extra, or does nothing if that name is absent.
     */
    private fun reportEscalatedEventsRequest(
        start: Boolean,
        extra: Bundle,
    ) {
        when (start) {
            true -> {
                CancelVerifyVideoAnalyticsFeature.featureName
                    .plus("_$FEATURE_CANCEL_VERIFY_CARD")
                    .plus("_$INCREMENTAL_KEY")
                    .apply {
                        extra.putString(INCREMENTAL_KEY, this)
                        MetricsReporter.eventStarted(this)
                    }
            }
            false -> {
                extra.getString(INCREMENTAL_KEY)?.apply {
                    MetricsReporter.eventEnded(this)
                }
            }
        }
    }

    /**
     * Second step of the escalated-events chain: the cancelVerifyV2 value from the feature status
     * is passed on to the escalated-events request.
     */
    private fun handleGetCancelVerifyFeatureStatusResponse(response: GetCancelVerifyFeatureStatusResponse) {
        BaseLogger.d(
            "GetCancelVerifyFeatureStatusResponse.cancelVerifyV2 came down as " +
                "'${response.cancelVerifyV2}'",
        )
        escalatedEventsHelper.client.doGetEscalatedEventsRequest(response.cancelVerifyV2)
    }

    /**
     * Recap takes precedence. Once the recap permission holds and requestMade is true, the
     * post-alarm analytics branch is not evaluated, even if the recap check returns early. Each
     * branch uses its cached response or queues a request whose reply comes back through
     * doHandleUpdate.
     */
    private fun checkForPostAlarm() {
        if (multiSystemAccessManager.hasSufficientPermissions(AlarmRecapReadPermissionChecker()) && requestMade) {

            if (!alarmRecapHelper.shouldCheckForAlarmRecap()) return
            val recapTriggerResponse =
                getCachedResponse(GetAlarmRecapTriggerDataResponse::class.java) ?: return queueRequest(alarmRecapHelper.buildGetAlarmRecapTriggerInfoRequest())

            alarmRecapHelper.handleAlarmRecapTriggerInfoResponse(recapTriggerResponse, this)
        } else if (paaDialogHelper.shouldShowPostAlarmAnalytics(multiSystemAccessManager) && requestMade) {
            val cachedResponse =
                getCachedResponse(PostAlarmAnalyticsDialogResponse::class.java) ?: return queueRequest(paaDialogHelper.buildPostAlarmAnalyticsDialogRequest())

            paaDialogHelper.handlePostAlarmAnalyticsDialogResponse(cachedResponse, this)
        }
    }

    private fun preloadVideoStreams() {
        if (!multiSystemAccessManager.hasSufficientPermissions(StreamPreloadingPermissionChecker())) {
            return
        }

        // The request is only queued here. The reply is handled by videoStreamPreloadHelper in
        // doHandleUpdate.
        queueRequest(videoStreamPreloadHelper.buildGetStreamPreloadPropertiesRequest())
    }

    /**
     * Sends a RefreshResult payload to every RecyclerView child that is currently attached.
     * Children without a containing view holder are skipped.
     */
    private fun doRefreshDashboardCards() {
        if (panicMessagesCard != null) {
            panicMessagesCardView?.doRefresh()
        }

        val refreshResult = RefreshResult()
        with(dashboardFragmentBinding) {
            val childCount = dashboardRecyclerView.childCount
            (0 until childCount).forEach { i ->
                val child: View = dashboardRecyclerView.getChildAt(i) ?: return@forEach
                val holder = dashboardRecyclerView.findContainingViewHolder(child) ?: return@forEach
                cardAdapter.notifyItemChanged(holder.bindingAdapterPosition, refreshResult)
            }
        }
        if (cancelVerifyAlarmCard != null) {
            cancelVerifyAlarmCardView?.doRefresh()
        }
    }

    /**
     * Builds the list in a fixed order: initial cards, then the edit button, then the footer. The
     * last two are added only when bottom navigation is active, and the edit button also needs a
     * settings response with editable cards. A null response skips only the edit button.
     */
    private fun createAdapterItems(response: GetDashboardCardSettingsResponse?) {
        BaseLogger.d("Dashboard cards size=${dashboardCardsSorted.size} cards=$dashboardCardsSorted")
        val dashboardCardsList = ArrayList<Any>(dashboardCardsSorted.size)

        context?.let {
            DashboardFragmentUtils.addInitialCardsToShow(
                dashboardCardsList,
                dashboardCardsSorted,
                it,
            )
        }

        if (BottomNavUtils.isBottomNavActive()) {
            response?.also {
                if (DashboardFragmentUtils.doEditableCardsExist(
                        alarmApplication,
                        it.dashboardCardSettingsList,
                        false,
                    )
                ) {
                    dashboardCardsList.add(editDashboardButtonModel)
                }
            }
            addPoweredByIcon(dashboardCardsList)
        }

        cardAdapter.submitList(dashboardCardsList)
    }

    /**
     * Adds the footer only when branding allows it. The model instance is reused across rebuilds,
     * and only its listener is replaced so that it captures the current list.
     */
    private fun addPoweredByIcon(dashboardCardsList: ArrayList<Any>) {
        if (AlarmBrandingManager().shouldShowPoweredByFooter()) {
            val binding = dashboardFragmentBinding
            val poweredByIconListener =
                object : PoweredByIconListener {
                    override fun onPoweredByIconBound(iconView: View) {
                        // When the footer is the only item it takes the whole list height
                        iconView.minimumHeight =
                            if (dashboardCardsList.size == 1) binding.dashboardRecyclerView.height else 0
                    }

                    override fun onVisibilityChanged() {}
                }
            poweredByIconModel?.apply {
                this.poweredByIconListener = poweredByIconListener
                dashboardCardsList.add(this)
            } ?: PoweredByIconModel(poweredByIconListener).apply {
                dashboardCardsList.add(this)
            }.also { poweredByIconModel = it }
        }
    }

    /**
     * A delay of INITIAL_DELAY (0) or less queues the request at once. For example, 5000 ms stores
     * a runnable and posts a lambda that runs whatever runnable is stored when it fires, so
     * clearing the field in onStop cancels it.
     */
    fun scheduleAlarmRecapRequest(
        request: GetAlarmRecapInfoRequest,
        delayMs: Long,
    ) {
        if (delayMs > INITIAL_DELAY) {
            alarmRecapHelper.getAlarmRecapRunnable =
                Runnable {
                    queueRequest(request)
                }

            UiThreadHandler()
                .postDelayed(
                    {
                        alarmRecapHelper.getAlarmRecapRunnable?.run()
                    },
                    delayMs,
                )
        } else {
            queueRequest(request)
            return
        }
    }

    override fun getRefreshableView(): SwipeRefreshLayout = dashboardFragmentBinding.dashboardSwipeRefreshView

    /**
     * Claims the fixed request classes first. For the alarm-assessment request, it answers true
     * unless the device is in alarm and an assessment card is already shown. For any other class,
     * it asks each sorted card's delegate.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        if (isRelevantRequest(requestClass)) {
            return true
        }
        // Returns true if there are items that need to be added or removed
        return if (GetAlarmAssessmentInfoRequest::class.java.canonicalName == requestClass) {
            (!ApplicationAlarmStatus.isInAlarm && dashboardCardsToShow.any { it is AlarmAssessmentDashboardCard }) ||
                dashboardCardsToShow.none { it is AlarmAssessmentDashboardCard }
        } else {
            dashboardCardsSorted.any { card ->
                card.getDelegate(
                    alarmApplication,
                    this,
                )?.isUpdateRelevant(requestClass) == true
            }
        }
    }

    /**
     * Matches by canonical class name, the same string form that forwardNetworkResponse reads from
     * REQUEST_CLASS.
     */
    private fun isRelevantRequest(requestClass: String): Boolean =
        DashboardRequest::class.java.canonicalName == requestClass ||
            PostAlarmAnalyticsDialogRequest::class.java.canonicalName == requestClass ||
            GetAlarmRecapTriggerDataRequest::class.java.canonicalName == requestClass ||
            GetAlarmRecapInfoRequest::class.java.canonicalName == requestClass ||
            GetCancelVerifyFeatureStatusRequest::class.java.canonicalName == requestClass ||
            GetEscalatedEventsRequest::class.java.canonicalName == requestClass ||
            GetEscalatedEventsTokenRequest::class.java.canonicalName == requestClass ||
            CancelVerifyEscalatedEventsResponse::class.java.canonicalName == requestClass ||
            GetIntercomContactListRequest::class.java.canonicalName == requestClass ||
            GetLatestDeviceStatusRequest::class.java.canonicalName == requestClass ||
            GetStreamPreloadPropertiesRequest::class.java.canonicalName == requestClass

    /**
     * Dispatches dashboard-level responses by type. Every response, whether handled here or not,
     * is then offered to the card delegates that declare its request relevant.
     */
    override fun <T : BaseResponse> doHandleUpdate(
        response: T,
        extraData: Bundle,
    ) {
        when (response) {
            is GetDashboardResponse, is GetAlarmAssessmentInfoResponse -> {
                AlarmLogger.dropBreadCrumb("Dashboard Load: Handling a ${response?.javaClass?.simpleName}")
                doHandleDashboardUpdate(extraData)
            }

            is PostAlarmAnalyticsDialogResponse -> {
                paaDialogHelper.handlePostAlarmAnalyticsDialogResponse(
                    response,
                    this,
                )
            }

            is GetAlarmRecapTriggerDataResponse -> {
                // Trigger responses are ignored while a recap is already pending.
                if (!alarmRecapHelper.waitingForRecap) {
                    alarmRecapHelper.handleAlarmRecapTriggerInfoResponse(response, this)
                }
            }

            is GetAlarmRecapInfoResponse -> {
                alarmRecapHelper.handleAlarmRecapResponse(
                    response,
                    this,
                )
            }

            is GetCancelVerifyFeatureStatusResponse -> {
                handleGetCancelVerifyFeatureStatusResponse(response)
            }

            is GetEscalatedEventsResponse -> {
                handleEscalatedEventResponse(response, extraData)
            }

            is CancelVerifyEscalatedEventsResponse -> {
                handleCancelVerifyEscalatedEventResponse()
            }

            is GetIntercomContactListResponse -> {
                vimdIntercomContactListHelper.handleGetIntercomContactListResponse(
                    response,
                    this,
                )
            }

            is GetLatestDeviceStatusResponse -> {
                doHandleGetLatestDeviceStatusResponse(response)
            }

            is GetStreamPreloadPropertiesResponse -> {
                videoStreamPreloadHelper.handleGetStreamPreloadPropertiesResponse(response)
            }
        }

        forwardNetworkResponse(extraData) { delegate: DashboardCardDelegate ->
            delegate.doHandleUpdate(response, extraData)
        }
    }

    /**
     * An empty refreshing-device list shows the reconnect-failed dialog with argument 18. Any
     * non-empty list does nothing.
     */
    private fun doHandleGetLatestDeviceStatusResponse(getLatestDeviceStatusResponse: GetLatestDeviceStatusResponse) {
        with(getLatestDeviceStatusResponse) {
            if (this.refreshingDeviceIdList.isEmpty()) {
                showFragmentDialog(
                    DialogFactory.buildReconnectCommandFailedDialog(
                        this@DashboardFragment,
                        18,
                    ),
                )
            }
        }
    }

    private fun doHandleDashboardUpdate(extraData: Bundle) {
        // A changed settings response clears cardsReordered, so the doRefresh below orders the
        // cards again.
        previousGetDashboardCardSettingsResponse?.let { prevSettings ->
            if (prevSettings != getCachedResponse(GetDashboardCardSettingsResponse::class.java)) {
                cardsReordered = false
            }
        }
        // Set before doRefresh so that doRefresh does not send another dashboard request and the
        // post-alarm checks may run.
        requestMade = true
        // Overrides are reset before filtering so that non-incremental cards re-evaluate their
        // visibility against the new data.
        resetDashboardCardOverrides()
        doRefresh()
        hideProgressIndicator()
        // The analytics flag is true only when the stored refresh reason equals 1. A missing value
        // reads as 0 and gives false.
        ADCAnalyticsUtilsActions.endTimeEventForDashboardRequest(
            extraData.getInt(
                EXTRA_DASHBOARD_REFRESH_REASON,
            ) == 1,
            true,
            dashboardCardsSorted.size,
        )
    }

    private fun handleEscalatedEventResponse(
        response: GetEscalatedEventsResponse,
        extraData: Bundle,
    ) {
        // The event type defaults to -1 when absent. Type 591 re-arms and reruns the
        // escalated-events check, types 592 and 593 re-sort, and any other type is treated as the
        // reply to this fragment's own request.
        when (extraData.getInt(EVENT_TYPE_KEY, -1)) {
            591 -> {
                shouldUpdateEscalatedEvents = true
                checkForEscalatedEvents()
            }

            593, 592 -> {
                resortCards()
            }

            else -> {
                val cards = dashboardCardsToShow
                // When no cancel-verify video card is shown yet and events exist, it re-sorts so
                // the card can appear and scrolls to the top. The metric started in
                // checkForEscalatedEvents ends in both branches.
                if (cards.none { it is CancelVerifyVideoDashboardCard }) {
                    if (response.events.isNotEmpty()) {
                        resortCards()
                        launchWithinLifecycle {
                            scrollToTop()
                        }
                    }
                    reportEscalatedEventsRequest(false, extraData)
                } else {
                    reportEscalatedEventsRequest(false, extraData)
                }
            }
        }
    }

    /**
     * Blanks the end date on the cached escalated-events response in place, then re-sorts so the
     * cards re-evaluate against it.
     */
    private fun handleCancelVerifyEscalatedEventResponse() {
        getCachedResponse(GetEscalatedEventsResponse::class.java)?.let {
            it.incidentEndDateUtc = ""
        }

        resortCards()
    }

    /**
     * Same filter-and-order step as doRefresh, but without the cache rebuild or the standalone
     * cards. The list is resubmitted even when no settings response is cached.
     */
    private fun resortCards() {
        val cachedResponse = getCachedResponse(GetDashboardCardSettingsResponse::class.java)
        cachedResponse?.apply {
            checkForChanges()
            if (!cardsReordered) {
                cardsReordered = true
                putCardsInOrder(this)
            }
            previousGetDashboardCardSettingsResponse = this
        }
        createAdapterItems(cachedResponse)
    }

    /**
     * Only cards without incremental loading are reset, so incrementally loaded cards keep their
     * current show override.
     */
    private fun resetDashboardCardOverrides() {
        dashboardCardsWithPermissionMap.values.forEach { card ->
            if (!card.supportsIncrementalLoad) {
                card.resetShouldShowCardOverride()
            }
        }
    }

    override fun doHandlePollingStarted(extraData: Bundle) {
        forwardNetworkResponse(extraData) { delegate: DashboardCardDelegate ->
            delegate.doHandlePollingStarted(extraData)
        }
    }

    override fun <T : BaseResponse?> doUberPollingSucceeded(
        response: T,
        extraData: Bundle,
    ) {
        forwardNetworkResponse(extraData) { delegate: DashboardCardDelegate ->
            delegate.doUberPollingSucceeded(response, extraData)
        }
    }

    /**
     * Reads the request class from extraData and forwards only to the delegates that declare it
     * relevant. A missing class is passed to isUpdateRelevant as null.
     */
    private fun forwardNetworkResponse(
        extraData: Bundle,
        behavior: Behavior<DashboardCardDelegate>,
    ) {
        val requestClass = extraData.getString(REQUEST_CLASS)
        dashboardCardsSorted.forEach { card ->
            card.getDelegate(alarmApplication, this)
                ?.takeIf { it.isUpdateRelevant(requestClass) }
                ?.let { onlyCardRelevant ->
                    behavior.performBehavior(onlyCardRelevant)
                }
        }
    }

    /**
     * && binds tighter than ||. A card is fixed if its container id is in fixedCardContainerIds,
     * or if it prioritizes in alarm mode and either priority sorting is on or the device is in
     * alarm with read permission. For example, a prioritizing card outside alarm with priority
     * sorting off is not fixed.
     */
    private fun isCardFixedCard(card: DashboardCard) =
        DashboardCard.fixedCardContainerIds.any { it == card.getContainerId() } ||
            card.prioritizeInAlarmMode() &&
            (
                prioritySortCards ||
                    (
                        ApplicationAlarmStatus.isInAlarm &&
                            hasSufficientPermissions(AlarmModeReadPermissionChecker())
                    )
            )

    /**
     * The card's own check must pass, and a reorderable card must also be selected in the settings
     * map.
     */
    private fun shouldShowCard(
        app: AlarmApplication,
        card: DashboardCard,
        dashboardCardsMap: Map<Int, DashboardCardListItem>?,
    ) =
        card.shouldShowCard(app) &&
            (card !is ReorderableCard || shouldShowCard(card, dashboardCardsMap))

    private fun shouldShowCard(
        card: ReorderableCard,
        dashboardCardsMap: Map<Int, DashboardCardListItem>?,
    ): Boolean {
        // Without a settings map, every reorderable card is hidden. The same is true for a card
        // type missing from the map.
        dashboardCardsMap ?: return false
        val service = dashboardCardsMap.get(card.cardTypeEnum)
        return service?.isSelected ?: false
    }

    /**
     * Reorderable cards are cached even without permission, so putCardsInOrder can map every
     * settings entry to a card. Only permitted cards enter the map that is displayed.
     */
    private fun addCardIfShould(
        card: DashboardCard,
        perms: PermissionsManager,
    ) {
        if (card is ReorderableCard) {
            DashboardCardCacheImpl.addReorderableCard(card)
        }

        if (card.getPermissionsChecker().hasSufficientPermissions(perms)) {
            dashboardCardsWithPermissionMap[card.getTag()] = card
        }
    }

    /**
     * Compares membership only, not order, so a change in order alone leaves listChanged false.
     * prioritySortCards is set inside the same loop, so cards visited before the first
     * CancelVerifyVideo or AlarmAssessment card are judged by isCardFixedCard with the flag still
     * false.
     */
    private fun checkForChanges() {
        val toShow = ArrayList<DashboardCard>()
        val firstStartup = dashboardCardsToShow.isEmpty()
        var listChanged = false
        var indexOfFirstReorderableCard = 0
        prioritySortCards = false
        val cardSettingsMap =
            getCachedResponse(GetDashboardCardSettingsResponse::class.java)
                ?.dashboardCardSettingsMap()
        dashboardCardsWithPermissionMap.values.forEach { card ->
            if (shouldShowCard(
                    alarmApplication,
                    card,
                    cardSettingsMap,
                )
            ) {
                if (card is CancelVerifyVideoDashboardCard || card is AlarmAssessmentDashboardCard) {
                    prioritySortCards = true
                }
                toShow.add(card)
                if (isCardFixedCard(card)) {
                    indexOfFirstReorderableCard++
                }
                if (!dashboardCardsToShow.contains(card)) {
                    listChanged = true
                }
            } else {
                if (dashboardCardsToShow.contains(card)) {
                    listChanged = true
                }
            }

            // listChanged stays true once set, so any AlarmAssessment card visited after the first
            // detected change triggers a scroll to the top.
            if (listChanged && card is AlarmAssessmentDashboardCard) {
                launchWithinLifecycle {
                    scrollToTop()
                }
            }
        }
        // Without a change, dashboardCardsToShow and the fixed-card count keep their earlier
        // values.
        if (listChanged) {
            updateList(toShow, indexOfFirstReorderableCard, firstStartup)
        }
    }

    /**
     * Clears cardsReordered so the new list is ordered again. It sorts by the cards' natural order
     * only when a cancel-verify video card is present or the device is in alarm mode with read
     * permission. The adapter is rebuilt only on first startup.
     */
    private fun updateList(
        list: ArrayList<DashboardCard>,
        indexOfFirstReorderableCard: Int,
        firstStartup: Boolean,
    ) {
        cardsReordered = false
        val inAlarmMode =
            ApplicationAlarmStatus.isInAlarm &&
                hasSufficientPermissions(AlarmModeReadPermissionChecker())
        when {
            list.any { it is CancelVerifyVideoDashboardCard } -> list.sort()
            inAlarmMode -> list.sort()
        }
        this.dashboardCardsToShow = list
        this.indexOfFirstReorderableCard = indexOfFirstReorderableCard
        if (firstStartup) {
            createCardAdapter()
        }
    }

    /**
     * Removes the panic view when the card should not show. Otherwise it builds the view once,
     * only under MainActivity, and keeps it for later calls.
     */
    private fun setupPanicMessageCardIfShould() {
        panicMessagesCard?.also { panicCard ->
            val dashboardCardsMap =
                getCachedResponse(GetDashboardCardSettingsResponse::class.java)
                    ?.dashboardCardSettingsMap()
            if (!shouldShowCard(alarmApplication, panicCard, dashboardCardsMap)) {
                removePanicMessageDashboardCard()
                return
            }

            if (panicMessagesCardView == null) {
                val mainActivity = alarmActivity as? MainActivity ?: return
                panicCard
                    .createLayout(mainActivity, mainActivity, alarmApplication, multiSystemAccessManager)
                    .apply {
                        finishInflate(viewLifecycleOwner)
                        panicMessagesCardView = this
                    }
                dashboardFragmentBinding.standalonePanicMessagesLayout.addView(panicMessagesCardView)
            }
        }
    }

    /**
     * Builds the cancel-verify view once when the card is held and the host is MainActivity.
     * Unlike the panic card, it is never hidden here.
     */
    private fun setupCancelVerifyAlarmCardIfShould() {
        val cancelVerifyCard = cancelVerifyAlarmCard ?: return
        if (cancelVerifyAlarmCardView == null) {
            val mainActivity = alarmActivity as? MainActivity ?: return
            cancelVerifyCard.createLayout(
                mainActivity,
                mainActivity,
                alarmApplication,
                multiSystemAccessManager,
            ).apply {
                finishInflate(viewLifecycleOwner)
                setOuterMostParentView(dashboardFragmentBinding.cancelVerifyMainLayout)
                cancelVerifyAlarmCardView = this
            }
            dashboardFragmentBinding.cancelVerifyMainLayout.addView(cancelVerifyAlarmCardView)
        }
    }

    /**
     * Adds the feeling card to the permitted map and clears the show list. The next
     * checkForChanges therefore counts as a first startup and rebuilds the adapter with a delegate
     * for the new card.
     */
    private fun handleMyCircleFragmentResults() {
        fragmentResults?.apply {
            if (getBoolean(EXTRA_ADD_FEELING_CARD_TO_DASHBOARD)) {
                dashboardCardsToShow.clear()
                multiSystemAccessManager.execWithPermissionsManager { perms ->
                    addCardIfShould(AmbientCareReceiverFeelingDashboardCard(), perms)
                }
            }
        }
    }

    /**
     * Runs only when a target card type is present. The app code defaults to -1 and the message to
     * empty, and the results are cleared only after being forwarded.
     */
    private fun passWebViewResultsToCards() {
        if (dashboardCardsSorted.isEmpty()) return
        fragmentResults?.also { results ->
            results.getString(EXTRA_WEBVIEW_TARGET_CARDTYPE)?.also { cardType ->
                val alarmAppCodeInt = results.getInt(EXTRA_WEBVIEW_APPCODE, -1)
                val alarmMessage = results.getString(EXTRA_WEBVIEW_APPMESG) ?: ""
                forwardResultToDashboardCardDelegate {
                    it.onWebViewResult(WebViewAppCodeEnum.fromInt(alarmAppCodeInt), alarmMessage, cardType)
                }
                clearFragmentResults()
            }
        }
    }

    /**
     * Copies the first indexOfFirstReorderableCard shown cards unchanged, then indexes the rest by
     * container parent id. For example, with 1 fixed card F, shown cards [F, A, B, C] and settings
     * order [C, A], the sorted list is [F, C, A, B]. Leftover cards follow in ascending parent-id
     * order.
     */
    private fun putCardsInOrder(response: GetDashboardCardSettingsResponse) {
        val settings = response.dashboardCardSettingsList
        val cardTagsWithIndex = SparseArray<DashboardCard>()
        dashboardCardsSorted.clear()

        for (index in 0 until indexOfFirstReorderableCard) {
            dashboardCardsSorted.add(dashboardCardsToShow[index])
        }

        for (index in indexOfFirstReorderableCard until dashboardCardsToShow.size) {
            val card = dashboardCardsToShow[index]
            cardTagsWithIndex.put(card.getContainerParentId(), card)
        }

        for (item in settings) {
            // Takes the first component of the settings item, which is looked up as the card type
            // in the reorderable cache.
            val (itemEnum) = item
            val dashboardCardFragment =
                DashboardCardCacheImpl.getDashboardCardFragment(itemEnum)

            if (dashboardCardFragment != null) {
                val card: DashboardCard? =
                    cardTagsWithIndex.get(dashboardCardFragment.getContainerParentId())

                if (card != null) {
                    dashboardCardsSorted.add(card)
                }
                // Deleting the entry even when the card was not shown ensures each parent id is
                // placed at most once.
                cardTagsWithIndex.delete(dashboardCardFragment.getContainerParentId())
            }
        }

        for (i in 0 until cardTagsWithIndex.size()) {
            dashboardCardsSorted.add(cardTagsWithIndex.valueAt(i))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every sorted card delegate receives the permission result through
        // onNestedRequestPermissionsResult.
        forwardRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun forwardRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        forwardResultToDashboardCardDelegate {
            it.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun hasFragmentActionBarSpinner(): Boolean = multiSystemManagerWrapper.hasActionBarSpinner()

    override fun onItemSelected(
        position: Int,
        isSwipe: Boolean,
        triggeredByUser: Boolean,
    ) {
        // The analytics event is sent only for a user-triggered swipe. The system switch then
        // happens for any selection, as long as a switcher is available.
        if (isSwipe && triggeredByUser) {
            ADCAnalyticsUtils.feature(
                "Multi_System_Access",
                "Dashboard",
                "Switch_Systems_Swipe",
            )
        }
        val switcher = systemSwitcher ?: return

        // The position indexes availableSystems directly, so the spinner entries must stay in the
        // same order as that list.
        multiSystemManagerWrapper.availableSystems[position].customerId.apply {
            val args = BundleUtils.newBundle(KEY_SWITCHING_SYSTEM_FROM, SwitchingSystemFrom.ACTION_BAR_MENU)
            switcher.switchSystem(this, args)
        }
    }

    override fun onTap() {
        // Request code 17 brings the sheet's result back to the 17 branch of onDialogFinished.
        showFragmentDialog(
            DynamicSystemMenuBottomSheet.newInstance(
                fragment = this,
                requestCode = 17,
            ),
        )
    }

    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        data: Intent,
    ) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Code 4 goes to the post-alarm analytics helper and code 17 to OnDialogFinishedDelegate.
        // Any other code is routed to a card through the TARGET_DASHBOARD_CARD tag in the
        // extra-args bundle, and a missing or empty tag drops the result.
        when (requestCode) {
            4 -> {
                paaDialogHelper.handleDialogResult(data, resultCode, this)
            }
            17 -> {
                OnDialogFinishedDelegate(
                    resultCode,
                    data,
                    this,
                    this,
                    resources,
                ).handleResultCode(
                    systemSwitcher,
                    systemGroupSwitcher,
                    spinnerViewCollapser,
                    linkedSystemViewLauncher,
                )
            }

            else -> {
                data.getBundleExtra(BUNDLE_KEY_EXTRA_ARGS)
                    ?.getString(TARGET_DASHBOARD_CARD)?.takeUnless { it.isEmpty() }
                    ?.let { tag ->
                        forwardResultToDashboardCards(tag, requestCode, resultCode, data)
                    }
            }
        }
    }

    /**
     * Sends the DialogResult as an adapter payload to the first sorted card with a matching tag
     * that is in the adapter's list. Every delegate then also receives onDialogFinished with the
     * tag, whether or not a card matched.
     */
    private fun forwardResultToDashboardCards(
        tag: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent,
    ) {
        for (card in dashboardCardsSorted) {
            if (tag == card.getTag()) {
                val position = cardAdapter.currentList.indexOf(card)
                if (position > -1) {
                    val result = DialogResult(requestCode, resultCode, data)
                    forwardResultToDashboardCard(tag, position, result)
                    break
                }
            }
        }
        forwardResultToDashboardCardDelegate {
            it.onDialogFinished(requestCode, resultCode, data, tag)
        }
    }

    /**
     * A result for an unbound position is parked under the card's tag, and the first parked result
     * attaches the replay listener. Otherwise it is delivered at once as a change payload.
     */
    private fun forwardResultToDashboardCard(
        tag: String,
        position: Int,
        result: Any,
    ) {
        if (dashboardFragmentBinding.dashboardRecyclerView.findViewHolderForAdapterPosition(position) ==
            null
        ) {
            delegatedResults.apply {
                if (isEmpty()) {
                    dashboardFragmentBinding.dashboardRecyclerView.addOnScrollListener(
                        delegatedResultsOnScrollListener,
                    )
                }
                // A new tag starts a one-element list, and an existing tag has the result
                // appended.
                containsKey(tag).takeIf { it.not() }
                    ?.apply {
                        put(tag, arrayListOf(result))
                    } ?: get(tag)?.add(result)
            }
        } else {
            cardAdapter.notifyItemChanged(position, result)
        }
    }

    /**
     * Replays parked results once their card's view holder is bound. Tags not found in the
     * permitted map stay parked, and the listener removes itself when nothing is left.
     */
    private inner class DelegatedResultsOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            super.onScrolled(recyclerView, dx, dy)
            if (delegatedResults.isEmpty()) return

            // Iterates over a copy of the keys because entries are removed inside the loop.
            for (tag in delegatedResults.keys.toList()) {
                val card = dashboardCardsWithPermissionMap[tag] ?: continue
                cardAdapter.currentList.indexOf(card).takeIf { it > -1 }?.let { position ->
                    dashboardFragmentBinding.dashboardRecyclerView.findViewHolderForAdapterPosition(position)
                        ?: return@let
                    delegatedResults.remove(tag)?.apply {
                        // Deferred with post because RecyclerView rejects adapter change
                        // notifications made from inside a scroll callback.
                        dashboardFragmentBinding.dashboardRecyclerView.post {
                            forEach { result ->
                                cardAdapter.notifyItemChanged(position, result)
                            }
                        }
                    }
                    if (delegatedResults.isEmpty()) {
                        dashboardFragmentBinding.dashboardRecyclerView.removeOnScrollListener(this)
                        return
                    }
                }
            }
        }
    }

    override fun scrollToTop() {
        dashboardFragmentBinding.dashboardRecyclerView.smoothScrollToPosition(0)
    }

    override fun startNewFragment(
        frag: AlarmFragment,
        addFragmentToBackStack: Boolean,
        replaceFragmentOnTop: Boolean,
    ) {
        super.startNewFragment(frag, addFragmentToBackStack, replaceFragmentOnTop)
    }

    /**
     * Unlike forwardNetworkResponse, this reaches every sorted card that has a delegate, with no
     * relevance check.
     */
    override fun forwardResultToDashboardCardDelegate(behavior: Behavior<DashboardCardDelegate>) {
        dashboardCardsSorted.forEach { card ->
            card.getDelegate(alarmApplication, this)?.also { behavior.performBehavior(it) }
        }
    }

    override fun isSpinnerDisabled(): Boolean = true

    override fun canRefresh(): Boolean = true

    override fun usesLoadingBar(): Boolean = true

    override fun onScrollChanged(
        view: View,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int,
    ) {
        // no-op
    }

    override fun onScrollStopped() {
        // no-op
    }

    override fun showBackArrow(): Boolean = false

    override fun supportsSwipe(): Boolean = true

    override fun showFragmentDialog(
        dialog: DialogFragment,
        tag: String?,
    ) {
        // Every dialog, including the panic-failure and system-menu dialogs, goes through
        // cardDialogHelper.
        cardDialogHelper.showFragmentDialog(
            this,
            dialog,
            tag,
        )
    }

    /**
     * A panic card is removed from its container directly. Any other card triggers a posted
     * doRefresh, and only if it is in the sorted list.
     */
    override fun onDashboardCardRemoved(dashboardCard: DashboardCard) {
        when (dashboardCard) {
            is PanicMessageDashboardCard -> {
                removePanicMessageDashboardCard()
            }

            else -> {
                val hasCard = dashboardCardsSorted.indexOf(dashboardCard) >= 0
                if (hasCard) {
                    dashboardFragmentBinding.dashboardRecyclerView.post {
                        doRefresh()
                    }
                }
            }
        }
    }

    /**
     * Only the view is dropped. panicMessagesCard stays, so setupPanicMessageCardIfShould can
     * build the view again later.
     */
    private fun removePanicMessageDashboardCard() {
        dashboardFragmentBinding.standalonePanicMessagesLayout.removeView(panicMessagesCardView)
        panicMessagesCardView = null
    }

    override fun startVideoModalActivity(intent: Intent) {
        videoModalActivityLauncher.launch(intent)
    }

    override fun startDoorbellStreamActivity(intent: Intent) {
        startDoorbellActivityForResult.launch(intent)
    }

    override fun startIntentSenderForResult(request: IntentSenderRequest) {
        intentSenderRequestLauncher.launch(request)
    }

    /**
     * Each of these metric ids is computed again on every access.
     */
    private val onViewCreatedMetricId: String
        get() =
            MetricIdentifiable.appendToMetricId(
                this,
                "Fragment",
                "OnViewCreated",
            )

    private val onCreateViewMetricId: String
        get() =
            MetricIdentifiable.appendToMetricId(
                this,
                "Fragment",
                "OnCreateView",
            )

    private val doRefreshMetricId: String
        get() =
            MetricIdentifiable.appendToMetricId(
                this,
                "Fragment",
                "DoRefresh",
            )

    companion object {
        // Used by enabledSwipeForSwipeSpinner as the inclusive upper bound on system count.
        private const val MAX_UNITS_FOR_SWIPE_SPINNER = 8

        private const val EVENT_TYPE_KEY = "EVENT_TYPE_KEY"

        private const val EXTRA_REQUEST_MADE = "EXTRA_REQUEST_MADE"
        private const val FEATURE_CANCEL_VERIFY_CARD = "Card"
        private const val EXTRA_DASHBOARD_REFRESH_REASON = "EXTRA_DASHBOARD_REFRESH_REASON"
        private const val REQUEST_CLASS = "REQUEST_CLASS"
        private const val BUNDLE_KEY_DELEGATED_RESULTS = "delegated_results"
        private const val BUNDLE_KEY_EXTRA_ARGS = "extra_args"
        private const val TARGET_DASHBOARD_CARD = "TARGET_DASHBOARD_CARD"
        private const val EXTRA_ADD_FEELING_CARD_TO_DASHBOARD = "EXTRA_ADD_FEELING_CARD_TO_DASHBOARD"
        private const val EXTRA_WEBVIEW_TARGET_CARDTYPE = "EXTRA_WEBVIEW_TARGET_CARDTYPE"
        private const val EXTRA_WEBVIEW_APPCODE = "EXTRA_WEBVIEW_APPCODE"
        private const val EXTRA_WEBVIEW_APPMESG = "EXTRA_WEBVIEW_APPMESG"
        private const val KEY_SWITCHING_SYSTEM_FROM = "KEY_SWITCHING_SYSTEM_FROM"
        // Delays at or below this value make scheduleAlarmRecapRequest queue the request at once.
        private const val INITIAL_DELAY = 0L
        private const val INCREMENTAL_KEY = "Incremental"
        private val DASHBOARD_FRAGMENT_TAG =
            DashboardFragment::class.java.canonicalName.orEmpty()

        // Explicit getter so that callers can read the tag through a named accessor.
        fun getDASHBOARD_FRAGMENT_TAG() = DASHBOARD_FRAGMENT_TAG

        // The requestMade argument survives in the arguments, but onCreate only honors it while a
        // dashboard response is cached.
        fun newInstance(requestMade: Boolean): DashboardFragment =
            DashboardFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(EXTRA_REQUEST_MADE, requestMade)
                    }
            }
    }
}
