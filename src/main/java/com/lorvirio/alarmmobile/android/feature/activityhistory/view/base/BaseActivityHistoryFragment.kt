/*
 * Base activity history fragment that hosts a timeline child fragment and carries out view calls
 * from its presenter. It reads its setup from the fragment arguments: the extra properties, a
 * fullscreen flag and a one-shot initial timestamp. The filter button is shown in one of two ways,
 * as an options menu item or as a standalone toolbar glyph, and both forward clicks to the
 * presenter. Branding that is requested before the view exists is remembered in a flag and applied
 * in onViewCreated. Refresh, permission results and scroll-to-top are handed on to the timeline
 * child.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

public abstract class BaseActivityHistoryFragment<V : BaseActivityHistoryView?, P : BaseActivityHistoryPresenter?> : AlarmMvpFragment<AlarmNoClient, BaseActivityHistoryView, BaseActivityHistoryPresenter>(R.layout.activity_history_fragment), EventHistoryFragmentInterface, BaseActivityHistoryView {

    /**
     * Set in initOptionsMenu and cleared in onDestroyView; while it is null, the menu-based filter
     * button calls do nothing.
     */
    private var menu: Menu? = null

    /**
     * Set when branding is requested while there is no view, and cleared in onViewCreated once
     * that branding has been applied.
     */
    private var isBrandingScheduled = false

    protected val viewBinding by viewBinding(ActivityHistoryFragmentBinding::bind)

    /**
     * Uses the parcelable stored under "EXTRA_PROPERTIES" when the arguments hold one; otherwise
     * it builds default properties.
     */
    protected fun getExtraProperties(): ActivityHistoryExtraProperties {
        val intent = arguments
        if (intent != null) {
            val extras: ActivityHistoryExtraProperties? =
                BundleCompat.getParcelable(
                    intent,
                    "EXTRA_PROPERTIES",
                    ActivityHistoryExtraProperties::class.java
                )
            if (null != extras) {
                return extras
            }
        }
        // Fallback for missing arguments or a missing parcelable: the selected customer, fixed
        // flags and the current time zone id.
        return ActivityHistoryExtraProperties(
            selectedCustomerId,
            false,
            true,
            true,
            AlarmDateUtils.getTimeZone().getID()
        )
    }

    /**
     * A missing argument, or no arguments at all, counts as fullscreen.
     */
    protected val isFullscreenFragment: Boolean
        get() = arguments?.getBoolean("EXTRA_IS_FULLSCREEN", true) ?: true

    protected val intentTimestamp: Long?
        /**
         * Gets the timestamp passed to EXTRA_INITIAL_TIMESTAMP from the fragment arguments
         * destroys the value after it is found
         *
         * @return null if value is not found or not positive.
         */
        get() {
            //timestamp will be null if there are no arguments
            var timestamp = arguments?.getLong("EXTRA_INITIAL_TIMESTAMP")

            // Bundle.getLong returns 0 for a missing key, so an absent timestamp is rejected here
            // like a non-positive one. After a successful read the key is removed, so a second
            // read returns null.
            if (timestamp != null && timestamp > 0) {
                arguments?.remove("EXTRA_INITIAL_TIMESTAMP")
                return timestamp
            }
            return null
        }

    /**
     * The menu is stored before the presenter is told, because the presenter may at once call
     * showFiltersToolbarButton, which needs it.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        typedPresenter?.initOptionsMenuCalled(isFullscreenFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root view, not the parent. Deferred branding needs the view binding, so it
        // runs in onViewCreated, once this view is attached to the fragment.
        val container = super.onCreateView(inflater, container, savedInstanceState)

        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply branding that was requested before the view existed
        if (isBrandingScheduled) {
            // The flag is cleared first so that the deferred branding runs once per request.
            isBrandingScheduled = false
            refreshFilterButtonBrandingHelper()
        }
    }

    override fun onDestroyView() {
        // Clearing the items and dropping the reference keeps later presenter calls from editing a
        // menu tied to a destroyed view.
        menu?.clear()
        menu = null
        super.onDestroyView()
    }

    override fun showFiltersToolbarButton(iconResource: Int) {
        // The menu button and the standalone toolbar are alternatives, so the toolbar is hidden
        // here.
        viewBinding.activityHistoryTabletToolbar.visibility = View.GONE

        val menu = this.menu ?: return

        // Add a filter button if one doesn't exist, otherwise just change the image resource
        val filterButton = menu.findItem(MENU_ITEM_ID_FILTER_BUTTON)
        // The item is looked up by its fixed id, so repeated calls reuse one item and only swap
        // its icon.
        if (filterButton == null) {
            initializeMenuGlyphButton(
                menu,
                MENU_ITEM_ID_FILTER_BUTTON,
                R.string.activity_history_filters,
                R.string.activity_history_filters,
                iconResource,
                true
            ) { view ->
                typedPresenter?.filterButtonClicked()
            }
        } else {
            filterButton.setIcon(iconResource)
        }
    }

    override fun setFiltersToolbarButtonTalkBackDescription(appliedFilterCount: Int) {
        // Each step is skipped when the menu, the item or its action view is missing. For example,
        // a count of 3 picks the plural form for 3 and inserts 3 into the content description.
        menu?.let { menu ->
            menu.findItem(MENU_ITEM_ID_FILTER_BUTTON)?.let { filterButton ->
                filterButton.actionView?.let { actionView ->
                    actionView.contentDescription = actionView.resources.getQuantityString(
                        R.plurals.activity_history_filters_applied,
                        appliedFilterCount,
                        appliedFilterCount
                    )
                    val filterMenuIconTalkBackDescription =
                        getString(R.string.activity_accessibility_filter_menu_icon_action)
                    actionView.setTalkBackActionDescription(filterMenuIconTalkBackDescription)
                }
            }
        }
    }

    /**
     * Returns the presenter cast to this fragment's presenter type, or null if it is of another type.
     */
    val typedPresenter: P?
        get() {
            // A missing presenter yields null.
            val genericPresenter = super.getPresenter()
            // Because P is erased, the runtime check can only test for
            // BaseActivityHistoryPresenter; the cast to P itself is not checked.
            return if (genericPresenter !is BaseActivityHistoryPresenter) {
                null
            } else {
                genericPresenter as P
            }
        }

    override fun refreshFilterButtonBranding() {
        // The view may not exist yet; the branding is then applied once it is created.
        if (view != null) {
            refreshFilterButtonBrandingHelper()
        } else {
            // Picked up in onViewCreated, which applies the branding once the view exists.
            isBrandingScheduled = true
        }
    }

    private fun refreshFilterButtonBrandingHelper() {
        // The toolbar and the glyph background both use the branded toolbar colour, and the glyph
        // icon is tinted with the toolbar text colour so it stands out against it.
        val brandingManager = alarmApplication.brandingManager

        viewBinding.activityHistoryTabletToolbar.setBackgroundColor(
            brandingManager.getToolbarColor(requireContext())
        )
        viewBinding.activityHistoryTabletToolbarGlyph.let {
            it.setBackgroundColor(brandingManager.getToolbarColor(it.context))
            BaseBrandingUtils.setImageViewTint(it, brandingManager.getToolbarTextColor(it.context))
        }
    }

    override fun showStandaloneToolbar(iconResource: Int) {

        // Refresh branding before showing the toolbar.
        refreshFilterButtonBranding()

        // This is the standalone counterpart to the menu filter button, and its clicks go to the
        // same presenter callback.
        viewBinding.activityHistoryTabletToolbar.visibility = View.VISIBLE
        viewBinding.activityHistoryTabletToolbarGlyph.apply {
            setImageResource(iconResource)
            setOnClickListener {
                typedPresenter?.filterButtonClicked()
            }
        }
    }

    override fun refresh(doClear: Boolean, shouldAnimate: Boolean) {
        // Refresh is passed on only when the child is an ActivityHistoryTimelineFragment; any
        // other child, or none, is skipped.
        val timelineFragment = timelineFragment
        if (timelineFragment is ActivityHistoryTimelineFragment) {
            timelineFragment.doRefresh(doClear, shouldAnimate)
        }
    }

    // Forward permission results to the timeline child fragment.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val timelineFragment = timelineFragment
        // Does nothing when no timeline child has been added.
        timelineFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showOverlay(shouldShow: Boolean) {
        viewBinding.activityHistoryViewOverlay.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * These two forwards let a caller outside the fragment drive the presenter; the filters change
     * also passes the fullscreen flag along.
     */
    override fun doRefresh(shouldAnimate: Boolean) {
        typedPresenter?.doRefreshCalled(shouldAnimate)
    }

    override fun onFiltersChanged() {
        typedPresenter?.onFiltersChangedCalled(isFullscreenFragment)
    }

    public override fun getTitleResource(): Int = R.string.activity_history_title

    /**
     * The back arrow is shown only when the bottom navigation is inactive.
     */
    public override fun showBackArrow(): Boolean = !BottomNavUtils.isBottomNavActive()

    /**
     * Scrolls only when the child is an AlarmFragment.
     */
    public override fun scrollToTop() {
        (timelineFragment as? AlarmFragment)?.scrollToTop()
    }

    /**
     * Fullscreen decides this and the two answers below: updates for properties happen only when
     * fullscreen, and history is shown only when embedded.
     */
    override fun shouldUpdateForProperties(): Boolean = isFullscreenFragment

    /**
     * The next four view calls have no effect in this fragment.
     */
    override fun clearAndDisplayLoadingSpinner() = Unit

    override fun displayNoHistory() = Unit

    override fun hideHistoryFilters(hide: Boolean) = Unit

    override fun toggleEnabled(enabled: Boolean) = Unit

    override fun showHistory(): Boolean = !isFullscreenFragment

    override fun hasTitle(): Boolean = true

    override fun hasActionBarShadow(): Boolean = false

    /**
     * Looked up on every access from the child fragment manager, so this is null until the child
     * has been added to the container.
     */
    private val timelineFragment: Fragment?
        /**
         * Returns the timeline child fragment.
         */
        get() = childFragmentManager.findFragmentById(R.id.timeline_fragment_container)

    companion object {
        // This one id is used both to add the filter item and to find it again.
        private const val MENU_ITEM_ID_FILTER_BUTTON = Menu.NONE
    }
}
