/*
 * Shows a dashboard card that lists scene action sets as tappable icons spread across swipeable
 * pager pages. A response reaches the card in one of two ways. Either shouldRefreshCard takes it
 * from the cache, or doHandleUpdate receives it from the card's own request. Both store it in
 * lastResponse, and updateUi then splits its sets into pages sized to the screen width and hands
 * them to the pager adapter. Each page builds one item view per set and pads with invisible slots,
 * so every page has numItemsPerPage slots. Tapping an item opens an action sheet or a confirmation
 * dialog, and a positive result comes back through onDialogFinished, which pulses the matching
 * icon on the visible page.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardActionSetsContentPageBinding
import com.lorvirio.alarmmobile.android.databinding.CardActionSetsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardActionSingleItemBinding
import com.lorvirio.alarmmobile.android.feature.scenes.actionsheet.ScenesActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.scenes.actionsheet.ScenesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.scenes.analytics.ScenesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.scenes.util.getActionSetImageColor
import com.lorvirio.alarmmobile.android.fragment.ActionSetDashboardCard
import com.lorvirio.alarmmobile.android.fragment.dialog.ExecuteActionSetDialogFragment
import com.lorvirio.alarmmobile.android.util.ActionsUtils
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter
import com.lorvirio.alarmmobile.android.util.getWidth
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

import kotlin.math.min

/**
 * The ViewConstructor lint is suppressed because this view takes app-specific constructor
 * arguments instead of the standard Context and AttributeSet ones.
 */
@SuppressLint("ViewConstructor")
class CardActionSetsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ActionSetDashboardCard
) : AlarmCardLayout<ActionSetDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
        IncrementalDashboardCardErrorHandler {
    /**
     * The response the card was last built from: shouldRefreshCard compares against it and
     * updateUi reads the sets from it; while null, the next cached response counts as a change.
     */
    private var lastResponse: GetActionSetsResponse? = null
    /**
     * A flat copy of the current response's sets, replaced on each updateUi and then chunked into
     * pages.
     */
    private val actionSets = ArrayList<ActionSet>()
    /**
     * The number of slots per page; updateUi recomputes it before building or refreshing pages,
     * and pages read it when padding themselves, so it must be set first.
     */
    private var numItemsPerPage: Int = 4
    /**
     * Holds one page's worth of sets and is the adapter's item type.
     */
    private inner class ActionSetList(
        val actionSetsList: List<ActionSet>
    )

    /**
     * A pager adapter with one item per page; all binding runs in the payload overload of
     * onBindViewHolder, so a payload-only rebind can animate a single icon.
     */
    private inner class ActionSetsPagerAdapter(items: List<ActionSetList>) : BaseCardAdapter<CardPagerPage<ActionSetList>, ActionSetList>(items) {

        override fun createPageForItem(context: Context, item: ActionSetList): CardPagerPage<ActionSetList> {
            return ActionSetPagerPage(item.actionSetsList)
        }

        /**
         * Rebinds only the page currently shown, with the id as payload, and onBindViewHolder then
         * pulses the icon whose id matches; a set on another page is not animated.
         */
        fun startScenePulsingAnimation(actionSetID: Long) {
            viewPager2?.currentItem?.let {
                notifyItemChanged(it, actionSetID)
            }
        }

        override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int, payloads: List<Any>) {
            val context: Context = holder.itemView.context
            val page: ActionSetPagerPage = getPageForItem(context, position) as ActionSetPagerPage
            holder.onBindViewHolder(page, position)

            // Only Long payloads are treated as scene ids, so a rebind without payloads starts no
            // animation.
            val actionSetIds = payloads.filterIsInstance<Long>()

            actionSetIds.forEach { cameraId ->
                page.items
                    .find { it.getActionSetId() == cameraId }
                    ?.let {
                        // Pulses the matched icon and name for one second.
                        ProgressPulseAnimation(it.actionSetIcon, it.actionSetName, false,
                            false).startForXSeconds(1f)
                    }
            }
        }

        /**
         * Left empty because binding happens in the payload overload above.
         */
        override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {}
    }

    /**
     * Builds one pager page as a row of item views, one per set, followed by placeholder slots.
     */
    private inner class ActionSetPagerPage(
        actionSets: List<ActionSet>
    ) : CardPagerPage<ActionSetList> {
        private val page: LinearLayout = CardActionSetsContentPageBinding.inflate(LayoutInflater.from(context),
            viewPager2, false).root
        val items = ArrayList<ActionSetView>()
        init {
            for (actionSet in actionSets) {
                val specialInflater: LayoutInflater? = LayoutInflater.from(page.context)
                val populationResult = CardActionSingleItemBinding.inflate(specialInflater!!, page, false)
                items.add(ActionSetView(actionSet, populationResult))
                page.addView(populationResult.root)
            }
            // Pads short pages so every page keeps numItemsPerPage slots; for example, 6 sets at 4
            // per page give pages of 4 and 2, and the second page gets 2 placeholders so its items
            // line up with the first.
            if(actionSets.size < numItemsPerPage) {
                val lengthCompare: Int = numItemsPerPage - actionSets.size
                for(j in 0 until lengthCompare){
                    val specialInflater: LayoutInflater? = LayoutInflater.from(page.context)
                    val populationResult = CardActionSingleItemBinding.inflate(specialInflater!!, page, false)
                    items.add(ActionSetView(null, populationResult))
                    page.addView(populationResult.root)
                }
            }
        }

        override fun getPage(): View {
            return page
        }

        override fun refresh() {}

        /**
         * Uses numItemsPerPage as it stands at refresh time, so a slot count recomputed in
         * updateUi also resizes pages that already exist.
         */
        override fun refresh(param: ActionSetList) {
            // The ActionSetView list and the views on the page are both rebuilt.
            items.clear()
            page.removeAllViews()

            val specialInflater: LayoutInflater? = LayoutInflater.from(page.context)
            for (actionSet in param.actionSetsList) {
                val populationResult = CardActionSingleItemBinding.inflate(specialInflater!!, page, false)
                items.add(ActionSetView(actionSet, populationResult))
                page.addView(populationResult.root)
            }
            // The range is empty when the page is full, so only short pages get placeholders.
            for (j in param.actionSetsList.size until numItemsPerPage) {
                val populationResult = CardActionSingleItemBinding.inflate(specialInflater!!, page, false)
                items.add(ActionSetView(null, populationResult))
                page.addView(populationResult.root)
            }
        }

        /**
         * Binds one slot; a null set makes a placeholder with no click listener whose id stays 0.
         */
        inner class ActionSetView(actionSet: ActionSet?,
                                  cardActionSingleItemBinding: CardActionSingleItemBinding) {
            val actionSetIcon: ImageView = cardActionSingleItemBinding.actionSetIcon
            val actionSetName: TextView = cardActionSingleItemBinding.actionSetName
            fun getActionSetId(): Long { return  actionSetId }
            private var actionSetId: Long = 0
            init {
                // View changes are posted through runOnUiThread, while the id and click listener
                // below are set directly in the constructor.
                val action = Runnable {
                    if (actionSet == null) {
                        // INVISIBLE rather than GONE, so the empty slot still occupies its share
                        // of the row.
                        cardActionSingleItemBinding.root.visibility = View.INVISIBLE
                        actionSetName.text = ""
                    }
                    else {
                        val actionSetItem = cardActionSingleItemBinding.actionSetLayoutItem
                        actionSetItem.isFocusable = true
                        // The glyph resource is looked up from the set's image name and tinted
                        // with the set's colour.
                        actionSetIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(actionSet.actionSetImage))
                        setGlyphTintColor(actionSetIcon, actionSet.getActionSetImageColor(context))
                        actionSetName.text = actionSet.actionSetName
                    }
                }
                activity.runOnUiThread(action)
                if (actionSet != null) {
                    actionSetId = actionSet.getActionSetId()
                    // The permission check runs at tap time: with permission the action sheet
                    // opens, otherwise a confirmation dialog opens for the same set.
                    cardActionSingleItemBinding.root.setOnClickListener { showFragmentDialog(
                        if (hasSufficientPermissions(ActionSheetPermissionChecker()))
                            createActionSheet(actionSet)
                        else
                            createConfirmDialog(actionSet))
                    }
                }
            }
        }
    }

    override val metricId: String
        get() = ScenesAnalyticsFeature.featureName

    override val contentLayoutResource: Int
        get() = R.layout.card_action_sets_layout

    /**
     * Binds the pager and page indicator that the adapter and pages use, and clears lastResponse
     * so the next shouldRefreshCard treats any cached response as new.
     */
    override fun init(content: View) {
        with(CardActionSetsLayoutBinding.bind(content)) {
            viewPager2 = cardActionSetsPager
            pageIconLayout = cardActionSetsPageIndicatorLayout
        }
        lastResponse = null
        updateCardHeightIfIncremental()
    }

    /**
     * Returns false when nothing is cached; otherwise it stores the cached response as
     * lastResponse and returns true the first time, and after that only when the response differs
     * from the previous one by equals.
     */
    override fun shouldRefreshCard(): Boolean {
        val response = getCachedResponse(GetActionSetsResponse::class.java)
        if (response == null) {
            return false
        }
        return if (lastResponse == null) {
            lastResponse = response
            true
        } else {
            //refresh only if changing
            val changed = (lastResponse != response)
            lastResponse = response
            changed
        }
    }

    /**
     * Rebuilds pages from lastResponse; a null response or a null set list changes nothing, and an
     * empty list clears the stored copy but leaves the pager as it was.
     */
    override fun updateUi(fromResponse: Boolean) {
        super.updateUi(fromResponse)
        lastResponse?.let {
            val actionSets = it.actionSets
            if (actionSets != null) {
                this.actionSets.clear()
                if (actionSets.isNotEmpty()) {
                    this.actionSets.addAll(actionSets)

                    //these are hard coded values for action set layout pages
                    val minItemWidth: Int = 80
                    // Counts the whole 80dp slots that fit in the screen width minus 16dp, with
                    // integer division truncating the result; for example, if dpToPixels gives 48
                    // and 240, then (1080 - 48) / 240 = 4 slots.
                    val numViews : Int = (((activity.getWidth() - ScreenUtils.dpToPixels(16)) / ScreenUtils.dpToPixels(minItemWidth)).toFloat()).toInt()

                    // Capped by the number of sets, so a short list fills one page without
                    // placeholders: 3 sets with room for 4 slots give 3 per page.
                    this.numItemsPerPage = min(numViews, this.actionSets.size)
                    val chunkedItems = this.actionSets.chunked(this.numItemsPerPage).map { chunkedList -> ActionSetList(chunkedList) }
                    // An existing adapter has its pages refreshed in place, and only the first
                    // update creates one.
                    val adapter = viewPager2?.adapter as? ActionSetsPagerAdapter
                    if (adapter != null) {
                        adapter.refreshPages(items = chunkedItems)
                    } else {
                        initViewPager2(ActionSetsPagerAdapter(chunkedItems))
                    }

                    ensureCardContentIsVisible()
                }
            }
        }
    }

    /**
     * A refresh from cache redraws without reporting metrics; non-incremental cards signal the
     * interactive timer here, and incremental ones do it in doHandleUpdate.
     */
    override fun doRefreshCard() {
        updateUi(false)
        if (!dashboardCard.supportsIncrementalLoad) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    /**
     * Resets the card's show override whenever this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * Requests the sets for the selected customer, passing the card's forceServerFailure flag
     * through, with a listener tagged by incrementalBundleTag.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val request = ActionSetsRequest(
            alarmApplication.selectedCustomerId,
            true,
            dashboardCard.forceServerFailure
        )
        request.listener = BaseModelRequestListener<GetActionSetsResponse>(request,
            alarmApplication, incrementalBundleTag())
        queueRequest(request)
    }

    /**
     * Only GetActionSetsResponse is handled. An incremental card with no sets removes itself
     * instead of drawing; otherwise the response becomes lastResponse, the UI is rebuilt and the
     * metric event is closed.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        when(response) {
            is GetActionSetsResponse -> {
                if (dashboardCard.supportsIncrementalLoad && response.actionSets.isEmpty()) {
                    notifyCardRemoved()
                } else {
                    lastResponse = response
                    updateUi(true)
                    reportMetricEventEnded(bundle)
                }

                // Incremental cards notify the interactive timer whether they drew or removed
                // themselves, but only while attached to the window.
                if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
        }
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Any failed request shows the retry button, and the exception is not inspected.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }

    /**
     * Nothing happens without the extra_args bundle; on a positive dialog or action sheet result,
     * the SCENE_ID read from it selects which icon on the visible page pulses.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        val args = intent.getBundleExtra("extra_args")
        args?.let {
            if (ActionsUtils.isPositiveScenesDialogResult(requestCode, resultCode) ||
                ActionsUtils.isPositiveScenesActionSheetResult(requestCode, resultCode, it)) {
                val actionSetID = it.getLong("SCENE_ID")
                val adapter : ActionSetsPagerAdapter? = viewPager2?.adapter as? ActionSetsPagerAdapter
                adapter?.startScenePulsingAnimation(actionSetID)

                // Clear out the progress indicator since we will show a
                // pulsing animation using ProgressPulseAnimation
                showProgressIndicator(false)
            }
        }

    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Listen for request to execute action sets and action set card requests.
        return requestClass == ExecuteActionSetRequest::class.java.canonicalName ||
                requestClass == ActionSetsRequest::class.java.canonicalName
    }

    /**
     * Builds the confirmation dialog with this card passed as its first argument and request code
     * 11001.
     */
    private fun createConfirmDialog(actionSet: ActionSet): AlarmDialogFragmentNew {
        return ExecuteActionSetDialogFragment.newInstance(this, 11001, actionSet)
    }

    /**
     * Builds the action sheet with request code 10007 and the card's listenerTag; its presenter
     * receives the set along with the card's access manager and request processor.
     */
    private fun createActionSheet(actionSet: ActionSet): DialogFragment {
        return ScenesActionSheetFactory(alarmApplication, listenerTag, 10007).getActionSheetDialog(
            ScenesActionSheetPresenter(alarmApplication, multiSystemAccessManager, requestProcessor, actionSet))
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    companion object
}
