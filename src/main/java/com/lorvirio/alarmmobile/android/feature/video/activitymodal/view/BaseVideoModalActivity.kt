/*
 * Shared base for video modal activities. It installs the subclass's toolbar as the support action
 * bar, with a branded back arrow and no built-in title. It decides which fragments get a toolbar
 * and fills a branded title view from the fragment. VideoModalFullScreenActivity calls
 * setupSupportActionBar during creation and uses showToolbar and initActionBarTextView whenever
 * the shown fragment changes. The home button pops the fragment back stack.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view

import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

abstract class BaseVideoModalActivity : BaseAlarmFragmentActivity() {

    /**
     * The result goes straight to setSupportActionBar, and the return type allows null.
     */
    abstract fun actionBar() : Toolbar?

    /**
     * Set custom parameters for supported action bar.
     */
    protected fun setupSupportActionBar() {
        setSupportActionBar(actionBar())
        supportActionBar?.let { actionBar ->
            actionBar.setHomeAsUpIndicator(
                BrandedDrawables.tintDrawable(
                    this,
                    R.drawable.icn_toolbar_arrow_back,
                    alarmApplication.brandingManager.getToolbarTextColor(this)
                )
            )
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            // The built-in title stays hidden; titles are shown through the ToolbarTextView filled
            // by initActionBarTextView.
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Controls if the action bar should be shown for a given [fragment].
     */
    protected fun showToolbar(fragment: AlarmFragment?): Boolean {
        // Only these three fragment types get a toolbar; a null fragment fails every check and
        // returns false.
        return fragment is VideoSettingsOldFragment
                || fragment is VideoSettingsFragment
                || fragment is EmberWebViewFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home pops the top back stack entry and consumes the event; any other item returns
            // false without calling super.
            supportFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * Set title text view.
     *
     * @param fragment Current alarm fragment.
     * @param brandingTextView Branded title text view.
     */
    protected fun initActionBarTextView(fragment: AlarmFragment?, brandingTextView: ToolbarTextView) {
        // This only ever sets text and makes the view visible, never hides it. With a null or
        // untitled fragment, the view's text and visibility stay as they were.
        if (fragment != null && fragment.hasTitle()) {
            brandingTextView.setText(fragment.getTitleString())
            brandingTextView.visibility = View.VISIBLE
        }
    }
}
