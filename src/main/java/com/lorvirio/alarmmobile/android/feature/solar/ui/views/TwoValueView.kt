/*
 * A compound layout that shows two value blocks side by side, each with an optional icon, a
 * description, a value and a unit. The constructor calls init, which inflates the layout, finds
 * the child views, and fills them from the TwoValueView XML attributes. Callers then use the
 * setters to change single texts. The child references are lateinit and are assigned only when
 * init gets a non-null context and attribute set, so the setters depend on that call having
 * succeeded. setSecondSectionVisible switches between a two-column layout and a single full-width
 * block by moving a guideline and resizing the first value.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R.dimen
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class TwoValueView: ConstraintLayout {

    private lateinit var mFirstIcon: ImageView
    private lateinit var mSecondIcon: ImageView
    private lateinit var mFirstDescription: AlarmTextView
    private lateinit var mSecondDescription: AlarmTextView
    private lateinit var mFirstValue: AlarmTextView
    private lateinit var mSecondValue: AlarmTextView
    private lateinit var mFirstUnit: AlarmTextView
    private lateinit var mSecondUnit: AlarmTextView
    private lateinit var mGuideLine: Guideline

    private var isSecondSectionVisible: Boolean = false

    companion object {}

    /**
     * Only the context-plus-attributes form exists, so the view is built through XML inflation or
     * with an explicit AttributeSet.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    fun init(context: Context?, set: AttributeSet?) {
        // Inflating with this as the parent attaches the layout's children first, so the
        // findViewById lookups below can resolve them.
        View.inflate(context, R.layout.solar_two_value_view, this)
        if (context != null && set != null) {
            mFirstIcon = findViewById(R.id.firstIcon)
            mSecondIcon = findViewById(R.id.secondIcon)
            mFirstDescription = findViewById(R.id.firstDescription)
            mSecondDescription = findViewById(R.id.secondDescription)
            mFirstValue = findViewById(R.id.firstValue)
            mSecondValue = findViewById(R.id.secondValue)
            mFirstUnit = findViewById(R.id.firstUnit)
            mSecondUnit = findViewById(R.id.secondUnit)
            mGuideLine = findViewById(R.id.middleVerticalLine)
            val typedArray: TypedArray = context.obtainStyledAttributes(set, R.styleable.TwoValueView)
            val firstIcon: Drawable? = typedArray.getDrawable(R.styleable.TwoValueView_first_icon)
            val secondIcon: Drawable? = typedArray.getDrawable(R.styleable.TwoValueView_second_icon)
            // When no tint attribute is set, the fallback is the resource id R.color.black, and
            // setTint receives that id rather than a resolved color value.
            val firstIconTint: Int = typedArray.getResourceId(R.styleable.TwoValueView_first_icon_tint, R.color.black)
            val secondIconTint: Int = typedArray.getResourceId(R.styleable.TwoValueView_second_icon_tint, R.color.black)
            val firstDescription: CharSequence? = typedArray.getText(R.styleable.TwoValueView_first_description)
            val secondDescription: CharSequence? = typedArray.getText(R.styleable.TwoValueView_second_description)
            val firstUnit: CharSequence? = typedArray.getText(R.styleable.TwoValueView_first_unit)
            val secondUnit: CharSequence? = typedArray.getText(R.styleable.TwoValueView_second_unit)
            val firstValue: CharSequence? = typedArray.getText(R.styleable.TwoValueView_first_value)
            val secondValue: CharSequence? = typedArray.getText(R.styleable.TwoValueView_second_value)
            mFirstIcon.setImageDrawable(firstIcon)
            mSecondIcon.setImageDrawable(secondIcon)
            // An icon is made visible and tinted only when a drawable was supplied. Otherwise it
            // keeps whatever visibility the layout file declares.
            if (firstIcon != null) {
                mFirstIcon.visibility = View.VISIBLE
                mFirstIcon.setTint(firstIconTint)
            }

            if (secondIcon != null) {
                mSecondIcon.visibility = View.VISIBLE
                mSecondIcon.setTint(secondIconTint)
            }

            mFirstDescription.text = firstDescription
            mSecondDescription.text = secondDescription
            mFirstValue.text = firstValue
            mSecondValue.text = secondValue
            mFirstUnit.text = firstUnit
            // A null, empty or whitespace-only unit is set to GONE, so it takes no space next to
            // the value.
            mFirstUnit.visibility = if (firstUnit.isNullOrBlank()) GONE else VISIBLE
            mSecondUnit.text = secondUnit
            mSecondUnit.visibility = if (secondUnit.isNullOrBlank()) GONE else VISIBLE

            // The attribute values have all been copied out by this point, so the TypedArray can
            // be recycled.
            typedArray.recycle()
        }
    }

    fun setFirstValue(firstValue: String) {
        mFirstValue.text = firstValue
    }

    fun setSecondValue(secondValue: String) {
        mSecondValue.text = secondValue
    }

    fun setFirstUnit(firstUnit: String) {
        mFirstUnit.text = firstUnit
        // The blank check follows the same rule as init, so clearing a unit with "" or spaces also
        // removes it from the layout.
        mFirstUnit.visibility = if (firstUnit.isBlank()) GONE else VISIBLE
    }

    fun setSecondUnit(secondUnit: String) {
        mSecondUnit.text = secondUnit
        mSecondUnit.visibility = if (secondUnit.isBlank()) GONE else VISIBLE
    }

    fun setFirstDescription(description: String) {
        mFirstDescription.text = description
    }

    fun setSecondDescription(description: String) {
        mSecondDescription.text = description
    }

    /**
     * Unlike the String overloads, the Int is passed to the setText(Int) overload instead of being
     * turned into text first.
     */
    fun setFirstValue(firstValue: Int) {
        mFirstValue.setText(firstValue)
    }

    fun setSecondValue(secondValue: Int) {
        mSecondValue.setText(secondValue)
    }

    fun setSecondSectionVisible(isSecondSectionVisible: Boolean) {
        this.isSecondSectionVisible = isSecondSectionVisible
        if (isSecondSectionVisible) {
            (mGuideLine.layoutParams as LayoutParams).guidePercent = 0.5f
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time. The first value gets the smaller size when it shares the row.
            mFirstValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(dimen.text_size_extra_extra_large)
            )
        } else {
            (mGuideLine.layoutParams as LayoutParams).guidePercent = 1.0f
            mFirstValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(dimen.text_size_xxxx_large)
            )
        }

        // The second unit appears only when the section is shown and its text is not blank. This
        // matches the rule in setSecondUnit, so a blank unit stays hidden either way.
        mSecondUnit.setVisibility(if (isSecondSectionVisible && !mSecondUnit.text.isNullOrBlank()) VISIBLE else GONE)
        mSecondValue.setVisibility(if (isSecondSectionVisible) VISIBLE else GONE)
        mSecondDescription.setVisibility(if (isSecondSectionVisible) VISIBLE else GONE)
    }

}
