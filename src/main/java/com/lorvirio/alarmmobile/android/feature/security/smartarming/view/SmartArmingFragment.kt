/*
 * Renders the smart arming screen with one row for a wake-up rule and one for a goodnight rule,
 * and acts only as the passive side of an MVP pair. The presenter decides what to show and calls
 * the SmartArmingView methods here, while taps are forwarded back to it. The view binding lives
 * from onCreateView to onDestroyView, and the presenter is told to load once the view exists.
 * Every update reaches the binding through null-safe calls, so updates arriving after the view is
 * destroyed are dropped. Rule taps only reach the presenter after it has asked for click listeners
 * to be attached.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SmartArmingFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.SmartArmingRowBinding
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SmartArmingFragment : AlarmMvpFragment<SmartArmingClient, SmartArmingView, SmartArmingPresenter>(), SmartArmingView {

    /**
     * Builds the fragment with its title stored in the arguments bundle, so the title survives
     * fragment re-creation and is read back by getTitleString.
     */
    companion object {
        @JvmStatic
        fun newInstance(pageTitle: String) =
                SmartArmingFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                                "PAGE_TITLE",
                                pageTitle
                        )
                    }
                }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The view methods below check it for
     * null rather than assuming the view exists.
     */
    private var smartArmingFragmentBinding: SmartArmingFragmentBinding? = null

    /**
     * Uses the title passed to newInstance, and falls back to the generic smart arming title when
     * the fragment was created without one.
     */
    override fun getTitleString(): String =
            arguments?.getString("PAGE_TITLE")?.let { it } ?: getString(R.string.smart_arming_title)

    override fun showHistory(): Boolean = false

    /**
     * Expects to be called only while the binding is set, since a null binding cannot be cast to
     * SwipeRefreshLayout.
     */
    override fun getRefreshableView(): SwipeRefreshLayout = smartArmingFragmentBinding?.swipeToRefreshLayout as SwipeRefreshLayout

    override fun canRefresh(): Boolean = true

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /**
     * Resolves both rule text colors from resources up front and hands them to the presenter, so
     * it can pick between them without touching resources. By the local names, primary goes with
     * enabled rules and secondary with disabled ones.
     */
    override fun createPresenter(): SmartArmingPresenter {
        val alarmApplication = alarmApplication
        val enabledRuleTextColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.text_primary)
        val disabledRuleTextColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.text_secondary)

        val ruleTextColors =
                RuleTextColors(
                        primaryColor = enabledRuleTextColor,
                        secondaryColor = disabledRuleTextColor
                )

        return SmartArmingPresenterImpl(alarmApplication, ruleTextColors)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates without attaching; the fragment manager attaches the returned root to the
        // container itself.
        smartArmingFragmentBinding = SmartArmingFragmentBinding.inflate(inflater, container!!, false)
        return smartArmingFragmentBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the presenter only after the binding exists, because any view method the
        // presenter calls back into needs the binding to be set already.
        presenter.onViewLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy. Later
        // presenter calls then fall through the null checks and do nothing.
        smartArmingFragmentBinding = null
    }

    /**
     * Setting isChecked from code does not run the click listener attached in
     * setupRulesClickEvents, so this never echoes a toggle back to the presenter.
     */
    override fun enableWakeUpRule(enabled: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.switchButton?.isChecked = enabled
        }
    }

    override fun enableGoodnightRule(enabled: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.goodnightRule?.switchButton?.isChecked = enabled
        }
    }

    /**
     * The rule title and create button are always shown or hidden together.
     */
    override fun showWakeUpCreateRuleButton(show: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.run {
                ruleTitle.isVisible = show
                createButton.isVisible = show
            }
        }
    }

    override fun showGoodnightCreateRuleButton(show: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.goodnightRule?.run {
                ruleTitle.isVisible = show
                createButton.isVisible = show
            }
        }
    }

    override fun showWakeUpRuleToggleButton(show: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.switchButton?.isVisible = show
        }
    }

    override fun showGoodnightRuleToggleButton(show: Boolean) {
        smartArmingFragmentBinding.apply {
            this?.goodnightRule?.switchButton?.isVisible = show
        }
    }

    /**
     * Wake-up edits open the disarm edit web page, and goodnight edits open the arm edit page.
     */
    override fun launchWakeUpRuleConfigWebView() = startNewFragment(
            EmberWebViewFragment.newInstance(
                    WebViewItemEnum.SMART_ARMING_DISARM_EDIT,
                    R.string.smart_arming_title,
                    true,
                    true,
                    false
            ),
            true
    )

    override fun launchGoodnightRuleConfigWebView() = startNewFragment(
            EmberWebViewFragment.newInstance(
                    WebViewItemEnum.SMART_ARMING_ARM_EDIT,
                    R.string.smart_arming_title,
                    true,
                    true,
                    false
            ),
            true
    )

    override fun updatePageDescription(text: String) {
        smartArmingFragmentBinding.apply {
            this?.smartArmingDescription?.text = text
        }
    }

    /**
     * Wake-up rows tint their icon with the system-disarmed color, while the goodnight version
     * uses the armed-stay color.
     */
    override fun updateWakeUpRuleScheduledViews(
            ruleTitle: String,
            scheduledDescription: String,
            ruleIconDrawableRes: Int,
            isVisible: Boolean
    ) {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.let {
                updateView(
                        it,
                        ruleTitle,
                        scheduledDescription,
                        ruleIconDrawableRes,
                        isVisible,
                        com.lorvirio.alarmmobile.android.R.color.shortcut_system_disarmed
                )
            }
        }
    }

    /**
     * Text and icon are set even when isVisible is false, so the hidden group already holds
     * current content if it is shown later.
     */
    override fun updateWakeupRuleSensorViews(
            sensorDescription: String,
            ruleSensorIconDrawableRes: Int,
            isVisible: Boolean
    ) {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.apply {
                sensorBasedViewsGroup.isVisible = isVisible

                ruleSensorDescription.text = sensorDescription
                ruleSensorIcon.setImageDrawable(getDrawable(ruleSensorIconDrawableRes))
            }
        }
    }

    override fun updateGoodnightRuleScheduledViews(
            ruleTitle: String,
            scheduledDescription: String,
            ruleIconDrawableRes: Int,
            isVisible: Boolean
    ) {
        smartArmingFragmentBinding.apply {
            this?.goodnightRule?.let {
                updateView(
                        it,
                        ruleTitle,
                        scheduledDescription,
                        ruleIconDrawableRes,
                        isVisible,
                        com.lorvirio.alarmmobile.android.R.color.shortcut_system_armed_stay
                )
            }
        }
    }

    override fun updateGoodnightRuleSensorViews(
            sensorDescription: String,
            ruleSensorIconDrawableRes: Int,
            isVisible: Boolean
    ) {
        smartArmingFragmentBinding.apply {
            this?.goodnightRule?.run {
                sensorBasedViewsGroup.isVisible = isVisible

                ruleSensorDescription.text = sensorDescription
                ruleSensorIcon.setImageDrawable(getDrawable(ruleSensorIconDrawableRes))

                sensorBasedViewsGroup.isVisible = isVisible
            }
        }
    }

    /**
     * Fills the scheduled part of one rule row: visibility, title, description, icon and icon
     * tint.
     */
    private fun updateView(
            rowBinding: SmartArmingRowBinding,
            ruleTitle: String,
            scheduledDescription: String,
            ruleIconDrawableRes: Int,
            isVisible: Boolean,
            iconTintRes: Int
    ) = rowBinding.run {
        scheduledViewsGroup.isVisible = isVisible

        this.ruleTitle.text = ruleTitle
        // The switch carries the same title text as the row heading.
        switchButton.text = ruleTitle

        // Spoken description: title, schedule and current on/off state
        val enabledDisabledString = if (switchButton.isChecked) getString(R.string.enabled) else getString(R.string.disabled)
        // Reads the switch's checked state at the moment of this call, so the matching enable call
        // must come first or the spoken state is stale. For example, title "Goodnight", schedule
        // "Every day 22:00" and a checked switch give "Goodnight Every day 22:00" followed by the
        // enabled string.
        ruleLayout.contentDescription = "$ruleTitle $scheduledDescription $enabledDisabledString"

        ruleDescription.text = scheduledDescription

        ruleIcon.setImageDrawable(getDrawable(ruleIconDrawableRes))
        BaseBrandingUtils.setImageViewTint(ruleIcon, getColor(requireContext(), iconTintRes))
    }

    /**
     * Disables both switches and marks the rows and create buttons as not clickable.
     * View.setOnClickListener makes a view clickable again, so calling setupRulesClickEvents
     * afterwards undoes this; the two calls are order-sensitive.
     */
    override fun makeRulesReadOnly() {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.run {
                switchButton.isEnabled = false
                ruleLayout.isClickable = false
                createButton.isClickable = false
            }

            this?.goodnightRule?.run {
                switchButton.isEnabled = false
                ruleLayout.isClickable = false
                createButton.isClickable = false
            }
        }
    }

    override fun clearSwipeToRefreshView() {
        clearRefreshing()
    }

    override fun showLoading() {
        showProgressIndicator(true)
    }

    override fun hideLoading() {
        hideProgressIndicator()
    }

    /**
     * Attaches listeners to both rows, with the row tap and the create button going to the same
     * presenter handler. A switch's click listener runs after the click has already flipped its
     * checked state, so the value sent is the new state: tapping an off switch sends true. This
     * also re-enables the switches that makeRulesReadOnly turns off.
     */
    override fun setupRulesClickEvents() {
        smartArmingFragmentBinding.apply {
            this?.wakeUpRule?.run {
                switchButton.setOnClickListener {
                    presenter.onWakeUpToggleButtonClicked(switchButton.isChecked)
                }
                switchButton.isEnabled = true

                ruleLayout.setOnClickListener {
                    presenter.onWakeUpRuleClicked()
                }

                createButton.setOnClickListener {
                    presenter.onWakeUpRuleClicked()
                }
            }

            this?.goodnightRule?.run {
                switchButton.setOnClickListener {
                    presenter.onGoodnightToggleButtonClicked(switchButton.isChecked)
                }
                switchButton.isEnabled = true

                ruleLayout.setOnClickListener {
                    presenter.onGoodnightRuleClicked()
                }

                createButton.setOnClickListener {
                    presenter.onGoodnightRuleClicked()
                }
            }
        }
    }

    /**
     * Chooses the wake-up row when isWakeUpRule is true and the goodnight row otherwise. It then
     * recolors both the schedule and sensor descriptions, while the title keeps its color.
     */
    override fun toggleRuleTextColor(isWakeUpRule: Boolean, newTextColor: Int) {
        val ruleBinding = if (isWakeUpRule) {
            smartArmingFragmentBinding?.wakeUpRule
        } else {
            smartArmingFragmentBinding?.goodnightRule
        }

        ruleBinding?.run {
            ruleDescription.setTextColor(newTextColor)
            ruleSensorDescription.setTextColor(newTextColor)
        }
    }

    override fun showOverlappingTimesError(message: String) = showSnackbar(message)
}
