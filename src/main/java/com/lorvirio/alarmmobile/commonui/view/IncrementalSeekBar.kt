package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import com.lorvirio.alarmmobile.commonui.R

/**
 * This class is implemented to incrementally jump the seek bar by a specified amount. It responds
 * to the acceleration of swiping to either jump one position or multiple.
 *
 * Added an attribute for the value of the jump.  If this is not set, the value will default to 5.
 */
class IncrementalSeekBar : BrandedSeekBar {
    private var previousProgress: Int = 0
    private var progressUpdates: Int = 0
    private var incrementPercent: Int = 5
    private var onSeekBarChangeListener: OnSeekBarChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Stores the caller's listener instead of registering it. The internal listener set in init()
     * forwards every callback to it.
     */
    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        onSeekBarChangeListener = listener
    }

    private fun init(attrs: AttributeSet?) {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                // Counts updates during one drag. A count of 0 or 1 is treated as a quick swipe in
                // onStopTrackingTouch.
                progressUpdates++

                onSeekBarChangeListener?.onProgressChanged(seekbar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                progressUpdates = 0
                previousProgress = progress

                onSeekBarChangeListener?.onStartTrackingTouch(seekbar)
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                // With at most one progress update during the drag, snap the progress by a
                // fixed increment relative to where tracking started.
                if (progressUpdates <= 1) {
                    // With max 200 and incrementPercent 5 the jump is 10. From 50, a release at 53
                    // returns to 50 and one at 62 lands on 60. If the jump truncates to 0,
                    // progress always returns to its start.
                    val jumpValue = (max * incrementPercent / 100.0).toInt()

                    // If the progress change was too small, we reset to the original position.
                    if (Math.abs(progress - previousProgress) < jumpValue) {
                        progress = previousProgress
                    }
                    // Otherwise check which direction we went and jump by value.
                    else if (progress - previousProgress > 0) {
                        // Results are clamped to the range 0..max.
                        progress = Math.min(previousProgress + jumpValue, max)
                    }
                    else {
                        progress = Math.max(previousProgress - jumpValue, 0)
                    }
                }

                onSeekBarChangeListener?.onStopTrackingTouch(seekbar)
            }
        })

        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.IncrementalSeekBar)

            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)

                if (attr == R.styleable.IncrementalSeekBar_incrementPercent) {
                    val incrementPercent = a.getInt(attr, incrementPercent)

                    // Values outside 1..100 are ignored and the default of 5 stays.
                    if (incrementPercent > 0 && incrementPercent <= 100.0) {
                        this.incrementPercent = incrementPercent
                    }
                }
            }
            a.recycle()
        }
    }
}
