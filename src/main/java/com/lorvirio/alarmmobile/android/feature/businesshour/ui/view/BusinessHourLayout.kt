/*
 * Builds the rows of a business hour event card inside a LinearLayout whose children are reached
 * through CardBusinessHourFragmentBinding. Each addBusinessHourItem call inflates one item row
 * through a view binding proxy. A plain row is appended to the card root. An expandable row is
 * instead kept as dropdownItem, and its slide animation also opens or closes the footer.
 * addViewMoreRow appends a centered "view more" TextView to the root. Its click handler stores the
 * card's filters, routes to history, logs an analytics event and dismisses the dialog.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.databinding.CardBusinessHourFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.CardBusinessHourItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.businesshour.businessobject.BusinessHourFiltersData
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.fragment.AdtBusinessHourDialogFragment
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.viewbinding.BusinessHourLayoutViewBindingProxy
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.viewbinding.IBusinessHourLayoutViewBindingProxy
import com.lorvirio.alarmmobile.android.feature.history.getBusinessHourEventTypeGlyph
import com.lorvirio.alarmmobile.android.fragment.CardBusinessHourLayout
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.view.BusinessHourItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost

class BusinessHourLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Resolved on first access, which must come after the layout's children exist, because bind
     * looks them up on this view.
     */
    private val cardBusinessHourFragmentBinding: CardBusinessHourFragmentBinding by lazy {
        CardBusinessHourFragmentBinding.bind(this)
    }

    /**
     * Assigned only in addViewMoreRow; the color and click-listener helpers read it, and as a
     * lateinit it throws if they run before that assignment.
     */
    private lateinit var viewMoreTextView: TextView

    /**
     * Set only when an expandable item is added; reading it earlier throws because it is lateinit.
     */
    lateinit var dropdownAnimationHelper: SlideUpDownAnimationHelper
        private set
    /**
     * Holds the last expandable item row; it stays null if every added item was non-expandable.
     */
    var dropdownItem: View? = null
        private set

    /**
     * Inflates a fresh item row with the card root as parent for layout params, but without
     * attaching it, so the caller decides whether the row is added.
     */
    private fun buildViewBindingProxy(): IBusinessHourLayoutViewBindingProxy =
        BusinessHourLayoutViewBindingProxy(
            CardBusinessHourItemBinding.inflate(
                LayoutInflater.from(context),
                this.cardBusinessHourFragmentBinding.cardBusinessHourRoot,
                false
            )
        )

    /**
     * Fills one row from the event: a glyph chosen by event type id, the description, the relative
     * time, and an accessibility description that combines description and time.
     */
    fun addBusinessHourItem(
        iBusinessHourData: EventHistoryItem,
        isExpandableLayout: Boolean,
        drawerController: DrawerController?,
        footerController: FooterController?
    ) {
        val businessHourItem = BusinessHourItem(
            iBusinessHourData,
            iBusinessHourData.eventDate,
            context,
            drawerController
        )
        val viewBindingProxy: IBusinessHourLayoutViewBindingProxy = buildViewBindingProxy()

        viewBindingProxy.setEventGlyphImageResource(
            getBusinessHourEventTypeGlyph(iBusinessHourData.eventTypeId, true))
        viewBindingProxy.setEventDescriptionText(businessHourItem.eventDescription)
        val businessHourRelativeTime: String? = businessHourItem.getBusinessHourRelativeTime(
            iBusinessHourData.eventDateParsed,
            context
        )
        viewBindingProxy.setEventTimeText(businessHourRelativeTime!!)
        viewBindingProxy.setContentDescription(resources.getString(
            R.string.business_hour_event_description,
            businessHourItem.eventDescription,
            businessHourRelativeTime
        ))

        // A value of -1 means no tint; any other value is treated as a color resource id and
        // resolved through context.getColor.
        if (iBusinessHourData.businessHourEventTypeGlyphTint != -1) {
            BaseBrandingUtils.setImageViewTint(
                viewBindingProxy.getEventGlyphImageView(),
                context.getColor(iBusinessHourData.businessHourEventTypeGlyphTint)
            )
        }

        // An expandable row is not added to the card root here; it is only kept in dropdownItem,
        // and the animation helper slides the card root using the row's top-level layout and arrow
        // as the toggle.
        if (isExpandableLayout) {
            dropdownItem = viewBindingProxy.getBusinessHourRoot()
            viewBindingProxy.getBusinessArrow().visibility = VISIBLE

            val animationHelper = SlideUpDownAnimationHelper(
                this.cardBusinessHourFragmentBinding.cardBusinessHourRoot,
                viewBindingProxy.getTopLevelLayout(),
                viewBindingProxy.getBusinessArrow(),
                null
            )
            dropdownAnimationHelper = animationHelper

            // The expanded state is read before performAnimation flips it. Opening a collapsed
            // card therefore sets the footer open, and closing an expanded one sets it closed.
            // Without a footer controller, only the animation runs.
            viewBindingProxy.getTopLevelLayout().setOnClickListener { v ->
                val isSlideViewExpanded = animationHelper.isExpanded()
                animationHelper.performAnimation()
                if (!isSlideViewExpanded && footerController != null) {
                    footerController.setFooterOpen(CardBusinessHourLayout::class.java, true)
                } else if (footerController != null) {
                    footerController.setFooterOpen(CardBusinessHourLayout::class.java, false)
                }
            }
        } else {
            this.cardBusinessHourFragmentBinding.cardBusinessHourRoot.addView(viewBindingProxy.getBusinessHourRoot())
        }
    }

    /**
     * Gives the card root a top margin of 4 dp, converted to pixels, when its layout params are
     * LinearLayout params, which extend MarginLayoutParams.
     */
    fun setEventLinearLayoutMargin() {
        val margin = ScreenUtils.dpToPixels(4f)
        val eventRootView: View = cardBusinessHourFragmentBinding.cardBusinessHourRoot
        val rootParams = eventRootView.getLayoutParams()

        var marginLayoutParams: ViewGroup.MarginLayoutParams?
        if (rootParams is LinearLayout.LayoutParams) {
            marginLayoutParams = rootParams
        } else {
            marginLayoutParams = null
        }

        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, margin, 0, 0)
        }

        eventRootView.setLayoutParams(marginLayoutParams)
    }

    private fun setViewMoreMargin() {
    }

    private fun setViewMoreColor() {
        viewMoreTextView?.setTextColor(context.getColor(R.color.action_icon_blue))
    }

    /**
     * Registers the click handler on the view-more row; which filters get saved depends on two
     * feature flags.
     */
    private fun setViewMoreClickListener(
        hostFragment: HistoryFragmentHost?, savedFiltersProvider: SavedFiltersProvider,
        dialogFragment: AdtBusinessHourDialogFragment?, alarmApplication: AlarmApplication,
        businessHourFiltersData: BusinessHourFiltersData
    ) {
        viewMoreTextView?.setOnClickListener {
            if (Utils.isNewEventHistoryUIEnabled()) {
                // clear the saved date range
                savedFiltersProvider.clearDateRange()
                // With filters V2, the categorized filter data is saved; otherwise a one-element
                // set holding filterType becomes the saved event types.
                if (Utils.isActivityFiltersV2Enabled()) {
                    savedFiltersProvider.saveBusinessHourCategorizedFilterData(
                        businessHourFiltersData.businessHourCategorizedFilterData
                    )
                } else {
                    savedFiltersProvider.saveEventTypes(
                        hashSetOf(
                            businessHourFiltersData.filterType
                        )
                    )
                }
            } else {
                // With the legacy UI, history filters are written as strings: the last-25-events
                // time frame plus the item's filter type.
                HistoryFragment.setHistoryFilters(
                    context,
                    TimeFrameFilterEnum.LAST_25_EVENTS.value.toString(),
                    businessHourFiltersData.filterType.toString()
                )
            }

            // With a live history fragment interface, the list is cleared to a spinner and told
            // the filters changed; without one, the cached V2 history response is dropped instead.
            // Either way, the host then shows history.
            hostFragment?.let {
                val eventHistoryFragmentInterface = it.eventHistoryFragmentInterface
                if (eventHistoryFragmentInterface != null) {
                    eventHistoryFragmentInterface.clearAndDisplayLoadingSpinner()
                    eventHistoryFragmentInterface.onFiltersChanged()
                } else {
                    alarmApplication.clearCachedResponse(GetEventHistoryV2ActivityResponse::class.java)
                }
                (it).showHistory()
            }
            // Logged on every click, with the ADT parameter always sent as "false".
            val params: HashMap<String, String> = HashMap()
            params["ADT"] = "false"
            ADCAnalyticsUtils.feature(
                "Business Hour",
                "Dashboard",
                "View More",
                params
            )

            dialogFragment?.dismissDialog()
        }
    }

    /**
     * Since addView appends, this row lands below any items already added, so call it after the
     * addBusinessHourItem calls. The TextView is assigned first because setViewMoreColor and
     * setViewMoreClickListener both use it.
     */
    fun addViewMoreRow(
        historyFragmentHost: HistoryFragmentHost?,
        savedFiltersProvider: SavedFiltersProvider,
        dialogFragment: AdtBusinessHourDialogFragment?,
        alarmApplication: AlarmApplication,
        businessHourFiltersData: BusinessHourFiltersData
    ) {
        this.viewMoreTextView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPixels(32f)
        )
        viewMoreTextView?.layoutParams = layoutParams

        viewMoreTextView.gravity = Gravity.CENTER
        viewMoreTextView.text = resources.getString(com.lorvirio.alarmmobile.presentation.R.string.view_more_text)

        setViewMoreColor()
        setViewMoreMargin()

        this.setViewMoreClickListener(
            historyFragmentHost, savedFiltersProvider, dialogFragment,
            alarmApplication, businessHourFiltersData
        )

        cardBusinessHourFragmentBinding.cardBusinessHourRoot.addView(viewMoreTextView)
    }

    companion object
}
