/*
 * Lets an integer setting with a minimum, maximum and step be chosen on a SeekBar whose progress
 * counts steps, with an optional value label kept above the thumb. update() loads the range and
 * snaps the starting value onto it. While dragging, only the label follows the thumb.
 * onStopTrackingTouch then stores the value and passes it, with the setting id, to the callback
 * set through setSettingValueChanged.
 */
package com.lorvirio.alarmmobile.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import kotlin.math.roundToInt

class ValueIndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private val seekBar: SeekBar
    private val indicatorLinearLayout: LinearLayout
    private val indicatorTextView: TextView

    /**
     * Set from the XML attribute, then replaced on each update(); when false the label is never
     * moved or filled.
     */
    private var indicatorEnabled = false
    private var currentVal = 0
    private var min = 0
    private var max = 100
    private var step = 1
    private var settingId = "-1"
    private var settingValueChanged: (String, Int) -> Unit = { _, _ ->
    }


    init {
        inflate(context, R.layout.value_indicator_seek_bar, this)
        indicatorLinearLayout = findViewById(R.id.seek_bar_indicator)
        indicatorTextView = findViewById(R.id.seek_bar_value)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        orientation = VERTICAL
        val arr = context.obtainStyledAttributes(attrs, R.styleable.ValueIndicatorSeekBar)
        val numOfAttributes = arr.indexCount
        for (i in 0 until numOfAttributes) {
            val index = arr.getIndex(i)
            if (index == R.styleable.ValueIndicatorSeekBar_indicatorEnabled) {
                indicatorEnabled = arr.getBoolean(index, false)
            }
        }
        arr.recycle()

        // The seek bar's width is 0 before layout, so placement is redone once, right before the
        // first draw, and the listener then removes itself.
        seekBar.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                seekBar.viewTreeObserver.removeOnPreDrawListener(this)
                updateSeekBarProgress()
                return true
            }
        })

        setIndicatorTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setIndicatorTouchListener() {
        // Touches on the indicator are forwarded to the seek bar so the indicator can be dragged
        indicatorLinearLayout.setOnTouchListener { view, motionEvent ->
            motionEvent.setLocation(motionEvent.rawX - (indicatorLinearLayout.width * 0.5f), seekBar.y)
            seekBar.dispatchTouchEvent(motionEvent)
        }
    }

    @SuppressLint("NewApi")
    fun update(setting: SliderSettingPresentable) {
        this.settingId = setting.uniqueMobileSettingId
        seekBar.isEnabled = setting.hasPermissionToClick()
        indicatorEnabled = setting.visibilityValueIndicator
        indicatorLinearLayout.visibility = if (indicatorEnabled) View.VISIBLE else View.GONE

        val params = seekBar.layoutParams as MarginLayoutParams
        params.setMargins(params.leftMargin,
            if (indicatorEnabled) context.resources.getDimension(R.dimen.setting_slider_value_top_margin).roundToInt() else ScreenUtils.dpToPixels(4).toInt(),
            params.rightMargin, params.bottomMargin)
        seekBar.layoutParams = params

        min = setting.minValue
        max = setting.maxValue
        step = setting.step
        // Progress counts steps: min 10, max 50 and step 5 give 8. A partial step is dropped, so
        // min 0, max 10 and step 3 give 3.
        seekBar.max = (max - min) / step
        // Null or empty text starts the slider at min; any other text that is not an integer makes
        // Integer.parseInt throw.
        setCurrentValue(if ((setting.currentValue == null || setting.currentValue.length == 0)) min else Integer.parseInt(setting.currentValue))

        if (setting.visibilityTickMarks) {
            seekBar.tickMark = ContextCompat.getDrawable(context, R.drawable.seek_bar_tick_mark)
        }
    }

    /**
     * Only moves the label; currentVal and the callback wait for the touch to end.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        updateIndicatorProgress(getSliderValueFromProgress(progress))
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {}

    /**
     * A null seek bar counts as progress 0, which reports min.
     */
    override fun onStopTrackingTouch(p0: SeekBar?) {
        currentVal = getSliderValueFromProgress(p0?.progress ?: 0)
        this.settingValueChanged(settingId, getSliderValueFromProgress(p0?.progress ?: 0))
    }

    fun setSettingValueChanged(newSettingValueChanged: ((String, Int) -> Unit)) {
        this.settingValueChanged = newSettingValueChanged
    }

    private fun setCurrentValue(value: Int) {
        // Snaps down to the step grid: min 0, step 5 and value 12 give 10. Below min, integer
        // division truncates toward zero, so the result is min.
        if ((value - min) % step != 0) {
            currentVal = min + step * ((value - min) / step)
        } else {
            currentVal = value
        }

        if (currentVal < min) {
            currentVal = min
        } else if (currentVal > max) {
            currentVal = max
        }

        updateSeekBarProgress()
    }

    private fun updateSeekBarProgress() {
        seekBar.progress = (currentVal - min) / step
        updateIndicatorProgress(currentVal)
    }

    private fun updateIndicatorProgress(sliderValue: Int) {
        if (indicatorEnabled) {
            indicatorTextView.text = sliderValue.toString()

            // An empty range gives 0 rather than dividing by zero. With min 0, max 100 and value
            // 25 on a 400 px track, the offset is 100.
            val percentage = if (max > min) (sliderValue - min).toFloat() / (max - min) else 0.toFloat()
            val availableWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
            val offset = percentage * availableWidth
            val thumbCenter = seekBar.thumbOffset / 8.0f

            // Right-to-left bars grow from the right, so the same example lands at 300 instead of
            // 100.
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                indicatorLinearLayout.x = seekBar.x + availableWidth - offset + thumbCenter
            } else {
                indicatorLinearLayout.x = seekBar.x + offset.toInt() + thumbCenter
            }
        }
    }

    private fun getSliderValueFromProgress(progress: Int): Int {
        // Inverse of the progress formula: min 10, step 5 and progress 3 give 25.
        return (min + (progress * step))
    }

}
