/*
 * Hosts the Noonlight setup flow, with each step shown as a fragment in one container. On first
 * creation it picks the opening fragment from an intent extra or from
 * NoonlightSetupFlowStateController. Window insets are applied to the root view. Most base-class
 * hooks are overridden to do nothing. toggleLoadingBar swaps the fragment container for a spinner,
 * and finish plays a slide-down exit animation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui

import android.os.Bundle
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupActivityBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.ReactiveProfileFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.UsingANewPhoneFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.WhatIsNoonlightFragment
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.EnumSet

class NoonlightSetupActivity : BaseAlarmFragmentActivity() {
    private lateinit var noonlightSetupActivityBinding: NoonlightSetupActivityBinding
    private val fragmentContainerId = R.id.fragment_container

    /**
     * The property is lazy so the binding is first read from insetConfigCollection rather than at
     * construction; reading it before onCreate assigns the lateinit binding would throw
     * UninitializedPropertyAccessException.
     */
    private val insetConfig by lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    insetMask = EnumSet.of(InsetMask.TOP_PADDING, InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING),
                    view = noonlightSetupActivityBinding.root
                )
            )
        )
    }

    override fun getFragmentContainerId(): Int {
        return fragmentContainerId
    }

    override val insetConfigCollection: InsetConfigCollection?
        get() = insetConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noonlightSetupActivityBinding = NoonlightSetupActivityBinding.inflate(layoutInflater)
        setContentView(noonlightSetupActivityBinding.root)

        // The start screen is chosen and attached only while the back stack holds no entries.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // The branches are checked in order, so the reactivate extra wins: with
            // SHOW_REACTIVATE_PROFILE true, ReactiveProfileFragment is shown even if
            // shouldShowUseThisDevice would return true. A missing extra counts as false.
            val fragment = when {
                intent.getBooleanExtra("SHOW_REACTIVATE_PROFILE", false) ->
                    ReactiveProfileFragment()
                NoonlightSetupFlowStateController(alarmApplication).shouldShowUseThisDevice() ->
                    UsingANewPhoneFragment()
                else ->
                    WhatIsNoonlightFragment()
            }
            attachFragment(fragment, false, false)
        }
    }

    /**
     * This hook and the other empty overrides below leave these base-class callbacks without
     * effect for this screen.
     */
    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // no-op
    }

    override fun onBackStackChanged() {
        // no-op
    }

    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {
        // no-op
    }

    /**
     * Returns false for every event name, including null.
     */
    override fun isUpdateRelevant(eventName: String?): Boolean {
        return false
    }

    /**
     * overridePendingTransition is called right after super.finish so the closing animation
     * replaces the default one: the incoming screen gets R.anim.empty and this one slides down and
     * fades out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.empty, R.anim.slide_down_and_fade_out)
    }

    override fun setFooterVisibility(visibility: Int) {
        // no-op
    }

    /**
     * Both views are set on every call, so exactly one is visible: true shows only the spinner,
     * and false shows only the fragment container.
     */
    fun toggleLoadingBar(forcedEnabled: Boolean) {
        noonlightSetupActivityBinding.fragmentContainer.isVisible = !forcedEnabled
        noonlightSetupActivityBinding.fragmentLoadingSpinner.isVisible = forcedEnabled
    }

    /**
     * The live chat button stub is inflated only while a chat session is active; otherwise the
     * layout stays untouched.
     */
    override fun inflateLiveChatFloatingActionButton() {
        if (SalesforceMessagingApiUseCase.isChatActive) {
            inflateLiveChatViewStub(
                noonlightSetupActivityBinding.livechatButtonLayout,
                R.layout.livechat_floating_action_button
            )
        }
    }

    companion object
}
