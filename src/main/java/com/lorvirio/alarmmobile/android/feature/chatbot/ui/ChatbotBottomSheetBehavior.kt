/*
 * Drives the chatbot panel as a bottom sheet that, when collapsed, sits fully off-screen with a
 * peek height of 0 and is set to GONE. setupChatbot must run first: it stores the binding and the
 * minimize and reset callbacks, configures the sheet and wires the close and minimize buttons.
 * Collapsing hides the soft keyboard and then, directly or through CloseChatbotResultReceiver,
 * reaches runMinimizeBehaviorIfShould. That call invokes minimizeBehavior only while
 * shouldShowMiniFab is true. shouldShowMiniFab is set by openChatbot, cleared by
 * closeChatbotAndRemoveMiniFab and carried across save and restore in ChatbotSavedState.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorvirio.alarmmobile.android.databinding.ChatbotBottomSheetBinding
import com.lorvirio.alarmmobile.android.feature.chatbot.util.CloseChatbotResultReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

class ChatbotBottomSheetBehavior : BottomSheetBehavior<ConstraintLayout> {
    /**
     * True from openChatbot until closeChatbotAndRemoveMiniFab, so minimizing collapses the sheet
     * but leaves the flag set and lets minimizeBehavior run.
     */
    private var shouldShowMiniFab = false
    private var chatbotBinding: ChatbotBottomSheetBinding? = null
    /**
     * Both callbacks are lateinit, so calling closeChatbotAndRemoveMiniFab or
     * runMinimizeBehaviorIfShould before setupChatbot throws.
     */
    private lateinit var minimizeBehavior: () -> Unit
    private lateinit var resetBehavior: () -> Unit

    /**
     * Runs once: on the first layout of the drag bar it removes itself and matches the root's
     * visibility to the current state, so a state set before layout is also reflected in
     * visibility.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Inside apply, this would mean the binding, so the listener is captured first to
            // remove itself.
            val listener = this
            chatbotBinding?.apply {
                barDragCollapseExpand.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
                root.visibility = if (this@ChatbotBottomSheetBehavior.state == STATE_COLLAPSED) View.GONE else View.VISIBLE
            }
        }
    }

    private inner class ChatbotCallback : BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            // Will naturally hide after this call
            bottomSheet.visibility = if (newState == STATE_COLLAPSED) View.GONE else View.VISIBLE

            // If no InputMethodManager is available or the hide request reports failure,
            // minimizeBehavior is tried here directly; otherwise the result goes to
            // CloseChatbotResultReceiver, which holds this behavior only through a WeakReference.
            if (newState == STATE_COLLAPSED) {
                chatbotBinding?.root?.apply {
                    val success =
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                            windowToken,
                            0,
                            CloseChatbotResultReceiver(WeakReference(this@ChatbotBottomSheetBehavior))
                        ) ?: false

                    if (!success) {
                        this@ChatbotBottomSheetBehavior.runMinimizeBehaviorIfShould()
                    }
                }
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
            // no-op
        }
    }

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setupChatbot(
        chatbotBinding: ChatbotBottomSheetBinding,
        minimizeBehavior: () -> Unit,
        resetBehavior: () -> Unit
    ) {
        this.chatbotBinding = chatbotBinding
        this.minimizeBehavior = minimizeBehavior
        this.resetBehavior = resetBehavior
        // With isFitToContents off and a peek height of 0, the collapsed state shows nothing.
        // Ignoring the bottom gesture inset keeps that inset from being added to the zero peek
        // height.
        state = STATE_COLLAPSED
        // Use a set peek height of 0
        isFitToContents = false
        peekHeight = 0
        isGestureInsetBottomIgnored = true
        addBottomSheetCallback(ChatbotCallback())

        // Set chatbot control listeners
        chatbotBinding.apply {
            closeButton.setOnClickListener {
                closeChatbotAndRemoveMiniFab()
            }

            // Minimize only collapses; shouldShowMiniFab stays true, so the collapse path runs
            // minimizeBehavior.
            minimizeButton.setOnClickListener {
                closeChatbot()
            }

            barDragCollapseExpand.viewTreeObserver.addOnGlobalLayoutListener(
                globalLayoutListener
            )
        }
    }

    /**
     * Clears the flag right after requesting the collapse, so a collapse callback that reaches
     * runMinimizeBehaviorIfShould afterwards finds it false and skips minimizeBehavior;
     * resetBehavior then runs.
     */
    fun closeChatbotAndRemoveMiniFab() {
        closeChatbot()
        shouldShowMiniFab = false
        resetBehavior()
    }

    /**
     * The root must be made visible before expanding, because a collapsed sheet was left GONE.
     */
    fun openChatbot() {
        chatbotBinding?.root?.visibility = View.VISIBLE
        // Will naturally unhide during this call
        state = STATE_EXPANDED
        shouldShowMiniFab = true
    }

    /**
     * The sign of dy selects the direction, negative meaning up. Example: a fling with velocityY
     * -1200 asks whether the list can still scroll up, and the answer is false while the sheet is
     * dragging or settling.
     */
    private fun canScrollRecycler(
        scrollableView: View,
        dy: Int
    ): Boolean {
        return scrollableView.canScrollVertically(dy) && state != STATE_DRAGGING && state != STATE_SETTLING
    }

    fun closeChatbot() {
        // Will naturally hide after the state is applied
        state = STATE_COLLAPSED
    }

    fun onSystemChanged() {
        closeChatbotAndRemoveMiniFab()
    }

    fun runMinimizeBehaviorIfShould() {
        if (shouldShowMiniFab) {
            minimizeBehavior()
        }
    }

    /**
     * Never consumes pre-scroll, so scrolling inside the sheet's content does not drag the sheet
     * itself.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // no-op
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returning false leaves the fling to the scrolling list; only when the list cannot scroll
        // further that way, or the sheet is moving, does the sheet handle it.
        return if (canScrollRecycler(target, velocityY.toInt())) {
            false
        } else {
            super.onNestedPreFling(
                coordinatorLayout,
                child,
                target,
                velocityX,
                velocityY
            )
        }
    }

    /**
     * Removes the layout listener in case the first layout never happened and the listener never
     * removed itself.
     */
    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        chatbotBinding?.apply {
            barDragCollapseExpand.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun onSaveInstanceState(
        parent: CoordinatorLayout,
        child: ConstraintLayout
    ): Parcelable {
        // Wraps the superclass state so the sheet state and shouldShowMiniFab are restored
        // together.
        val savedState = ChatbotSavedState(
            shouldShowMiniFab,
            super.onSaveInstanceState(parent, child),
            this
        )

        return savedState
    }

    override fun onRestoreInstanceState(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        state: Parcelable
    ) {
        // A state of any other type is passed to the superclass unchanged, and shouldShowMiniFab
        // keeps its current value.
        if (state !is ChatbotSavedState) {
            super.onRestoreInstanceState(parent, child, state)
            return
        }

        shouldShowMiniFab = state.shouldShowMiniFab
        // Falls back to the wrapper itself if it carries no superState.
        super.onRestoreInstanceState(parent, child, state.superState ?: state)

    }

    private class ChatbotSavedState : SavedState {
        val shouldShowMiniFab: Boolean

        constructor(
            shouldShowMiniFab: Boolean,
            superState: Parcelable,
            behavior: ChatbotBottomSheetBehavior
        ) : super(superState, behavior) {
            this.shouldShowMiniFab = shouldShowMiniFab
        }
    }
}
