/*
 * Renders one thermostat card as a ConstraintLayout whose children come from an inflated binding
 * and whose state comes from a ThermostatStateAdapterV1 given through setAdapter. The adapter
 * drives the view. update fills the control bar, the ambient reading and the accessibility labels,
 * then rebuilds the blur animators. The show*Mode calls recolor the reading, show or hide the heat
 * and cool setpoint controllers, move them with a ConstraintSet and rebind their arrow handlers.
 * Pressing an arrow blurs the reading, runs the adapter's setpoint change on the main thread and
 * overlays the new target. Releasing it sends the setpoint command, and a delayed main-thread task
 * later hides the overlay and unblurs the reading.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.MaskFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatControlBarButtonModelBinding
import com.lorvirio.alarmmobile.android.databinding.ThermostatDeviceViewV2Binding
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsLayout
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.util.string.SpannableStringModifier
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * The required listener parameter means the layout inflater cannot build this view from XML, so it
 * is built in code and the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class ThermostatDeviceViewV2Impl
constructor(
    context: Context,
    listener: ThermostatStateAdapterV1.ThermostatStateChangeListener,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), ThermostatDeviceView<ThermostatStateAdapterV1> {

    // The two-argument binding inflate attaches the inflated children directly to this layout, so
    // the card's views become children of this ConstraintLayout.
    private val thermostatDeviceViewV2Binding: ThermostatDeviceViewV2Binding = ThermostatDeviceViewV2Binding.inflate(
        LayoutInflater.from(context), this
    )

    // Given to the adapter in setAdapter and called directly by updateSetpointButtons, so both
    // paths report to the same listener.
    private var thermostatStateListener: ThermostatStateAdapterV1.ThermostatStateChangeListener = listener

    // The paint's mask filter on this text view also serves as state. A non-null filter means the
    // reading is blurred, and the arrow handlers check it to pick blur timing and whether to fade
    // the overlay in.
    internal val ambientTemperature: TextView = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature

    /**
     * This TextView is used to display the setpoint target temperature when the user clicks the setpoint arrows.
     */
    internal val setpointTargetTemperature: TextView =
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageSetpointTargetTemperature

    // Both controllers are included layouts that hold an up arrow, a down arrow and a value text.
    // The cool controller is visible in cool and auto modes.
    private val coolSetpointController =
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController
    // The heat controller is visible in heat, aux heat and auto modes; its arrows call different
    // adapter methods in auto mode than in the heat modes.
    private val heatSetpointController =
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController

    // Runs the action of the setpoint arrow currently being pressed
    private var setpointActionJob: Job? = null
    // Jobs launched here run on the main thread, so the setpoint action and the view updates
    // inside them may touch views directly.
    private var actionJobScope = CoroutineScope(Dispatchers.Main)

    // Holds only the animation from the most recent startPolling call; clearPolling stops that
    // one.
    private var progressPulseAnimation: ProgressPulseAnimation? = null

    // Created anew by each update call with radii from 16 to 64. startBlurAnimation throws
    // UninitializedPropertyAccessException if it is called before the first update.
    private lateinit var blurAnimator: ValueAnimator
    // Created anew by each update call with radii from 64 down to 1. The end listener added in
    // startUnblurAnimation then clears the filter.
    private lateinit var unBlurAnimator: ValueAnimator

    // Bound to the main looper, so the delayed unblur task runs on the UI thread and can be
    // removed by the next press before it fires.
    private var removeBlurFromAmbientTemperatureHandler: Handler = Handler(Looper.getMainLooper())

    // Posted 2000 ms after an arrow is released and removed on every new press, so a press within
    // those two seconds keeps the overlay up. When it runs, it hides the target overlay and fades
    // the ambient reading back in.
    private val unblurAmbientTemperatureTask = Runnable {
        setpointTargetTemperature.visibility = View.INVISIBLE
        startUnblurAnimation(ambientTemperature)
    }

    // Set only through setAdapter. Every method that reads adapter state depends on it being
    // initialized.
    internal lateinit var thermostatStateAdapter: ThermostatStateAdapterV1

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Asks the adapter to refresh this view each time the view joins a window, which is why
        // the adapter must be set before attachment.
        thermostatStateAdapter.updateView()
    }

    // Animates the view's blur radius from 64 down to 1 over 250 ms and then removes the filter.
    // The listeners are attached to the current unBlurAnimator instance, which update replaces.
    internal fun startUnblurAnimation(view: TextView) {
        unBlurAnimator.apply {
            duration = UPDATE_ANIMATION_TIME

            // Set up an update listener to set the maskFilter
            addUpdateListener {
                // The value is a Float because the animator was built with ofFloat. Each frame
                // installs a new BlurMaskFilter with the current radius, and invalidate is needed
                // because changing the paint alone does not redraw the view.
                val animatedValue = it.animatedValue as Float
                view.paint.maskFilter = BlurMaskFilter(animatedValue, BlurMaskFilter.Blur.NORMAL)
                view.invalidate()
            }

            // Clear the blur once the animation has finished.
            doOnEnd {
                // The animation ends at radius 1, which still blurs slightly. Clearing the filter
                // here sharpens the text fully and sets maskFilter back to null, which the arrow
                // handlers read as "not blurred".
                view.paint.maskFilter = null
                view.invalidate()
            }
        }

        unBlurAnimator.start()
    }

    // Tints the reading cool, hides the heat controller and shows the cool one. It then anchors
    // the heat controller left of the reading and places the caption between the two controllers.
    // The heat controller is INVISIBLE rather than GONE, so it still takes up space and still
    // bounds the caption.
    override fun showCoolMode() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageAmbientTemperature.setTextColor(
                ContextCompat.getColor(context, R.color.thermostat_cool)
            )

            cardThermostatPageHeatSetpointController.root.visibility = View.INVISIBLE
            cardThermostatPageCoolSetpointController.root.visibility = View.VISIBLE

            val heatControllerId = cardThermostatPageHeatSetpointController.root.id
            val coolControllerId = cardThermostatPageCoolSetpointController.root.id
            val set = ConstraintSet()
            // Cloning copies every child's current constraints, so only the connections made below
            // change when the set is applied.
            set.clone(root)

            // Put the heat setpoint controller between the parent and the ambient temp
            set.connect(heatControllerId, START, PARENT_ID, START)
            set.connect(heatControllerId, END, cardThermostatPageAmbientTemperature.id, START)

            // Put the ambient temp caption between the heat and cool setpoint controllers
            set.connect(cardThermostatPageAmbientTemperatureCaptionText.id, START, heatControllerId, END)
            set.connect(cardThermostatPageAmbientTemperatureCaptionText.id, END, coolControllerId, START)
            set.applyTo(root)

            // Arrow handlers are rebound on each mode change so every arrow calls the adapter
            // method that belongs to the current mode.
            setCoolSetpointClickListeners()
        }
    }

    // Uses the same layout and handlers as heat mode. The aux difference lives in
    // showTargetTempsHeatMode and setNonAutoModeHeatSetpointClickListeners, which read the
    // adapter's mode and switch the setpoint tint to the emergency color.
    override fun showAuxHeatMode() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageAmbientTemperature.setTextColor(
                ContextCompat.getColor(context, R.color.thermostat_heat)
            )

            cardThermostatPageCoolSetpointController.root.visibility = View.INVISIBLE
            cardThermostatPageHeatSetpointController.root.visibility = View.VISIBLE

            setHeatControllerPrimary()
            setNonAutoModeHeatSetpointClickListeners()
        }
    }

    // Tints the reading with the heat color, shows only the heat controller, moves it right of the
    // reading and binds the heat arrows to the heat-mode setpoint calls.
    override fun showHeatMode() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageAmbientTemperature.setTextColor(
                ContextCompat.getColor(context, R.color.thermostat_heat)
            )

            cardThermostatPageCoolSetpointController.root.visibility = View.INVISIBLE
            cardThermostatPageHeatSetpointController.root.visibility = View.VISIBLE

            setHeatControllerPrimary()
            setNonAutoModeHeatSetpointClickListeners()
        }
    }

    // Shows both controllers. The reading's color comes from the adapter instead of a fixed mode
    // color. The heat controller moves left of the reading, and the arrows are bound to the
    // auto-mode heat setpoint and to the cool setpoint.
    override fun showAutoMode() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageHeatSetpointController.root.visibility = View.VISIBLE
            cardThermostatPageCoolSetpointController.root.visibility = View.VISIBLE

            cardThermostatPageAmbientTemperature.setTextColor(
                ContextCompat.getColor(context, thermostatStateAdapter.getAutoModeAmbientTemperatureTextColor())
            )

            setHeatControllerSecondary()
            setAutoModeSetpointClickListeners()
        }
    }

    // Leaves only the reading and its caption visible and gives the reading the off color. The
    // constraints and arrow handlers from the previous mode are left as they were.
    override fun showOffMode() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageAmbientTemperature.setTextColor(
                ContextCompat.getColor(context, R.color.thermostat_off)
            )

            cardThermostatPageCoolSetpointController.root.visibility = View.INVISIBLE
            cardThermostatPageHeatSetpointController.root.visibility = View.INVISIBLE
        }
    }

    // Replaces the reading and caption with the malfunction glyph and disables the three control
    // bar buttons. The controllers come back only through a later show*Mode call.
    override fun showMalfunctionUi() = with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
        cardThermostatPageHeatSetpointController.root.visibility = View.INVISIBLE
        cardThermostatPageCoolSetpointController.root.visibility = View.INVISIBLE
        cardThermostatPageAmbientTemperature.visibility = View.INVISIBLE
        cardThermostatPageAmbientTemperatureCaptionText.visibility = View.INVISIBLE
        cardThermostatMalfunctionGlyph.visibility = View.VISIBLE

        disableControlBarButton(cardThermostatPageProgrammingButton)
        disableControlBarButton(cardThermostatPageModeButton)
        disableControlBarButton(cardThermostatPageFanButton)
    }

    // Restores the reading, caption and glyph only. The buttons stay disabled until update runs
    // setUpControlBarButtonUI again, and the glyph becomes GONE so it no longer takes up layout
    // space.
    override fun hideMalfunctionUi() = with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
        cardThermostatPageAmbientTemperature.visibility = View.VISIBLE
        cardThermostatMalfunctionGlyph.visibility = View.GONE
        cardThermostatPageAmbientTemperatureCaptionText.visibility = View.VISIBLE
    }

    // Writes the formatted cool setpoint into the cool controller and tints both the setpoint and
    // the reading cool. The caption switches to the target-temperature text only when the value
    // changes. For example, 72° replaced by 73° swaps the caption, while a repeated 72° leaves the
    // caption that update set.
    override fun showTargetTempsCoolMode(formattedAcSetpointText: String) {
        val currentSetpoint = coolSetpointController.cardThermostatPageSetpointValue.text.toString()

        if (currentSetpoint != formattedAcSetpointText) {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.text =
                coolSetpointController.cardThermostatPageSetpointValue.context.getString(R.string.card_thermostat_caption_target_temp)
        }

        coolSetpointController.cardThermostatPageSetpointValue.text = formattedAcSetpointText
        coolSetpointController.cardThermostatPageSetpointValue.setTextColor(
            ContextCompat.getColor(coolSetpointController.cardThermostatPageSetpointValue.context, R.color.thermostat_cool)
        )
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(
            ContextCompat.getColor(context, R.color.thermostat_cool)
        )
        // Runs after every setpoint write so that Celsius values get their horizontal padding
        // zeroed.
        disableHorizontalSetpointPadding()
    }

    override fun showTargetTempsHeatMode(formattedHeatSetpointText: String) {
        // temperatureMode is compared with the enum's value, so the adapter exposes the raw mode
        // code here. In aux heat the reading's color is left unchanged; otherwise the reading is
        // recolored with the heat color.
        val setpointColor = if (thermostatStateAdapter.temperatureMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value) {
            R.color.thermostat_emergency
        } else {
            val ambientTempTextView =
                thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature
            ambientTempTextView.setTextColor(ContextCompat.getColor(context, R.color.thermostat_heat))
            R.color.thermostat_heat
        }

        val currentSetpoint = heatSetpointController.cardThermostatPageSetpointValue.text.toString()

        // Same caption rule as in cool mode: only a changed heat value switches the caption to the
        // target-temperature text.
        if (currentSetpoint != formattedHeatSetpointText) {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.text =
                heatSetpointController.cardThermostatPageSetpointValue.context.getString(R.string.card_thermostat_caption_target_temp)
        }

        heatSetpointController.cardThermostatPageSetpointValue.text = formattedHeatSetpointText
        heatSetpointController.cardThermostatPageSetpointValue.setTextColor(
            ContextCompat.getColor(heatSetpointController.cardThermostatPageSetpointValue.context, setpointColor)
        )

        disableHorizontalSetpointPadding()
    }

    // Both setpoint values are shown in auto mode, so both are checked and only the changed ones are updated
    override fun showTargetTempsAutoMode(formattedAcSetpointText: String, formattedHeatSetpointText: String) {
        // Each delegate also recolors the reading. When both values change, the heat call runs
        // second, so in auto mode the reading ends with the heat color.
        val currentCoolSetpoint = coolSetpointController.cardThermostatPageSetpointValue.text.toString()
        val currentHeatSetpoint = heatSetpointController.cardThermostatPageSetpointValue.text.toString()

        if (currentCoolSetpoint != formattedAcSetpointText) {
            showTargetTempsCoolMode(formattedAcSetpointText)
        }

        if (currentHeatSetpoint != formattedHeatSetpointText) {
            showTargetTempsHeatMode(formattedHeatSetpointText)
        }
    }

    // Picks the adapter's upper bound when the command reports the upper arrow and the lower bound
    // otherwise. It formats that value with the adapter's step value and passes the text to the
    // listener; the view itself displays nothing here.
    override fun updateSetpointButtons(command: ThermostatEventTransparencyCommand) {
        val newSetpointForSelectedMode = if (command.upperBoundClicked) {
            thermostatStateAdapter.getUpperBound()
        } else {
            thermostatStateAdapter.getLowerBound()
        }

        val formattedSetpointText = ThermostatUtils.formatSetpointWithStepValue(
            newSetpointForSelectedMode,
            thermostatStateAdapter.setpointStepValue,
            true,
            resources
        )

        thermostatStateListener.onTargetTempButtonClicked(formattedSetpointText)
    }

    // Makes a control bar button visible and enabled and fills its icon, status text and colors
    // from the ResTuple. It is the only code here that re-enables a button after
    // disableControlBarButton, and it resets the name and status colors that the disable path
    // grayed out.
    private fun setUpControlBarButtonUI(
        thermostatControlBarButtonBinding: ThermostatControlBarButtonModelBinding,
        resTuple: ResTuple
    ) {
        thermostatControlBarButtonBinding.root.visibility = View.VISIBLE
        thermostatControlBarButtonBinding.root.isEnabled = true
        thermostatControlBarButtonBinding.cardThermostatControlBarButtonIcon.setImageResource(resTuple.icon)

        // A color of 0 skips the tint call, so the icon keeps its existing tint.
        if (resTuple.color != 0) {
            BaseBrandingUtils.setImageViewTint(
                thermostatControlBarButtonBinding.cardThermostatControlBarButtonIcon,
                resTuple.color
            )
        }

        thermostatControlBarButtonBinding.cardThermostatControlBarButtonStatus.text = resTuple.str

        thermostatControlBarButtonBinding.cardThermostatControlBarButtonName.setTextColor(
            ContextCompat.getColor(context, CommonUiR.color.text_secondary)
        )
        thermostatControlBarButtonBinding.cardThermostatControlBarButtonStatus.setTextColor(
            ContextCompat.getColor(context, CommonUiR.color.gray_100)
        )
    }

    // Acts only while the adapter reports a malfunction. It sets the status pill to the
    // reconnecting string and starts a new looping pulse over the glyph and status. Each call
    // creates a new animation and replaces the stored reference.
    override fun startPolling() {
        if (this.thermostatStateAdapter.isDeviceInMalfunction) {

            with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
                cardThermostatPageThermostatStatus.text =
                    context.getString(R.string.reconnecting)

                progressPulseAnimation =
                    ProgressPulseAnimation(
                        cardThermostatMalfunctionGlyph,
                        cardThermostatPageThermostatStatus
                    )

                // Create looping animation that renders in progress state - pulsing glyph and "reconnecting" status text
                progressPulseAnimation?.start()
            }
        }
    }

    override fun clearPolling() {
        // Does nothing if startPolling never created an animation, because the field is then still
        // null.
        progressPulseAnimation?.stop(true)
    }

    // Refreshes everything that depends on adapter state and then rebuilds both blur animators.
    // The new ValueAnimator instances carry none of the listeners that the blur helpers added to
    // the previous ones.
    override fun update() {
        setupControlBar()
        displayAmbientTemperature()
        setThermostatSetpointContentDescriptions()

        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            cardThermostatPageThermostatName.text = thermostatStateAdapter.name
            cardThermostatPageAmbientTemperatureCaptionText.text = thermostatStateAdapter.getAmbientTemperatureCaptionText()
        }

        // Because the blur runs from 16 to 64, a blur that starts from sharp text jumps straight
        // to radius 16 on its first frame before growing.
        blurAnimator = ValueAnimator.ofFloat(BLUR_INITIAL_INTENSITY, BLUR_MAX_INTENSITY)
        unBlurAnimator = ValueAnimator.ofFloat(BLUR_MAX_INTENSITY, BLUR_DEFAULT_INTENSITY)
    }

    // Passes this view's listener to the adapter before storing the adapter, so changes the
    // adapter reports reach the same listener that updateSetpointButtons calls.
    override fun setAdapter(thermostatStateAdapter: ThermostatStateAdapterV1) {
        thermostatStateAdapter?.let {
            it.stateChangeListener = thermostatStateListener
            this.thermostatStateAdapter = it
        }
    }

    // Applies the spannable transform to the adapter's ambient text, pads the text so it looks
    // centered, and copies the adapter's content description onto the reading.
    private fun displayAmbientTemperature() {
        val ambientTempTextView = ambientTemperature

        SpannableStringModifier().transformAmbientTemperatureString(
            thermostatStateAdapter.getAmbientTemperature()
        ).also { formattedTemp ->
            centerTemperatureValue(formattedTemp, ambientTempTextView)
        }

        ambientTempTextView.contentDescription = thermostatStateAdapter.forwardingAmbientTemperatureContentDescription
    }

    // Overlays the target setpoint on the reading. The reading is blurred with zero duration, so
    // it goes straight to full blur. The overlay shows temp through the Celsius string when the
    // units code is 2 and through the Fahrenheit string for any other code. It reuses the
    // adapter's ambient content description instead of one built from temp.
    internal fun displaySetpointTargetTemperature(temp: Double, targetSetpointTint: Int) {
        // Set up the setpoint target temperature text view.
        val blurredView = setpointTargetTemperature

        startBlurAnimation(ambientTemperature, UPDATE_ANIMATION_TIME_ZERO_SECONDS)
        blurredView.visibility = View.VISIBLE
        val displayText =
            if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
                blurredView.context.getString(R.string.card_thermostat_ambient_temperature_value_celsius, temp)
            } else {
                blurredView.context.getString(R.string.card_thermostat_ambient_temperature_value_fahrenheit, temp)
            }

        SpannableStringModifier().transformAmbientTemperatureString(displayText).let { formattedTemp ->

            blurredView.also {
                centerTemperatureValue(formattedTemp, it)
                it.setTextColor(ContextCompat.getColor(it.context, targetSetpointTint))
                it.contentDescription = thermostatStateAdapter.forwardingAmbientTemperatureContentDescription
            }
        }
    }

    // Adds left padding so the digits look centered despite the trailing superscript. The base is
    // 32 dp converted to pixels, minus a quarter of the last character's measured width. At
    // density 2.0 the base is 64 px, and a 40 px last character gives 64 − 10 = 54 px. Negative
    // results are clamped to 0. The text must be non-empty, because the last character is taken at
    // length − 1.
    private fun centerTemperatureValue(formattedTemp: CharSequence, ambientTextView: TextView) {
        val dpRatio = ambientTextView.resources.displayMetrics.density

        // Add padding and calculate the size of the superscript based on the value of the string.
        val otherThanLastCharactersPadding: Int = (NON_SUPERSCRIPT_TEXT_WIDTH * dpRatio).toInt()
        val lastCharacterWidth: Double =
            ambientTextView.paint.measureText(formattedTemp.subSequence(formattedTemp.length - 1, formattedTemp.length).toString()) *
                SUPERSCRIPT_RATIO

        // Center the temperature.
        val paddingLength: Int = (otherThanLastCharactersPadding - lastCharacterWidth).toInt().coerceAtLeast(
            0
        )
        // Only the left padding changes; top, right and bottom keep their current values.
        ambientTextView.setPadding(
            paddingLength,
            ambientTextView.paddingTop,
            ambientTextView.paddingRight,
            ambientTextView.paddingBottom
        )

        ambientTextView.text = formattedTemp
    }

    // Reads the adapter's priority status and active event item when the pill is clicked, not when
    // the listener is set, so the page always receives current values.
    fun setEventStatusClickListener(view: CardThermostatsLayout.ThermostatContentPagerPage) {
        val pillTextView: TextView =
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageThermostatStatus

        pillTextView.setOnClickListener {
            val currentStatusType = thermostatStateAdapter.priorityEventStatus
            val activeEventTransparencyItem = thermostatStateAdapter.activeEventTransparencyItem
            view.onEventStatusPillClicked(currentStatusType, activeEventTransparencyItem)
        }
    }

    // A status of NONE hides the pill with GONE. Any other status shows the polling text while the
    // adapter is polling and the regular text otherwise, with its text color and background tint.
    // The resource lookup runs before the NONE check, so it happens for every status.
    override fun setUpThermostatStatusPill(statusType: ThermostatEventStatusTypeEnum) {
        val statusPillResTuple = ThermostatEventStatusResourcesCollection(context).getResTuple(statusType.value)

        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            if (statusType == ThermostatEventStatusTypeEnum.NONE) {
                cardThermostatPageThermostatStatus.visibility = View.GONE
            } else {
                cardThermostatPageThermostatStatus.visibility = View.VISIBLE
                cardThermostatPageThermostatStatus.text = if (thermostatStateAdapter.isDevicePolling) {
                    statusPillResTuple.pollingStr
                } else {
                    statusPillResTuple.str
                }
                cardThermostatPageThermostatStatus.setTextColor(statusPillResTuple.colorText)
                BaseBrandingUtils.setBackgroundTint(
                    cardThermostatPageThermostatStatus,
                    statusPillResTuple.color
                )
            }
        }
    }

    // Blurs the view from radius 16 to 64 over the given duration; a duration of 0 makes it jump
    // to full blur. No end listener clears the filter, so the reading stays blurred and its
    // maskFilter stays non-null until an unblur finishes.
    internal fun startBlurAnimation(view: TextView, blurAnimationDurationInMillis: Long) {
        blurAnimator.apply {
            duration = blurAnimationDurationInMillis

            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                view.paint.maskFilter = BlurMaskFilter(animatedValue, BlurMaskFilter.Blur.NORMAL)
                view.invalidate()
            }
        }

        blurAnimator.start()
    }

    // Handles raw touches for one arrow. A press blurs the reading and queues the setpoint action.
    // A release or cancel sends the command and schedules the unblur. The listener returns true
    // for every event, so it consumes the whole gesture, and the normal click path runs only
    // through the explicit performClick.
    private fun setArrowClickListener(
        setpointArrow: View,
        targetSetpointTint: Int,
        setpointAction: () -> Unit
    ) {
        setpointArrow.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Removes any pending unblur from an earlier release so the overlay stays up
                    // across quick successive presses.
                    removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)

                    // If maskFilter is set up, it means ambient temperature is already presenting a blurred
                    // animation and we want to keep setpoint arrows pressed state faster than usual.
                    val maskFilter: MaskFilter? = ambientTemperature.paint.maskFilter
                    // A non-null filter means an earlier press is still showing its overlay. In
                    // that case the blur is reapplied with zero duration instead of animating
                    // again over 250 ms.
                    val animationDuration: Long? =
                        if (maskFilter == null) {
                            UPDATE_ANIMATION_TIME
                        } else {
                            UPDATE_ANIMATION_TIME_ZERO_SECONDS
                        }

                    startBlurAnimation(ambientTemperature, animationDuration ?: 0)
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    // Launching on the Main dispatcher queues the block instead of running it
                    // inside this touch callback. The job is kept so that the release can cancel
                    // it, and a release that arrives before the block starts stops the setpoint
                    // change from running.
                    setpointActionJob = actionJobScope.launch {
                        setpointAction()

                        // Displays the setpoint target temperature when the user clicks the setpoint arrows.
                        displaySetpointTargetTemperature(thermostatStateAdapter.getTargetSetpointValue().toDouble(), targetSetpointTint)

                        // maskFilter was read before this press blurred the reading. The overlay
                        // therefore fades in from radius 64 only on a first press, not on presses
                        // made while an overlay is already showing.
                        if (maskFilter == null) {
                            // Fade the setpoint target temperature into focus.
                            setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(
                                BLUR_MAX_INTENSITY,
                                BlurMaskFilter.Blur.NORMAL
                            )
                            startUnblurAnimation(setpointTargetTemperature)
                        }
                    }
                }

                // A cancel, such as when a parent intercepts the gesture, is handled exactly like
                // a release, so the adapter's command is still sent and the unblur is still
                // scheduled.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Stop the running arrow action as soon as the press has ended.
                    setpointActionJob?.cancel()
                    setpointActionJob = null

                    // Sends the adapter's pending setpoint command on every release, after the
                    // local change made on press.
                    thermostatStateAdapter.executeSetpointCommand()
                    // Consuming the touch bypasses the normal click dispatch, so the click is
                    // reported here for accessibility and for any click listener.
                    setpointArrow.performClick()
                    // Two seconds after release the overlay hides and the reading unblurs, unless
                    // another press removes this callback first.
                    removeBlurFromAmbientTemperatureHandler.postDelayed(
                        unblurAmbientTemperatureTask,
                        REMOVE_BLUR_FROM_AM_TEMP_DELAY
                    )
                }
            }
            true
        }
    }

    /*
    *  Sets up the setpoint arrow for TalkBack, where touches arrive as accessibility events and actions.
    * */
    private fun setArrowClickListenerForTalkbackGestures(
        setpointArrow: View,
        targetSetpointTint: Int,
        setpointAction: () -> Unit
    ) {
        // Setting a new delegate replaces the arrow's previous one, so rebinding in a mode change
        // swaps the TalkBack behavior along with the touch listener.
        setpointArrow.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            // A touch-exploration start acts as a press, and its end or loss of accessibility
            // focus acts as a release. Every event type returns true, which lets the event be
            // sent.
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                return when (event.eventType) {
                    AccessibilityEvent.TYPE_TOUCH_INTERACTION_START -> {
                        removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        // Unlike the touch path, this path does not blur the reading before the
                        // action; displaySetpointTargetTemperature blurs it with zero duration
                        // instead. The setpoint command is sent inside the job and again when the
                        // interaction ends.
                        setpointActionJob = actionJobScope.launch {
                            setpointAction()

                            // Displays the setpoint target temperature when the user clicks the setpoint arrows.
                            displaySetpointTargetTemperature(thermostatStateAdapter.getTargetSetpointValue().toDouble(), targetSetpointTint)

                            if (ambientTemperature.paint.maskFilter == null) {
                                // Start fading the setpoint target temperature text view into focus.
                                startUnblurAnimation(setpointTargetTemperature)
                            }

                            thermostatStateAdapter.executeSetpointCommand()
                        }
                        true
                    }

                    // Moving TalkBack focus off the arrow also ends the interaction, so the
                    // command is still sent and the unblur is still scheduled.
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED, AccessibilityEvent.TYPE_TOUCH_INTERACTION_END -> {
                        // Stop the running arrow action as soon as the interaction has ended.
                        setpointActionJob?.cancel()
                        setpointActionJob = null

                        thermostatStateAdapter.executeSetpointCommand()
                        removeBlurFromAmbientTemperatureHandler.postDelayed(
                            unblurAmbientTemperatureTask,
                            REMOVE_BLUR_FROM_AM_TEMP_DELAY
                        )
                        true
                    }

                    else -> true
                }
            }

            // Supports single tap.
            // onRequestSendAccessibilityEvent isn't fired on single tap.
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // The result of super is ignored and true is always returned, so every action is
                // reported as handled. Only ACTION_CLICK gets the setpoint behavior.
                super.performAccessibilityAction(host, action, args)
                when (action) {
                    AccessibilityNodeInfo.ACTION_CLICK -> {
                        removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
                        // The reading animates into blur over 250 ms only when it is sharp; while
                        // an earlier overlay is showing, it stays blurred.
                        if (ambientTemperature.paint.maskFilter == null) {
                            startBlurAnimation(ambientTemperature, UPDATE_ANIMATION_TIME)
                        }
                        // Runs the action directly in this callback rather than in a job, so it
                        // cannot be cancelled. A single tap covers both the press and the release.
                        setpointAction()
                        // Displays the setpoint target temperature when the user first clicks the setpoint arrows.
                        displaySetpointTargetTemperature(thermostatStateAdapter.getTargetSetpointValue().toDouble(), targetSetpointTint)
                        // Needed for the single tap
                        if (ambientTemperature.paint.maskFilter == null) {
                            // Starting the overlay at radius 64 gives the unblur animation a
                            // blurred state to fade from.
                            setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(
                                BLUR_MAX_INTENSITY,
                                BlurMaskFilter.Blur.NORMAL
                            )
                            startUnblurAnimation(setpointTargetTemperature)
                        }
                        // Sends the command and schedules the unblur in the same call, because one
                        // tap stands for both press and release.
                        thermostatStateAdapter.executeSetpointCommand()
                        removeBlurFromAmbientTemperatureHandler.postDelayed(
                            unblurAmbientTemperatureTask,
                            REMOVE_BLUR_FROM_AM_TEMP_DELAY
                        )
                    }
                }
                return true
            }
        })
    }

    // Fills the schedule, mode and fan buttons from resource collections keyed by adapter state.
    // The mode button is always filled. The schedule button is filled only when schedules are
    // visible, and the fan button only when shouldShowFanControlBarButton is true. Buttons skipped
    // here are not hidden, so they keep whatever visibility and content they already had.
    private fun setupControlBar() {

        if (thermostatStateAdapter.canSeeSchedules()) {

            val uiPatternAdapter = ThermostatProgrammingButtonResourcesCollection(context)
            // The schedule button's tuple is keyed by the adapter's programming mode, the mode
            // button's by temperatureMode and the fan button's by currentFanMode.
            val thermostatProgrammingType =
                uiPatternAdapter.getResTuple(thermostatStateAdapter.programmingMode)

            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageProgrammingButton.cardThermostatControlBarButtonName.text =
                resources.getString(R.string.schedule)

            setUpControlBarButtonUI(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageProgrammingButton, thermostatProgrammingType)
        }

        val programmingModesUIPatternAdapter = ThermostatModeButtonResourcesCollection(context)
        val thermostatDisplayMode =
            programmingModesUIPatternAdapter.getResTuple(thermostatStateAdapter.temperatureMode)

        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageModeButton.cardThermostatControlBarButtonName.text =
            resources.getString(R.string.mode)

        setUpControlBarButtonUI(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageModeButton, thermostatDisplayMode)

        if (shouldShowFanControlBarButton()) {

            val fanUIPatternAdapter = ThermostatFanButtonResourcesCollection(context)
            val thermostatFanCurrentMode = fanUIPatternAdapter.getResTuple(thermostatStateAdapter.currentFanMode)

            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageFanButton.cardThermostatControlBarButtonName.text = resources.getString(R.string.fan)
            setUpControlBarButtonUI(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageFanButton, thermostatFanCurrentMode)
        }
    }

    // Each button opens its action sheet on the page. The fan listener depends only on
    // supportsFanMode, while setupControlBar also requires FanMode(1, 0) in the supported list
    // before it fills the fan button.
    fun setControlBarClickListeners(view: CardThermostatsLayout.ThermostatContentPagerPage) {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            if (thermostatStateAdapter.canSeeSchedules()) {
                cardThermostatPageProgrammingButton.root.setOnClickListener {
                    view.showThermostatProgrammingSettingActionSheet()
                }
            }

            cardThermostatPageModeButton.root.setOnClickListener {
                view.showThermostatModeSettingActionSheet()
            }

            if (thermostatStateAdapter.supportsFanMode) {
                cardThermostatPageFanButton.root.setOnClickListener {
                    view.showThermostatFanSettingActionSheet()
                }
            }
        }
    }

    // Binds both cool arrows, for touch and TalkBack, to the adapter's increase and decrease cool
    // setpoint calls, with the cool tint for the overlay. Each arrow's enabled state comes from
    // the adapter's check at bind time, so it reflects the limits as of the last mode call.
    private fun setCoolSetpointClickListeners() {
        coolSetpointController.cardThermostatPageSetpointUpArrow.let { coolSetpointUpArrow ->
            coolSetpointUpArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableIncreaseCoolSetpointArrow())

            setArrowClickListener(
                coolSetpointUpArrow,
                R.color.thermostat_cool
            ) {
                thermostatStateAdapter.increaseCoolSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(
                coolSetpointUpArrow,
                R.color.thermostat_cool
            ) {
                thermostatStateAdapter.increaseCoolSetpoint()
            }
        }

        coolSetpointController.cardThermostatPageSetpointDownArrow.let { coolSetpointDownArrow ->
            coolSetpointDownArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableDecreaseCoolSetpointArrow())

            setArrowClickListener(
                coolSetpointDownArrow,
                R.color.thermostat_cool
            ) {
                thermostatStateAdapter.decreaseCoolSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(
                coolSetpointDownArrow,
                R.color.thermostat_cool
            ) {
                thermostatStateAdapter.decreaseCoolSetpoint()
            }
        }
    }

    // Used in heat and aux heat modes. It places the heat controller right of the centered
    // reading, the cool controller left of it, and the caption between the two controllers.
    private fun setHeatControllerPrimary() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            val heatControllerId = cardThermostatPageHeatSetpointController.root.id
            val coolControllerId = cardThermostatPageCoolSetpointController.root.id
            val set = ConstraintSet()
            set.clone(root)

            // Put the heat setpoint controller between the ambient temp and the parent
            set.connect(heatControllerId, START, cardThermostatPageAmbientTemperature.id, END)
            set.connect(heatControllerId, END, PARENT_ID, END)

            // Put the cool setpoint controller between the parent and the ambient temp
            set.connect(coolControllerId, START, PARENT_ID, START)
            set.connect(coolControllerId, END, cardThermostatPageAmbientTemperature.id, START)

            // Center the ambient temp in the parent
            set.connect(cardThermostatPageAmbientTemperature.id, START, PARENT_ID, START)
            set.connect(cardThermostatPageAmbientTemperature.id, END, PARENT_ID, END)

            // Put the ambient temp caption between the cool and heat setpoint controllers
            set.connect(cardThermostatPageAmbientTemperatureCaptionText.id, START, coolControllerId, END)
            set.connect(cardThermostatPageAmbientTemperatureCaptionText.id, END, heatControllerId, START)
            set.applyTo(root)
        }
    }

    // Used in auto mode. It moves the heat controller left of the centered reading, while the cool
    // controller and caption keep the connections the cloned layout already had.
    private fun setHeatControllerSecondary() {
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            val heatControllerId = cardThermostatPageHeatSetpointController.root.id
            val set = ConstraintSet()
            set.clone(root)

            // Put heat setpoint controller between parent and ambient temp
            set.connect(heatControllerId, START, PARENT_ID, START)
            set.connect(heatControllerId, END, cardThermostatPageAmbientTemperature.id, START)

            // Center the ambient temp in the parent
            set.connect(cardThermostatPageAmbientTemperature.id, START, PARENT_ID, START)
            set.connect(cardThermostatPageAmbientTemperature.id, END, PARENT_ID, END)
            set.applyTo(root)
        }
    }

    /**
     * In auto mode, the heat controller arrows change the auto mode heat setpoint and the cool controller arrows
     * change the cool setpoint.
     */
    private fun setAutoModeSetpointClickListeners() {
        // heatSetpointUpArrow and heatSetpointDownArrow handle setting auto mode's heat setpoint.
        heatSetpointController.cardThermostatPageSetpointUpArrow.let { heatSetpointUpArrow ->
            heatSetpointUpArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableIncreaseAutoModeHeatSetpointArrow())
            // Each heat arrow is bound twice, once for raw touches and once for TalkBack, and both
            // bindings call the same adapter method so the two input paths change the setpoint
            // identically.
            setArrowClickListener(
                heatSetpointUpArrow,
                R.color.thermostat_heat
            ) {
                thermostatStateAdapter.increaseAutoModeHeatSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(
                heatSetpointUpArrow,
                R.color.thermostat_heat
            ) {
                thermostatStateAdapter.increaseAutoModeHeatSetpoint()
            }
        }

        heatSetpointController.cardThermostatPageSetpointDownArrow.let { heatSetpointDownArrow ->
            heatSetpointDownArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableDecreaseAutoModeHeatSetpointArrow())
            setArrowClickListener(
                heatSetpointDownArrow,
                R.color.thermostat_heat
            ) {
                thermostatStateAdapter.decreaseAutoModeHeatSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(
                heatSetpointDownArrow,
                R.color.thermostat_heat
            ) {
                thermostatStateAdapter.decreaseAutoModeHeatSetpoint()
            }
        }

        // The cool arrows are bound exactly as in cool mode.
        setCoolSetpointClickListeners()
    }

    private fun setNonAutoModeHeatSetpointClickListeners() {
        // Shared by heat and aux heat modes. Only the overlay tint differs: emergency in aux heat
        // and heat otherwise. The tint is chosen once, when the handlers are bound.
        val targetTintColor = if (thermostatStateAdapter.temperatureMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value) {
            R.color.thermostat_emergency
        } else {
            R.color.thermostat_heat
        }

        heatSetpointController.cardThermostatPageSetpointUpArrow.let { setpointUpArrow ->
            setpointUpArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableIncreaseHeatModeHeatSetpointArrow())

            setArrowClickListener(setpointUpArrow, targetTintColor) {
                thermostatStateAdapter.increaseHeatModeHeatSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(setpointUpArrow, targetTintColor) {
                thermostatStateAdapter.increaseHeatModeHeatSetpoint()
            }
        }

        heatSetpointController.cardThermostatPageSetpointDownArrow.let { setpointDownArrow ->
            setpointDownArrow.setEnabledAndAlpha(thermostatStateAdapter.shouldEnableDecreaseHeatModeHeatSetpointArrow())
            setArrowClickListener(setpointDownArrow, targetTintColor) {
                thermostatStateAdapter.decreaseHeatModeHeatSetpoint()
            }

            setArrowClickListenerForTalkbackGestures(setpointDownArrow, targetTintColor) {
                thermostatStateAdapter.decreaseHeatModeHeatSetpoint()
            }
        }
    }

    // True only when the adapter supports fan modes and its supported list contains an entry equal
    // to FanMode(1, 0), which relies on FanMode's equality check.
    private fun shouldShowFanControlBarButton(): Boolean =
        this.thermostatStateAdapter.supportsFanMode && this.thermostatStateAdapter.supportedFanModeAndDurationList.contains(FanMode(1, 0))

    // Disables the button and grays its icon, name and status with gray_20, while leaving it
    // visible.
    private fun disableControlBarButton(thermostatControlBarButtonBinding: ThermostatControlBarButtonModelBinding) {
        thermostatControlBarButtonBinding.root.isEnabled = false
        BaseBrandingUtils.setImageViewTint(
            thermostatControlBarButtonBinding.cardThermostatControlBarButtonIcon,
            ContextCompat.getColor(context, CommonUiR.color.gray_20)
        )
        thermostatControlBarButtonBinding.cardThermostatControlBarButtonName.setTextColor(
            ContextCompat.getColor(context, CommonUiR.color.gray_20)
        )
        thermostatControlBarButtonBinding.cardThermostatControlBarButtonStatus.setTextColor(
            ContextCompat.getColor(context, CommonUiR.color.gray_20)
        )
    }

    private fun disableHorizontalSetpointPadding() {
        // Runs only when the units code is 2; otherwise the setpoint padding is left as it is.
        if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
            // In Celsius, the setpoint value is wider than it is in Fahrenheit. Setting the setpoint start padding to zero
            // will make it so the setpoint value and temperature unit take up the same amount of horizontal margin as in
            // Fahrenheit. This keeps the up arrow, setpoint, arrow down horizontally aligned.
            coolSetpointController.cardThermostatPageSetpointValue.setPadding(0, paddingTop, 0, paddingBottom)
            heatSetpointController.cardThermostatPageSetpointValue.setPadding(0, paddingTop, 0, paddingBottom)
        }
    }

    // Builds TalkBack labels for all four arrows from the thermostat name and a bound, using
    // Celsius or Fahrenheit strings according to the units code. The cool arrows always use the
    // upper bound, and the heat arrows use the value chosen just below.
    private fun setThermostatSetpointContentDescriptions() {
        // The heat arrows describe the lower bound in auto mode and the upper bound in the other modes
        val currentCoolSetpoint = if (thermostatStateAdapter.temperatureMode == ThermostatTemperatureModeEnum.AUTO_MODE.value) {
            thermostatStateAdapter.getLowerBound()
        } else {
            thermostatStateAdapter.getUpperBound()
        }

        // Cool controller arrows.
        val coolSetpointUpArrowContentDescriptionId =
            if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
                R.string.accessibility_cool_setpoint_upper_arrow_content_description_celsius
            } else {
                R.string.accessibility_cool_setpoint_upper_arrow_content_description_fahrenheit
            }

        coolSetpointController.cardThermostatPageSetpointUpArrow.contentDescription =
            context.getString(coolSetpointUpArrowContentDescriptionId, thermostatStateAdapter.name, thermostatStateAdapter.getUpperBound())

        val coolSetpointDownArrowContentDescriptionId =
            if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
                R.string.accessibility_cool_setpoint_lower_arrow_content_description_celsius
            } else {
                R.string.accessibility_cool_setpoint_lower_arrow_content_description_fahrenheit
            }

        coolSetpointController.cardThermostatPageSetpointDownArrow.contentDescription =
            context.getString(coolSetpointDownArrowContentDescriptionId, thermostatStateAdapter.name, thermostatStateAdapter.getUpperBound())

        // Heat controller arrows.
        val heatSetpointUpIdArrowContentDescriptionId =
            if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
                R.string.accessibility_heat_setpoint_upper_arrow_content_description_celsius
            } else {
                R.string.accessibility_heat_setpoint_upper_arrow_content_description_fahrenheit
            }

        heatSetpointController.cardThermostatPageSetpointUpArrow.contentDescription =
            context.getString(heatSetpointUpIdArrowContentDescriptionId, thermostatStateAdapter.name, currentCoolSetpoint)

        val heatSetpointDownIdArrowContentDescriptionId =
            if (thermostatStateAdapter.getThermostatTemperatureUnits() == CELSIUS_TEMPERATURE_UNITS) {
                R.string.accessibility_heat_setpoint_lower_arrow_content_description_celsius
            } else {
                R.string.accessibility_heat_setpoint_lower_arrow_content_description_fahrenheit
            }

        heatSetpointController.cardThermostatPageSetpointDownArrow.contentDescription =
            context.getString(heatSetpointDownIdArrowContentDescriptionId, thermostatStateAdapter.name, currentCoolSetpoint)
    }

    // The view is its own root, so callers receive this layout directly.
    override fun getView(): View = this

    companion object {
        /**
         * Short names for the ConstraintSet anchors used by the layout methods.
         */
        private const val PARENT_ID = ConstraintSet.PARENT_ID
        private const val START = ConstraintSet.START
        private const val END = ConstraintSet.END

        // Temperature units value for Celsius
        private const val CELSIUS_TEMPERATURE_UNITS = 2

        // Adding some padding to the left side of the ambient temperature so that when centered the degree symbol will be centered.
        private const val NON_SUPERSCRIPT_TEXT_WIDTH = 32
        private const val SUPERSCRIPT_RATIO = 0.25

        /**
         * Blur radii for BlurMaskFilter. The blur runs from 16 to 64, the unblur from 64 to 1, and
         * the arrow overlay starts at 64.
         */
        private const val BLUR_DEFAULT_INTENSITY: Float = 1.0f
        private const val BLUR_INITIAL_INTENSITY: Float = 16f
        private const val BLUR_MAX_INTENSITY: Float = 64f
        /**
         * Delay between an arrow release and the unblur task.
         */
        private const val REMOVE_BLUR_FROM_AM_TEMP_DELAY: Long = 2000L
        /**
         * 250 ms is the normal blur and unblur length; a duration of 0 makes the blur jump
         * straight to its end value.
         */
        private const val UPDATE_ANIMATION_TIME: Long = 250L
        private const val UPDATE_ANIMATION_TIME_ZERO_SECONDS: Long = 0L
    }
}
