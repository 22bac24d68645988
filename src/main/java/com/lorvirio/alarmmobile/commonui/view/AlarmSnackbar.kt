/*
 * Builds the app's own snackbar on Material's BaseTransientBottomBar. make inflates the layout,
 * wires a content callback that fades the message and action, and then sets the text and duration.
 * Construction colors the background and the action text. When the version check passes, it also
 * keeps the bar above the keyboard through a bottom margin. setAction reveals the action button
 * and closes the bar after each click, and text lets the queue manager spot a repeat of the
 * message already queued at its head.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.AlarmSnackbarBinding
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class AlarmSnackbar private constructor(
    parent: ViewGroup,
    private val binding: AlarmSnackbarBinding,
    content: SnackbarContentViewCallback
) :
    BaseTransientBottomBar<AlarmSnackbar>(
        parent,
        binding.root,
        content
    ) {

    init {
        view.setBackgroundColor(
            ContextCompat.getColor(
                parent.context,
                R.color.alarm_snackbar_color
            )
        )
        // This accent color is the default, and setActionTextColor can replace it later.
        binding.snackbarAction.setTextColor(AlarmBrandingManager().getAccentColor(context))

        if (BaseVersionUtils.isVersionAtLeast15()) {
            view.setOnApplyWindowInsetsListener { v, windowInsets ->
                // Keep the snackbar above the on-screen keyboard
                val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                val params =
                    v.layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margin becomes the keyboard height: a 700 px keyboard gives 700, and
                // a hidden keyboard gives 0. Either way it replaces any bottom margin set in the
                // layout. The insets are returned unchanged.
                params.bottomMargin = systemInsets.bottom
                v.layoutParams = params
                windowInsets
            }
        }
    }

    val text: CharSequence
        get() = binding.snackbarText.text

    fun setText(message: CharSequence): AlarmSnackbar {
        binding.snackbarText.text = message
        return this
    }

    fun setAction(text: CharSequence, listener: View.OnClickListener): AlarmSnackbar {
        val actionView = binding.snackbarAction

        actionView.text = text
        actionView.visibility = View.VISIBLE
        // The caller's listener runs before dismiss, so each click closes the bar. If the listener
        // throws, dismiss is not reached.
        actionView.setOnClickListener { clickedView ->
            listener.onClick(clickedView)
            // Now dismiss the snackbar
            dismiss()
        }
        return this
    }

    fun setAction(textId: Int, listener: View.OnClickListener): AlarmSnackbar {
        return setAction(context.getText(textId), listener)
    }

    fun setActionTextColor(color: Int): AlarmSnackbar {
        binding.snackbarAction.setTextColor(color)
        return this
    }

    companion object {

        /**
         * The layout is inflated against parent for its layout params but is not attached. Its
         * root goes to the base class as the bar's view.
         */
        internal fun make(
            parent: CoordinatorLayout,
            text: CharSequence,
            duration: Int
        ): AlarmSnackbar {
            val binding = AlarmSnackbarBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val content = binding.snackbarText
            val actionView = binding.snackbarAction
            return AlarmSnackbar(
                parent,
                binding,
                SnackbarContentViewCallback(
                    content,
                    actionView
                )
            ).apply {
                // Text and duration are set after construction, so init runs before any message is
                // present.
                setText(text)
                setDuration(duration)
            }
        }

        internal fun make(
            view: CoordinatorLayout,
            resId: Int,
            duration: Int
        ): AlarmSnackbar {
            return make(
                view,
                view.resources.getText(resId),
                duration
            )
        }
    }


    /**
     * Fades the message and the action together, using the delay and duration the base bar passes
     * in.
     */
    private class SnackbarContentViewCallback(
        private val messageView: TextView,
        private val actionView: Button
    ) : ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
            animateContent(delay, duration, 0f, 1f)
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            animateContent(delay, duration, 1f, 0f)
        }

        private fun animateContent(
            delay: Int,
            duration: Int,
            startAlpha: Float,
            endAlpha: Float
        ) {
            // Alpha is reset to the start value first, so a fade in always runs from 0 to 1 and a
            // fade out from 1 to 0, even if an earlier animation stopped halfway.
            messageView.alpha = startAlpha
            ViewCompat
                .animate(messageView)
                .alpha(endAlpha)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
                .start()
            // An action that is not visible is left untouched.
            if (actionView.visibility == View.VISIBLE) {
                actionView.alpha = startAlpha
                ViewCompat
                    .animate(actionView)
                    .alpha(endAlpha)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }
        }
    }
}
