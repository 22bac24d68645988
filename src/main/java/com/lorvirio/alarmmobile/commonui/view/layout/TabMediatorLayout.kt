/*
 * Shows a row of tab dots that track a ViewPager2's pages, with previous and next buttons on
 * either side that are visible only while accessibility is enabled. Construction inflates the
 * layout and reads the accessibility state once to set the buttons' visibility and the dots'
 * maximum width. It also registers a listener that repeats both steps whenever that state changes.
 * attachToViewPager2 links the dots to the pager and must run before the buttons do anything.
 * detachAccessibilityListener unregisters the listener.
 */
package com.lorvirio.alarmmobile.commonui.view.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.marginStart
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.TabMediatorLayoutBinding
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Mediates a [ViewPager2] indicator between two arrows for navigating with buttons.
 */
class TabMediatorLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet
) : FrameLayout(context, attr) {

    private val binding: TabMediatorLayoutBinding =
        TabMediatorLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until attachToViewPager2 runs, so button clicks before then are ignored.
     */
    private var viewPager2: ViewPager2? = null
    private var accessibilityManager: AccessibilityManager? = null
    private var accessibilityStateChangeListener: AccessibilityStateChangeListener? = null

    init {
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // isEnabled reports whether any accessibility service is on, and the view treats that as
        // TalkBack being active.
        val talkBackActive: Boolean = accessibilityManager?.isEnabled == true
        constrainMediatorWidth(talkBackActive)
        initPreviousPageButton(talkBackActive)
        initNextPageButton(talkBackActive)
        updateAccessibilityStateListener()
    }

    fun attachToViewPager2(viewPager2: ViewPager2) {
        // attach() needs the pager to have an adapter already; it creates one tab per page.
        TabLayoutMediator(
            binding.deviceItemIndicatorLayout,
            viewPager2
        ) { tab, _ ->
            // Tabs only act as page indicators and are not clickable.
            tab.view.isClickable = false
        }.attach()

        this.viewPager2 = viewPager2
        // Walks the tabs from last to first and gives each the indicator drawable; with 3 tabs
        // that is indices 2, 1 and 0. Only tabs that exist at this moment are styled.
        var tabCount = binding.deviceItemIndicatorLayout.tabCount - 1
        while (tabCount >= 0) {
            binding.deviceItemIndicatorLayout.getTabAt(tabCount)?.view?.background =
                AppCompatResources.getDrawable(context, R.drawable.view_pager_indicator)
            tabCount--
        }
    }

    /**
     * The owner must call this when it is done with the view, because the manager keeps the
     * registered listener until it is removed. After this call, no accessibility change updates
     * the buttons.
     */
    fun detachAccessibilityListener() {
        accessibilityStateChangeListener?.let {
            accessibilityManager?.removeAccessibilityStateChangeListener(it)
        }

        accessibilityManager = null
        accessibilityStateChangeListener = null
    }

    private fun initPreviousPageButton(talkBackActive: Boolean) {
        val previousPageButton = binding.previousPageButton
        previousPageButton.setOnClickListener {
            setViewPagerCurrentItemPreviousButton()
        }

        val label: String = previousPageButton.resources.getString(
            R.string.accessibility_previous_page
        )
        val contentDescription: String = previousPageButton.resources.getString(
            R.string.accessibility_go_to_previous_page
        )
        previousPageButton.setTalkBackActionDescription(label, contentDescription)
        // A hidden button keeps its click listener and labels, so the accessibility listener can
        // show it later without setting it up again.
        previousPageButton.visibility = if (talkBackActive) VISIBLE else GONE
    }

    private fun initNextPageButton(talkBackActive: Boolean) {
        val nextPageButton = binding.nextPageButton
        nextPageButton.setOnClickListener {
            setViewPagerCurrentItemNextButton()
        }
        val label: String = nextPageButton.resources.getString(R.string.accessibility_next_page)
        val contentDescription: String = nextPageButton.resources.getString(
            R.string.accessibility_go_to_next_page
        )
        nextPageButton.setTalkBackActionDescription(label, contentDescription)
        nextPageButton.visibility = if (talkBackActive) VISIBLE else GONE
    }

    /**
     * Stops at the last page. With 3 pages and currentItem 2 nothing happens; with currentItem 1
     * it smooth-scrolls to page 2.
     */
    private fun setViewPagerCurrentItemNextButton() {
        viewPager2?.let {
            it.adapter?.let { adapter ->
                if (it.currentItem >= adapter.itemCount - 1) return
                else it.setCurrentItem(it.currentItem + 1, true)
            }
        }
    }

    /**
     * Returns early only when there is at most one page. With 4 pages and currentItem 2 it
     * smooth-scrolls to page 1.
     */
    private fun setViewPagerCurrentItemPreviousButton() {
        viewPager2?.let {
            it.adapter?.let { adapter ->
                if (adapter.itemCount <= 1) {
                    return
                } else {
                    it.setCurrentItem(it.currentItem - 1, true)
                }
            }
        }
    }

    private fun constrainMediatorWidth(talkBackActive: Boolean) {
        // This is posted so that the root and button widths have been measured; during
        // construction they would still be 0.
        binding.root.post {
            val constraintSet = ConstraintSet().apply {
                clone(binding.root)
                // With accessibility on, the width leaves room for both buttons and for the dots'
                // start and end margins. For example, root 400, button 48 and margin 8 give 400 -
                // 96 - 16 = 288.
                val maxWidth = if (talkBackActive) {
                    binding.root.width -
                            binding.nextPageButton.width * 2 -
                            binding.deviceItemIndicatorLayout.marginStart * 2 // End margin too!
                } else {
                    binding.root.width
                }
                constrainMaxWidth(binding.deviceItemIndicatorLayout.id, maxWidth)
            }
            constraintSet.applyTo(binding.root)
        }
    }

    /**
     * Uses the [AccessibilityManager] for this view's context to allow
     * immediate display or hiding of an entire control.
     */
    private fun updateAccessibilityStateListener() {
        // Any listener already registered is removed before a new one is added, so repeated calls
        // never leave two listeners. The new listener is stored for detachAccessibilityListener.
        if (accessibilityManager != null) {
            accessibilityStateChangeListener?.let {
                accessibilityManager?.removeAccessibilityStateChangeListener(it)
            }
            val listener = AccessibilityStateChangeListener { enabled: Boolean ->
                binding.nextPageButton.visibility = if (enabled) VISIBLE else GONE
                binding.previousPageButton.visibility = if (enabled) VISIBLE else GONE
                constrainMediatorWidth(enabled)
            }
            accessibilityManager?.addAccessibilityStateChangeListener(listener)
            accessibilityStateChangeListener = listener
        }
    }
}
