/*
 * Runs a Wi-Fi setup flow in one fragment container, moving between a configuration fragment, a
 * network details fragment and a connect fragment. Each switch clears the back stack first, so
 * only the current screen is held. The fragments drive the flow through WiFiConfigurationBaseView:
 * they ask for the details or connect screen with a WiFiNetworkProperties and set the toolbar
 * title. Whenever a fragment's properties are applied, the toolbar is rebuilt to show either a
 * back arrow with a title or the branded logo, never both. Both the toolbar's up button and the
 * hardware back key are offered to the active fragment first.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityWifiConfigurationBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationBaseView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsFragment
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.images.createResizedLogoBitmap
import kotlin.math.roundToInt

class WiFiConfigurationActivity : BaseAlarmFragmentActivity(), WiFiConfigurationBaseView {

    private lateinit var viewBinding: ActivityWifiConfigurationBinding

    override fun getFragmentContainerId() = R.id.fragment_container

    override val insetConfigCollection: InsetConfigCollection? by lazy { null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWifiConfigurationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // On recreation, the fragment manager's restored fragment is kept instead of attaching a
        // new configuration fragment.
        if (savedInstanceState == null) {
            attachContentFragment(
                WiFiConfigurationFragment.newInstance(),
                showAnimated = true,
                removeExistingFragmentBackStack = true
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The status bar is tinted with the branded toolbar colour only when
        // BaseVersionUtils.isVersionAtLeast15 holds.
        if (BaseVersionUtils.isVersionAtLeast15) {
            InsetUtils.setStatusBarAppearance(
                this,
                AlarmBrandingManager().getToolbarColor(this)
            )
        }
    }

    /**
     * Up is handled only when the active fragment shows a back arrow, and the fragment's
     * handleBackArrow result is returned; with no active fragment or no arrow, false is returned
     * and the item is not consumed.
     */
    @Suppress("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val fragment = activeContentFragment ?: return false

                return if (fragment.showBackArrow()) {
                    fragment.handleBackArrow()
                } else {
                    false
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Runs for each fragment whose properties are applied, so the arrow or logo always follows
     * that fragment's showBackArrow.
     */
    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        setupWiFiConfigurationToolbar(alarmFragment.showBackArrow())
    }

    private fun setupWiFiConfigurationToolbar(backArrowVisible: Boolean) {
        viewBinding.toolbarLayout.toolbar.apply toolbar@{
            // Set on every call, so supportActionBar below refers to this toolbar.
            setSupportActionBar(this@toolbar)
            // Inside this apply, layoutParams and setImageBitmap act on the logo image view, while
            // navigationIcon is the toolbar's, since an ImageView has no such property.
            val brandedLogo = viewBinding.toolbarLayout.brandingImageView.root.apply {
                supportActionBar?.run {
                    setHomeButtonEnabled(backArrowVisible)
                    setDisplayHomeAsUpEnabled(backArrowVisible)
                    // The title is shown only together with the back arrow.
                    setDisplayShowTitleEnabled(backArrowVisible)
                }

                // Sets up the branding logo when no back arrow is shown
                if (!backArrowVisible) {
                    navigationIcon = null
                    // The logo's height is 60% of the toolbar's; a 100 px toolbar gives
                    // round(60.0) = 60 px.
                    layoutParams.height = (this@toolbar.layoutParams.height * 0.6f).roundToInt()
                    // The drawable is decoded again on every toolbar rebuild that shows the logo.
                    val originalLogo = BitmapFactory.decodeResource(
                        this@WiFiConfigurationActivity.resources,
                        R.drawable.toolbar_header_logo
                    )
                    // Scaled to the logo view's new height; if no bitmap comes back, the view
                    // keeps whatever image it had.
                    val resizedLogo = createResizedLogoBitmap(originalLogo, desiredHeight = layoutParams.height)
                    resizedLogo?.let {
                        setImageBitmap(it)
                    }
                }
            }
            // Show the brandedLogo if the back arrow button isn't shown, or only show the toolbar and brandedLogo
            // In essence, the brandedLogo should not be shown at the same time as the back arrow.
            brandedLogo.visibility = if(!backArrowVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun updateToolbarTitle(title: String) {
        viewBinding.toolbarLayout.toolbar.title = title
    }

    /**
     * The details screen replaces the current one with an empty back stack, so no earlier screen
     * remains below it.
     */
    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        attachContentFragment(
            WiFiNetworkDetailsFragment.newInstance(wiFiNetworkProperties),
            showAnimated = true,
            removeExistingFragmentBackStack = true
        )
    }

    /**
     * The connect screen likewise replaces the current one after the back stack is cleared.
     */
    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        attachContentFragment(
            WiFiConnectFragment.newInstance(wiFiNetworkProperties),
            showAnimated = true,
            removeExistingFragmentBackStack = true
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes to the active fragment first; if handleBackButton returns true, the
        // key is consumed and the base activity never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            activeContentFragment?.let {
                if (it.handleBackButton()) {
                    return true
                }
            }
        }

        // allow the super to handle behavior for all other cases
        val returnVal = super.onKeyDown(keyCode, event)
        // For every other key, and for a back key the fragment declines, the result is whatever
        // the base activity returns.
        if (!returnVal) {
            return false
        }

        return true
    }

    /**
     * Always false, so no update id is treated as relevant here.
     */
    override fun isUpdateRelevant(updateId: String?) = false

    /**
     * No-connection results for requests are ignored on this screen.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {}

    /**
     * Footer visibility is not handled here
     */
    override fun setFooterVisibility(visibility: Int) {}

    /**
     * Overrides method in [BaseAlarmFragmentActivity]
     */
    @Suppress("EmptyFunctionBlock")
    override fun onBackStackChanged() {}

    /**
     * Shows [contentFragment] in the fragment container, the back stack cleared first when
     * [removeExistingFragmentBackStack] is set and faded in when [showAnimated] is set. The base
     * activity's attachFragment(Fragment, Boolean, Boolean) means (addToBackStack, allowStateLoss)
     * instead, so this has a name of its own.
     */
    private fun attachContentFragment(
        contentFragment: AlarmFragment,
        showAnimated: Boolean,
        removeExistingFragmentBackStack: Boolean
    ) {
        // Clearing first leaves the new fragment as the only screen in the container.
        if (removeExistingFragmentBackStack) {
            clearBackStack()
        }
        // The listener tag is taken from the fragment itself; showAnimated is passed on unchanged.
        attachFragment(getFragmentContainerId(), contentFragment, false, false, contentFragment.getListenerTag(), showAnimated)
    }
}
