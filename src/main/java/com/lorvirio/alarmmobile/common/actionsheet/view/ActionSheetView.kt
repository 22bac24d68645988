/*
 * Builds and runs an action sheet: a title, an optional close button, a powered-by icon and a
 * ViewPager2 whose pages come from ActionSheetModel lists. render sets up the static parts once,
 * then setMainContent creates the pager adapter. With more than one page, the pager also gets a
 * tab indicator and a page-change callback. On each page change that callback passes nested
 * scrolling to the new page, fits the pager height to that page and moves accessibility focus.
 * Shared state is the adapter, the position-to-RecyclerView scroller map and the delay flag.
 * refresh, updateButtons and getPageCount do nothing useful until render has created the adapter.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetBinding
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.common.actionsheet.listener.OnActionSheetAnimationStartListener
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetViewModel
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.ActionSheetPagerAdapter
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.ActionSheetPagerPageViewHolder
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.updateRecyclerViewTouchSlop
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.listener.OnInterceptTouchEventListener
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Implements OnActionSheetAnimationStartListener so that the sheet's own animation start can
 * trigger a height fit for the current page.
 */
class ActionSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), OnActionSheetAnimationStartListener
{
    // Inflated with attachToParent true, so the layout's views become children of this view during
    // construction.
    private val baseActionSheetBinding =
        BaseActionSheetBinding.inflate(LayoutInflater.from(context), this, true)
    // Stays null until render runs setMainContent; before that, refresh and updateButtons skip the
    // adapter and getPageCount returns 0.
    private var actionSheetPagerAdapter: ActionSheetPagerAdapter? = null
    // Keyed by pager position, holding that page's content RecyclerView, so
    // updateContentNestedScrolling can enable exactly one of them.
    private val mapOfContentNestedScrollers = mutableMapOf<Int, RecyclerView>()
    // Only notified of intercepted touches; it cannot change whether this view intercepts.
    private var onInterceptTouchEventListener: OnInterceptTouchEventListener? = null
    // Copied from the view model in render; chooses a 50 ms or a 0 ms delay before a page is
    // measured in updateViewPagerHeightForChild.
    private var enableDelay = false

    // Applies the view model in a fixed order: enableDelay is stored before setMainContent, whose
    // posted height fits read it.
    fun render(actionSheetViewModel: ActionSheetViewModel) {
        with(actionSheetViewModel) {
            // The icon is only ever hidden here, never shown, and the state of its visibility
            // later decides the bottom margin in updateMainContentLayoutParams.
            if (hidePoweredByIcon) {
                baseActionSheetBinding.poweredByIcon.visibility = View.GONE
            }

            // The close button is styled, wired and made visible only when it is not hidden; a tap
            // asks the view model to dismiss the sheet.
            if (!hideCancelButton) {
                setActionSheetCloseButtonColor(actionSheetCloseButtonStyle)
                baseActionSheetBinding.closeButton.setOnClickListener {
                    actionSheetViewModel.dismissActionSheet()
                }
                baseActionSheetBinding.closeButton.visibility = View.VISIBLE
            }
            this@ActionSheetView.enableDelay = actionSheetViewModel.enableDelay
            setActionSheetTitleWithStyle(actionSheetTitle, actionSheetTitleStyle)
            setAccessibilityPaneTitle(accessibilityTitleRes)
            setMainContent(
                actionSheetModels, adapterDelegates, initialPageIndex, customButtonDelegates
            )
        }
    }

    // Keeps only the current page's scroller before the adapter rebuilds pages. The height fit is
    // posted so it runs after the new pages are laid out. For a single page, getCurrentPageIndex
    // returns null, so position 0 is used.
    fun refresh(actionSheetModels: List<ActionSheetModel>) {
        clearScrollingContentMap()
        actionSheetPagerAdapter?.refreshPages(actionSheetModels, this)
        baseActionSheetBinding.mainContent.viewPager.post {
            updateViewPagerHeightForChild(getCurrentPageIndex() ?: 0)
        }
    }

    fun setOnInterceptTouchEventListener(onInterceptTouchEventListener: OnInterceptTouchEventListener?) {
        this.onInterceptTouchEventListener = onInterceptTouchEventListener
    }

    // Animates layoutParams.height linearly from the pager's current height to targetHeight,
    // reassigning the params on every frame so the layout updates. For example, 800 to 1200 px
    // passes through every intermediate value. The pager draws through a hardware layer while
    // animating, and the layer is dropped when the animation ends.
    private fun animateHeightChange(viewPager: ViewPager2, targetHeight: Int) {
        val animator = ValueAnimator.ofInt(viewPager.height, targetHeight).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                viewPager.layoutParams = viewPager.layoutParams.apply {
                    height = animatedValue
                }
                viewPager.invalidate()
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                viewPager.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                viewPager.setLayerType(View.LAYER_TYPE_NONE, null)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    // The listener observes the event, but the return value is always the superclass's decision.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        onInterceptTouchEventListener?.onInterceptTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }

    // Sets the pane title that accessibility services announce for the sheet, read from a string
    // resource id.
    private fun setAccessibilityPaneTitle(stringRes: Int) {
        ViewCompat.setAccessibilityPaneTitle(baseActionSheetBinding.root, context.resources.getString(stringRes))
    }

    /**
     * Handles styling for Action Sheet title
     * */
    private fun setActionSheetTitleWithStyle(
        actionSheetTitle: Int,
        actionSheetTitleTextStyle: ActionSheetTitleTextStyle
    ) {
        // A title id of -1 means no title, and the title view is then left untouched.
        if (actionSheetTitle != -1) {
            baseActionSheetBinding.actionSheetTitle.apply {
                text = context.getString(actionSheetTitle)
                textSize = actionSheetTitleTextStyle.textSize
                isAllCaps = actionSheetTitleTextStyle.textAllCaps
                // The colour resource is resolved against the current theme.
                setTextColor(context.resources.getColor(actionSheetTitleTextStyle.textColor, context.theme))

            }
        }
    }

    // The same dp padding is converted to pixels and applied on all four sides of the close
    // button.
    private fun setActionSheetCloseButtonColor(actionSheetCloseButtonStyle: ActionSheetCloseButtonStyle) {
        baseActionSheetBinding.closeButton.setTint(actionSheetCloseButtonStyle.color)
        val padding = ScreenUtils.dpToPixels(actionSheetCloseButtonStyle.padding)
        baseActionSheetBinding.closeButton.setPadding(padding, padding, padding, padding)
    }

    private fun setMainContent(
        mainContentModels: List<ActionSheetModel>,
        adapterDelegates: List<@JvmSuppressWildcards AdapterDelegate<out Any, *>>,
        initialPageIndex: Int,
        customButtonsDelegates: List<@JvmSuppressWildcards AdapterDelegate<out Any, *>>
    ) {
        // A new adapter is created on every call, replacing any earlier one.
        actionSheetPagerAdapter = ActionSheetPagerAdapter(mainContentModels, adapterDelegates, customButtonsDelegates)
        baseActionSheetBinding.mainContent.apply {
            val context = context ?: return
            viewPager.updateRecyclerViewTouchSlop(factor = 3)
            viewPager.adapter = actionSheetPagerAdapter
            // The pager's own RecyclerView does not nested-scroll, so nested scrolling is left to
            // each page's content list.
            getRecyclerView(viewPager)?.isNestedScrollingEnabled = false
            if ((actionSheetPagerAdapter?.itemCount ?: 0) > 1) {
                //Create Pagination and hook up with viewPager
                TabLayoutMediator(viewPagerIndicator, viewPager) { tab, _ ->
                    tab.view?.apply {
                        isClickable = false
                    }
                }.attach()
                root.background = ContextCompat.getDrawable(context, R.drawable.background_action_sheet_view_pager)
                // This runs after render has set the powered-by icon's visibility, which the
                // bottom margin depends on.
                root.layoutParams = updateMainContentLayoutParams(root.layoutParams as ConstraintLayout.LayoutParams)
                // Jumps to the initial page without animation. The callback is registered
                // afterwards, so the initial page is handled by the post below rather than by
                // onPageSelected.
                viewPager.setCurrentItem(initialPageIndex, false)

                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        updateContentNestedScrolling(viewPager, position)
                        updateViewPagerHeightForChild(position)
                        handleAccessibilityFocus(position)
                    }
                })

                // Posted so that it runs after layout, when findViewByPosition can return the
                // current page's view.
                viewPager.post {
                    updateContentNestedScrolling(viewPager, viewPager.currentItem)
                    updateViewPagerHeightForChild(viewPager.currentItem)
                    handleAccessibilityFocus(viewPager.currentItem)
                }
            } else {
                // A single page gets no indicator, no scroller bookkeeping and no accessibility
                // focus move, only a height fit.
                viewPagerIndicator.visibility = View.GONE
                viewPager.post {
                    updateViewPagerHeightForChild(initialPageIndex)
                }
            }
        }
    }

    // Looks up the page view at position; if it is not laid out yet, nothing happens.
    private fun updateViewPagerHeightForChild(position: Int) = with(baseActionSheetBinding.mainContent) {
        //Resize viewPager to the measured height of the current page, capped to the usable screen height
        //left after the title, indicator, margins, powered-by icon and close button.
        val recyclerView = getRecyclerView(viewPager)
        val child = recyclerView?.layoutManager?.findViewByPosition(position) as? ConstraintLayout

        // Runs after 50 ms when enableDelay is set and otherwise at the next message-loop turn.
        child?.postDelayed({
            // Measures at the page's exact current width with an unbounded height to get the
            // page's natural content height.
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            child.measure(wMeasureSpec, hMeasureSpec)

            // The indicator's height and its vertical margins count only while it is VISIBLE.
            val indicatorDimension = with(viewPagerIndicator) {
                when (visibility) {
                    VISIBLE ->
                        height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0)
                    else -> 0
                }
            }

            // Adds the main content container's own top and bottom margins to the indicator space.
            val totalMainContentDimension = with(root) {
                indicatorDimension + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0)
            }

            val totalFooterDimension = totalMainContentDimension +
                    baseActionSheetBinding.actionSheetTitle.height +
                    baseActionSheetBinding.poweredByIcon.height +
                    baseActionSheetBinding.closeButton.height
            // Subtracts the combined heights of the surrounding views from the visible window
            // height to get the cap for the page.
            val usableScreenHeight = getUsableScreenHeight(context) - totalFooterDimension

            // The cap is the usable screen height minus the title, the indicator, the margins, the
            // powered-by icon and the close button. For example, 2000 px usable and 300 px of footer gives
            // 1700; a page that measures 2100 is measured again at exactly 1700.
            if (child.measuredHeight > usableScreenHeight) {
                child.measure(wMeasureSpec, View.MeasureSpec.makeMeasureSpec(usableScreenHeight, View.MeasureSpec.EXACTLY))
            }
            // The height changes only when it differs. On tablets it is set at once, while
            // elsewhere it is animated.
            if (viewPager.layoutParams.height != child.measuredHeight) {
                if (resources.getBoolean(CommonUiR.bool.isTablet)) {
                    viewPager.layoutParams = viewPager.layoutParams.apply {
                        height = child.measuredHeight
                    }
                } else {
                    animateHeightChange(viewPager, targetHeight = child.measuredHeight)
                }
            }

            // Asks the page's content list to lay out again at the page's new size.
            BaseActionSheetPageBinding.bind(child).recyclerView.requestLayout()
        }, if (enableDelay) CD_ENABLE_DELAY_TIME else DEFAULT_TIME)
    }

    /*The viewPager internally contains a recyclerView holding one view per page. Only the
    content recyclerView of the page at the given position is allowed to nested-scroll.**/
    private fun updateContentNestedScrolling(viewPager: ViewPager2, position: Int) {
        val recyclerView = getRecyclerView(viewPager)
        val currentViewPagerPage = recyclerView?.layoutManager?.findViewByPosition(position) as? ConstraintLayout
        if (currentViewPagerPage == null) {
            return
        }
        with(BaseActionSheetPageBinding.bind(currentViewPagerPage)) {
            //Store current ActionSheetPage main content recyclerView
            val contentRecyclerView = this.recyclerView
            // Whether or not the position was present, the map ends up holding this page's current
            // content list, so a rebound page view replaces a stale entry.
            if (mapOfContentNestedScrollers.containsKey(position)) {
                if (contentRecyclerView != mapOfContentNestedScrollers[position]) {
                    mapOfContentNestedScrollers[position] = contentRecyclerView
                }
            } else {
                mapOfContentNestedScrollers[position] = contentRecyclerView
            }
            //Disable content within every page to ensure only one nested recycler view can scroll
            mapOfContentNestedScrollers.forEach {
                // For example, with entries for positions 0, 1 and 2 and position 1 selected, only
                // the list of page 1 stays nested-scroll enabled.
                it.value.isNestedScrollingEnabled = (it.key == position)
            }
            //Buttons never nested-scroll
            buttons.setNestedScrollingEnabled(false)
        }
    }

    // Moves accessibility focus to the first child of the page's content list. It returns early if
    // the page or that child does not exist.
    private fun handleAccessibilityFocus(position: Int) {
        val recyclerView = getRecyclerView(baseActionSheetBinding.mainContent.viewPager)
        val holder = recyclerView?.layoutManager?.findViewByPosition(position) ?: return

        with(BaseActionSheetPageBinding.bind(holder)) {
            val title = this.recyclerView.getChildAt(0) ?: return

            // Skipped when that child already has focus, and otherwise posted so that it runs
            // after the current layout pass.
            if (!title.isAccessibilityFocused) {
                holder.post {
                    title.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                }
            }

        }
    }

    private fun updateMainContentLayoutParams(layoutParams: ConstraintLayout.LayoutParams): ConstraintLayout.LayoutParams {
        // Sets 16 dp side margins, plus a 16 dp bottom margin only when the powered-by icon is
        // gone; the top margin is always 0.
        val margin = ScreenUtils.dpToPixels(CD_MAIN_CONTENT_VIEW_PAGER_MARGIN_IN_DP).toInt()
        layoutParams.setMargins(
            /* left= */ margin,
            /* top= */ 0,
            /* right= */ margin,
            /* bottom= */ if (baseActionSheetBinding.poweredByIcon.visibility == View.GONE) margin else 0
        )
        return layoutParams
    }

    // Returns the height of the window's visible display frame. When the context is not an
    // Activity, the rect stays empty and the result is 0.
    private fun getUsableScreenHeight(context: Context): Int {
        val rect: Rect = Rect()
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    // Keeps only the current page's entry. For example, with entries 0, 1 and 2 and page 2 shown,
    // only 2 remains. If the current page has no entry, the map is left as it is.
    private fun clearScrollingContentMap() {
        val viewPager = baseActionSheetBinding.mainContent.viewPager
        if (mapOfContentNestedScrollers.containsKey(viewPager.currentItem)) {
            val activeContentRecyclerView = mapOfContentNestedScrollers[viewPager.currentItem]
            mapOfContentNestedScrollers.clear()
            if (activeContentRecyclerView != null) {
                mapOfContentNestedScrollers[viewPager.currentItem] = activeContentRecyclerView
            }
        }
    }

    // Returns the pager position only when the adapter has more than one page; with no adapter or
    // one page it returns null.
    fun getCurrentPageIndex(): Int? {
        with(baseActionSheetBinding.mainContent.viewPager) {
            return if (adapter?.itemCount != null && adapter?.itemCount ?: 0 > 1) {
                currentItem
            } else {
                null
            }
        }
    }

    fun getPageCount(): Int {
        return actionSheetPagerAdapter?.itemCount ?: 0
    }

    // Changes the buttons only on the holder bound at the current position; if that holder is not
    // found, nothing is updated.
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) = with(baseActionSheetBinding.mainContent.viewPager) {
        val actionSheetPageHolder = getRecyclerView(this)?.findViewHolderForAdapterPosition(currentItem) as? ActionSheetPagerPageViewHolder
        if (actionSheetPageHolder != null) actionSheetPagerAdapter?.updateButtons(actionSheetPageHolder, actionSheetButtons)
    }

    // Fits the pager height to the current page when the sheet's animation starts.
    override fun onActionSheetAnimationStart() {
        updateViewPagerHeightForChild(baseActionSheetBinding.mainContent.viewPager.currentItem)
    }

    // Relies on the ViewPager2's first child being its internal RecyclerView, and returns null if
    // it is not.
    private fun getRecyclerView(viewPager2: ViewPager2): RecyclerView? {
        return viewPager2.getChildAt(0) as? RecyclerView
    }

    companion object {
        private const val CD_MAIN_CONTENT_VIEW_PAGER_MARGIN_IN_DP = 16f
        /**
         * In milliseconds: the measuring delay used when enableDelay is set.
         */
        private const val CD_ENABLE_DELAY_TIME = 50L
        private const val DEFAULT_TIME = 0L
    }
}
