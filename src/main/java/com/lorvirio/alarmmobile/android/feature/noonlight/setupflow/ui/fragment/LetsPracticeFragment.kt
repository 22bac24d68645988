/*
 * Runs the practice hold on the panic button: a hold reports a press to the presenter, and a
 * release cancels any pending hold timer and reports a release. showActiveState switches the
 * screen to its active look, animates the button and starts the timer; if it runs out before
 * release, the presenter gets onHoldTimerFinished. The presenter drives the rest through
 * showReleaseButtonText and goToWhatHappensNextFragment, and onDestroyView stops both animation
 * and timer.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupLetsPracticeFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.LetsPracticePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.LetsPracticePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.LetsPracticeView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import android.os.Handler
import android.os.Looper

class LetsPracticeFragment :
    AlarmMvpFragment<AlarmNoClient, LetsPracticeView, LetsPracticePresenter>(
        R.layout.noonlight_setup_lets_practice_fragment
    ),
    LetsPracticeView {

    private val letsPracticeViewBinding: NoonlightSetupLetsPracticeFragmentBinding by viewBinding(
        NoonlightSetupLetsPracticeFragmentBinding::bind
    )

    private val holdTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance because removeCallbacks only cancels posts of this same Runnable
     * object; a new lambda per post could not be cancelled.
     */
    private val holdTimerRunnable = Runnable { presenter.onHoldTimerFinished() }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        letsPracticeViewBinding.apply {
            // Closing leaves the whole flow by finishing the activity directly, without consulting
            // the presenter.
            toolbar.setCloseButtonAction { activity?.finish() }
            noonlightPanicButton.setListener(object : NoonlightPanicButton.OnActiveButtonTouchListener {
                override fun onHold() {
                    presenter.onNoonlightButtonPressed()
                }

                override fun onRelease() {
                    // Cancels first so an early release never also yields onHoldTimerFinished:
                    // released at 2500 ms of a 3000 ms hold, the post is dropped and only
                    // onNoonlightButtonReleased reaches the presenter.
                    holdTimerHandler.removeCallbacks(holdTimerRunnable)
                    presenter.onNoonlightButtonReleased()
                }
            })
        }
    }

    override fun onDestroyView() {
        // Done before super.onDestroyView; without the removal a pending post could still reach
        // the presenter up to OPERATION_DELAY milliseconds after the view is gone.
        letsPracticeViewBinding.noonlightPanicButton.stopButtonAnimation()
        holdTimerHandler.removeCallbacks(holdTimerRunnable)
        super.onDestroyView()
    }

    override fun showActiveState() {
        letsPracticeViewBinding.apply {
            // Hides the ready group, shows the active group, and keeps the release hint hidden
            // until showReleaseButtonText is called.
            readyStateGroup.isVisible = false
            activeStateGroup.isVisible = true
            noonlightReleaseText.isVisible = false
            noonlightPanicButton.updateState(true)
            noonlightPanicButton.startButtonAnimation()
        }
        // Every call to showActiveState replaces any pending timer.
        startHoldTimer()
    }

    override fun showReleaseButtonText() {
        letsPracticeViewBinding.apply {
            noonlightHoldText.isVisible = false
            noonlightReleaseText.isVisible = true
        }
    }

    override fun goToWhatHappensNextFragment() {
        startNewFragment(WhatHappensNextFragment(), true)
    }

    // Tells the presenter once the button has been held long enough
    private fun startHoldTimer() {
        // The callback runs on the UI thread OPERATION_DELAY milliseconds after posting, unless
        // the button is released or the view is destroyed first.
        holdTimerHandler.removeCallbacks(holdTimerRunnable)
        holdTimerHandler.postDelayed(holdTimerRunnable, OPERATION_DELAY)
    }

    override fun createPresenter(): LetsPracticePresenter {
        return LetsPracticePresenterImpl(alarmApplication)
    }

    companion object {
        /**
         * 3000 ms, so the button must stay held for three seconds before the presenter hears the
         * timer finish.
         */
        private const val OPERATION_DELAY = 3000L
    }
}
