package com.lorvirio.alarmmobile.android.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnumPresentable
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.GetDashboardStandalonePanicResponse
import com.lorvirio.alarmmobile.android.permission.LocalPanicWritePermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

import java.util.ArrayList

/**
 * Defines methods that help with common local panic functionality and display.
 *
 * @constructor Create empty Local panic helper, just sets up the animations
 *
 * @param context The context to use for loading animations
 */
class LocalPanicHelper(private val context: Context) {

    /**
     * Last panic item touched
     */
    internal lateinit var lastTouchedPanicItem: PanicItem

    /**
     * Timer for the panic button press time
     */
    private lateinit var panicButtonProgressTimer: CountdownAnimator

    /**
     * Listener for panic progress bar animation to expose the panic
     */
    internal lateinit var panicProgressBarAnimEndListener: PanicProgressBarAnimEndListener

    /**
     * Progress bar fade in animation
     */
    private val progressBarFadeInAnimation: Animation = AnimationUtils.loadAnimation(context, CommonUiR.anim.fade_in)

    /**
     * Progress bar fade out animation
     */
    private val progressBarFadeOutAnimation: Animation = AnimationUtils.loadAnimation(context, CommonUiR.anim.fade_out)

    /**
     * Move up text animation
     */
    private val moveUpTextAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.move_up)

    /**
     * Move down text animation
     */
    private val moveDownTextAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.move_down)

    /**
     * Builds views for the given list of panic items
     *
     * @param panicItems           List of panic item objects
     * @param panicProgressBar     Progress bar view for animation
     * @param pressToInitiateText  Label view that is pushed up and down using animations
     * @param isStandalone         Is this the standalone version of the app?
     *
     * @return List of views of panic buttons
     */
    fun buildPanicButtonViews(
        panicItems: ArrayList<PanicItem>,
        panicProgressBar: ProgressBar?,
        pressToInitiateText: TextView?,
        isStandalone: Boolean
    ): ArrayList<View> {

        // If a progress bar is provided, construct the timer for it
        panicProgressBar?.buildPanicProgressTimer(context, isStandalone)

        // The permission check runs once, here, when the buttons are built. Buttons built without
        // permission never get a touch listener, unless their panic class id is 2.
        return buildPanicButtonViews(
            panicItems,
            object : PanicTouchActionListener {
                // lastTouchedPanicItem is set before the timer starts, because the timer's onEnd
                // reads it to choose which panic to expose.
                override fun onActionDown(panicItem: PanicItem) {
                    // Start animations
                    lastTouchedPanicItem = panicItem
                    // Tint the progress bar with the touched panic's color
                    panicProgressBar?.let { progressBar ->
                        progressBar.progressDrawable.colorFilter = PorterDuffColorFilter(
                            lastTouchedPanicItem.getColor(progressBar.context),
                            PorterDuff.Mode.ADD
                        )
                        progressBar.startAnimation(progressBarFadeInAnimation)
                    }
                    // If a progress bar is provided, animate it
                    panicProgressBar?.startAnimation(progressBarFadeInAnimation)
                    // Starting the timer drives onProgress, which fills the bar. Releasing before
                    // the bar is full cancels the timer through onActionUp.
                    if (::panicButtonProgressTimer.isInitialized) panicButtonProgressTimer.start()
                    pressToInitiateText?.startAnimation(moveUpTextAnimation)
                }

                override fun onActionUp() {
                    // If a progress bar is provided, animate it
                    panicProgressBar?.startAnimation(progressBarFadeOutAnimation)
                    pressToInitiateText?.startAnimation(moveDownTextAnimation)
                    // Cancelling stops the countdown short of max, so onEnd's full-bar check never
                    // exposes the panic for an early release.
                    if (::panicButtonProgressTimer.isInitialized) panicButtonProgressTimer.cancel()
                }
            },
            MultiSystemAccessManager().hasSufficientPermissions(LocalPanicWritePermissionChecker()),
            isStandalone
        )
    }

    /**
     * Extension function which builds an animator (progress) timer for the panic progress bar.
     *
     * @param context      Context for resources
     * @param isStandalone Is this the standalone version of the app?
     */
    private fun ProgressBar.buildPanicProgressTimer(
        context: Context,
        isStandalone: Boolean
    ) {
        val maxProgress = max
        // The timer reads the bar's max once, at build time, and is rebuilt only when
        // buildPanicButtonViews is called with a progress bar.
        panicButtonProgressTimer = CountdownAnimator(
            2000,
            10,
            maxProgress,
            DecelerateInterpolator(),
            this.context
        )
        panicButtonProgressTimer.setListener(
            object : ProgressListener {
                override fun onProgress(progress: Float) {
                    // Progress is a fraction scaled to the bar's max and truncated. With max 100,
                    // a fraction of 0.5 gives 50, and 0.999 gives 99, not 100.
                    this@buildPanicProgressTimer.progress = ((this@buildPanicProgressTimer.max) * progress).toInt()
                }

                override fun onEnd() {
                    // The panic is exposed only if the bar sits exactly at max. Any lower value,
                    // such as 99 of 100 after truncation, exposes nothing.
                    if (this@buildPanicProgressTimer.progress == this@buildPanicProgressTimer.max) {
                        panicProgressBarAnimEndListener.onPanicProgressBarAnimFinished(lastTouchedPanicItem)
                    }
                }

                override fun onCancel() {
                    // Screen-reader users get a spoken cue on cancel and on start, worded for the
                    // standalone or the regular build.
                    announceForAccessibility(
                        context.getString(
                            if (isStandalone) {
                                R.string.accessibility_announce_cancelling_panic_alarm_standalone
                            } else {
                                R.string.accessibility_announce_cancelling_panic_alarm
                            }
                        )
                    )
                }

                override fun onStart() {
                    announceForAccessibility(
                        context.getString(
                            if (isStandalone) {
                                R.string.accessibility_announce_initiating_panic_alarm_standalone
                            } else {
                                R.string.accessibility_announce_initiating_panic_alarm
                            }
                        )
                    )
                }
            }
        )
    }

    /**
     * Builds view objects and layouts for the panic buttons based on the provided panic item info.
     *
     * @param panicItems            Panic items to build buttons for
     * @param listener              Listener to pass up touch events to
     * @param hasPanicPermission    Does the user have permission to trigger panics?
     * @param isStandalone          Is this the standalone version of the app?
     *
     * @return an ArrayList of views for panic buttons to then be added to a container
     */
    fun buildPanicButtonViews(
        panicItems: ArrayList<PanicItem>,
        listener: PanicTouchActionListener?,
        hasPanicPermission: Boolean,
        isStandalone: Boolean
    ): ArrayList<View> {
        val views = ArrayList<View>()
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        // The index i is kept so that activateDeactivateOtherPanicButtons can skip the button that
        // was touched.
        for (i in panicItems.indices) {

            val panicItem = panicItems[i]

            // No parent is passed, so the view comes back unattached. The caller adds each
            // returned view to its container.
            val rl = LayoutInflater.from(context).inflate(R.layout.panic_icon_button, null) as LinearLayout

            // The description is set on the whole row, so accessibility services read one
            // instruction per button.
            rl.contentDescription = if (isStandalone) {
                context.getString(R.string.accessibility_panic_button_instruction_standalone, panicItem.panicDescription)
            } else {
                context.getString(R.string.accessibility_panic_button_instruction, panicItem.panicDescription)
            }
            val panicColor = panicItem.getColor(context)

            val panicButtonIcon = rl.findViewById<ImageView>(R.id.panic_button_icon)
            panicButtonIcon.setImageResource(PanicTypeEnumPresentable.getIconResourceId(panicItem.panicTypeEnum))
            BaseBrandingUtils.setImageViewTint(panicButtonIcon, panicColor)

            val panicButtonLabel = rl.findViewById<TextView>(R.id.panic_button_label_text)
            panicButtonLabel.text = panicItem.panicDescription

            val panicButtonIconContainer = rl.findViewById<FrameLayout>(R.id.icon_container)
            // The container's background drawable is tinted in place by the pressed and unpressed
            // transitions.
            val iconContainerBackgroundDrawable = panicButtonIconContainer.background

            // Only touchable with panic permission or for panic class 2, and only when there is a listener
            if ((hasPanicPermission || panicItem.panicClassId == 2) && listener != null) {
                // Without this listener the button only displays. Touches on it neither start a
                // timer nor dim the other buttons.
                panicButtonIconContainer.setOnTouchListener { _, event ->
                    when (event.action.and(MotionEvent.ACTION_MASK)) {
                        // CANCEL is handled like UP. If a parent takes over the gesture, the timer
                        // is still cancelled and the button restored.
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            // Parents may intercept again once the finger is lifted or the gesture
                            // is cancelled.
                            rl.requestDisallowInterceptTouchEvent(false)
                            listener.onActionUp()
                            changePanicButtonToUnPressedState(
                                panicButtonIcon,
                                iconContainerBackgroundDrawable,
                                panicColor,
                                whiteColor
                            )

                            // views is the same list being filled by this loop. By the time a
                            // touch arrives, every button is in it, so all the others are
                            // restored.
                            activateDeactivateOtherPanicButtons(context, true, views, panicItems, i)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            // Parents must not intercept (for example, to scroll) while the button
                            // is held. That would send CANCEL and abort the countdown.
                            rl.requestDisallowInterceptTouchEvent(true)
                            listener.onActionDown(panicItem)
                            changePanicButtonToPressedState(
                                panicButtonIcon,
                                iconContainerBackgroundDrawable,
                                panicColor,
                                whiteColor
                            )
                            activateDeactivateOtherPanicButtons(context, false, views, panicItems, i)
                        }
                    }
                    // Consuming every event keeps the rest of the gesture, including UP, coming to
                    // this view.
                    true
                }
            }

            views.add(rl)
        }

        return views
    }

    /**
     * Extension function to get panic button color
     */
    @ColorInt
    fun PanicItem.getColor(context: Context): Int {
        return ContextCompat.getColor(context, PanicTypeEnumPresentable.getColorResourceId(panicTypeEnum))
    }

    /**
     * Set panic progress bar animation end listener
     *
     * @param panicProgressBarAnimEndListener The listener
     */
    fun setPanicProgressBarAnimEndListener(panicProgressBarAnimEndListener: PanicProgressBarAnimEndListener) {
        this.panicProgressBarAnimEndListener = panicProgressBarAnimEndListener
    }

    /**
     * Activate/Deactivate other panic buttons
     *
     * @param context         The context to use
     * @param areActivating   Are we activating or deactivating?
     * @param panicButtonViews List of vies for panic buttons
     * @param panicItems      Panic items to base info for panic buttons off of
     * @param thisIndex       The index of the button that was touched
     */
    private fun activateDeactivateOtherPanicButtons(
        context: Context,
        areActivating: Boolean,
        panicButtonViews: ArrayList<View>,
        panicItems: ArrayList<PanicItem>,
        thisIndex: Int
    ) {
        // Every button except the touched one is dimmed on press and restored on release.
        for (j in panicButtonViews.indices) {
            if (thisIndex != j) {
                val panicButtonIcon = panicButtonViews[j].findViewById<ImageView>(R.id.panic_button_icon)
                val panicItem = panicItems[j]
                val panicColor = panicItem.getColor(context)
                val grayColor = ContextCompat.getColor(context, CommonUiR.color.gray)

                val fadeImageColorAnimation: ValueAnimator?

                val animation: Animation

                // Activating fades the icon from gray back to its panic color, and deactivating
                // does the reverse. Both take 250 ms, alongside a partial fade of the whole view.
                if (areActivating) {
                    fadeImageColorAnimation = AlarmAnimationUtils.fadeImageColorChange(
                        grayColor,
                        panicColor,
                        panicButtonIcon,
                        250 /*duration*/
                    )

                    animation = AnimationUtils.loadAnimation(context, R.anim.partial_fade_in)
                } else {
                    fadeImageColorAnimation = AlarmAnimationUtils.fadeImageColorChange(
                        panicColor,
                        grayColor,
                        panicButtonIcon,
                        250 /*duration*/
                    )
                    animation = AnimationUtils.loadAnimation(context, R.anim.partial_fade_out)
                }
                fadeImageColorAnimation.start()
                panicButtonViews[j].startAnimation(animation)
            }
        }
    }

    /**
     * Change panic button state
     *
     * @param panicButtonIcon            Icon for panic butotn
     * @param background                 Container for panic button
     * @param panicColor                 Color for panic button
     * @param whiteColor                 What to turn the button white
     */
    private fun changePanicButtonToPressedState(
        panicButtonIcon: ImageView,
        background: Drawable,
        panicColor: Int,
        whiteColor: Int
    ) {
        // Pressed state turns the icon from its panic color to white and tints the background from
        // white to the panic color. It is the exact reverse of the unpressed transition.
        AlarmAnimationUtils.fadeImageColorChange(
            panicColor,
            whiteColor,
            panicButtonIcon,
            200
        ).start()
        AlarmAnimationUtils.fadeDrawableColorChange(
            whiteColor,
            panicColor,
            background,
            200,
            PorterDuff.Mode.MULTIPLY
        ).start()
    }

    /**
     * Change panic button state
     *
     * @param panicButtonIcon            Icon for panic butotn
     * @param background                 Container for panic button
     * @param panicColor                 Color for panic button
     * @param whiteColor                 What to turn the button when unpressed
     */
    private fun changePanicButtonToUnPressedState(
        panicButtonIcon: ImageView,
        background: Drawable,
        panicColor: Int,
        whiteColor: Int
    ) {
        // Mirrors the pressed transition over the same 200 ms, so a quick release returns the
        // button to its resting colors.
        AlarmAnimationUtils.fadeImageColorChange(
            whiteColor,
            panicColor,
            panicButtonIcon,
            200
        ).start()
        AlarmAnimationUtils.fadeDrawableColorChange(
            panicColor,
            whiteColor,
            background,
            200,
            PorterDuff.Mode.MULTIPLY
        ).start()
    }

    /**
     *
     * Listener class for panic buttons
     *
     */
    interface PanicTouchActionListener {
        /**
         * Action called when panic button is pressed initially
         */
        fun onActionDown(panicItem: PanicItem)

        /**
         * Action called when finger leaves panic button
         */
        fun onActionUp()
    }

    /**
     * Listener for when the panic progress bar animation ends.
     */
    interface PanicProgressBarAnimEndListener {
        /**
         * Run after panic progress bar animation finishes
         *
         * @param panicItem The panic item to expose
         */
        fun onPanicProgressBarAnimFinished(panicItem: PanicItem)
    }

    /**
     * Companion object
     */
    companion object {
        /**
         * Is this the standalone version of the app?
         *
         * @receiver The application
         *
         * @return If we are using the standalone panic
         */
        fun AlarmApplication.isStandalone(): Boolean {
            // This returns false when no standalone response is cached or its flag is null.
            return getCachedResponse(GetDashboardStandalonePanicResponse::class.java)?.useStandalonePanic ?: false
        }
    }
}
