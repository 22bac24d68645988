/*
 * Turns a view into a toggle whose background colour fades between an unselected and a selected
 * colour. The selection state lives in the view's own isSelected flag. A click toggles this button
 * and tells its partner, through ThumbsListener, to unselect. It then plays a counter-clockwise
 * rotation followed by a clockwise one. The partner must be set with setOtherButtonListener, or
 * clicks will not clear the other button.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmAnimationUtils

internal class ThumbsButton(private val buttonView: View, selectedColor: Int, unselectedColor: Int)
    : ThumbsListener {

    /**
     * Both fades run on the same background drawable, one in each direction.
     */
    private val selectedAnimation: ValueAnimator
    private val unSelectedAnimation: ValueAnimator
    private val buttonBackground: Drawable
    private var otherButtonListener: ThumbsListener? = null

    val isSelected: Boolean
        get() = buttonView.isSelected

    init {

        buttonBackground = buttonView.background

        selectedAnimation = AlarmAnimationUtils.fadeDrawableColorChange(unselectedColor, selectedColor,
            buttonBackground, 250, PorterDuff.Mode.SRC)

        unSelectedAnimation = AlarmAnimationUtils.fadeDrawableColorChange(selectedColor, unselectedColor,
            buttonBackground, 250, PorterDuff.Mode.SRC)

        createOnClickListener()
    }

    /**
     * This is a toggle, not a plain select. Calling it on a selected button fades it back and
     * clears it, so clicking a selected thumb removes the rating.
     */
    fun setAsSelected() {

        if (buttonView.isSelected) {
            unSelectedAnimation.start()
        } else {
            selectedAnimation.start()
        }

        buttonView.isSelected = !buttonView.isSelected
    }

    fun setOtherButtonListener(otherListener: ThumbsListener?) {
        otherButtonListener = otherListener
    }

    /**
     * Only a selected button reacts, so the partner does not replay its fade when it is already
     * clear.
     */
    override fun unselect() {
        if (buttonView.isSelected) {
            buttonView.isSelected = false
            unSelectedAnimation.start()
        }
    }

    private fun createOnClickListener() {

        val context = buttonView.context

        buttonView.setOnClickListener { _ ->

            setAsSelected()

            // The partner is cleared after this button toggles; if this click deselected the
            // button, both end up unselected.
            otherButtonListener?.unselect()

            val animation1 = AnimationUtils.loadAnimation(context,
                R.anim.rotate_thumb_counter_clockwise)

            animation1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The clockwise rotation is loaded and started only when the first one ends,
                    // so the two play one after the other instead of overlapping.
                    val animation2 = AnimationUtils.loadAnimation(context,
                        R.anim.rotate_thumb_clockwise)

                    buttonView.startAnimation(animation2)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            buttonView.startAnimation(animation1)
        }
    }
}
