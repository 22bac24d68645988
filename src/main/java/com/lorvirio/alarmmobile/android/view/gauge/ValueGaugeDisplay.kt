/*
 * A compound gauge view that inflates its own layout and, at construction, reads four
 * styled-attribute sets to set up the icon, the title and subtitle, the gauge range, the marker
 * and the fill. The attribute arrays are recycled only after every helper has read them. After
 * construction, the public setters forward values to the bound title, subtitle, icon and graph
 * views. animateToValue keeps at most one live animator: it cancels the previous one, resets the
 * graph to 0 and then animates up to the target.
 */
package com.lorvirio.alarmmobile.android.view.gauge

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ValueGaugeDisplayBinding

class ValueGaugeDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnimatableGauge {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout; every setter reaches those views through this binding.
     */
    private val binding =
        ValueGaugeDisplayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The most recently started value animator, if any.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * Bundles the four TypedArrays so the init helpers can share them and they can be recycled
     * together; none may be read after recycle().
     */
    private data class Attributes(
        val texts: TypedArray,
        val colors: TypedArray,
        val values: TypedArray,
        val gauge: TypedArray
    ) {
        fun recycle() {
            texts.recycle()
            colors.recycle()
            values.recycle()
            gauge.recycle()
        }
    }

    init {
        with(Attributes(
            context.obtainStyledAttributes(attrs, R.styleable.Texts),
            context.obtainStyledAttributes(attrs, R.styleable.Colors),
            context.obtainStyledAttributes(attrs, R.styleable.Values),
            context.obtainStyledAttributes(attrs, R.styleable.GaugeDisplay)
        )) {
            // The icon is hidden unless this attribute is true. The icon drawable and tint are
            // read only in the visible case.
            val isIconVisible = gauge.getBoolean(R.styleable.GaugeDisplay_isGaugeIconVisible, false)
            binding.gaugeIcon.visibility = if (isIconVisible) {
                initIcon(this)
                VISIBLE
            } else {
                GONE
            }
            // These helpers must run before recycle() on the next lines, because they still read
            // from the arrays.
            initTitleAndSubtitle(this)
            initGauge(this)
            recycle()
        }
    }

    /**
     * When the attributes are absent, the warning drawable and the red accent tint are used; the
     * tint is passed as a color resource id and resolved in setIconColor.
     */
    private fun initIcon(attr: Attributes) {
        with(attr) {
            setIcon(gauge.getResourceId(R.styleable.GaugeDisplay_gaugeIcon, DEFAULT_ICON))
            setIconColor(colors.getResourceId(R.styleable.Colors_iconColor, DEFAULT_ICON_TINT))
        }
    }

    /**
     * getString returns null for a missing attribute, which hides that TextView through setTitle
     * or setSubtitle. The colors, unlike the icon tint, are read as resolved color ints.
     */
    private fun initTitleAndSubtitle(attr: Attributes) {
        with(attr) {
            setTitle(texts.getString(R.styleable.Texts_title))
            setTitleColor(
                colors.getColor(
                    R.styleable.Colors_titleColor,
                    context.getColor(DEFAULT_COLOR)
                )
            )
            setSubtitle(texts.getString(R.styleable.Texts_subtitle))
            setSubtitleColor(
                colors.getColor(
                    R.styleable.Colors_subtitleColor,
                    context.getColor(DEFAULT_SUBTITLE_COLOR)
                )
            )
        }
    }

    /**
     * The defaults give a 0 to 100 range with a current value of 0. A missing marker value yields
     * -1, which hides the markers, and a missing marker or fill color yields COLOR_NOT_SPECIFIED
     * (-1).
     */
    private fun initGauge(attr: Attributes) {
        with(attr) {
            val minValue = values.getFloat(R.styleable.Values_minValue, 0f)
            val maxValue = values.getFloat(R.styleable.Values_maxValue, 100f)
            val currValue = values.getFloat(R.styleable.Values_currentValue, 0f)
            // All three arguments are non-null here, so inflating the view already starts the
            // delayed animation to the current value.
            setupGauge(minValue, maxValue, currValue)
            setMarkerColor(colors.getResourceId(R.styleable.Colors_markerColor, COLOR_NOT_SPECIFIED))
            setMarkerValue(values.getFloat(R.styleable.Values_markerValue, -1f))
            setFillColor(colors.getResourceId(R.styleable.Colors_fillColor, COLOR_NOT_SPECIFIED))
        }
    }

    /**
     * A null argument leaves that property unchanged. For example, setupGauge(null, 50f, 20f) sets
     * the max to 50, keeps the min and animates from 0 to 20. The current value is always
     * animated, never set directly.
     */
    fun setupGauge(minValue: Float?, maxValue: Float?, currentValue: Float?) {
        binding.gaugeGraph.apply {
            maxValue?.let {
                setMaxValue(it)
            }
            minValue?.let {
                this.minValue = it
            }
            currentValue?.let {
                animateToValue(it)
            }
        }
    }

    /**
     * Animate to the current value specified
     */
    override fun animateToValue(currentValue: Float) {
        // Cancelling first stops an earlier animator from writing currentValue at the same time as
        // the new one.
        valueAnimator?.cancel()
        // The reset is immediate, so during the 600 ms start delay the gauge shows 0 rather than
        // the old value. The animation starts from 0, not from minValue.
        setCurrentValue(0f)
        // For example, animateToValue(75f) shows 0, waits 600 ms and then eases up to 75 over 650
        // ms, about 1.25 s in all.
        valueAnimator = ValueAnimator.ofFloat(0f, currentValue).apply {
            duration = 650
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener { valueAnimator: ValueAnimator ->
                setCurrentValue(valueAnimator.animatedValue as Float)
            }
            startDelay = 600
            start()
        }
    }

    /**
     * Sets the color used for the fill
     */
    fun setFillColor(color: Int) {
        binding.gaugeGraph.fillColor = color
    }

    /**
     * Sets the text of the title TextView
     */
    fun setTitle(value: String?) {
        // A null title clears the text and removes the view from layout; an empty string keeps it
        // visible.
        binding.gaugeTitle.text = value ?: ""
        binding.gaugeTitle.visibility = if (value != null) VISIBLE else GONE
    }

    /**
     * Sets the color of the title TextView
     */
    fun setTitleColor(color: Int) {
        binding.gaugeTitle.setTextColor(color)
    }

    /**
     * Sets the text of the subtitle TextView
     */
    fun setSubtitle(value: String?) {
        binding.gaugeSubtitle.text = value ?: ""
        binding.gaugeSubtitle.visibility = if (value != null) VISIBLE else GONE
    }

    /**
     * Sets the color of the subtitle TextView
     */
    fun setSubtitleColor(color: Int) {
        binding.gaugeSubtitle.setTextColor(color)
    }

    /**
     * Sets the visibility of the icon in the graph
     */
    fun setIconVisible(visible: Boolean) {
        binding.gaugeIcon.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Sets the resource id of the icon in the graph
     */
    fun setIcon(@DrawableRes icon: Int) {
        // Setting an icon makes it visible again, even after setIconVisible(false).
        binding.gaugeIcon.setImageResource(icon)
        binding.gaugeIcon.visibility = VISIBLE
    }

    /**
     * Sets the color of the icon in the graph
     */
    fun setIconColor(@ColorRes color: Int) {
        // Expects a color resource id, which is resolved through the context; a color int passed
        // here would be treated as a resource id.
        ImageViewCompat.setImageTintList(
            binding.gaugeIcon,
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    /**
     * Sets the current value shown in the graph
     */
    fun setCurrentValue(value: Float) {
        binding.gaugeGraph.currentValue = value
    }

    /**
     * Sets the max value of the graph
     */
    fun setMaxValue(value: Float) {
        binding.gaugeGraph.maxValue = value
    }

    /**
     * Toggles marker drawing only; the marker values are left as they are.
     */
    fun showMarker(show: Boolean) {
        binding.gaugeGraph.showMarkers = show
    }

    /**
     * Sets a single marker point value on the graph and shows it
     */
    fun setMarkerValue(value: Float) {
        // -1f acts as a sentinel: it hides the markers but keeps the previous markerValues, so a
        // marker at exactly -1 can't be shown this way. Any other value replaces the list with one
        // element.
        if (value == -1f) {
            showMarker(false)
        } else {
            showMarker(true)
            listOf(value).also {
                binding.gaugeGraph.markerValues = it
            }
        }
    }

    /**
     * Sets the marker point values to show in the graph
     */
    fun setMarkerValues(markerValues: List<Float>) {
        // Unlike setMarkerValue, this does not change showMarkers.
        binding.gaugeGraph.markerValues = markerValues
    }

    /**
     * Sets the color of the marker. Pass [COLOR_NOT_SPECIFIED] to reset
     */
    fun setMarkerColor(color: Int) {
        // COLOR_NOT_SPECIFIED is passed to the graph as null; any other value is passed through
        // unchanged.
        if (color == COLOR_NOT_SPECIFIED) {
            binding.gaugeGraph.markerColor = null
        } else {
            binding.gaugeGraph.markerColor = color
        }
    }

    companion object {
        @DrawableRes
        private val DEFAULT_ICON = com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning

        @ColorRes
        private val DEFAULT_ICON_TINT = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red

        @ColorRes
        private val DEFAULT_COLOR = R.color.adc_accent_blue

        @ColorRes
        private val DEFAULT_SUBTITLE_COLOR = com.lorvirio.alarmmobile.commonui.R.color.gray_40

        private const val COLOR_NOT_SPECIFIED = -1
    }
}
