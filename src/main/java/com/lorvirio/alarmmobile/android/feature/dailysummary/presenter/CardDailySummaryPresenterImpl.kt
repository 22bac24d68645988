/*
 * Runs a collapsible card that fetches a daily summary playlist, hands it to a DSManager player
 * and moves through the states of CardStateEnum. View events (expand, collapse, previous day,
 * replay, share) and player callbacks (processed, ended, error) are forwarded to private action
 * methods. Each action switches on cardState, updates the view and calls dsManager or the client.
 * Server replies come back through onUpdate: showDailySummary loads or prepends the playlist, and
 * the player's onPlayListProcessed then moves a loading card to READY or PLAYING depending on
 * whether the card is expanded. daysBack and aggregatedCapableOfDownload build up across
 * previous-day loads and are reset on refresh, while lifecycle calls pause or resume playback and
 * the keep-screen flag.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityDailySummaryCardLayout
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClientImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.AnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.DailySummaryUtils
import com.lorvirio.alarmmobile.android.feature.dailysummary.factory.DSFactory
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.CardDailySummaryViewProperties
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.CardDailySummaryView
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDialogShower
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.util.RTLUtil
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * supportsIncrementalLoad selects between two modes. When it is false, the activity level is read
 * from the dashboard response and an empty daily summary is still shown. When it is true, the
 * activity level comes from its own request and a summary with no playlist removes the card.
 */
class CardDailySummaryPresenterImpl(
    application: AlarmApplication?,
    iMultiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val dsManagerFactory: DSFactory,
    private val analyticsLogger: AnalyticsLogger,
    private val dailySummaryUtils: DailySummaryUtils = object : DailySummaryUtils {},
    private val supportsIncrementalLoad: Boolean,
) : AlarmPresenterImpl<CardDailySummaryView, DailySummaryClient>(
    application,
    iMultiSystemAccessManager,
    requestProcessor
), CardDailySummaryPresenter {

    // Taken from dsManagerFactory in the two initialize actions and null before that, so every
    // call on it is null-safe and does nothing until then.
    private var dsManager: DSManager? = null

    // Stays false until the view invokes the callback passed to initializeDSManager. Until then,
    // showDailySummary sends playlists through that initialize path; afterwards it uses
    // setPlayList or prependPlaylist.
    private var dsManagerInitialized = false

    // Set by pauseAnimation to whether the manager was actually playing and cleared by
    // resumeAnimation. This way a playlist the user had paused is not restarted when the screen
    // comes back.
    private var shouldResume: Boolean = false

    // Holds the state seen when a refresh arrived with no view attached. onStart applies the
    // matching view changes once and then clears it.
    private var refreshCardState: CardStateEnum? = null

    // Set only when the open or close animation finishes, not when it is requested.
    // processedAction uses it to decide whether a freshly loaded playlist starts playing.
    private var cardExpanded: Boolean = false

    private var cardState: CardStateEnum = CardStateEnum.CARD_STATE_INITIAL

    // Days before today to request. It starts from the view properties (or 0), goes up by one for
    // each previous-day load and returns to 0 on refresh.
    private var daysBack: Int = 0

    // OR of capableOfDownload over every loaded day within that day's capableOfDownloadMaxDays. It
    // controls the download and share buttons.
    private var aggregatedCapableOfDownload: Boolean = false

    // Passed unchanged to every daily summary request; it comes from the view properties and
    // defaults to true.
    private var appendToday: Boolean = true

    val isCardExpanded: Boolean
        get() = cardExpanded

    // Inside an activity the card skips the idle state and starts loading at once. On the
    // dashboard without incremental load, the activity level is taken from the cached dashboard
    // response; with incremental load it arrives later through onCacheEmpty and onUpdate.
    override fun onViewCreated() {
        super.onViewCreated()
        if (isInActivity) {
            // Reads daysBack again from the typed properties; null properties give 0, the same
            // default attachView uses.
            daysBack = viewProperties?.daysBack ?: 0
            initializeActionInActivity()
        } else {
            if (!supportsIncrementalLoad) {
                updateActivityLevel(
                    mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.dsActivityLevel
                )
            }
        }
    }

    // Resets the card to the collapsed IDLE layout with a fresh DSManager.
    override fun onContentViewInflated() {
        initializeAction()
    }

    // daysBack and appendToday are taken before super.attachView runs. Properties of any other
    // type fall back to 0 and true.
    override fun attachView(view: CardDailySummaryView?, viewProperties: ViewProperties?) {
        daysBack = when (viewProperties) {
            is CardDailySummaryViewProperties -> {
                viewProperties.daysBack
            }
            else -> {
                0
            }
        }

        appendToday = when (viewProperties) {
            is CardDailySummaryViewProperties -> {
                viewProperties.appendToday
            }
            else -> {
                true
            }
        }

        super.attachView(view, viewProperties)
        // Always start with value of false.
        aggregatedCapableOfDownload = false
    }

    // Decided by the view's runtime type. expandAction and processedAction instead check the
    // isInActivity flag on the view properties.
    private val isInActivity: Boolean
        get() = view is ActivityDailySummaryCardLayout

    // Safe cast, so properties of any other type read as null.
    protected val viewProperties: CardDailySummaryViewProperties?
        get() {
            return super.getViewProperties() as? CardDailySummaryViewProperties
        }

    // Applies view updates for a refresh that came in while detached, before playback is resumed.
    override fun onStart() {
        super.onStart()

        refreshCardState?.let {
            refreshCardActionView(it)
        }
        refreshCardState = null
        resumeAnimation()
    }

    override fun onViewHolderAttachedToWindow() {
        resumeAnimation()
    }

    // Acts only in PLAYING. The screen is kept on, but the manager is resumed only if
    // pauseAnimation recorded that it was playing, and the flag is cleared afterwards.
    private fun resumeAnimation() {
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            view?.updateKeepScreen(true)
            if (shouldResume) {
                dsManager?.resume()
            }
            shouldResume = false
        }
    }

    // cardRefreshedAction finishes a refresh started by refreshCardAction (REFRESHING to IDLE). In
    // non-incremental mode the time-to-interactive signal is sent here; in incremental mode it is
    // sent when the activity-level reply arrives.
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        cardRefreshedAction()

        if (!supportsIncrementalLoad) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onStop() {
        super.onStop()
        pauseAnimation()
    }

    override fun onViewHolderDetachedFromWindow() {
        pauseAnimation()
    }

    // When no cached data exists, requests the activity level for the selected customer and passes
    // the loader flag and metric bundle through to the request.
    override fun onCacheEmpty(showLoader: Boolean, eventMetadata: Bundle) {
        client?.doGetDailySummaryActivityLevelRequest(
            mAlarmApplication.selectedCustomerId,
            true,
            showLoader,
            eventMetadata
        )
    }

    // Only a failed daily summary request while the card is expanded shows the retry button; every
    // other failure is ignored here.
    override fun <T : BaseRequest<*>?> onRequestFailed(
        request: T,
        exception: HttpException?
    ) {
        if (isCardExpanded && request is GetDailySummaryRequest) {
            view?.showIncrementalRetryButton()
        }
    }

    // shouldResume is captured before pausing, because isPlaying is read from the manager. The
    // keep-screen flag is cleared in every state.
    private fun pauseAnimation() {
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            shouldResume = dsManager?.isPlaying ?: false
            dsManager?.pause()
        }
        view?.updateKeepScreen(false)
    }

    // Releases the player along with the view; a later initialize action takes a new manager from
    // the factory.
    override fun onDestroyView() {
        super.onDestroyView()
        view?.updateKeepScreen(false)
        dsManager?.release()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, eventMetadata: Bundle?) {
        when (response) {
            is GetDashboardResponse -> {
                // The dashboard reply sets the activity level only in non-incremental mode and
                // only for the dashboard card.
                if (!supportsIncrementalLoad && !isInActivity) {
                    updateActivityLevel(response.dsActivityLevel)
                }
            }
            is GetDailySummaryActivityLevelResponse -> {
                // The incremental activity-level reply also closes the metric event started with
                // its bundle. It signals the debouncer only while a view is attached.
                if (supportsIncrementalLoad && !isInActivity) {
                    updateActivityLevel(response.dsActivityLevel)
                    view?.reportMetricEventEndedOnView(eventMetadata)

                    if (isViewAttached) {
                        TimeToInteractiveDebouncer.onDashboardCardUpdated()
                    }
                }
            }
            is GetDailySummaryResponse -> {
                // RTL layouts and non-incremental mode always go to showDailySummary, where an
                // empty or failed playlist becomes an error state. In incremental mode, a null
                // playlist removes the card instead; a non-null but empty one still reaches
                // showDailySummary.
                if (!supportsIncrementalLoad || response.playlistJson != null || RTLUtil.isRTL()) {
                    showDailySummary(response)
                } else {
                    view?.removeCard()
                }
            }
            is GetShareableLinkForDailySummaryResponse -> {
                handleShareableLinkForDailySummaryResponse(response)
            }
        }
    }

    // The presenter registers as the client's listener, so replies reach onUpdate and
    // onRequestFailed. The request builder is fixed to the customer selected when the client is
    // created.
    override fun createClient(): DailySummaryClient {
        return DailySummaryClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            alarmClientListener = this,
            dailySummaryRequestBuilder = DailySummaryRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
        )
    }

    // The view callbacks below only forward to the matching private action, which checks
    // cardState.
    override fun openAnimationEnded() {
        expandFinishedAction()
    }

    override fun closeAnimationEnded() {
        collapseFinishedAction()
    }

    override fun collapseClicked() {
        collapseAction()
    }

    override fun expandClicked(isChangingDate: Boolean, isResuming: Boolean) {
        expandAction(isChangingDate, isResuming)
    }

    override fun goToPreviousDayClicked(isChangingDate: Boolean) {
        goToPreviousDayAction(isChangingDate)
    }

    override fun replayButtonClicked() {
        replayAction()
    }

    // The details text comes from the last cached daily summary reply; with none cached, the
    // dialog gets an empty string.
    override fun getMoreClicked() {
        analyticsLogger.logAction(GET_MORE)

        view?.let {
            val getMoreDetails =
                mAlarmApplication.getCachedResponse(GetDailySummaryResponse::class.java)?.getMoreDetails
                    ?: ""
            it.showGetMoreDialog(getMoreDetails)
        }
    }

    override fun downloadClicked() {
        view?.requestWritePermissionForDownload()
    }

    // Called after downloadClicked's permission request succeeds; the dialog targets the day
    // currently shown by daysBack.
    override fun writePermissionGrantedForDownload(dailySummaryDialogShower: DailySummaryDialogShower) {
        analyticsLogger.logAction(DOWNLOAD_VIDEO)
        dailySummaryDialogShower.showDownloadDialog(daysBack)
    }

    override fun writePermissionGrantedForShare(dailySummaryDialogShower: DailySummaryDialogShower) {
        analyticsLogger.logAction(SHARE_VIDEO)
        dailySummaryDialogShower.showShareDialog(daysBack)
    }

    // Link sharing sends a request whose reply is handled in
    // handleShareableLinkForDailySummaryResponse while a progress indicator shows. Otherwise write
    // permission is requested and writePermissionGrantedForShare opens the share dialog.
    override fun shareClicked() {
        if (dailySummaryUtils.shouldShareVideoAsLink()) {
            analyticsLogger.logAction(SHARE_VIDEO)
            client?.doGetShareableLinkForDailySummaryRequest(
                mAlarmApplication.selectedCustomerId,
                daysBack
            )
            view?.showShareInProgress()
        } else {
            view?.requestWritePermissionForShare()
        }
    }

    override fun startRefreshCard() {
        refreshCardAction()
    }

    // Play and pause from the player only log and toggle keep-screen; cardState is not changed.
    override fun onPausePressed() {
        analyticsLogger.logAction(PAUSE_PRESSED)
        view?.updateKeepScreen(false)
    }

    override fun onEventSelected() {
        eventSelectedAction()
    }

    override fun onScrollStarted() {
        analyticsLogger.logAction(TIMELINE_SCROLLED)
    }

    override fun onPlayPressed() {
        analyticsLogger.logAction(PLAY_PRESSED)
        view?.updateKeepScreen(true)
    }

    override fun onPlayListStarted() {
        view?.updateKeepScreen(true)
    }

    override fun onPlayListEnded() {
        playlistEndedAction()
    }

    override fun onPlayListProcessed() {
        processedAction(cardExpanded)
    }

    override fun onEventStarted(eventIndex: Int) {
        // intentionally left blank
    }

    override fun onEventEnded(eventIndex: Int) {
        // intentionally left blank
    }

    // Every player error, whether from processing or playback, goes through errorAction, whose
    // result depends on the current state.
    override fun onError(errorCode: DSErrorListener.ErrorCode, eventIndex: Int) {
        BaseLogger.i("Error during playlist processing or playback, Error Code: $errorCode")
        errorAction()
    }

    // A null level hides the indicator; each of the three levels maps to its own bars drawable.
    private fun updateActivityLevel(activityLevel: DailySummaryActivityLevelEnum?) {
        view?.let { view ->
            if (activityLevel == null) {
                view.hideActivityLevel()
            } else {
                view.showActivityLevel()
                when (activityLevel) {
                    DailySummaryActivityLevelEnum.ACTIVITY_LOW -> {
                        view.updateActivityLevel(R.drawable.activity_bars_low)
                    }
                    DailySummaryActivityLevelEnum.ACTIVITY_MEDIUM -> {
                        view.updateActivityLevel(R.drawable.activity_bars_med)
                    }
                    DailySummaryActivityLevelEnum.ACTIVITY_HIGH -> {
                        view.updateActivityLevel(R.drawable.activity_bars_high)
                    }
                }
            }
        }
    }

    // Handles both success and failure. The download flag and link visibility are updated either
    // way, and a failure moves the state machine through errorAction.
    private fun showDailySummary(response: GetDailySummaryResponse) {
        view?.ensureCardContentIsVisible()

        // For example, with daysBack 2 and capableOfDownloadMaxDays 1, this reply does not change
        // the flag.
        if (daysBack <= response.capableOfDownloadMaxDays) {
            // We want to capture this value as true if it is true for any of the currently loaded days, so
            // if it is already set to true we don't want to set it back to false if the returned value is false.
            aggregatedCapableOfDownload =
                aggregatedCapableOfDownload || response.capableOfDownload

        }

        // A playlist is used only when the reply succeeded and the JSON is non-empty; anything
        // else is treated as a playback error.
        if (response.isSuccess && !response.playlistJson.isNullOrEmpty()) {
            val playlist = response.playlistJson
            if (dsManagerInitialized) {
                // A previous-day load prepends, so the earlier day sits in front of the days
                // already loaded. Any other load replaces the playlist.
                if (cardState == CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY) {
                    dsManager?.prependPlaylist(playlist)
                } else {
                    dsManager?.setPlayList(playlist)
                }
            } else {
                // The first playlist is given to the view to set up the player. Nothing happens if
                // dsManager has not been created yet.
                dsManager?.let {
                    view?.initializeDSManager(it, playlist) {
                        dsManagerInitialized = true
                    }
                }
            }
        } else {
            errorAction()
        }

        view?.updateGetMoreLinkVisible(response.getMoreVisible)

        view?.updateDownloadShareButtonsVisibility(aggregatedCapableOfDownload)
    }

    // The link is opened only while still PLAYING; collapseAction and refresh hide the share
    // progress themselves. Missing URL or header values are passed as empty strings.
    private fun handleShareableLinkForDailySummaryResponse(response: GetShareableLinkForDailySummaryResponse) {
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            view?.hideShareInProgress()
            view?.startShareUrlActivity(response.accessUrl ?: "", response.dealerBrandingHeader ?: "")
        }
    }

    // Only logs and assigns. Each caller decides which transitions are allowed, so this does not
    // check them.
    private fun updateState(newState: CardStateEnum) {
        BaseLogger.d("Moving from state: $cardState to $newState")
        cardState = newState
    }

    // Takes a new manager and clears the init flag, so the next playlist goes through
    // initializeDSManager. It then resets the view to the collapsed layout and enters IDLE.
    private fun initializeAction() {
        BaseLogger.d("initializeAction")
        dsManager = dsManagerFactory.dsManager
        dsManagerInitialized = false

        view?.let {
            it.setMainHeaderClickable(true)
            it.setPreviousDayClickable(false)
            it.hidePreviousDayProgress()
            it.updateDSPlayerVisibility(View.GONE)
            it.checkDSPlayerDimensionRatio()

            it.updateDSScrubberVisibility(View.GONE)
            it.updateDSShareDownloadLayoutVisibility(View.GONE)
            it.hideErrorMessage()
            it.showHeaderArrow()
            it.hidePreviousDayCard()
            it.hideProgressBar()
        }
        updateState(CardStateEnum.CARD_STATE_IDLE)
    }

    // The activity variant enters LOADING directly, shows expanded content with a spinner and
    // requests the current daysBack without waiting for an expand click.
    private fun initializeActionInActivity() {
        BaseLogger.d("initializeActionInActivity")

        dsManager = dsManagerFactory.dsManager
        dsManagerInitialized = false

        updateState(CardStateEnum.CARD_STATE_LOADING)

        view?.let {
            it.setPreviousDayClickable(false)
            it.hidePreviousDayProgress()
            it.hideErrorMessage()
            it.hidePreviousDayCard()
            it.updateDSShareDownloadLayoutVisibility(View.GONE)
            it.updateDSPlayerVisibility(View.INVISIBLE)
            it.updateDSScrubberVisibility(View.INVISIBLE)
            it.showProgressBar()
            it.animateContent(true)
        }
        analyticsLogger.logAction(EXPAND_CARD)

        doDailySummaryRequest(isChangingDate = false, isResuming = false)
    }

    // Keep-screen is cleared first in every state. Loading states only show the error view,
    // collapsed stable states also expand the content so the error is visible, and PLAYING stops
    // the player. ERROR and INITIAL are only logged.
    private fun errorAction() {
        view?.updateKeepScreen(false)
        BaseLogger.d("errorAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_LOADING -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                view?.setupErrorViewState()
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                view?.setupErrorViewState()
            }
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_REFRESHING,
            CardStateEnum.CARD_STATE_READY -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                view?.setupErrorViewState()
                view?.animateContent(true)
            }
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                dsManager?.stop()
                view?.setupErrorViewState()
            }
            else -> {
                BaseLogger.d("Can't handle error in state: $cardState")
            }
        }
    }

    // Ends a refresh only when it is in REFRESHING. The card returns to the collapsed IDLE layout
    // with the previous-day control enabled, and the next expand will fetch again.
    private fun cardRefreshedAction() {
        BaseLogger.d("cardRefreshedAction")
        if (cardState == CardStateEnum.CARD_STATE_REFRESHING) {
            view?.let {
                it.setMainHeaderClickable(true)
                it.setPreviousDayClickable(true)
                it.hidePreviousDayProgress()
                it.updateDSScrubberVisibility(View.GONE)
                it.updateDSPlayerVisibility(View.GONE)
                it.updateDSShareDownloadLayoutVisibility(View.GONE)
                it.hideErrorMessage()
            }
            updateState(CardStateEnum.CARD_STATE_IDLE)
        } else {
            BaseLogger.d("Can't handle cardRefreshed in state: $cardState")
        }
    }

    // cardExpanded is set before the switch, so a playlist that is processed later starts playing
    // at once. READY starts playback from index 0; the loading states wait for processedAction.
    private fun expandFinishedAction() {
        BaseLogger.d("expandFinishedAction")
        cardExpanded = true
        when (cardState) {
            CardStateEnum.CARD_STATE_READY -> {
                updateState(CardStateEnum.CARD_STATE_PLAYING)
                view?.let {
                    it.setMainHeaderClickable(true)
                    it.setPreviousDayClickable(true)
                }
                dsManager?.play(0)
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.setMainHeaderClickable(true)
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.setMainHeaderClickable(true)
            }
            CardStateEnum.CARD_STATE_ERROR -> {
                view?.setupErrorViewState()
            }
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_REFRESHING,
            CardStateEnum.CARD_STATE_PLAYING -> {
                BaseLogger.d("Can't finishExpand in state: $cardState")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't finishExpand in state: $cardState")
            }
        }
    }

    // collapseAction already moves PLAYING to READY before animating, so the READY branch covers a
    // normal collapse. In the loading branches the state stays the same, so the later
    // processedAction sees cardExpanded false and settles in READY without playing.
    private fun collapseFinishedAction() {
        BaseLogger.d("collapsedAction")
        cardExpanded = false
        when (cardState) {
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_READY)
                dsManager?.stop()
                view?.let {
                    analyticsLogger.logAction(CARD_COLLAPSED)
                    it.setMainHeaderClickable(true)
                    it.setPreviousDayClickable(true)
                    it.hideProgressBar()
                    it.hidePreviousDayCard()
                    it.hideErrorMessage()
                    it.showActivityLevel()
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                }
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.let {
                    analyticsLogger.logAction(CARD_COLLAPSED)
                    it.setMainHeaderClickable(true)
                    it.setPreviousDayClickable(true)
                    it.hideProgressBar()
                    it.hidePreviousDayCard()
                    it.hideErrorMessage()
                    it.showActivityLevel()
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                    it.updateDSPlayerVisibility(View.GONE)
                    it.updateDSScrubberVisibility(View.GONE)
                }
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.let {
                    analyticsLogger.logAction(CARD_COLLAPSED)
                    it.setMainHeaderClickable(true)
                    it.setPreviousDayClickable(true)
                    it.hideProgressBar()
                    it.hidePreviousDayCard()
                    it.hideErrorMessage()
                    it.showActivityLevel()
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                    it.updateDSPlayerVisibility(View.GONE)
                    it.updateDSScrubberVisibility(View.GONE)
                }
            }
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_REFRESHING,
            CardStateEnum.CARD_STATE_READY -> {
                view?.let {
                    analyticsLogger.logAction(CARD_COLLAPSED)
                    it.setMainHeaderClickable(true)
                    it.setPreviousDayClickable(true)
                    it.hideProgressBar()
                    it.hidePreviousDayCard()
                    it.hideErrorMessage()
                    it.showActivityLevel()
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                    it.updateDSPlayerVisibility(View.GONE)
                    it.updateDSScrubberVisibility(View.GONE)
                }
            }
            CardStateEnum.CARD_STATE_ERROR -> {
                BaseLogger.d("Can't be collapsed in state: $cardState")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't be collapsed in state: $cardState")
            }
        }
    }

    // PLAYING drops to READY right away and the header stays unclickable until
    // collapseFinishedAction enables it again. Loading states only animate and keep their state,
    // so the pending reply is still used.
    private fun collapseAction() {
        BaseLogger.d("collapseAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_READY)
                view?.let {
                    it.hideShareInProgress()
                    it.setMainHeaderClickable(false)
                    it.animateContent(false)
                    dsManager?.stop()
                    it.updateKeepScreen(false)
                }
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.animateContent(false)
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.animateContent(false)
            }
            else -> {
                BaseLogger.d("Can't collapse in state: $cardState")
            }
        }
    }

    // From IDLE this starts the fetch. From READY it shows the loaded player again without a new
    // request, and expandFinishedAction starts playback once the animation ends. Loading states
    // only expand again.
    private fun expandAction(isChangingDate: Boolean, isResuming: Boolean) {
        BaseLogger.d("expandAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_IDLE -> {
                updateState(CardStateEnum.CARD_STATE_LOADING)
                view?.let {
                    it.setMainHeaderClickable(false)
                    it.updateDSPlayerVisibility(View.INVISIBLE)
                    it.updateDSScrubberVisibility(View.INVISIBLE)
                    it.showProgressBar()
                    it.animateContent(true)
                }

                analyticsLogger.logAction(EXPAND_CARD)
                doDailySummaryRequest(isChangingDate, isResuming)
            }
            CardStateEnum.CARD_STATE_READY -> {
                view?.let {
                    it.setMainHeaderClickable(false)
                    it.updateDSPlayerVisibility(View.VISIBLE)
                    it.updateDSScrubberVisibility(View.VISIBLE)
                    it.animateContent(true)
                    it.hideErrorMessage()
                    // The previous-day card is shown unless the properties say the card is in an
                    // activity; null properties count as not in an activity.
                    if (viewProperties?.isInActivity != true) {
                        it.showPreviousDayCard()
                    }
                }
                analyticsLogger.logAction(EXPAND_CARD)
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.let {
                    it.setMainHeaderClickable(false)
                    it.updateDSPlayerVisibility(View.VISIBLE)
                    it.updateDSScrubberVisibility(View.INVISIBLE)
                    it.animateContent(true)
                    it.showPreviousDayCard()
                }
                analyticsLogger.logAction(EXPAND_CARD)
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.let {
                    it.setMainHeaderClickable(false)
                    it.updateDSPlayerVisibility(View.INVISIBLE)
                    it.updateDSScrubberVisibility(View.INVISIBLE)
                    it.showProgressBar()
                    it.animateContent(true)
                }
                analyticsLogger.logAction(EXPAND_CARD)
            }
            CardStateEnum.CARD_STATE_REFRESHING,
            CardStateEnum.CARD_STATE_ERROR,
            CardStateEnum.CARD_STATE_PLAYING -> {
                BaseLogger.d("Can't expand in state: $cardState")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't expand in state: $cardState")
            }
        }
    }

    // Requests the day selected by the current daysBack.
    override fun doDailySummaryRequest(isChangingDate: Boolean, isResuming: Boolean) {
        client?.doGetDailySummaryRequest(
            mAlarmApplication.selectedCustomerId,
            daysBack,
            isDarkMode(),
            appendToday,
            isChangingDate,
            isResuming
        )
    }

    // Works only while PLAYING; for example, daysBack goes from 0 to 1 before the request is sent.
    // Controls stay disabled until processedAction handles the prepended playlist.
    private fun goToPreviousDayAction(isChangingDate: Boolean) {
        BaseLogger.d("goToPreviousDayAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_PLAYING -> {
                analyticsLogger.logAction(PREVIOUS_DAY)
                updateState(CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY)
                daysBack++
                view?.let {
                    it.setPreviousDayClickable(false)
                    it.setDSPlayerClickable(false)
                    it.showPreviousDayProgress()
                    it.updateDSScrubberVisibility(View.INVISIBLE)
                    it.setDSButtonsClickable(false)
                }
                dsManager?.stop()

                client?.doGetDailySummaryRequest(
                    mAlarmApplication.selectedCustomerId,
                    daysBack,
                    isDarkMode(),
                    appendToday,
                    supportsIncrementalLoad,
                    isChangingDate
                )
            }
            CardStateEnum.CARD_STATE_IDLE -> {
                // ignored while idle
            }
            else -> {
                BaseLogger.d("Can't goToPreviousDay in state: $cardState")
            }
        }
    }

    // Called with cardExpanded once the player has parsed a playlist. If the card is expanded,
    // playback starts from 0 in PLAYING; if not, it waits in READY for expandFinishedAction. The
    // state changes only when a view is attached.
    private fun processedAction(resume: Boolean) {
        BaseLogger.d("processedAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.let {
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                    it.updateDSPlayerVisibility(View.VISIBLE)
                    it.updateDSScrubberVisibility(View.VISIBLE)
                    it.hideProgressBar()
                    it.hideErrorMessage()
                    if (viewProperties?.isInActivity != true) {
                        it.showPreviousDayCard()
                    }

                    if (resume) {
                        it.setPreviousDayClickable(true)
                        updateState(CardStateEnum.CARD_STATE_PLAYING)
                        dsManager?.play(0)
                    } else {
                        updateState(CardStateEnum.CARD_STATE_READY)
                    }
                }
            }
            // After a previous-day load the scrubber is shown again only when playback resumes; in
            // READY it stays as goToPreviousDayAction left it.
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.let {
                    it.updateDSShareDownloadLayoutVisibility(View.GONE)
                    it.updateDSPlayerVisibility(View.VISIBLE)
                    it.setPreviousDayClickable(true)
                    it.hidePreviousDayProgress()

                    if (resume) {
                        updateState(CardStateEnum.CARD_STATE_PLAYING)
                        dsManager?.play(0)
                        it.updateDSScrubberVisibility(View.VISIBLE)
                    } else {
                        updateState(CardStateEnum.CARD_STATE_READY)
                    }
                }
            }
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_REFRESHING,
            CardStateEnum.CARD_STATE_ERROR,
            CardStateEnum.CARD_STATE_PLAYING,
            CardStateEnum.CARD_STATE_READY -> {
                BaseLogger.d("Can't be processed in state: $cardState")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't be processed in state: $cardState")
            }
        }
    }

    // Stops playback before the view changes. The view updates use the state from before the
    // refresh and are deferred to onStart when detached. daysBack and the download flag reset even
    // when the state cannot change.
    private fun refreshCardAction() {
        BaseLogger.d("refreshCardAction")
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            dsManager?.stop()
        }
        if (view == null) {
            refreshCardState = cardState
        } else {
            refreshCardActionView(cardState)
        }
        // Every settled or loading state moves to REFRESHING, which doRefreshCalled later turns
        // into IDLE. An ongoing refresh or an uninitialized card is left as it is.
        when (cardState) {
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_READY,
            CardStateEnum.CARD_STATE_ERROR,
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY,
            CardStateEnum.CARD_STATE_LOADING,
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_REFRESHING)
            }
            CardStateEnum.CARD_STATE_REFRESHING -> {
                BaseLogger.d("Can't handle refreshCard in state: $cardState")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't handle refreshCard in state: $cardState")
            }
        }
        daysBack = 0
        aggregatedCapableOfDownload = false
    }

    // Collapses the content for every state except IDLE and READY, which are already collapsed. It
    // disables both clickable areas, and PLAYING also cancels share progress and keep-screen.
    private fun refreshCardActionView(cse: CardStateEnum) {
        when (cse) {
            CardStateEnum.CARD_STATE_IDLE,
            CardStateEnum.CARD_STATE_READY -> {
                view?.let {
                    it.setMainHeaderClickable(false)
                    it.setPreviousDayClickable(false)
                }
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.let {
                    it.animateContent(false)
                    it.setMainHeaderClickable(false)
                    it.setPreviousDayClickable(false)
                }
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.let {
                    it.animateContent(false)
                    it.setMainHeaderClickable(false)
                    it.setPreviousDayClickable(false)
                }
            }
            CardStateEnum.CARD_STATE_ERROR -> {
                view?.let {
                    it.animateContent(false)
                    it.setMainHeaderClickable(false)
                    it.setPreviousDayClickable(false)
                }
            }
            CardStateEnum.CARD_STATE_PLAYING -> {
                view?.let {
                    it.hideShareInProgress()
                    it.updateKeepScreen(false)
                    it.animateContent(false)
                    it.setMainHeaderClickable(false)
                    it.setPreviousDayClickable(false)
                }
            }
            CardStateEnum.CARD_STATE_REFRESHING -> {
                BaseLogger.d("Can't handle refreshCardView in state: $cse")
            }
            CardStateEnum.CARD_STATE_INITIAL -> {
                BaseLogger.d("Can't handle refreshCardView in state: $cse")
            }
        }
    }

    // Keep-screen is switched on in every state; the layout changes only while PLAYING.
    private fun eventSelectedAction() {
        analyticsLogger.logAction(EVENT_SELECTED)
        view?.let {
            it.updateKeepScreen(true)
            if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
                it.updateDSShareDownloadLayoutVisibility(View.INVISIBLE)
                it.updateDSPlayerVisibility(View.VISIBLE)
            } else {
                BaseLogger.d("Can't eventSelectedAction in state: $cardState")
            }
        }
    }

    // At the end of the playlist the player is hidden and the share/download layout and buttons
    // take its place, but only while PLAYING.
    private fun playlistEndedAction() {
        analyticsLogger.logAction(TIMELINE_COMPLETED)
        view?.let {
            it.updateKeepScreen(false)
            if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
                it.updateDSShareDownloadLayoutVisibility(View.VISIBLE)
                it.setDSButtonsClickable(true)
                it.updateDSPlayerVisibility(View.INVISIBLE)
            } else {
                BaseLogger.d("Can't playlistEndedAction in state: $cardState")
            }
        }
    }

    // Restarting from index 0 hides the share/download layout again so the player is visible.
    private fun replayAction() {
        BaseLogger.d("playlistEndedAction")
        analyticsLogger.logAction(REPLAY)

        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            dsManager?.play(0)
            view?.let {
                it.updateDSShareDownloadLayoutVisibility(View.INVISIBLE)
                it.updateDSPlayerVisibility(View.VISIBLE)
            }
        } else {
            BaseLogger.d("Can't replayAction in state: $cardState")
        }
    }

    // IDLE is collapsed with nothing loaded, LOADING fetches the first day and READY holds a
    // loaded playlist that is not playing. LOADING_PREVIOUS_DAY prepends an earlier day, and
    // REFRESHING lasts until doRefreshCalled. INITIAL lasts until one of the initialize actions
    // runs.
    enum class CardStateEnum {
        CARD_STATE_INITIAL,
        CARD_STATE_IDLE,
        CARD_STATE_LOADING,
        CARD_STATE_PLAYING,
        CARD_STATE_ERROR,
        CARD_STATE_READY,
        CARD_STATE_LOADING_PREVIOUS_DAY,
        CARD_STATE_REFRESHING
    }

    companion object {
        // Analytics action names
        private const val GET_MORE = "Highlights_Make_Better"
        private const val DOWNLOAD_VIDEO = "Highlights_Download"
        private const val SHARE_VIDEO = "Highlights_Share"
        private const val PAUSE_PRESSED = "Highlights_Pause_Pressed"
        private const val TIMELINE_SCROLLED = "Highlights_Timeline_Scrolled"
        private const val PLAY_PRESSED = "Highlights_Play_Pressed"
        private const val EXPAND_CARD = "Highlights_Expand_Card"
        private const val CARD_COLLAPSED = "Highlights_Card_Collapsed"
        private const val PREVIOUS_DAY = "Highlights_Previous_Day_Pressed"
        private const val EVENT_SELECTED = "Highlights_Event_Selected"
        private const val TIMELINE_COMPLETED = "Highlights_Timeline_Completed"
        private const val REPLAY = "Highlights_Replay_Pressed"
    }

}
