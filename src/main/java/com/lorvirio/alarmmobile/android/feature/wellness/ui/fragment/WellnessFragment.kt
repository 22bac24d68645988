/*
 * Hosts two wellness tabs in a ViewPager2 and keeps the pages and tab labels in step by reading
 * both from one list of (id, title) pairs. onCreateView inflates the binding. onViewCreated builds
 * a NestedFragmentAdapter from that list, turns swiping off and attaches a TabLayoutMediator that
 * names each tab from the same list. The adapter picks each page's fragment by the pair's id, not
 * by its position. onDestroyView drops the binding, so the pager is only wired while a view
 * exists.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentBaseBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.max

/**
 * Outer Fragment class containing the ViewPager for Wellness Behavior and Activity Tabs
 */
class WellnessFragment : AlarmFragment(), AnalyticsFeatureScreen {

    /**
     * Screen name exposed through the AnalyticsFeatureScreen interface.
     */
    override val analyticsFeatureScreenName: String = "wellness"

    // A reference to the binding object
    private var viewBinding: WellnessFragmentBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is ignored; the binding root replaces it.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding =
            WellnessFragmentBaseBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fragmentsToInitialize is a getter, so each read builds a new list through getString; it
        // needs an attached fragment, which holds in onViewCreated and in the mediator callback.
        val fragmentAdapter = NestedFragmentAdapter(this, fragmentsToInitialize)
        viewBinding?.let { binding ->
            binding.viewPager.apply {
                isUserInputEnabled = false // Disable swipe for viewpager
                adapter = fragmentAdapter
                // ViewPager2 rejects a limit below 1 unless it is the default, so max keeps it at
                // least 1. With two tabs, max(2 - 1, 1) = 1, so the other tab stays created; with
                // one tab, max(0, 1) = 1.
                offscreenPageLimit = max(fragmentAdapter.itemCount - 1, 1)
            }
            // sync sliding tabs with view_pager
            TabLayoutMediator(binding.slidingTabLayout, binding.viewPager) { tab, position ->
                tab.text = fragmentsToInitialize[position].second
            }.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed; a later
        // onCreateView inflates a new one.
        viewBinding = null
    }

    override fun getTitleResource(): Int = R.string.menu_wellness

    override fun hasActionBarShadow(): Boolean = false

    override fun hasTitle(): Boolean = true

    override fun canRefresh(): Boolean = true

    // Get the required fragments to set: 0 is the behavior tab, 1 the activity tab
    private val fragmentsToInitialize: List<Pair<Int, String>>
        get() = listOf(
            Pair(
                0,
                getString(R.string.wellness_behavior_title)
            ),
            Pair(
                1,
                getString(R.string.wellness_activity_title)
            )
        )

    /**
     * Adapter returning the fragment belonging to a specific position
     */
    private class NestedFragmentAdapter
    /**
     * FragmentStateAdapter(fragment) places the pages in this fragment's child fragment manager.
     */
    constructor(
        fragment: Fragment,
        private val mFragmentsToInitialize: List<Pair<Int, String>>
    ) : FragmentStateAdapter(fragment) {

        // Maps the pair's id to a page. For example, position 1 holds id 1, which gives the
        // activity page. New instances are built whenever the adapter asks for them, including
        // after state restore.
        override fun createFragment(position: Int): Fragment =
            when (mFragmentsToInitialize[position].first) {
                0 -> {
                    WellnessBehaviorFragmentMvp()
                }
                1 -> {
                    WellnessActivityFragmentMvp()
                }
                else -> {
                    // Any id other than 0 or 1 shows the activity page.
                    WellnessActivityFragmentMvp()
                }
            }

        // Equals the list size, so two pages with the current list.
        override fun getItemCount(): Int {
            return mFragmentsToInitialize.size
        }
    }
}
