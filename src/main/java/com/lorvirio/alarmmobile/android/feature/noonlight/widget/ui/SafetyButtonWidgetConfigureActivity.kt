package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupActivityBinding
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.EnumSet

/**
 * An activity with options to choose a Noonlight-enabled system
 * The chosen system will be configured with the widget
 */
class SafetyButtonWidgetConfigureActivity : BaseAlarmFragmentActivity() {

    private val fragmentContainerId = R.id.fragment_container

    // region Views

    private lateinit var noonlightSetupActivityBinding: NoonlightSetupActivityBinding

    // endregion

    // region Configuration

    override val insetConfigCollection: InsetConfigCollection by lazy {
        // Despite the name, this mask also asks for a bottom margin and start/end padding on the
        // root view.
        val topPaddingMask = EnumSet.of(
            InsetMask.TOP_PADDING,
            InsetMask.BOTTOM_MARGIN,
            InsetMask.START_END_PADDING
        )

        // Lazy because the binding does not exist until onCreate. Reading this before the binding
        // is assigned throws UninitializedPropertyAccessException.
        InsetConfigCollection(
            listOf(
                InsetConfig(topPaddingMask, noonlightSetupActivityBinding.root)
            )
        )
    }

    // endregion

    // region BaseAlarmFragmentActivity overrides

    override fun getFragmentContainerId(): Int = fragmentContainerId

    // endregion

    // region Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before anything reads insetConfigCollection.
        noonlightSetupActivityBinding = NoonlightSetupActivityBinding.inflate(layoutInflater)
        setContentView(noonlightSetupActivityBinding.root)

        // Attached on every onCreate with both flags false; this fragment holds the whole screen.
        attachFragment(SafetyButtonCustomersFragment(), false, false)
    }

    override fun setFooterVisibility(visibility: Int) {
        // Not used on this activity
    }

    /**
     * Always false, so no update topic refreshes this screen.
     */
    override fun isUpdateRelevant(topic: String?): Boolean = false

    override fun onBackStackChanged() {
        // Leave empty. Not necessary for this activity
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // Leave empty. Not necessary for this activity
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // Leave empty. Not necessary for this activity
    }

    // endregion
}
