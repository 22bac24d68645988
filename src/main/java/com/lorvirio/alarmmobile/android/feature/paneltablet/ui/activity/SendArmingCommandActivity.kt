/*
 * Shows one SendArmingCommandFragment built from the launching intent's extras: partition, arming
 * state, selected option ints and arming delay, each with a default when its key is missing. On a
 * fresh launch with extras, onCreate clears the back stack and attaches the fragment without
 * animation; on recreation, or when there are no extras, the activity finishes instead. Most
 * base-activity hooks (footer, update relevance, no-connection handling, back-stack changes) are
 * empty or return false, so the screen reacts only to its one fragment. The live chat button is
 * inflated only while a chat is active.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityFragmentContainerBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.ArmingDelay
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandFragment
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SendArmingCommandActivity : BaseAlarmFragmentActivity() {

    companion object {}

    private lateinit var viewBinding: ActivityFragmentContainerBinding

    @IdRes
    override fun getFragmentContainerId() = R.id.fragment_container

    /**
     * No inset configuration is supplied for this screen.
     */
    override val insetConfigCollection: InsetConfigCollection? by lazy { null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The extras may be null, so the null check comes before any key is read.
        intent?.extras.also { extras ->
            if (savedInstanceState != null || extras == null) {
                finish()
            } else {
                // A missing partition key falls back to partition 0.
                val selectedPartition = extras.getInt("EXTRA_SELECTED_PARTITION", 0)

                // A missing state key yields UNKNOWN's int value, which fromInt then maps back to
                // an enum.
                val stateFromExtras = ArmingStateEnum.fromInt(
                    extras.getInt("EXTRA_ARMING_STATE", ArmingStateEnum.UNKNOWN.value)
                )

                // A missing options array becomes an empty one, so the fragment always gets a
                // non-null array.
                val extraIntArray = extras.getIntArray("EXTRA_SELECTED_ARMING_OPTIONS") ?: IntArray(0)
                // A typed lookup of the parcelable; when it is absent, a default ArmingDelay is
                // used.
                val extraArmingDelay =
                    BundleCompat.getParcelable(extras, "EXTRA_ARMING_DELAY", ArmingDelay::class.java)
                        ?: ArmingDelay()
                // The back stack is cleared first, so this fragment is the only content entry, and
                // it appears without a fade.
                attachContentFragment(
                    contentFragment = SendArmingCommandFragment.newInstance(
                        selectedPartition = selectedPartition,
                        armingState = stateFromExtras,
                        selectedArmingOptions = extraIntArray,
                        armingDelay = extraArmingDelay
                    ),
                    showAnimated = false,
                    removeExistingFragmentBackStack = true
                )
            }
        }
    }

    override fun inflateLiveChatFloatingActionButton() {
        // When no chat is active, no button is inflated.
        if(SalesforceMessagingApiUseCase.isChatActive) {
            inflateLiveChatViewStub(viewBinding.livechatButtonLayout, R.layout.livechat_floating_action_button)
        }
    }

    /**
     * Shows the system UI whenever the attached [alarmFragment] changes
     */
    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        showSystemUI()
    }

    /**
     * Footer visibility is not handled here
     */
    override fun setFooterVisibility(visibility: Int) {}

    /**
     * Always false, so no update id is treated as relevant to this screen.
     */
    override fun isUpdateRelevant(updateId: String?) = false

    /**
     * No-connection results for requests are ignored here.
     */
    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {}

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
        // Clearing before attaching keeps the new fragment from sitting on top of an earlier one.
        if (removeExistingFragmentBackStack) {
            clearBackStack()
        }
        // The listener tag comes from the fragment itself, and the animation flag is passed
        // through unchanged.
        attachFragment(getFragmentContainerId(), contentFragment, false, false, contentFragment.getListenerTag(), showAnimated)
    }
}
