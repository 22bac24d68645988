/*
 * Row view for settings lists: it inflates its own layout, takes its primary text and divider
 * visibility from XML attributes, and shows the expand arrow or the switch only while a matching
 * listener is set. The setters write straight into the inflated views, and setEnabled also passes
 * the enabled state to the switch.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowBinding
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch

class AmbientSettingsRowItem(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private lateinit var viewBinding: AmbientSettingsRowBinding

    init {
        init(context, attributeSet)
    }

    // region Init methods
    private fun init(context: Context, attributeSet: AttributeSet?) {
        viewBinding = AmbientSettingsRowBinding.inflate(LayoutInflater.from(context), this, true)

        attributeSet?.let {
            val typedAttributes = context.obtainStyledAttributes(it, R.styleable.AmbientSettingsRowItem)

            viewBinding.mainText.text = typedAttributes.getText(R.styleable.AmbientSettingsRowItem_primary_text)

            // The divider is shown unless show_divider is explicitly set to false.
            viewBinding.divider.visibility = if (typedAttributes.getBoolean(
                    R.styleable.AmbientSettingsRowItem_show_divider, true)) {
                VISIBLE
            } else {
                GONE
            }

            // Returns the TypedArray for reuse, so it must not be read after this line.
            typedAttributes.recycle()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)

        viewBinding.expandArrow.visibility = if (listener != null) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * The callback is attached as a click listener, so it runs on user taps with the switch's new
     * state, not when setChecked changes the state in code. Passing null hides the switch.
     */
    fun setOnCheckedChangeListener(listener: ((isChecked: Boolean) -> Unit)?) {
        viewBinding.switchItem.setOnClickListener {
            listener?.invoke((it as BrandedSwitch).isChecked)
        }

        viewBinding.switchItem.visibility = if (listener != null) {
            VISIBLE
        } else {
            GONE
        }
    }
    // endregion

    fun setSecondaryText(text: String) {
        viewBinding.secondaryText.text = text
    }

    fun setChecked(isChecked: Boolean) {
        // Writes only on an actual change and leaves the switch untouched when the state already
        // matches.
        if (viewBinding.switchItem.isChecked != isChecked) {
            viewBinding.switchItem.isChecked = isChecked
        }
    }

    fun setMainText(text: String) {
        viewBinding.mainText.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.switchItem.isEnabled = enabled
    }
}
