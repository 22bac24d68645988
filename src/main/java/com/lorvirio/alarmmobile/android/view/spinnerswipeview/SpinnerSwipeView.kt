/*
 * A pill-shaped control that picks one string from a list, either by swiping a ViewPager or
 * through a dropdown spinner, with setSupportsSwipe choosing which widget is shown. Swipes and
 * spinner picks both end in selected(), which in swipe mode syncs the spinner to the pager and
 * reports the choice to the listener. expand and collapse animate the background's width between
 * the pill's full width and the pager adapter's width, and touches, taps and settled swipes
 * trigger them. Two main-thread handlers delay work: one opens the dropdown after a tap, the other
 * waits for a swipe to settle.
 */
package com.lorvirio.alarmmobile.android.view.spinnerswipeview

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowId
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnAttach
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LayoutSpinnerSwipeViewBinding
import com.lorvirio.alarmmobile.android.util.isSamsungAccessibilityServiceEnabled
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.SpinnerSwipeViewOnEventListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Pill-shaped selector that shows either a swipeable ViewPager or a plain dropdown spinner. Call
 * setSupportsSwipe before setElements, because setElements configures only the widgets that are
 * currently not GONE.
 */
class SpinnerSwipeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    SwipeAdapterDelegate, AlarmRTLViewPager.OnTouchEventInterceptListener {

    /**
     * Receives overlay show and hide, tap and selection callbacks; removeListeners sets it to
     * null.
     */
    private var listener: SpinnerSwipeViewOnEventListener? = null

    /**
     * Holds the 200 ms settle task scheduled when paging goes idle; any non-idle state clears it,
     * so only the last idle period runs it.
     */
    private lateinit var stopScrollingHandler: Handler
    /**
     * Delays opening the dropdown by 350 ms after a tap.
     */
    private lateinit var spinnerHandler: Handler

    /**
     * isSwipeEnabled controls touch-driven expand and collapse and pager swiping; supportsSwipe
     * selects pager mode or spinner-only mode.
     */
    private var isSwipeEnabled = true
    private var supportsSwipe = true

    private val spinnerSwipeViewBinding: LayoutSpinnerSwipeViewBinding
    private lateinit var viewPagerAdapter: SwipeViewPagerAdapter
    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private lateinit var onMainWindowFocusChangeObserver: WindowId.FocusObserver
    private lateinit var spinnerClickRunnable: Runnable
    /**
     * Read by the touch interceptor so that expand and collapse do not restart an animation that
     * already ran.
     */
    var isExpanded = false
    /**
     * Backs the delegate's count and titles, the accessibility description and the spinner text in
     * spinner-only mode.
     */
    private var elements: List<String> = ArrayList()
    /**
     * Selection waiting for a swipe to settle; null when the settled page equals the adapter's
     * selected item.
     */
    private var onSelectedRunnable: Runnable? = null

    /**
     * Set only by spinnerClickRunnable; in swipe mode it separates a user's pick from programmatic
     * setSelection calls, which only collapse. selected() resets it.
     */
    private var isUserActionOnSpinner = false

    init {
        stopScrollingHandler = Handler(context.mainLooper)
        spinnerHandler = Handler(context.mainLooper)
        val layoutInflater = LayoutInflater.from(context)
        isSwipeEnabled = true
        supportsSwipe = true
        spinnerSwipeViewBinding = LayoutSpinnerSwipeViewBinding.inflate(layoutInflater, this, true)
        // The branded color tints the pill background.
        val branding = AlarmMobile.applicationInstance.brandingManager.getSpinnerSwipeColor(context)
        setColorBackground(branding)
        viewPagerAdapter = SwipeViewPagerAdapter(spinnerSwipeViewBinding.viewPager, this)
        spinnerSwipeViewBinding.viewPager.adapter = viewPagerAdapter

        // Collapses on every layout pass until the view has a nonzero width, then unregisters. For
        // example, a pass at width 0 collapses and keeps listening, and a later pass at width 320
        // collapses and removes the listener.
        onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                this@SpinnerSwipeView.collapse()
                if (this@SpinnerSwipeView.width > 0) {
                    this@SpinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
        this.viewTreeObserver.addOnGlobalLayoutListener(this.onGlobalLayoutListener)


        // Created once here but attached only in setElements, after the programmatic page jump.
        onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onStateIdle()
                } else {
                    listener?.showOverlay()
                    stopScrollingHandler.removeCallbacksAndMessages(null)
                }
            }

            // Only records the change, so the listener is not told mid-scroll. With the adapter's
            // selected item 2, settling on page 3 stores selected(3, true), and swiping back to 2
            // clears it.
            override fun onPageSelected(position: Int) {
                onSelectedRunnable =
                    if (viewPagerAdapter.selectedItem == position) {
                        null
                    } else {
                        Runnable { selected(position, true) }
                    }
            }

            // After 200 ms without new scrolling: hide overlay, collapse, then apply any pending
            // selection.
            private fun onStateIdle() {
                stopScrollingHandler.postDelayed({
                    hideOverlay()
                    collapse()
                    onSelectedRunnable?.run()
                }, 200L)
            }
        }

        // Registered each time the dropdown is opened; on the next focus gain of that window it
        // collapses the pill and unregisters, so it fires once per opening.
        onMainWindowFocusChangeObserver = object : WindowId.FocusObserver() {
            override fun onFocusGained(p0: WindowId?) {
                this@SpinnerSwipeView.collapse()
                spinnerSwipeViewBinding.spinnerDrop.windowId?.unregisterFocusObserver(this)
            }

            override fun onFocusLost(p0: WindowId?) {}

        }

        // Flags the pick as user-driven before opening the dropdown so onItemSelected treats the
        // result as a real selection.
        spinnerClickRunnable = Runnable {
            isUserActionOnSpinner = true
            spinnerSwipeViewBinding.spinnerDrop.performClick()
            spinnerSwipeViewBinding.spinnerDrop.windowId?.registerFocusObserver(onMainWindowFocusChangeObserver)
        }

    }

    fun setElements(alarmApplication: AlarmApplication, adapter: ArrayAdapter<*>?, list: List<String>, selectedItem: Int) {
        elements = list

        with(spinnerSwipeViewBinding) {
            with(viewPager) {
                if (visibility == View.VISIBLE) {

                    // The count is refreshed before setCurrentItem so the pager knows the new
                    // pages. Listeners are cleared first so the jump does not queue a selection
                    // and the listener is not added twice.
                    viewPagerAdapter.notifyDataSetChanged()
                    clearOnPageChangeListeners()
                    if (isAttachedToWindow) {
                        // Setting the adapter's selected item before the jump makes a deferred
                        // onPageSelected see equal positions and store no runnable.
                        viewPagerAdapter.selectedItem = selectedItem
                        setCurrentItem(selectedItem, false)
                    } else {
                        doOnAttach {
                            viewPagerAdapter.selectedItem = selectedItem
                            setCurrentItem(selectedItem, false)
                        }
                    }
                    viewPagerAdapter.notifyDataSetChanged()
                    onPageChangeListener?.let { addOnPageChangeListener(it) }
                    if (isSwipeEnabled) {
                        enableSwipe()
                    } else {
                        disableSwipe()
                    }

                    // This view expands and collapses on the pager's touch events.
                    setOnTouchEventInterceptListener(this@SpinnerSwipeView)

                }
            }
            with(spinnerDrop) {
                if (visibility != View.GONE) {
                    // A null adapter falls back to a branded adapter built from the same list.
                    spinnerDrop.adapter = adapter ?: BrandedSpinnerAdapter(alarmApplication.brandingManager, spinnerDrop, list)

                    if (isAttachedToWindow) {
                        spinnerDrop.setSelection(selectedItem, false)
                    } else {
                        doOnAttach {
                            spinnerDrop.setSelection(selectedItem, false)
                        }
                    }
                    // In swipe mode only user-opened picks select and programmatic ones just
                    // collapse; in spinner-only mode every pick selects and the shown item is
                    // restyled.
                    spinnerDrop.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                            this@SpinnerSwipeView.collapse()
                        }

                        override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                            if (this@SpinnerSwipeView.supportsSwipe) {
                                if (isUserActionOnSpinner) {
                                    this@SpinnerSwipeView.selected(position, false)
                                } else {
                                    this@SpinnerSwipeView.collapse()
                                }
                            } else {
                                this@SpinnerSwipeView.selected(position, false)
                                (adapterView?.getChildAt(0) as? TextView)?.also { spinnerView ->
                                    spinnerView.setTextColor(alarmApplication.brandingManager.getToolbarTextColor(this@SpinnerSwipeView.context))
                                    spinnerView.text = elements[position]
                                }
                            }
                            sendFocusForSamsungAccessibilityOnOS8Through10(this@SpinnerSwipeView.context.contentResolver)
                        }
                    }
                }
            }
            // In swipe mode with items, the whole view is one accessible control described by the
            // current page, and a click opens the dropdown only while it has accessibility focus.
            // An empty list in swipe mode leaves the previous settings as they were.
            if (elements.isNotEmpty() && supportsSwipe) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                contentDescription = resources.getString(R.string.accessibility_switch_system, elements[viewPager.currentItem])
                setOnClickListener {
                    if (isAccessibilityFocused) {
                        onItemClick()
                    }
                }
            } else if (!supportsSwipe) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                setOnClickListener(null)
            }
        }
    }

    // START OF SwipeAdapterDelegate
    override fun getItemsCount(): Int {
        return elements.size
    }

    override fun getItemTitle(index: Int): String {
        return elements[index]
    }
    // END OF SwipeAdapterDelegate

    override fun onItemClick() {
        // The pill expands even when the listener reports the spinner disabled; then only onTap
        // runs and no dropdown opens.
        expand()
        listener?.let {
            if (it.isSpinnerDisabled()) {
                it.onTap()
                return
            }
        }
        // Removing first means rapid taps open the dropdown only once, 350 ms after the last tap.
        spinnerHandler.removeCallbacks(spinnerClickRunnable)
        spinnerHandler.postDelayed(spinnerClickRunnable, 350L)
    }

    override fun onInterceptTouchEvent() {

    }

    /**
     * DOWN expands and UP collapses, only while swipe is enabled. Returning false never steals the
     * event from the pager.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeEnabled) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!isExpanded) {
                        expand()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (isExpanded) {
                        collapse()
                    }
                }
            }
        }
        return false
    }

    fun setListener(listener: SpinnerSwipeViewOnEventListener?) {
        this.listener = listener
    }

    /**
     * Stores the swipe flag first because setElements reads it; the null adapter gives the spinner
     * the branded adapter.
     */
    fun setElements(alarmApplication: AlarmApplication, list: List<String>, selectedItem: Int, isSwipeEnabled: Boolean)  {
        this.isSwipeEnabled = isSwipeEnabled
        setElements(alarmApplication, null, list, selectedItem)
    }

    /**
     * Runs on detach. A later setElements re-adds the pager and spinner listeners but not the
     * global layout listener.
     */
    fun removeListeners() {
        with(spinnerSwipeViewBinding) {

            listener = null

            viewPager.clearOnPageChangeListeners()
            viewPager.setOnTouchEventInterceptListener(null)
            setOnClickListener(null)

            spinnerDrop.onItemSelectedListener = null

            viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    /**
     * Replaces only the spinner adapter; the pager still reads elements.
     */
    fun setAdapter(adapter: ArrayAdapter<Any>) {
        spinnerSwipeViewBinding.spinnerDrop.adapter = adapter
    }

    fun hideOverlay() {
        listener?.hideOverlay()
    }

    /**
     * swipeHandled tells the listener whether the pager path ran. The spinner sync calls
     * onItemSelected again, but with the user flag already cleared it only collapses.
     */
    fun selected(position: Int, animate: Boolean) {
        var swipeHandled = false
        if (supportsSwipe) {
            viewPagerAdapter.setSelectedItemPosition(position)
            listener?.hideOverlay()
            isUserActionOnSpinner = false
            with(spinnerSwipeViewBinding) {
                spinnerDrop.setSelection(viewPager.currentItem)
            }
            onSelectedRunnable = null
            swipeHandled = true
        }

        listener?.onItemSelected(position, swipeHandled, animate)
    }

    fun expand() {
        val constraintLayoutPill = spinnerSwipeViewBinding.constraintLayoutPill
        val constraintSet = ConstraintSet()
        // The clone is taken before beginDelayedTransition and applied after it, so the transition
        // animates the width change over 150 ms.
        constraintSet.clone(constraintLayoutPill)

        val transition = AutoTransition()
        transition.setDuration(150)
        TransitionManager.beginDelayedTransition(constraintLayoutPill, transition)
        // Expanded means the background spans the pill's measured width.
        constraintSet.constrainWidth(spinnerSwipeViewBinding.background.id, constraintLayoutPill.measuredWidth)
        constraintSet.applyTo(constraintLayoutPill)
        isExpanded = true
    }

    fun collapse() {
        val transition = AutoTransition()
        transition.setDuration(150)
        with(spinnerSwipeViewBinding) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayoutPill)
            // Collapsed means the background matches the pager adapter's measured width.
            val pagerWidth = viewPagerAdapter.measuredWidth
            TransitionManager.beginDelayedTransition(constraintLayoutPill, transition)
            constraintSet.constrainWidth(spinnerSwipeViewBinding.background.id, pagerWidth)
            constraintSet.applyTo(constraintLayoutPill)
        }
        isExpanded = false
    }

    /**
     * In swipe mode the spinner is INVISIBLE, not GONE, so it still lays out, setElements still
     * configures it and the tap runnable can open it. In spinner-only mode the pager is GONE, so
     * setElements skips it.
     */
    fun setSupportsSwipe(supportsSwipe: Boolean) {
        with (spinnerSwipeViewBinding) {
            if (supportsSwipe) {
                background.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
                spinnerDrop.visibility = View.INVISIBLE
            } else {
                background.visibility = View.GONE
                viewPager.visibility = View.GONE
                spinnerDrop.visibility = View.VISIBLE
            }
            this@SpinnerSwipeView.supportsSwipe = supportsSwipe
        }
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        // Stored as well as applied, so later setElements calls keep the same state.
        isSwipeEnabled = swipeEnabled
        with(spinnerSwipeViewBinding.viewPager) {
            if (swipeEnabled) {
                enableSwipe()
            } else {
                disableSwipe()
            }
        }
    }

    /**
     * Reads the parent's current width, which is 0 before layout.
     */
    private fun getParentWidth(): Int {
        return (parent as View).width
    }

    fun setColorBackground(color: Int) {
        spinnerSwipeViewBinding.background.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setMargin() {
        // A page margin equal to the parent's width keeps neighbouring pages a full width away
        // from the current one.
        spinnerSwipeViewBinding.viewPager.pageMargin = getParentWidth()
    }

    companion object {}

    /**
     * With the service on, API 28 and 29 get an immediate accessibility-focus event and action;
     * API 27 gets a view-focused event after 500 ms. Other versions get nothing.
     */
    private fun sendFocusForSamsungAccessibilityOnOS8Through10(resolver: ContentResolver) {
        if (resolver.isSamsungAccessibilityServiceEnabled()) {
            if (BaseVersionUtils.isVersionAtLeastPie() && !BaseVersionUtils.isVersionAtLeast11()) {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            } else if (BaseVersionUtils.isVersionOreoMr1()) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500L)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeListeners()
    }
}
