/*
 * Hosts the how-to-use flow. A ViewPager2 is fed by HowToUsePagerAdapter, and a TabLayout is
 * linked to it so each page gets a tab. Child pages reach this fragment's HowToUsePresenter
 * through parentFragment. When the presenter's cancel handler calls goToNoonlightButtonFragment,
 * the fragment finishes itself. The bottom navigation is hidden while the flow shows.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightHowToUseFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter.HowToUsePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter.HowToUsePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view.HowToUsePagerAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view.HowToUseView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.material.tabs.TabLayoutMediator

class HowToUseFragment : AlarmMvpFragment<AlarmNoClient, HowToUseView, HowToUsePresenter>(R.layout.noonlight_how_to_use_fragment), HowToUseView
{

    private val howToUseViewBinding: NoonlightHowToUseFragmentBinding by viewBinding(NoonlightHowToUseFragmentBinding::bind)
    // Created in onViewCreated, so it must not be read before the view exists. The adapter is
    // given this fragment as its host.
    private lateinit var howToPageAdapter: HowToUsePagerAdapter

    override fun createPresenter(): HowToUsePresenter
    {
        return HowToUsePresenterImpl(alarmApplication)
    }

    override fun showBottomNavigationView(): Boolean
    {
        return false
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(itemView, savedInstanceState)
        howToPageAdapter = HowToUsePagerAdapter(this)
        val pager: ViewPager2 = howToUseViewBinding.howToViewPager
        pager.adapter = howToPageAdapter
        // The mediator builds one tab per page, and the empty configure block leaves each tab
        // without text or icon. attach must run after the pager's adapter is set, which is why it
        // comes last.
        TabLayoutMediator(howToUseViewBinding.howToTabLayout, howToUseViewBinding.howToViewPager) { _, _ -> }.attach()
    }

    override fun goToNoonlightButtonFragment()
    {
        finishFragment()
    }
}
