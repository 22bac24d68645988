/*
 * Combines a gauge graph with an optional icon, a title and a subtitle, and sets them all up once
 * from XML attributes. The init block reads five styleable groups into one Attributes bundle, sets
 * up the icon, texts and gauge in that order, then recycles the arrays. After that, the public
 * setters pass values straight to the inflated views and the gaugeGraph view. Values animate
 * through a single stored ValueAnimator, so starting a new animation stops the previous one.
 * Thresholds given in XML are a comma-separated string parsed into floats, and a bad entry hides
 * the markers.
 */
package com.lorvirio.alarmmobile.android.view.gauge

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThresholdGaugeDisplayBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * Gauge with an optional icon, a title, a subtitle and threshold markers.
 */
class ThresholdGaugeDisplay @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), AnimatableGauge {

    /**
     * Inflated binding with all view references
     */
    private val binding: ThresholdGaugeDisplayBinding =
        ThresholdGaugeDisplayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The most recently started value animator, if any.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * This class just holds all of the type arrays that we read from
     * in one nice bundle.
     */
    private data class Attributes constructor(
        val texts: TypedArray,
        val colors: TypedArray,
        val values: TypedArray,
        val gauge: TypedArray,
        val thresholds: TypedArray
    ) {
        /**
         * Releases all five arrays together; init calls it only after every read, because a
         * recycled TypedArray must not be read again.
         */
        fun recycle() {
            texts.recycle()
            colors.recycle()
            values.recycle()
            gauge.recycle()
            thresholds.recycle()
        }
    }

    init {
        // Each group is read with 0 for default style attribute and resource, so the constructor's
        // defStyleAttr is not passed on to these lookups.
        val attrs = Attributes(
            context.obtainStyledAttributes(attributeSet, R.styleable.Texts, 0, 0),
            context.obtainStyledAttributes(attributeSet, R.styleable.Colors, 0, 0),
            context.obtainStyledAttributes(attributeSet, R.styleable.Values, 0, 0),
            context.obtainStyledAttributes(attributeSet, R.styleable.GaugeDisplay, 0, 0),
            context.obtainStyledAttributes(attributeSet, R.styleable.ThresholdGaugeDisplay, 0, 0)
        )

        // The icon is hidden unless the attribute is true, and initIcon runs only when it is
        // visible, because setIcon would force the icon back to VISIBLE.
        val isGaugeIconVisible = attrs.gauge.getBoolean(R.styleable.GaugeDisplay_isGaugeIconVisible, false)
        binding.gaugeIcon.visibility = if (isGaugeIconVisible) View.VISIBLE else View.GONE
        if (isGaugeIconVisible) initIcon(attrs)
        initTitleAndSubtitle(attrs)
        initGauge(attrs)

        attrs.recycle()
    }

    private fun initIcon(attrs: Attributes) {
        setIcon(
            attrs.gauge.getResourceId(
                R.styleable.GaugeDisplay_gaugeIcon,
                DEFAULT_ICON
            )
        )
        // The tint is read as a resource id because setIconColor resolves it through
        // ContextCompat; a literal color value in XML is not a resource reference, so
        // DEFAULT_ICON_TINT is used instead.
        setIconColor(
            attrs.colors.getResourceId(
                R.styleable.Colors_iconColor,
                DEFAULT_ICON_TINT
            )
        )
    }

    /**
     * A missing title or subtitle string reads as null, which hides that text view. Unlike the
     * icon tint, text colors are read as resolved color ints, with fallbacks resolved through
     * context.getColor.
     */
    private fun initTitleAndSubtitle(attrs: Attributes) {
        setTitle(
            attrs.texts.getString(R.styleable.Texts_title)
        )
        setTitleColor(
            attrs.colors.getColor(
                R.styleable.Colors_titleColor,
                context.getColor(DEFAULT_COLOR)
            )
        )

        setSubtitle(
            attrs.texts.getString(R.styleable.Texts_subtitle)
        )
        setSubtitleColor(
            attrs.colors.getColor(
                R.styleable.Colors_subtitleColor,
                context.getColor(DEFAULT_SUBTITLE_COLOR)
            )
        )
    }

    /**
     * With no attributes set, the range is 0 to 100 and the current value is 0.
     */
    private fun initGauge(attrs: Attributes) {
        val minValue = attrs.values.getFloat(
            R.styleable.Values_minValue, 0.0f
        )
        val maxValue = attrs.values.getFloat(
            R.styleable.Values_maxValue, 100.0f
        )
        val currentValue = attrs.values.getFloat(
            R.styleable.Values_currentValue, 0.0f
        )

        // All three values are non-null here, so the gauge always animates, even from 0 to 0.
        setupGauge(minValue, maxValue, currentValue)

        // Falls back to COLOR_NOT_SPECIFIED (-1) when no fill color is given.
        setFillColor(
            attrs.colors.getResourceId(R.styleable.Colors_fillColor, COLOR_NOT_SPECIFIED)
        )

        // For example, "20,50,80" becomes [20.0, 50.0, 80.0]. A missing attribute returns early
        // and leaves the markers untouched. "20,,80" or an empty string yields an unparsable entry
        // and goes to the catch block.
        try {
            val thresholds = attrs.thresholds
                .getString(R.styleable.ThresholdGaugeDisplay_thresholds)
                ?.split(",")
                ?.map(String::toFloat) ?: return

            // Markers are switched on only for a non-empty list.
            setThresholdValues(thresholds)
        } catch (exception: NumberFormatException) {
            // No marker values were set, so the markers are hidden outright.
            showThresholds(false)
        }
    }

    /**
     * Setup the gauge graph
     */
    fun setupGauge(minValue: Float?, maxValue: Float?, currentValue: Float?) {

        // Each null argument leaves that setting unchanged. The range is applied before the
        // animation starts, so it animates against the new bounds.
        maxValue?.let {
            binding.gaugeGraph.maxValue = it
        }

        minValue?.let {
            binding.gaugeGraph.minValue = it
        }

        currentValue?.let {
            animateToValue(it)
        }
    }

    /**
     * Animate the value from 0 to a given value.
     */
    override fun animateToValue(value: Float) {
        // Cancelling first stops two animators from writing the value at once. Resetting to 0
        // keeps the gauge empty during the 600 ms delay, before the 650 ms ramp, so the full run
        // takes about 1.25 s.
        valueAnimator?.cancel()
        setCurrentValue(0.0f)
        val animator = ValueAnimator.ofFloat(0.0f, value)
        valueAnimator = animator
        animator.duration = 650L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            val animatedValue = it.animatedValue
            // The cast holds because the animator was built with ofFloat.
            setCurrentValue(animatedValue as Float)
        }
        animator.startDelay = 600L
        animator.start()
    }

    /**
     * Set the fill color for the gauge.
     * Either a color resource ID, or [COLOR_NOT_SPECIFIED] if one
     * should not be specified
     */
    fun setFillColor(colorResId: Int) {
        // The id is forwarded unchanged, and -1 passes through as the "not specified" value.
        binding.gaugeGraph.fillColor = colorResId
    }

    fun setTitle(title: String?) {
        // Null hides the view, but an empty string keeps it VISIBLE with no text.
        binding.gaugeTitle.text = title ?: ""
        binding.gaugeTitle.visibility = if (title != null) View.VISIBLE else View.GONE
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.gaugeTitle.setTextColor(color)
    }

    fun setSubtitle(subtitle: String?) {
        binding.gaugeSubtitle.text = subtitle ?: ""
        binding.gaugeSubtitle.visibility = if (subtitle != null) View.VISIBLE else View.GONE
    }

    fun setSubtitleColor(@ColorInt color: Int) {
        binding.gaugeSubtitle.setTextColor(color)
    }

    fun setIconVisible(visible: Boolean) {
        // This only toggles visibility. setIcon makes the icon visible again, so to hide it, call
        // this after setIcon.
        binding.gaugeIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.gaugeIcon.setImageResource(resId)
        binding.gaugeIcon.visibility = View.VISIBLE
    }

    fun setIconColor(@ColorRes colorResId: Int) {
        val color = ContextCompat.getColor(context, colorResId)
        ImageViewCompat.setImageTintList(
            binding.gaugeIcon,
            ColorStateList.valueOf(color)
        )
    }

    /**
     * Set the current value on the gauge.
     */
    fun setCurrentValue(value: Float) {
        // This does not cancel a running animator, whose next update will overwrite this value.
        binding.gaugeGraph.currentValue = value
    }

    /**
     * Set the maximum value of the gauge.
     */
    fun setMaxValue(maxValue: Float) {
        binding.gaugeGraph.maxValue = maxValue
    }

    fun setThresholdValues(thresholdValues: List<Float>) {
        // An empty list does not switch markers off; showMarkers keeps its earlier state.
        binding.gaugeGraph.markerValues = thresholdValues
        if (thresholdValues.isNotEmpty()) {
            binding.gaugeGraph.showMarkers = true
        }
    }

    fun setThresholdColors(thresholdColors: List<Int>) {
        binding.gaugeGraph.thresholdsColors = thresholdColors
    }

    fun showThresholds(show: Boolean) {
        binding.gaugeGraph.showMarkers = show
    }

    fun showThresholdsLabels(show: Boolean) {
        binding.gaugeGraph.showThresholdsLabels = show
    }

    /**
     * The formatter gets the marker's index and value.
     */
    fun setLabelsFormatter(formatter: (Int, Float) -> String) {
        binding.gaugeGraph.labelsFormatter = formatter
    }

    /**
     * Fallbacks used when the XML leaves the icon, its tint or the text colors unset.
     */
    companion object {
        @DrawableRes
        private val DEFAULT_ICON: Int = CommonUiR.drawable.icn_warning

        @ColorRes
        private val DEFAULT_ICON_TINT: Int = CommonUiR.color.adc_accent_red

        @ColorRes
        private val DEFAULT_COLOR: Int = R.color.adc_accent_blue

        @ColorRes
        private val DEFAULT_SUBTITLE_COLOR: Int = CommonUiR.color.gray_40

        private const val COLOR_NOT_SPECIFIED: Int = -1
    }
}
