/*
 * Hosts the timeline flow: it inflates its view binding, makes it the content view, and attaches a
 * NotesListFragment unless the fragment manager already holds one tagged with that class's
 * canonical name. The inset configuration reads the binding's root only when first accessed, so it
 * depends on onCreate having assigned the binding. The remaining base-class hooks do nothing here,
 * apart from the live chat button.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonTimelineActivityBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.fragment.NotesListFragment
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.EnumSet

/**
 * [AppCompatActivity] for containing the timeline flow.
 */
class SafetyButtonTimelineActivity : BaseAlarmFragmentActivity() {
    /**
     * Assigned in onCreate; any read before that, through insetConfigCollection or
     * inflateLiveChatFloatingActionButton, throws UninitializedPropertyAccessException.
     */
    private lateinit var timelineActivityBinding: SafetyButtonTimelineActivityBinding

    override fun getFragmentContainerId(): Int = R.id.fragment_container
    /**
     * Lazy so that timelineActivityBinding.root is read only on first access, after onCreate has
     * set the binding; the root then gets top padding, bottom margin and start/end padding.
     */
    override val insetConfigCollection: InsetConfigCollection by lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    insetMask = EnumSet.of(
                        InsetMask.TOP_PADDING,
                        InsetMask.BOTTOM_MARGIN,
                        InsetMask.START_END_PADDING
                    ),
                    view = timelineActivityBinding.root
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        timelineActivityBinding = SafetyButtonTimelineActivityBinding.inflate(layoutInflater)
        setContentView(timelineActivityBinding.root)

        // On recreation, such as after rotation, the fragment manager restores the existing
        // fragment, and this check stops a second NotesListFragment from being stacked on top of
        // it.
        if (supportFragmentManager.findFragmentByTag(NotesListFragment::class.java.canonicalName) == null) {
            attachFragment(NotesListFragment(), false, false)
        }
    }

    override fun inflateLiveChatFloatingActionButton() {
        // When chat is inactive the view stub is never inflated, so no chat button appears.
        if (SalesforceMessagingApiUseCase.isChatActive) {
            inflateLiveChatViewStub(timelineActivityBinding.livechatButtonLayout, R.layout.livechat_floating_action_button)
        }
    }

    /**
     * These empty overrides make the screen ignore no-connection, back-stack, footer and
     * fragment-property callbacks, and it reports no update filter as relevant.
     */
    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {}

    override fun onBackStackChanged() {}

    override fun setFooterVisibility(vis: Int) {}

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {}
    override fun isUpdateRelevant(updateFilter: String?): Boolean = false
}
