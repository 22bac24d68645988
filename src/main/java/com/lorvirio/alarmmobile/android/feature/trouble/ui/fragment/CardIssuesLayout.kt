/*
 * Shows a dashboard card listing active trouble conditions by merging the server items in the
 * cached DashboardIssuesResponse with locally derived trouble items. updateIssues, the
 * CardIssuesView callback, clears the card and rebuilds the merged list. It adds either one header
 * row for a single item, or a count header with a slide-down dropdown. The individual rows are
 * added lazily by ensureIssuesAdded, either on the first dropdown tap or when the footer
 * controller remembers the list as open. shouldRefreshCard compares fresh data against the
 * lastResponse and lastLocalIssues snapshot, and an optional trouble beeps row opens a dialog or a
 * settings screen depending on permissions.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CardIssueItemBinding
import com.lorvirio.alarmmobile.android.databinding.CardIssueRowBinding
import com.lorvirio.alarmmobile.android.databinding.CardIssuesLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.trouble.analytics.IssuesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItem
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItemHelper
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanAckTroubleBeepsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanSilenceTroubleBeepsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanSilenceTroubleBeepsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.trouble.permission.TroubleBeepsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenter
import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

import java.util.LinkedList

/**
 * The ViewConstructor lint check is suppressed because this view is built only in code with app
 * dependencies. It is both the dashboard card and the CardIssuesView that its presenter drives.
 */
@SuppressLint("ViewConstructor")
class CardIssuesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    dashboardCard: IssuesDashboardCard
) :
    AlarmMvpCardLayout<CardIssuesClient, CardIssuesView, CardIssuesPresenter, IssuesDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard,
        multiSystemAccessManager
    ), CardIssuesView {

    /**
     * Assigned in init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var cardIssuesLayoutBinding: CardIssuesLayoutBinding

    /**
     * Together with lastLocalIssues this is the snapshot shouldRefreshCard compares against. Each
     * refresh path overwrites both fields.
     */
    private var lastResponse: DashboardIssuesResponse? = null
    private var lastLocalIssues: List<TroubleItem>? = null
    /**
     * Keeps ensureIssuesAdded from appending the individual rows more than once; doRefreshCard
     * sets it back to false.
     */
    private var allIssuesAdded = false
    /**
     * Created only by setHeaderDropdown, which runs only for two or more items; while it is null,
     * expandIssues does nothing.
     */
    private var animationHelper: SlideUpDownAnimationHelper? = null
    /**
     * Lazy so the view's context is read only when a row is first inflated.
     */
    private val inflater by lazy { LayoutInflater.from(context) }
    private val localTroubleItemHelper by lazy { LocalTroubleItemHelper(alarmApplication, multiSystemAccessManager) }

    override val contentLayoutResource: Int
        get() = R.layout.card_issues_layout

    override fun hasProgressBar(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    /**
     * Binds the content view, labels the trouble beeps row for TalkBack, and then starts a
     * refresh.
     */
    override fun init(content: View) {
        cardIssuesLayoutBinding = CardIssuesLayoutBinding.bind(content).apply {

            troubleBeepsRow.root.setTalkBackActionDescription(getString(R.string.accessibility_trouble_beeps_change_trouble_beeps_settings))
        }
        // Clearing the snapshot makes the next shouldRefreshCard call report a change.
        lastResponse = null

        doRefresh()
    }

    /**
     * Returns false when nothing is cached. The first call after init always returns true. Later
     * calls return true only if the cached response or the local items differ from the snapshot by
     * equality. The snapshot is updated on every call, so an unchanged second call returns false.
     */
    override fun shouldRefreshCard(): Boolean {
        return getCachedResponse(DashboardIssuesResponse::class.java)?.let { issueResponse ->
            var shouldRefresh = false
            if(lastResponse == null) {
                shouldRefresh = true
                lastResponse = issueResponse
                lastLocalIssues = localTroubleItemHelper.localTroubleItems
            } else {
                val localTroubleIssues = localTroubleItemHelper.localTroubleItems
                shouldRefresh = (lastResponse != issueResponse || lastLocalIssues != localTroubleIssues)
                lastResponse = issueResponse
                lastLocalIssues = localTroubleIssues
            }
            shouldRefresh
        } ?: false
    }

    /**
     * The flag is cleared before the base refresh so the rows can be rebuilt from the new data.
     * The presenter and the time-to-interactive debouncer are notified afterwards.
     */
    override fun doRefreshCard() {
        allIssuesAdded = false
        super.doRefreshCard()

        presenter.doRefreshCalled()
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun createPresenter(): CardIssuesPresenter {
        return CardIssuesPresenterImpl(alarmApplication, multiSystemAccessManager)
    }

    override val metricId: String = IssuesAnalyticsFeature.featureName

    /**
     * Runs only once per refresh. It reloads the snapshot and proceeds when the local list is
     * non-null and either a response is cached or local items exist. Rows are appended only when
     * the merged list has two or more items, because a single item is shown in the header alone.
     * Each row goes through addIssue with header false, so it lands in cardIssuesRoot.
     */
    private fun ensureIssuesAdded() {
        if (!allIssuesAdded) {
            allIssuesAdded = true
            lastResponse = getCachedResponse(DashboardIssuesResponse::class.java)
            lastLocalIssues = localTroubleItemHelper.localTroubleItems
            if (lastLocalIssues != null && (lastResponse != null || !lastLocalIssues!!.isEmpty())) {
                //Build the list of local and cached issues
                val troubleItemList: List<TroubleItem> = buildTroubleItemList(lastLocalIssues!!)
                if(troubleItemList.size > 1) {
                    //Only show issue section if there are more than 1 trouble item
                    for (troubleItem in troubleItemList) {
                        addIssue(null, troubleItem, false, troubleItemList)
                    }
                }
            }
        }
    }

    /**
     * Server items come first, then local ones. A missing response or a null troubleItems list
     * yields only the local items; for example, 2 server items and 1 local item give a 3-item list
     * in that order.
     */
    private fun buildTroubleItemList(localTroubleItems: List<TroubleItem>): LinkedList<TroubleItem> {
        val issueResponse = getCachedResponse(DashboardIssuesResponse::class.java)
        val troubleItems = issueResponse?.troubleItems ?: mutableListOf()
        return LinkedList(troubleItems).apply { addAll(localTroubleItems) }
    }

    /**
     * Refreshes the snapshot and empties both the header layer and the row container before
     * rebuilding, so repeated calls do not stack views.
     */
    override fun updateIssues() {
        lastResponse = getCachedResponse(DashboardIssuesResponse::class.java)
        lastLocalIssues = localTroubleItemHelper.localTroubleItems

        mainHeaderLayer?.removeAllViews()
        cardIssuesLayoutBinding.cardIssuesRoot.removeAllViews()

        if (lastLocalIssues != null && (lastResponse != null || !lastLocalIssues!!.isEmpty())) {
            //Build the list of local and cached issues
            val troubleItemList: List<TroubleItem> = buildTroubleItemList(lastLocalIssues!!)

            // An empty merged list removes the whole card instead of drawing an empty header.
            if (troubleItemList.isEmpty()) {
                notifyCardRemoved()
                return
            }
            // A single item becomes a header showing its own description and click target. Two or
            // more items give a header that carries only a count string, for example the plural
            // text for 3, plus the dropdown.
            when(troubleItemList.size) {
                1 -> {
                    addIssue(null, troubleItemList[0], true, troubleItemList)
                }
                in 2..Integer.MAX_VALUE -> {
                    //Header shows the issue count
                    addIssue(
                        resources.getQuantityString(
                            R.plurals.card_issues_issues_count,
                            troubleItemList.size,
                            troubleItemList.size
                        ),
                        null,
                        true,
                        troubleItemList
                    )
                }
            }

            //Add Trouble Beeps Row if needed.
            var shouldAddTroubleBeepsRow = false
            // One beeper trouble item anywhere in the merged list is enough to consider the beeps
            // row.
            for(troubleItem in troubleItemList) {
                if(troubleItem.isBeeperTroubleCondition) {
                    shouldAddTroubleBeepsRow = true
                    break
                }
            }

            // The row and its divider are toggled together, so the divider never shows without the
            // row.
            if(canAddTroubleBeepsRow(shouldAddTroubleBeepsRow)) {
                cardIssuesLayoutBinding.troubleBeepsRow.root.visibility = View.VISIBLE
                cardIssuesLayoutBinding.troubleBeepsRow.root.setOnClickListener { handleTroubleBeepsSettingsRowClick() }
                cardIssuesLayoutBinding.cardDivider.visibility = View.VISIBLE
            } else {
                cardIssuesLayoutBinding.troubleBeepsRow.root.visibility = View.GONE
                cardIssuesLayoutBinding.cardDivider.visibility = View.GONE
            }

            // The rows start hidden and are reopened only when the footer state for this card
            // class says the list was left open. In that case the rows are added first so
            // expandIssues finds a first child.
            cardIssuesLayoutBinding.cardIssuesRoot.visibility = View.GONE
            if (footerController.getFooterOpen(CardIssuesLayout::class.java)) {
                ensureIssuesAdded()
                cardIssuesLayoutBinding.cardIssuesRoot.visibility = View.VISIBLE
                expandIssues()
            }
        }
    }

    /**
     * When both the silence-write and acknowledge permissions are held, an acknowledgement dialog
     * is shown. Otherwise view permission opens the individual trouble beep settings screen, and
     * without either permission the click does nothing.
     */
    private fun handleTroubleBeepsSettingsRowClick() {
        if(hasSufficientPermissions(CanSilenceTroubleBeepsWritePermissionChecker()) && hasSufficientPermissions(CanAckTroubleBeepsPermissionChecker())) {
            showFragmentDialog(createAckTroubleBeepsDialog())
        } else if(canViewTroubleBeeps()) {
            val fragmentToLaunch = DeviceSettingFrameworkBuilder.newIndividualTroubleBeepSettingInstance(resources)
            startNewFragment(fragmentToLaunch, true)
        }
    }

    private fun canViewTroubleBeeps(): Boolean {
        return hasSufficientPermissions(TroubleBeepsPermissionsChecker())
    }

    /**
     * Opens the dropdown through the stored helper. It then relabels the first row using the count
     * of server trouble items from the cached response, not the merged count. Analytics are logged
     * only when a first row exists.
     */
    private fun expandIssues() {
        animationHelper?.let { animationHelper ->
            animationHelper.setExpanded(true, true)
            val childAt = cardIssuesLayoutBinding.cardIssuesRoot.getChildAt(0)
            if(childAt != null) {
                val row = CardIssueRowBinding.bind(childAt).root
                val issueResponse = getCachedResponse(DashboardIssuesResponse::class.java)
                if (issueResponse != null && issueResponse.troubleItems != null) {
                    row.contentDescription = setIssueAccessibilityDescription(issueResponse.troubleItems!!.size)
                    row.setTalkBackActionDescription(getString(R.string.accessibility_issue_list_hide))
                }

                ADCAnalyticsUtils.feature("Home", "Dashboard", "Expand Issues")
            }
        }
    }

    /**
     * All three must hold: a beeper trouble item is present, the silence-read permission is held,
     * and the last response explicitly asks for the row. A null response counts as false.
     */
    private fun canAddTroubleBeepsRow(hasTroubleBeepItem: Boolean): Boolean {
        return hasTroubleBeepItem && hasSufficientPermissions(CanSilenceTroubleBeepsReadPermissionChecker()) && lastResponse?.shouldShowTroubleBeepsRow == true
    }

    /**
     * Header rows go to mainHeaderLayer and non-header rows to cardIssuesRoot.
     */
    private fun addIssue(stat: String?, troubleItem: TroubleItem?, header: Boolean, troubleItemList: List<TroubleItem>) {
        if (header) {
            addHeaderRow(stat, troubleItem, troubleItemList)
        } else {
            addIssueRow(stat, troubleItem)
        }
    }

    /**
     * The row is inflated against cardIssuesRoot only for layout params, with attach false, and is
     * then added to mainHeaderLayer. When mainHeaderLayer is null, the header is built but never
     * shown.
     */
    private fun addHeaderRow(stat: String?, troubleItem: TroubleItem?, troubleItemList: List<TroubleItem>) {
        CardIssueItemBinding.inflate(inflater, cardIssuesLayoutBinding.cardIssuesRoot, false).apply {
            //setup clickable row
            setupRow(stat, troubleItem, cardIssueItemAll, cardText, cardArrow)

            //as a header
            mainHeaderLayer?.addView(root)
            //Set header text color
            cardText.setTextColor(getColor(R.color.header_text_color))

            //Let the header wrap its content
            mainHeaderLayer?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Only a multi-item header gets the chevron and the expand behaviour; a single-item
            // header keeps whatever setupRow gave it.
            if(troubleItemList.size > 1) {
                //If there is more than 1 trouble item(Meaning we show 2 or more rows) setup the dropdown
                setHeaderDropdown(cardArrow, cardIssueItemAll, troubleItemList.size)
            }
        }

    }

    /**
     * Each non-header row is appended in list order to cardIssuesRoot, the container the dropdown
     * animates.
     */
    private fun addIssueRow(stat: String?, troubleItem: TroubleItem?) {
        CardIssueRowBinding.inflate(inflater, cardIssuesLayoutBinding.cardIssuesRoot, false).apply{
            setupRow(stat, troubleItem, cardIssueItemAll, cardText, cardArrow)
            cardIssuesLayoutBinding.cardIssuesRoot.addView(root)
        }
    }

    /**
     * A trouble item takes precedence and also gets a click target. The stat text is used only for
     * the count header, and when both are null the text is left unchanged.
     */
    private fun setupRow(
        stat: String?,
        troubleItem: TroubleItem?,
        layout: ViewGroup,
        cardText: AlarmTextView,
        cardArrow: RtlImageView
    ) {
        //A row is a troubleItem
        if(troubleItem != null) {
            cardText.text = troubleItem.troubleDescription
            setIssueClickListener(troubleItem, layout, cardArrow)
        } else if(stat != null) { //A row is a stat
            cardText.text = stat
        }
    }

    /**
     * Turns the header into the toggle for cardIssuesRoot, with a down chevron and TalkBack
     * announcements when the open or close animation ends.
     */
    private fun setHeaderDropdown(cardArrow: ImageView, layout: ViewGroup, troubleItemListSize: Int) {
        cardArrow.setImageResource(GlyphConstants.CHEVRON_DOWN)
        setGlyphTintColor(cardArrow, getColor(com.lorvirio.alarmmobile.commonui.R.color.card_arrow_color))

        val openListener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Not Used
            }

            override fun onAnimationEnd(animation: Animation) {
                announceForAccessibilityOnContainer(R.string.accessibility_issue_list_displayed)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Not Used
            }
        }

        //This creates the listener for the close animation
        val closeListener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Not Used
            }

            override fun onAnimationEnd(animation: Animation) {
                announceForAccessibilityOnContainer(R.string.accessibility_issue_list_hidden)
            }

            override fun onAnimationRepeat(animation: Animation) {
                //Not Used
            }
        }

        // The helper animates cardIssuesRoot and the arrow when this header layout is used.
        val animationHelper = SlideUpDownAnimationHelper(cardIssuesLayoutBinding.cardIssuesRoot, layout, cardArrow, null).apply {
            setOpenAnimationListener(openListener)
            setCloseAnimationListener(closeListener)
        }

        // The header is described by the merged item count, for example the plural text for 3.
        layout.contentDescription = setIssueAccessibilityDescription(troubleItemListSize)
        layout.setTalkBackActionDescription(getIssueAccessibilityTalkBackActionDescription(animationHelper.isExpanded))

        // Rows are added before animating so the first tap has something to slide open.
        layout.setOnClickListener {
            ensureIssuesAdded()
            animationHelper.performAnimation()
            // isExpanded still holds the state from before the animation, so saving its negation
            // records the state the user is moving to. That saved state is what updateIssues reads
            // to reopen the list.
            footerController.setFooterOpen(CardIssuesLayout::class.java, !animationHelper.isExpanded)
            layout.setTalkBackActionDescription(getIssueAccessibilityTalkBackActionDescription(!animationHelper.isExpanded))  //opposite because animation's not run yet
        }

        // Kept on the card so expandIssues can open the same helper later.
        this.animationHelper = animationHelper
    }

    private fun setIssueAccessibilityDescription(size: Int): String {
        return resources.getQuantityString(R.plurals.trouble_condition_issues, size, size)
    }

    private fun getIssueAccessibilityTalkBackActionDescription(isExpanded: Boolean): String {
        return if (isExpanded) {
            getString(R.string.accessibility_issue_list_hide)
        } else {
            getString(R.string.accessibility_issue_list_display)
        }
    }

    /**
     * Chooses the destination in order: an AC failure goes to the power outage map; an actionable
     * local item uses its own intent and fragment; an actionable server item opens the
     * troubleshoot web view for its device and condition type. Non-actionable items get no
     * listener.
     */
    private fun setIssueClickListener(troubleItem: TroubleItem, layout: ViewGroup, cardArrow: ImageView) {
        var fragmentToLaunch: AlarmFragment? = null
        var intentToLaunch: Intent? = null
        if (troubleItem.isACFailureTroubleCondition) {
            fragmentToLaunch = PowerOutageMapFragment()
        } else if (troubleItem.isActionable) {
            if (troubleItem is LocalTroubleItem) {
                val localTroubleItem = troubleItem
                intentToLaunch = localTroubleItem.intent
                fragmentToLaunch = localTroubleItem.getFragmentToLaunch()
            } else {
                fragmentToLaunch = TroubleshootWebViewFragment.newInstance(troubleItem.deviceId, troubleItem.troubleConditionType, true)
            }
        } else {
            //Not actionable, therefore we shouldn't set the click listener
            return
        }

        //If we have a fragment to launch or an intent, set the click listener
        val clickListenerView = layout
        // A local item may supply neither a fragment nor an intent; such a row stays plain, with
        // no arrow change or listener.
        if(fragmentToLaunch == null && intentToLaunch == null) {
            return
        }
        //set accessibility
        var contentDescription: CharSequence? = troubleItem.troubleDescription
        if (troubleItem is LocalTroubleItem) {
            val localTroubleItem = troubleItem
            // A local item's own description replaces the trouble text only when it is non-empty.
            if (localTroubleItem.contentDescription != null && localTroubleItem.contentDescription!!.length > 0) {
                contentDescription = localTroubleItem.contentDescription
            }
        }

        clickListenerView.contentDescription = contentDescription
        clickListenerView.setTalkBackActionDescription(getString(R.string.accessibility_actionable_issue_activation))
        cardArrow.setImageResource(GlyphConstants.CHEVRON_RIGHT)
        setGlyphTintColor(cardArrow, getColor(com.lorvirio.alarmmobile.commonui.R.color.card_arrow_color))
        //set tag/data
        clickListenerView.tag =  fragmentToLaunch ?: intentToLaunch

        // Clicks are ignored while activity.canClick is false. The fragment path sets it to false
        // before starting, so further taps are blocked until something sets it back; the intent
        // path leaves it unchanged.
        clickListenerView.setOnClickListener { v ->
            if (activity.canClick) {
                if (v.tag is AlarmFragment) {
                    val fragment = v.tag as AlarmFragment
                    activity.canClick = false
                    startNewFragment(fragment, true)
                } else { //It has to be an intent
                    val intent = v.tag as? Intent
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds the trouble beeps acknowledgement dialog with this card passed to the builder and
     * request code 10015. The built result is cast to AlarmDialogFragmentNew.
     */
    private fun createAckTroubleBeepsDialog(): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(this, 10015)
            .title(R.string.card_issues_trouble_beeps_row)
            .message(R.string.card_issues_trouble_beeps_dialog_description)
            .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build() as AlarmDialogFragmentNew
    }

    companion object
}
