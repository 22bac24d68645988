/*
 * Hosts a places panel that switches between collapsed, halfway-expanded and fully-expanded
 * layouts by rewriting the constraints of views from a PlacesFragmentBinding and animating the
 * change. setBinding must be called first: it stores the binding, applies the requested starting
 * state, builds the swipe listener and turns swiping on. The swipe-up and swipe-down callbacks
 * read viewState and call one of the three set methods. Each set method clones the current
 * constraints, edits them and records the new state. In landscape the halfway stage is skipped, so
 * swipes move straight between collapsed and fully expanded.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

class ExpandablePlacesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
        context,
        attrs,
        defStyleAttr
) {

    /**
     * Null until setBinding runs. While it is null, the three set methods change no constraints
     * but still update viewState, and setExpandable does nothing.
     */
    private var layoutBinding: PlacesFragmentBinding? = null
    /**
     * Assigned only in setBinding. setExpandable reads it only once layoutBinding is set, and
     * setBinding assigns this listener before making that call, so these paths never read it
     * uninitialised.
     */
    private lateinit var onSwipeTouchListener: OnSwipeTouchListener
    /**
     * Null until one of the set methods first runs; getState returns this same value.
     */
    internal var viewState: ViewState? = null
        private set

    enum class ViewState {
        COLLAPSED,
        HALFWAY_EXPANDED,
        FULLY_EXPANDED
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setBinding(
        layoutBinding: PlacesFragmentBinding,
        setViewState: ViewState
    ) {
        // Stored before the starting state is applied, because the set methods edit constraints
        // only when a binding is present.
        this.layoutBinding = layoutBinding

        val isLandscapeMode =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Landscape has no halfway layout, so a requested HALFWAY_EXPANDED is shown as
        // FULLY_EXPANDED.
        if (isLandscapeMode) {
            when (setViewState) {
                ViewState.COLLAPSED -> setCollapsed()
                ViewState.HALFWAY_EXPANDED,
                ViewState.FULLY_EXPANDED -> setFullyExpanded()
            }
        } else {
            when (setViewState) {
                ViewState.COLLAPSED -> setCollapsed()
                ViewState.HALFWAY_EXPANDED -> setHalfwayExpanded()
                ViewState.FULLY_EXPANDED -> setFullyExpanded()
            }
        }

        // The listener captures isLandscapeMode from this call, so it keeps the orientation seen
        // at binding time until setBinding runs again.
        onSwipeTouchListener = object : OnSwipeTouchListener(context) {

            override fun onSwipeBottom() {
                // Define actions according to current view state when swiping bottom
                val state = viewState
                // Swiping down in landscape goes from fully expanded straight to collapsed; in any
                // other state it does nothing.
                if (isLandscapeMode) {
                    when (state) {
                        ViewState.FULLY_EXPANDED -> { setCollapsed() }
                        else -> {}
                    }
                } else {
                    // In portrait each swipe down steps one stage: fully to halfway, then halfway
                    // to collapsed. A collapsed or null state stays as it is.
                    when (state) {
                        ViewState.FULLY_EXPANDED -> { setHalfwayExpanded() }
                        ViewState.HALFWAY_EXPANDED -> { setCollapsed() }
                        else -> {}
                    }
                }
            }

            override fun onSwipeTop() {
                // Define actions according to current view state when swiping top
                val state = viewState
                // Swiping up in landscape jumps from collapsed straight to fully expanded.
                if (isLandscapeMode) {
                    when (state) {
                        ViewState.COLLAPSED -> { setFullyExpanded() }
                        else -> {}
                    }
                } else {
                    // In portrait each swipe up steps one stage: collapsed to halfway, then
                    // halfway to fully. A null state is ignored.
                    when (state) {
                        ViewState.COLLAPSED -> { setHalfwayExpanded() }
                        ViewState.HALFWAY_EXPANDED -> { setFullyExpanded() }
                        else -> {}
                    }
                }
            }
        }

        // By default "isExpandable" is set to true
        setExpandable(true)
    }

    fun setCollapsed() {
        val set = ConstraintSet()

        // Cloning keeps every anchor not touched below, so each state clears the opposite side of
        // any anchor it moves, so that a view is not left pinned at both top and bottom.
        set.clone(this)

        // Called before applyTo so that the constraint change below is animated with the default
        // transition.
        TransitionManager.beginDelayedTransition(this)

        layoutBinding?.let {
            // anchor "disabledServices info layout" > bottom to the parent bottom
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP)
            // The info layout sits at the parent bottom with a 16 dp margin, and placesText is
            // stacked directly above it.
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // align bottom with "disabledServices info layout" > top
            set.clear(it.placesText.id, ConstraintSet.TOP)
            set.connect(it.placesText.id, ConstraintSet.BOTTOM, it.servicesDisabledInfoLayout.id, ConstraintSet.TOP)
            // keep margin from bottom
            set.setMargin(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM, ScreenUtils.dpToPixels(16f))
            // position manage my location settings button below the list
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM)
            // The settings button hangs below the list instead of being pinned to the parent
            // bottom.
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.TOP, it.rvPlaces.id, ConstraintSet.BOTTOM)
        }

        set.applyTo(this)
        viewState = ViewState.COLLAPSED
    }

    /**
     * onStart, when given, runs when the animated transition begins. viewState is set right after
     * applyTo, whenever onStart fires.
     */
    fun setHalfwayExpanded(onStart: (() -> Unit)? = null) {
        val set = ConstraintSet()

        set.clone(this)

        val transitionSet = AutoTransition()

        transitionSet.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                onStart?.invoke()
            }

            override fun onTransitionEnd(transition: Transition) {}

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })

        TransitionManager.beginDelayedTransition(this, transitionSet)

        layoutBinding?.let {
            set.clear(it.placesText.id, ConstraintSet.TOP)
            // The bottom of placesText is anchored to guidelineMiddle, and the info layout is
            // placed directly below it.
            set.connect(it.placesText.id, ConstraintSet.BOTTOM, it.guidelineMiddle.id, ConstraintSet.BOTTOM)
            // align top with "places text" > bottom
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM)
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP, it.placesText.id, ConstraintSet.BOTTOM)
            // pin manage my location settings button to the bottom
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.TOP)
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // The bottom of the list is tied to the top of the settings button, which is pinned to
            // the bottom, so the list ends just above that button.
            set.connect(it.rvPlaces.id, ConstraintSet.BOTTOM, it.manageMyLocationSettings.id, ConstraintSet.TOP)
        }

        set.applyTo(this)
        viewState = ViewState.HALFWAY_EXPANDED
    }

    internal fun setFullyExpanded() {
        val set = ConstraintSet()

        set.clone(this)

        TransitionManager.beginDelayedTransition(this)

        layoutBinding?.let {
            set.clear(it.placesText.id, ConstraintSet.BOTTOM)
            // Same as the halfway layout, except that placesText hangs from guidelineTop by its
            // top instead of resting on guidelineMiddle by its bottom.
            set.connect(it.placesText.id, ConstraintSet.TOP, it.guidelineTop.id, ConstraintSet.BOTTOM)
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM)
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP, it.placesText.id, ConstraintSet.BOTTOM)
            // pin manage my location settings button to the bottom
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.TOP)
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(it.rvPlaces.id, ConstraintSet.BOTTOM, it.manageMyLocationSettings.id, ConstraintSet.TOP)
        }

        set.applyTo(this)
        viewState = ViewState.FULLY_EXPANDED
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setExpandable(isExpandable: Boolean) {
        layoutBinding?.let {
            if (isExpandable) {
                it.barDragCollapseExpand.visibility = View.VISIBLE
                it.barDragCollapseExpand.setOnTouchListener(onSwipeTouchListener)
                it.viewBackgroundRounded.setOnTouchListener(onSwipeTouchListener)
            } else {
                // INVISIBLE keeps the drag bar's space in the layout, so the other views keep
                // their positions when expanding is switched off.
                it.barDragCollapseExpand.visibility = View.INVISIBLE
                it.barDragCollapseExpand.setOnTouchListener(null)
                // The rounded background gets a listener that overrides neither swipe callback, so
                // the state-changing handlers are no longer attached to it.
                it.viewBackgroundRounded.setOnTouchListener(object : OnSwipeTouchListener(context) {})
            }
        }
    }

    fun getState(): ViewState? {
        return viewState
    }

    companion object
}
