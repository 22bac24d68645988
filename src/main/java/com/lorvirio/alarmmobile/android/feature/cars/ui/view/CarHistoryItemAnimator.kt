/*
 * Animates RecyclerView item changes: added and removed rows scale open or shut vertically, moved
 * rows slide and changed rows cross-fade. Each animate call adds to one Animation record per
 * holder in pendingAnimations and snaps the view to its start state. runPendingAnimations then
 * empties that map, shifts added and removed rows below any row whose height changes, and runs one
 * view animator per record. When an animator ends, the view is reset to the values captured with
 * its record and RecyclerView is told the item finished.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

class CarHistoryItemAnimator : SimpleItemAnimator() {
    /**
     * Records built since the last runPendingAnimations, one per holder; a holder is no longer
     * here once its animator has been started.
     */
    private val pendingAnimations = LinkedHashMap<ViewHolder, Animation>()
    /**
     * Rises when an animator starts and falls when it ends, a cancelled one too; isRunning reads it.
     */
    private var pendingAnimationsCount: Int = 0

    override fun endAnimations() {
        // Walks a copy of the keys because endAnimation removes each holder from the map during
        // the loop.
        for (holder in pendingAnimations.keys.toList()) {
            endAnimation(holder)
        }
    }

    override fun animateRemove(holder: ViewHolder): Boolean {
        val animation = getPendingAnimation(holder)
        // Shrinks to zero height; calculateDeltas also lifts it by half its height, so with the
        // default centre pivot it collapses toward its top edge.
        animation.finalScaleY = 0f
        animation.removed = true
        // Only applies the record's start values now; the animator itself starts in
        // runPendingAnimations.
        startAnimation(animation)
        return true
    }

    override fun animateAdd(holder: ViewHolder): Boolean {
        val animation = getPendingAnimation(holder)
        animation.initialScaleY = 0f
        animation.added = true
        startAnimation(animation)
        return true
    }

    override fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val animation = getPendingAnimation(holder)
        // Starts the row at its old position: a row moved from y 100 to 300 is already laid out at
        // 300, so initialTranslateY drops by 200 and the animator slides it back to its original
        // translation.
        animation.initialTranslateX -= toX - fromX
        animation.initialTranslateY -= toY - fromY
        animation.moved = true
        startAnimation(animation)
        return true
    }

    override fun animateChange(oldHolder: ViewHolder, newHolder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // The old row slides by the layout shift and fades out, while the new row starts shifted
        // back by the same amount, invisible, and fades in; changedFromOld lets the new row's
        // record dispatch change events for both.
        val animation = getPendingAnimation(oldHolder)
        animation.finalTranslateX += (toX - fromX).toFloat()
        animation.finalTranslateY += (toY - fromY).toFloat()
        animation.finalAlpha = 0f
        val newHolderAnimation = getPendingAnimation(newHolder)
        newHolderAnimation.initialTranslateX -= (toX - fromX).toFloat()
        newHolderAnimation.initialTranslateY -= (toY - fromY).toFloat()
        newHolderAnimation.initialAlpha = 0f
        newHolderAnimation.changedFromOld = animation
        startAnimation(animation)
        startAnimation(newHolderAnimation)
        return true
    }

    override fun runPendingAnimations() {
        // Copies and clears the pending records first, so a later endAnimation finds nothing
        // pending and leaves the finish to onAnimationEnd.
        val animations = HashSet<Animation>(pendingAnimations.values)
        pendingAnimations.clear()
        // Adds, removes, moves and changes all run for moveDuration.
        val animationDuration = moveDuration
        prepareAddAndRemoveAnimations(animations)
        for (animation in animations) {
            val holder = animation.holder
            val view = holder.itemView
            // Re-applies start values because prepareAddAndRemoveAnimations may have just changed
            // initialTranslateY.
            startAnimation(animation)
            // Only the first flag that is set picks the event; the old holder's record has no
            // flag, so its change start is sent through the new holder's record.
            if (animation.added) {
                dispatchAddStarting(holder)
            } else if (animation.removed) {
                dispatchRemoveStarting(holder)
            } else if (animation.moved) {
                dispatchMoveStarting(holder)
            } else if (animation.changedFromOld != null) {
                val oldViewHolder = animation.changedFromOld!!.holder

                if (oldViewHolder != null) {
                    dispatchChangeStarting(oldViewHolder, true)
                }

                dispatchChangeStarting(holder, false)
            }

            view.animate()
                .translationX(animation.finalTranslateX)
                .translationY(animation.finalTranslateY)
                .alpha(animation.finalAlpha)
                .scaleY(animation.finalScaleY)
                .setDuration(animationDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        pendingAnimationsCount++
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // Restores the captured values, so a removed row is back at full scale and
                        // alpha before RecyclerView is told it finished.
                        endAnimation(animation)
                        if (animation.added) {
                            dispatchAddFinished(holder)
                        } else if (animation.removed) {
                            dispatchRemoveFinished(holder)
                        } else if (animation.moved) {
                            dispatchMoveFinished(holder)
                        } else if (animation.changedFromOld != null) {
                            val oldViewHolder = animation.changedFromOld!!.holder

                            if (oldViewHolder != null) {
                                dispatchChangeFinished(oldViewHolder, true)
                            }

                            dispatchChangeFinished(holder, false)
                        }

                        pendingAnimationsCount--
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // onAnimationEnd follows a cancel and counts the animator down.
                    }
                })
                .start()
        }
    }

    override fun endAnimation(item: ViewHolder) {
        // A started animator ends in onAnimationEnd, which restores the view and dispatches the
        // finish; a pending one is dropped, restored and finished here.
        item.itemView.animate().cancel()
        pendingAnimations.remove(item)?.let {
            endAnimation(it)
            dispatchAnimationFinished(item)
        }
    }

    override fun isRunning(): Boolean {
        return pendingAnimationsCount > 0
    }

    private fun getPendingAnimation(holder: ViewHolder): Animation {
        // Reuses a pending record, so several animate calls for one holder add their offsets into
        // one animation; original values are read when the record is first made.
        var animation: Animation? = pendingAnimations[holder]

        if (animation == null) {
            animation = Animation(holder)
            pendingAnimations[holder] = animation
        }

        return animation
    }

    private fun startAnimation(animation: Animation) {
        val view = animation.holder.itemView
        view.translationX = animation.initialTranslateX
        view.translationY = animation.initialTranslateY
        view.alpha = animation.initialAlpha
        view.scaleY = animation.initialScaleY
    }

    private fun endAnimation(animation: Animation) {
        val view = animation.holder.itemView
        view.translationX = animation.originalTranslateX
        view.translationY = animation.originalTranslateY
        view.alpha = animation.originalAlpha
        view.scaleY = animation.originalScaleY
    }

    /**
     * Records with no height change, such as moves, are skipped; the others push rows below them
     * to follow the resize.
     */
    private fun prepareAddAndRemoveAnimations(animations: Set<Animation>) {
        for (animation in animations) {
            val view = animation.holder.itemView

            val deltas = calculateDeltas(animation, view)

            if (deltas.initialDeltaY == 0f && deltas.finalDeltaY == 0f) {
                continue
            }

            adjustOtherAnimations(animations, view, deltas)
        }
    }

    /**
     * An added row gets initialDeltaY equal to its height and starts raised by half of it; a
     * removed row does the same with finalDeltaY. A change from an 80 px row to a 120 px one gives
     * initialDeltaY 40 and finalDeltaY -40.
     */
    private fun calculateDeltas(animation: Animation, view: View): Delta {
        var initialDeltaY = 0f
        var finalDeltaY = 0f

        if (animation.added) {
            initialDeltaY = view.height.toFloat()
            animation.initialTranslateY -= initialDeltaY / 2
        } else if (animation.removed) {
            finalDeltaY = view.height.toFloat()
            animation.finalTranslateY -= finalDeltaY / 2
        } else if (animation.changedFromOld != null) {
            val oldViewHolder = animation.changedFromOld!!.holder

            if (oldViewHolder != null) {
                initialDeltaY = view.height.toFloat() - oldViewHolder.itemView.height.toFloat()
                finalDeltaY = -initialDeltaY
            }
        }

        return Delta(initialDeltaY, finalDeltaY)
    }

    private fun adjustOtherAnimations(animations: Set<Animation>, view: View, deltas: Delta) {
        for (otherAnimation in animations) {
            // Skips any row whose top is above this view's bottom, so only rows at or below it are
            // shifted.
            if (view.bottom > otherAnimation.holder.itemView.top) {
                continue
            }

            // Only added and removed rows shift: a 100 px row added above makes a row added below
            // start 100 px higher, so it is pushed down as the new row opens.
            if (otherAnimation.removed) {
                otherAnimation.finalTranslateY -= deltas.finalDeltaY
            } else if (otherAnimation.added) {
                otherAnimation.initialTranslateY -= deltas.initialDeltaY
            }
        }
    }

    private data class Delta(
        val initialDeltaY: Float,
        val finalDeltaY: Float
    )

    /**
     * Original values are read from the view once, and initial and final values start equal to
     * them, so a property that no animate call touches stays unchanged.
     */
    private class Animation(
        val holder: ViewHolder
    ) {
        val originalAlpha: Float = holder.itemView.alpha
        val originalTranslateX: Float = holder.itemView.translationX
        val originalTranslateY: Float = holder.itemView.translationY
        val originalScaleY: Float = holder.itemView.scaleY
        var initialAlpha: Float = originalAlpha
        var initialTranslateX: Float = originalTranslateX
        var initialTranslateY: Float = originalTranslateY
        var initialScaleY: Float = originalScaleY
        var finalAlpha: Float = originalAlpha
        var finalTranslateX: Float = originalTranslateX
        var finalTranslateY: Float = originalTranslateY
        var finalScaleY: Float = originalScaleY
        var changedFromOld: Animation? = null
        var removed: Boolean = false
        var added: Boolean = false
        var moved: Boolean = false
    }
}
