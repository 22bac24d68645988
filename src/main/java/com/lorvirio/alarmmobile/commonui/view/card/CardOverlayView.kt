/*
 * Builds a full-screen overlay, placed at the bottom of a frame parent, that shows a title, check
 * boxes, an optional disclaimer, buttons and a malfunction warning taken from a
 * CardOverlayAdapter. The adapter must be set through setCardOverlayAdapter before update() can
 * pull any data from it. update() runs its steps in a fixed order: updateWarnings overrides
 * visibilities set by earlier steps, and updateButtonConstraints reads those final visibilities to
 * choose what sits above the buttons. Taps and check changes go back to the adapter as position
 * indexes. show() and hide() run expand and collapse animations and mark the view as transient
 * while they play.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.Animation
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.animation.CardExpandAnimation
import com.lorvirio.alarmmobile.commonui.animation.CollapseAnimation
import com.lorvirio.alarmmobile.commonui.databinding.CardOverlayBinding

/**
 * This view is overlaid on top of the screen
 */
class CardOverlayView(context: Context) : LinearLayout(context), CardOverlay {
    /**
     * Inflated with attachToRoot set to true, so the layout becomes this view's child as soon as
     * the object is constructed.
     */
    private val cardOverlayBinding: CardOverlayBinding =
        CardOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setCardOverlayAdapter is called; every step and listener reads it with a safe
     * call, so an early update shows no adapter data instead of throwing.
     */
    private var cardOverlayAdapter: CardOverlayAdapter? = null

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.BOTTOM
        layoutParams = params
        setBackgroundColor(ContextCompat.getColor(context, R.color.overlay_thick))
        // A clickable view consumes touches, so taps on the overlay do not pass through to the
        // views beneath it.
        isClickable = true
        orientation = VERTICAL
    }

    /**
     * updateWarnings must run after the check box and disclaimer steps because it resets their
     * visibility, and updateButtonConstraints must run last because it reads that final
     * visibility.
     */
    override fun update() {
        updateTitle()
        updateCheckBoxes()
        updateForceBypassDisclaimer()
        updateButtons()
        updateWarnings()
        updateButtonConstraints()
    }

    private fun updateTitle() {
        // Update title
        cardOverlayAdapter?.let {
            contentDescription = it.contentDescription
            cardOverlayBinding.overlayTitleText.text = it.titleText
        }

        // The listener looks up the adapter when the click happens, not when it is set.
        cardOverlayBinding.overlayTitleButton.setOnClickListener {
            cardOverlayAdapter?.buttonTitleClicked()
        }
    }

    private fun updateCheckBoxes() {
        // Check box views are rebuilt from scratch on every update, so any old views are dropped
        // first.
        if (cardOverlayBinding.checkBoxHolderLayout.childCount > 0) {
            cardOverlayBinding.checkBoxHolderLayout.removeAllViews()
        }

        val checkBoxes = cardOverlayAdapter?.cardCheckBoxes
        if (checkBoxes?.isNotEmpty() == true) {
            for (i in checkBoxes.indices) {
                val checkBox = checkBoxes[i]
                val cardCheckBoxView = CardCheckBoxView(context)
                // Captures the loop index, so toggling the third box reports position 2 to the
                // adapter.
                val changeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    cardOverlayAdapter?.checkBoxAtPositionChecked(
                        i,
                        isChecked
                    )
                }
                cardCheckBoxView.update(checkBox.checkBoxText, checkBox.isChecked, changeListener)
                cardOverlayBinding.checkBoxHolderLayout.addView(cardCheckBoxView)
            }
        } else {
            // Hidden only when there are no boxes; when boxes exist, updateWarnings later sets the
            // holder's visibility from its child count.
            cardOverlayBinding.checkBoxHolderLayout.visibility = GONE
        }
    }

    private fun updateForceBypassDisclaimer() {
        val optionalText = cardOverlayBinding.optionalText
        val shouldHideForceBypass: Boolean =
            cardOverlayAdapter?.shouldHideForceBypass() == true
        val hasCheckBoxes: Boolean =
            cardOverlayAdapter?.cardCheckBoxes?.isNotEmpty() == true
        // The disclaimer shows only when both conditions hold; for example, two check boxes with
        // shouldHideForceBypass true give VISIBLE, and if either is missing the result is GONE.
        if (!shouldHideForceBypass || !hasCheckBoxes) {
            optionalText.visibility = GONE
        } else {
            optionalText.setText(R.string.force_bypass_description)
            optionalText.visibility = VISIBLE
        }
    }

    override fun updateButtons() {
        val cardButtons = cardOverlayAdapter?.cardButtons
        val children = cardOverlayBinding.buttonHolderLayout
        // Views are rebuilt when the adapter has no button list or the count differs. For example,
        // two existing views and three buttons cause all three to be rebuilt, while two views and
        // two buttons are rebound in place and keep their listeners.
        if (cardButtons == null || children.childCount != cardButtons.size) {
            children.removeAllViews()
            if (cardButtons != null) {
                for (i in cardButtons.indices) {
                    val button = cardButtons[i]
                    val cardButton = CardButtonView(context)
                    cardButton.update(button)
                    cardButton.setOnClickListener {
                        cardOverlayAdapter?.buttonAtPositionClicked(
                            i
                        )
                    }
                    children.addView(cardButton)
                }
            }
        } else {
            // The counts match in this branch, so each child index is also in range for
            // cardButtons.
            for (i in 0 until children.childCount) {
                val button = cardButtons[i]
                val child = children.getChildAt(i)
                (child as CardButtonView).update(button)
            }
        }
    }

    private fun updateWarnings() {
        // In malfunction mode only the warning glyph and message stay visible; the check boxes,
        // disclaimer, buttons and title are all hidden.
        if (cardOverlayAdapter?.isDeviceInMalfunction == true) {
            // Make warnings visible
            cardOverlayBinding.warningMessageGlyph.visibility = VISIBLE
            cardOverlayBinding.warningMessage.visibility = VISIBLE
            // A null text keeps whatever message the view showed before.
            cardOverlayAdapter?.deviceMalfunctionText?.let {
                cardOverlayBinding.warningMessage.text = it
            }
            // Hide everything else
            cardOverlayBinding.checkBoxHolderLayout.visibility = GONE
            cardOverlayBinding.optionalText.visibility = GONE
            cardOverlayBinding.buttonHolderLayout.visibility = GONE
            cardOverlayBinding.overlayTitleText.visibility = GONE
        } else {
            // Hide warnings
            cardOverlayBinding.warningMessageGlyph.visibility = GONE
            cardOverlayBinding.warningMessage.visibility = GONE
            // Make everything else visible
            cardOverlayBinding.checkBoxHolderLayout.visibility =
                if (cardOverlayBinding.checkBoxHolderLayout.childCount > 0) VISIBLE else GONE
            // Uses the same rule as updateForceBypassDisclaimer, with the holder's child count
            // standing in for the adapter's list.
            cardOverlayBinding.optionalText.visibility =
                if (cardOverlayBinding.checkBoxHolderLayout.childCount > 0 &&
                    cardOverlayAdapter?.shouldHideForceBypass() == true
                ) VISIBLE else GONE
            cardOverlayBinding.buttonHolderLayout.visibility = VISIBLE
            cardOverlayBinding.overlayTitleText.visibility = VISIBLE
        }
    }

    private fun updateButtonConstraints() {
        // Adjust button constraint to previous siblings
        val constraintSet = ConstraintSet()
        val overlayId: Int = cardOverlayBinding.buttonHolderLayout.id
        constraintSet.clone(cardOverlayBinding.cardOverlayConstraintLayout)
        constraintSet.clear(overlayId, ConstraintSet.TOP)
        // Anchors the button holder below the nearest visible sibling above it. With no boxes,
        // that is the title; with boxes and no disclaimer, the box holder; with a visible
        // disclaimer, the disclaimer. If no case matches, the top constraint stays cleared.
        if (cardOverlayBinding.checkBoxHolderLayout.visibility == GONE) {
            constraintSet.connect(
                overlayId,
                ConstraintSet.TOP,
                cardOverlayBinding.overlayTitleText.id,
                ConstraintSet.BOTTOM
            )
        } else if (
            cardOverlayBinding.checkBoxHolderLayout.visibility == VISIBLE &&
            cardOverlayBinding.optionalText.visibility == GONE
        ) {
            constraintSet.connect(
                overlayId,
                ConstraintSet.TOP,
                cardOverlayBinding.checkBoxHolderLayout.id,
                ConstraintSet.BOTTOM
            )
        } else if (cardOverlayBinding.optionalText.visibility == VISIBLE) {
            constraintSet.connect(
                overlayId,
                ConstraintSet.TOP,
                cardOverlayBinding.optionalText.id,
                ConstraintSet.BOTTOM
            )
        }
        constraintSet.applyTo(cardOverlayBinding.cardOverlayConstraintLayout)
    }

    /**
     * Only stores the adapter; nothing is shown until update() is called.
     */
    override fun setCardOverlayAdapter(cardOverlayAdapter: CardOverlayAdapter) {
        this.cardOverlayAdapter = cardOverlayAdapter
    }

    /**
     * After the animation, makes the overlay non-clickable and moves
     * accessibility focus to it
     */
    override fun show() {
        val cardExpandAnimation = CardExpandAnimation(this, 1.5f)
        cardExpandAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Marks the view as having transient state for as long as the animation plays;
                // onAnimationEnd clears the flag.
                setHasTransientState(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Reverses the clickable flag set in init once the overlay has fully expanded.
                isClickable = false
                // Moves accessibility focus to the overlay, so screen readers announce the
                // contentDescription set in updateTitle.
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                setHasTransientState(false)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(cardExpandAnimation)
    }

    override fun hide() {
        // Only animates the view; hide() does not change its visibility or clickable flag.
        val cardCollapseAnimation = CollapseAnimation(this, 1.5f)
        cardCollapseAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                setHasTransientState(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                setHasTransientState(false)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(cardCollapseAnimation)
    }

    override fun getView(): View {
        return this
    }

    companion object
}
