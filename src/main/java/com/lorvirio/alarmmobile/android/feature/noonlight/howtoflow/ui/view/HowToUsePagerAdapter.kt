/*
 * Supplies the pages of the how-to pager to a ViewPager2. It builds an ordered list of page
 * template fragments when it is constructed and reports the list's size as the item count. For
 * each position it creates a fresh fragment of the template's class with a copy of the template's
 * arguments. The templates themselves are never handed to the pager. The check-in toggle is read
 * once, during construction, so changing it later does not change an existing adapter.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.BaseHowToUsePageFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseBackedByPeopleFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseMapFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseNotesFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseTitleTextImageFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseUserTipPinViewFragment

class HowToUsePagerAdapter(fragment: HowToUseFragment) : FragmentStateAdapter(fragment) {
    /**
     * List order is page order. Every page template is built once, when the adapter is constructed,
     * and createFragment returns a new copy of it each time. The
     * check-in entry is null when the toggle is off, and filterNotNull drops it, so no empty page
     * is left.
     */
    private val fragmentList: List<Fragment> = mutableListOf<BaseHowToUsePageFragment?>(
        HowToUseButtonFragment.newInstance(
            R.string.noonlight_how_to_use_button_title,
            R.string.noonlight_how_to_use_button_description
        ),
        HowToUseButtonFragment.newInstance(
            R.string.noonlight_how_to_use_user_tip_title,
            R.string.noonlight_how_to_use_tip_hold_and_release
        ),
        HowToUseMapFragment.newInstance(
            R.string.noonlight_how_to_use_send_help
        ),
        HowToUseMapFragment.newInstance(
            R.string.noonlight_how_to_use_cancel_alarm
        ),
        HowToUseUserTipPinViewFragment(),
        HowToUseTitleTextImageFragment.newInstance(
            R.string.noonlight_how_to_use_forget_pin_title,
            R.string.noonlight_how_to_use_forget_pin_description
        ),
        HowToUseNotesFragment(),
        HowToUseTitleTextImageFragment.newInstance(
            R.string.safety_button_how_to_use_emergency_contacts_title,
            R.string.safety_button_how_to_use_emergency_contacts_description
        ),
        if (SafetyButtonCheckInToggle.value) {
            // This page is included only when the toggle is true at construction. With the toggle
            // on the list has ten pages, and with it off it has nine.
            HowToUseTitleTextImageFragment.newInstance(
                R.string.safety_button_how_to_use_check_in_request_title,
                R.string.safety_button_how_to_use_check_in_request_description
            )
        } else null,
        HowToUseBackedByPeopleFragment()
    ).filterNotNull()

    /**
     * The count is taken after filterNotNull, so the toggle changes it as well.
     */
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        val template = fragmentList[position]
        // Reflection needs a no-argument constructor on every page class, or newInstance throws.
        // The arguments go into a new Bundle holding the template's entries, so the page and its
        // template do not share one arguments object, and a template without arguments gives a
        // page with null arguments.
        return template.javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = template.arguments?.let { Bundle(it) }
        }
    }
}
