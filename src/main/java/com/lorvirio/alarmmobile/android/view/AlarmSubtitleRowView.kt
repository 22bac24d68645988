/*
 * Builds a settings row from an inflated layout that holds a title, an optional subtitle, a glyph,
 * extra-info text, an arrow, a switch and a divider. The row is configured either from XML
 * attributes in init or through the public setters. Most setters end by calling
 * setAccessibilityBehavior, which keeps the row's accessibility click action and state description
 * in step with the switch's visibility, enablement and checked state. When the switch is shown and
 * enabled, an accessibility click on the row toggles it through setChecked, which refreshes the
 * accessibility state again.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LayoutAlarmRowSubtitleBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class AlarmSubtitleRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val layoutBinding: LayoutAlarmRowSubtitleBinding =
        LayoutAlarmRowSubtitleBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    /**
     * Read only when the arrow or extra info is tapped after showExtraInfo(true), so it must be
     * set before the user taps them.
     */
    private lateinit var onRowClickListener: OnRowClickListener

    init {
        // Attributes are applied in the order the TypedArray reports them. setSubtitle also forces
        // the divider visible, so whichever of it and showDivider runs last decides the divider's
        // visibility.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.AlarmSubtitleRowView).apply {
                (0 until indexCount).forEach { i ->
                    when (getIndex(i)) {
                        R.styleable.AlarmSubtitleRowView_rowTitle ->
                            setTitle(getString(getIndex(i)))

                        R.styleable.AlarmSubtitleRowView_showArrow ->
                            showArrow(getBoolean(getIndex(i), true))

                        R.styleable.AlarmSubtitleRowView_showExtraInfo ->
                            showExtraInfo(getBoolean(getIndex(i), false))

                        R.styleable.AlarmSubtitleRowView_showSwitch ->
                            showSwitch(getBoolean(getIndex(i), true))

                        R.styleable.AlarmSubtitleRowView_rowSubtitle ->
                            setSubtitle(getString(getIndex(i)))

                        R.styleable.AlarmSubtitleRowView_glyph ->
                            setGlyph(getDrawable(getIndex(i)))

                        R.styleable.AlarmSubtitleRowView_glyphTint ->
                            setGlyphTint(
                                getColor(
                                    getIndex(i),
                                    ContextCompat.getColor(context, CommonUiR.color.black_40)
                                )
                            )

                        R.styleable.AlarmSubtitleRowView_showDividerAdc -> {
                            showDivider(getBoolean(getIndex(i), true))
                        }
                    }
                }
                // Returns the TypedArray to the framework, so it must not be read after this call.
                recycle()
            }

            setAccessibilityBehavior()
        }
    }

    fun setTitle(title: String?) {
        layoutBinding.apply {
            rowTitle.text = title
        }
        setAccessibilityBehavior()
    }

    private fun showArrow(show: Boolean) {
        layoutBinding.apply {
            rowArrow.visibility = if (show) View.VISIBLE else View.GONE
        }
        setAccessibilityBehavior()
    }

    private fun showExtraInfo(show: Boolean) {
        layoutBinding.apply {
            rowTitleInfo.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                listOf(rowArrow, rowTitleInfo).forEach {
                    it.setOnClickListener { onRowClickListener.rowClicked() }
                }
            } else {
                listOf(rowArrow, rowTitleInfo).forEach {
                    it.setOnClickListener(null)
                }
            }
        }
        setAccessibilityBehavior()
    }

    private fun showSwitch(show: Boolean) {
        layoutBinding.apply {
            rowSwitch.visibility = if (show) View.VISIBLE else View.GONE
        }
        setAccessibilityBehavior()
    }

    /**
     * Does not refresh accessibility, because the divider plays no part in it.
     */
    private fun showDivider(show: Boolean) {
        layoutBinding.rowDivider.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows both the subtitle and the divider, even when the text is null.
     */
    private fun setSubtitle(subtitle: String?) {
        layoutBinding.apply {
            rowSubtitle.visibility = View.VISIBLE
            rowDivider.visibility = View.VISIBLE
            rowSubtitle.text = subtitle
        }
        setAccessibilityBehavior()
    }

    fun setExtraInfo(text: String) {
        layoutBinding.rowTitleInfo.text = text
        setAccessibilityBehavior()
    }

    fun setOnRowClickListener(onRowClickListener: OnRowClickListener) {
        this.onRowClickListener = onRowClickListener
    }

    fun setOnCheckedListener(listener: CompoundButton.OnCheckedChangeListener) {
        layoutBinding.rowSwitch.setOnCheckedChangeListener(listener)
    }

    fun setChecked(checked: Boolean) {
        layoutBinding.rowSwitch.isChecked = checked
        setAccessibilityBehavior()
    }

    fun setGlyph(drawable: Drawable?) {
        layoutBinding.apply {
            rowGlyph.visibility = View.VISIBLE
            rowGlyph.setImageDrawable(drawable)
        }

        // Moves the title 14 dp, converted to pixels, from its start edge to leave room for the
        // glyph, and zeroes the other margins.
        val rowTitleLayoutParams =
            layoutBinding.rowTitle.layoutParams as ViewGroup.MarginLayoutParams
        rowTitleLayoutParams.setMargins(ScreenUtils.dpToPixels(14).toInt(), 0, 0, 0)
        layoutBinding.rowTitle.layoutParams = rowTitleLayoutParams
    }

    fun setGlyphTint(color: Int) {
        BaseBrandingUtils.setImageViewTint(layoutBinding.rowGlyph, color)
    }

    fun isChecked(): Boolean {
        return layoutBinding.rowSwitch.isChecked
    }

    interface OnRowClickListener {
        fun rowClicked()
    }

    /**
     * Disabling the row also disables the switch, which makes setAccessibilityBehavior remove the
     * row's click action.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        layoutBinding.apply {
            rowTitleInfo.isEnabled = enabled
            rowArrow.isEnabled = enabled
            rowSwitch.isEnabled = enabled
        }
        setAccessibilityBehavior()
    }

    private fun setAccessibilityBehavior() {
        layoutBinding.apply {
            // stateDescription exists only from API 30, so older releases skip copying the
            // switch's description to the row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                alarmRowSubtitle.stateDescription = rowSwitch.stateDescription
            }

            // If the switch is hidden or disabled, the row's custom click action is removed, so an
            // accessibility click no longer toggles the switch.
            if (rowSwitch.visibility == View.VISIBLE && rowSwitch.isEnabled){
                ViewCompat.replaceAccessibilityAction(alarmRowSubtitle,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, null
                ) { _, _ ->
                    toggleSwitchForAccessibility()
                }
            } else {
                ViewCompat.removeAccessibilityAction(alarmRowSubtitle,
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id
                )
            }
        }
    }

    /**
     * Returns true to tell the accessibility framework the action was handled. setChecked fires
     * the switch's OnCheckedChangeListener just as a normal tap would.
     */
    private fun toggleSwitchForAccessibility(): Boolean {
        setChecked(!isChecked())
        return true
    }

    companion object
}
