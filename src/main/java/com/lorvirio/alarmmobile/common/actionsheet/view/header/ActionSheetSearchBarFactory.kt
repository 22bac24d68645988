/*
 * Builds a search bar header for an action sheet page and wires the page's recycler view around
 * it. createView builds the bar only when the binding exists and the list can scroll.
 * createSearchBar then inflates the bar, attaches a query listener that filters through the
 * adapter, and sets touch, scroll and fading-edge behaviour on the recycler view. The touch
 * listener keeps isTouching current, and the scroll listener reads it so the keyboard is hidden
 * only during finger scrolls. Each scroll also works out which constraint state the list needs,
 * and reapplies constraints only when that state's class changes.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.header

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetHeaderSearchbarBinding
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.common.actionsheet.listener.OnSearchBarFilterListener
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.commonui.util.canScrollVertically
import com.lorvirio.alarmmobile.commonui.util.hideKeyboard
import com.lorvirio.alarmmobile.commonui.util.isKeyboardVisible
import com.lorvirio.alarmmobile.commonui.view.FadingEdgeRecyclerView
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

class ActionSheetSearchBarFactory(
    private val searchBarFilter: ActionSheetSearchBarFilter,
) : ActionSheetHeaderFactory {
    /**
     * Set by the touch listener and read by the scroll listener; true from a down or move until an
     * up, cancel or outside event.
     */
    private var isTouching = false
    /**
     * Starts as the default object, whose class none of the computed states share, so the first
     * scroll always applies constraints.
     */
    private var itemsRecyclerConstraintsState: ActionSheetSearchBarState =
        ActionSheetSearchBarState.ConstraintsStateDefault

    /**
     * Always reads the same dimension resource, whatever the orientation, and truncates its pixel
     * value with toInt.
     */
    override fun getViewHeight(context: Context): Int {
        return context.resources.getDimension(com.lorvirio.alarmmobile.common.actionsheet.R.dimen.action_sheet_search_view_land_height_total).toInt()
    }

    override fun createView(
        actionSheetModel: ActionSheetModel,
        binding: BaseActionSheetPageBinding?,
        compositeAdapter: CompositeAdapter?,
    ): SearchView? {
        // The bar is built only when the scroll helper reports true for directions -1 and 1; a
        // null recycler view fails the == true check, so null is returned.
        if (binding != null && binding.recyclerView?.canScrollVertically(listOf(-1, 1)) == true) {
            return createSearchBar(binding, compositeAdapter, actionSheetModel)
        }
        return null
    }

    /**
     * Creates search bar above recycler view
     */
    private fun createSearchBar(binding: BaseActionSheetPageBinding, compositeAdapter: CompositeAdapter?, actionSheetModel: ActionSheetModel): SearchView? {
        // With no adapter nothing is inflated or wired and null is returned, since the query
        // listener needs the adapter to filter.
        return compositeAdapter?.let { adapter ->
            val searchView =
                BaseActionSheetHeaderSearchbarBinding.inflate(
                    LayoutInflater.from(binding.content.context),
                    binding.headerContainer,
                    false,
                ).root
                    .apply {
                        // measuredWidth is zero if the header container has not been measured yet.
                        maxWidth = binding.headerContainer.measuredWidth
                        setOnQueryTextListener(
                            OnSearchBarFilterListener(
                                actionSheetModel,
                                adapter,
                                searchBarFilter,
                                binding.content.context,
                            ),
                        )
                    }
            // Each setter replaces any scroll or touch listener already set on the recycler view.
            setRecyclerViewScrollListener(binding.recyclerView, binding.buttons, binding.content)
            setRecyclerViewKeyboardHideListener(binding.recyclerView)
            setRecyclerViewShadow(binding.recyclerView)
            // inflate was called with attachToParent false, so the returned view is not yet inside
            // the container.
            binding.headerContainer.isVisible = true
            return searchView
        }
    }

    /**
     * Disables the recycler view's vertical fading edge
     */
    private fun setRecyclerViewShadow(view: FadingEdgeRecyclerView) {
        view.isVerticalFadingEdgeEnabled = false
    }

    /**
     * Hides the keyboard while the user scrolls by touch and adjusts the recycler view's constraints on scroll
     */
    private fun setRecyclerViewScrollListener(
        view: FadingEdgeRecyclerView,
        buttonView: View,
        constraintLayout: ConstraintLayout,
    ) {
        // Runs on every scroll, including programmatic ones; the keyboard is hidden only while
        // isTouching is true, but constraints are rechecked each time.
        view.setOnScrollChangeListener { v, _, _, _, _ ->
            if (isTouching) {
                // A null result from isKeyboardVisible hides nothing.
                v.isKeyboardVisible()?.let { isKeyboardVisible ->
                    if (isKeyboardVisible) {
                        v.hideKeyboard(true)
                    }
                }
            }
            adjustConstraintsForRecyclerView(view, buttonView, constraintLayout)
        }
    }

    /**
     * Tracks touches on the recycler view so that scrolling by finger closes the keyboard
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setRecyclerViewKeyboardHideListener(view: FadingEdgeRecyclerView) {
        // Returning false leaves the event to the recycler view, so scrolling still works after
        // the flag is updated.
        view.setOnTouchListener { it, event ->
            it.performClick()
            updateIsTouching(event)
            false
        }
    }

    /**
     * Updates whether a finger is touching the recycler view
     */
    private fun updateIsTouching(event: MotionEvent?) {
        when (event?.actionMasked) {
            // Other actions, such as a second pointer going down, leave the flag unchanged.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MASK -> {
                isTouching = true
            }
            // A null event is treated like a finger lift.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, null -> {
                isTouching = false
            }
        }
    }

    /**
     * Adjust constraints of recycler view
     * The constraints state is picked from whether the recycler view can scroll,
     * whether the device is a phone and whether it is in landscape
     *
     * This function caches the recyclerview's current constraints state and only applies a new one when its type changes
     */
    private fun adjustConstraintsForRecyclerView(
        view: RecyclerView,
        buttonView: View,
        constraintLayout: ConstraintLayout,
    ) {
        // Recomputed on each scroll because the list's content, and so whether it overflows, can
        // change.
        val recyclerViewIsScrollable = view.canScrollVertically(listOf(-1, 1))
        val currentOrientation =
            view.context
                ?.resources
                ?.configuration
                ?.orientation
        // A null context counts as not a tablet.
        val isTablet =
            view.context?.resources?.getBoolean(
                com.lorvirio.alarmmobile.commonui.R.bool.isTablet,
            ) == true

        // Example: a landscape phone with a scrollable list gives (true to false) to LANDSCAPE and
        // picks LandscapePhoneScrollable; any tablet, portrait or null orientation goes to the
        // else branch, which picks Scrollable or Fixed by scrollability alone.
        val currentConstraintsState =
            when (recyclerViewIsScrollable to isTablet to currentOrientation) {
                (false to false) to Configuration.ORIENTATION_LANDSCAPE -> ActionSheetSearchBarState.LandscapePhoneFixed(view.id)
                (true to false) to Configuration.ORIENTATION_LANDSCAPE ->
                    ActionSheetSearchBarState.LandscapePhoneScrollable(
                        view.id,
                        constraintLayout.id,
                    )
                else ->
                    when (recyclerViewIsScrollable) {
                        true -> ActionSheetSearchBarState.Scrollable(view.id, buttonView.id)
                        else -> ActionSheetSearchBarState.Fixed(view.id, buttonView.id)
                    }
            }
        // Compares classes, not values, so a state of the same kind with different ids is not
        // reapplied.
        if (currentConstraintsState::class.java != itemsRecyclerConstraintsState::class.java) {
            itemsRecyclerConstraintsState = currentConstraintsState
            ConstraintSet()
                .apply {
                    // Cloning copies the layout's current constraints, so applying back replaces
                    // only those the state changes.
                    clone(constraintLayout)
                }.let { currentConstraintsState.applyConstraints(it) }
                .applyTo(constraintLayout)
        }
    }

    companion object
}
