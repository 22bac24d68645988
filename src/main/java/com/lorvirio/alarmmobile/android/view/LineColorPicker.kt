/*
 * Draws a horizontal row of color strips that share the width equally. setup stores the colors and
 * listener, then waits for a layout pass with nonzero width before building the strips. The
 * selected strip is full height and the others are 20% shorter. Clicking a strip resizes every
 * strip and reports the color and its index to the listener. Strips are placed with a
 * ConstraintSet horizontal chain.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class LineColorPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in setup, which must run before finishInit reads it from the layout callback.
     */
    private lateinit var colors: IntArray
    private var mListener: OnColorSelectedListener? = null

    fun setup(colors: IntArray, selectedPosition: Int, listener: OnColorSelectedListener?) {
        this.colors = colors
        mListener = listener
        // Build the color views once the picker has been laid out and its width is known
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes with zero width are ignored. The listener removes itself after the
                // first build, so later layouts do not rebuild the strips.
                if (width > 0) {
                    finishInit(width, selectedPosition)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun finishInit(width: Int, selectedPosition: Int) {
        // Clears strips from an earlier setup so that calling setup again does not add a second
        // row.
        removeAllViews()
        var last: View? = null
        var selected = selectedPosition

        // -1 selects the last color; for example, with 5 colors it selects index 4.
        if (selected == -1) {
            selected = colors.size - 1
        }

        val views = ArrayList<View>()
        val ids = IntArray(colors.size)
        for (i in colors.indices) {
            val color = colors[i]
            val colorView = View(context)
            colorView.setBackgroundColor(color)
            colorView.setOnClickListener {
                updateSelectedColor(i)
                // The listener is optional; a click still resizes the strips when it is null.
                if (mListener != null) {
                    mListener!!.onColorSelected(color, i)
                }
            }
            val viewId = generateViewId()
            colorView.id = viewId
            // Integer division: a width of 1000 with 3 colors gives 333 per strip, leaving 1 pixel
            // unused.
            val colorWidth = width / colors.size
            // Heights come from the picker's height at build time.
            addView(colorView, ConstraintLayout.LayoutParams(colorWidth, getColorHeight(i == selected)))
            views.add(colorView)
            ids[i] = viewId
        }

        val set = ConstraintSet()
        set.clone(this)
        for (v in views) {
            // The last strip is found by position, so it is the only one also pinned to the right
            // edge.
            val isLast = views.indexOf(v) == views.size - 1
            if (last == null) {
                set.connect(v.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            } else {
                set.connect(v.id, ConstraintSet.LEFT, last.id, ConstraintSet.RIGHT)
                if (isLast) {
                    set.connect(v.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
                }
            }
            set.connect(v.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
            set.connect(v.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            last = v
        }
        // Chains every strip between the picker's left and right edges and spreads them across it.
        set.createHorizontalChain(id, ConstraintSet.LEFT, id, ConstraintSet.RIGHT, ids, null, ConstraintSet.CHAIN_SPREAD)
        set.applyTo(this)
    }

    private fun updateSelectedColor(selectedIndex: Int) {
        // Child index matches color index because finishInit cleared all children and added the
        // strips in order.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams
            (params as ConstraintLayout.LayoutParams).height = getColorHeight(i == selectedIndex)
            child.layoutParams = params
        }
    }

    // Unselected colors are drawn at 80% of the picker's height
    private fun getColorHeight(isSelected: Boolean): Int {
        return if (isSelected) {
            height
        } else {
            // For example, a height of 50 gives 50 - 10 = 40, and a height of 47 gives 47 - 9 = 38
            // because 9.4 is truncated.
            height - (height * 0.2).toInt()
        }
    }

    companion object

    interface OnColorSelectedListener {
        fun onColorSelected(color: Int, position: Int)
    }
}
