package com.lorvirio.alarmmobile.common.actionsheet.view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.listener.OnActionSheetAnimationStartListener
import com.lorvirio.alarmmobile.commonui.databinding.SimpleDeviceViewBinding
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView

/**
 * Specialized DefaultItemAnimator that only runs flip animations on changes of [SimpleDeviceView] items
 * whose glyphs differ between the pre and post layout (open, closed, down, fault, etc)
 */
class ActionSheetFlipAnimator : DefaultItemAnimator() {

    /**
     * Custom layout information only containing what is needed to animate our changes
     */
    inner class SimpleDeviceViewLayoutInformation : ItemHolderInfo() {
        /**
         * Glyph for simpleDeviceView if it exists, null otherwise
         */
        var glyphDrawable: Drawable? = null

        /**
         * True if itemView is invalid for animation, False otherwise
         */
        var isInvalidSimpleDeviceView: Boolean = true
    }

    /**
     * Listens to animation start events
     */
    private var animationStartListener: OnActionSheetAnimationStartListener? = null

    /**
     * Pre-animation layout information
     */
    var preLayoutInformation: SimpleDeviceViewLayoutInformation? = null

    /**
     * Post-animation layout information
     */
    var postLayoutInformation: SimpleDeviceViewLayoutInformation? = null

    /**
     * Current running animation's start timestamp
     */
    private var startTime: Long = 0L

    /**
     * Last animation started for each holder
     */
    private val animatorMap = mutableMapOf<RecyclerView.ViewHolder, AnimatorSet>()

    /**
     * Event fires on data change for given viewHolders pre/post animation information
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo,
    ): Boolean {
        // The casts give null for holder info not built by this class's record methods, and
        // shouldNotAnimate treats null as no animation.
        preLayoutInformation = preInfo as? SimpleDeviceViewLayoutInformation
        postLayoutInformation = postInfo as? SimpleDeviceViewLayoutInformation

        // Returning false schedules no animation, so the new glyph is shown as bound.
        if (shouldNotAnimate(preLayoutInformation, postLayoutInformation)) {
            return false
        }
        val binding = SimpleDeviceViewBinding.bind(newHolder.itemView)
        val preGlyph = preLayoutInformation?.glyphDrawable
        val postGlyph = postLayoutInformation?.glyphDrawable

        // Instant change is triggered when data change fires several times in short durations (200ms)
        val isBufferingAnimation = (System.currentTimeMillis() - startTime) <= 200
        // Instant change needs to be dispatched otherwise recyclerview will automatically render the latest glyph
        // which could have us flipping from state1 to state2 to state3
        if (animatorMap[newHolder]?.isRunning == true && isBufferingAnimation) {
            binding.deviceGlyph.setImageDrawable(preLayoutInformation?.glyphDrawable)
        }

        // ROTATE UP (First Animation)
        val oA =
            ObjectAnimator.ofFloat(binding.deviceGlyph, View.ROTATION_Y, 0f, 90f).apply {
                // The first half lasts 200 ms and the second 400 ms, so a full flip takes 600 ms.
                duration = 200
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // The view is already bound to the new data, so the old glyph is put
                            // back for the first half.
                            binding.deviceGlyph.setImageDrawable(preGlyph)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The glyph swaps at 90 degrees, when it is edge-on and the swap
                            // cannot be seen.
                            binding.deviceGlyph.setImageDrawable(postGlyph)
                        }
                    },
                )
            }

        // ROTATE DOWN (Second Animation)
        val oB =
            ObjectAnimator.ofFloat(binding.deviceGlyph, View.ROTATION_Y, -90f, 0f).apply {
                // This starts at -90 so the new glyph turns in from the far side and the flip
                // keeps its direction.
                duration = 400
                interpolator = DecelerateInterpolator()
            }

        // TOGETHER ROTATE UP AND ROTATE DOWN
        val animatorSet = AnimatorSet()
        // oB starts only after oA ends.
        animatorSet.playSequentially(oA, oB)

        animatorSet.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The start and finish dispatches are paired per holder, so RecyclerView can
                    // tell when this change animation is done.
                    dispatchAnimationStarted(newHolder)
                    dispatchChangeStarting(newHolder, true)
                    animationStartListener?.onActionSheetAnimationStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    dispatchAnimationFinished(newHolder)
                    dispatchChangeFinished(newHolder, true)
                    // The listener is called at the end as well as at the start.
                    animationStartListener?.onActionSheetAnimationStart()
                }
            },
        )

        // DISPATCH AN ANIMATION IF WE ARE NOT ALREADY ANIMATING
        if (animatorMap[newHolder]?.isRunning == true) {
            // The running flip ends on the latest glyph, and this change finishes now.
            animatorMap[newHolder]?.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.deviceGlyph.setImageDrawable(postGlyph)
                    }
                },
            )
            dispatchAnimationFinished(newHolder)
            return true
        }

        // Only started sets reset startTime, so the 200 ms window counts from the last real start.
        startTime = System.currentTimeMillis()
        animatorSet.start()
        // Only the last started set is kept per holder. The running check above reads it.
        animatorMap[newHolder] = animatorSet
        return true
    }

    /**
     * Records the glyph of a SimpleDeviceView item before the layout change
     */
    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>,
    ): ItemHolderInfo {
        // Holders whose itemView is not a SimpleDeviceView keep isInvalidSimpleDeviceView true and
        // a null glyph.
        val itemHolderInfo =
            SimpleDeviceViewLayoutInformation().apply {
                viewHolder.itemView.let { itemView ->
                    if (itemView is SimpleDeviceView) {
                        val binding = SimpleDeviceViewBinding.bind(itemView)
                        glyphDrawable = binding.deviceGlyph.drawable
                        isInvalidSimpleDeviceView = false
                    }
                }
            }
        return itemHolderInfo
    }

    /**
     * Records the glyph of a SimpleDeviceView item after the layout change
     */
    override fun recordPostLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
    ): ItemHolderInfo {
        return SimpleDeviceViewLayoutInformation().apply {
            viewHolder.itemView.let { itemView ->
                if (itemView is SimpleDeviceView) {
                    val binding = SimpleDeviceViewBinding.bind(itemView)
                    glyphDrawable = binding.deviceGlyph.drawable
                    isInvalidSimpleDeviceView = false
                }
            }
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setActionSheetAnimationStartListener(animationStartListener: OnActionSheetAnimationStartListener?) {
        this.animationStartListener = animationStartListener
    }

    /**
     * We should only have animations where both views are valid SimpleDeviceViews and their glyph bitmaps don't match
     */
    private fun shouldNotAnimate(
        preInfo: SimpleDeviceViewLayoutInformation?,
        postInfo: SimpleDeviceViewLayoutInformation?,
    ): Boolean {
        // If either info is null, there is no animation.
        preInfo?.let { pre ->
            postInfo?.let { post ->
                val hasValidSimpleDeviceViews =
                    !pre.isInvalidSimpleDeviceView &&
                        !post.isInvalidSimpleDeviceView
                // This compares pixels, so two different Drawable objects with the same image
                // count as a match. A null pre glyph never matches.
                val drawableMatches = pre.glyphDrawable?.toBitmap()?.sameAs(post.glyphDrawable?.toBitmap()) == true
                // This animates only when both views are valid and their images differ.
                return !hasValidSimpleDeviceViews || drawableMatches
            }
        }
        return true
    }

    /**
     * We can always reuse the same view holder because the before and after drawables are captured in the layout information
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    companion object
}
