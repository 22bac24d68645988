/*
 * Shows the status of a location-mocking run in an inflated panel and forwards its button clicks
 * to an OnButtonsClickListener. Each show method chooses which of the info label and the retry,
 * back-to-list and settings buttons appear. The settings button serves two actions:
 * showMockingInProgress points it at onStopMockingClick and showMockFailed at onGoToSettingsClick.
 * The back and retry buttons are wired once, in setOnButtonClickListener.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MockLocationModeBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MockCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Called through safe calls, so clicks that arrive before a listener is set do nothing.
     */
    private var onButtonsClickListener: OnButtonsClickListener? = null
    /**
     * Inflated and attached to this view during construction.
     */
    private val binding =
        MockLocationModeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first use. It formats times as 24-hour hours, minutes and seconds, for example
     * 14:05:09.
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }

    fun setOnButtonClickListener(clickListener: OnButtonsClickListener) {
        onButtonsClickListener = clickListener
        // The back and retry buttons get their click handlers only here, so they stay unwired
        // until a listener is supplied.
        setListeners()
    }

    private fun setListeners() {
        with(binding) {
            btnBackToList.setOnClickListener {
                onButtonsClickListener?.onBackToListClick()
            }
            btnRetry.setOnClickListener {
                onButtonsClickListener?.onRetryMockClick()
            }
        }
    }

    fun showMockingInProgress(isExiting: Boolean) {
        visibility = View.VISIBLE
        with(binding) {
            btnGoToSettings.visibility = View.VISIBLE
            btnRetry.visibility = View.GONE
            labelInfo.visibility = View.VISIBLE
            labelInfo.text =
                context.getString(
                    if (isExiting)
                        R.string.mocking_exit_in_progress
                    else
                        R.string.mocking_entrance_in_progress
                )
            btnBackToList.visibility = View.GONE
            btnGoToSettings.setText(R.string.stop_mocking)
            // Reassigned on each call, because showMockFailed later gives the same button a
            // different action.
            btnGoToSettings.setOnClickListener {
                onButtonsClickListener?.onStopMockingClick()
            }
        }
    }

    fun showMockingStopped(
        isCrossed: Boolean,
        isManuallyStopped: Boolean,
        type: Int,
        startTime: Date,
        endTime: Date
    ) {
        with(binding) {
            root.visibility = View.VISIBLE
            labelInfo.visibility = View.VISIBLE

            // Fills summary_fence_crossed with five arguments in this order: crossed or not,
            // leaving or entering, start time, end time, and how the run stopped. A type of 0
            // selects leaving_area, and any other value selects entering_area.
            val info = context.getString(
                R.string.summary_fence_crossed,
                context.getString(
                    if (isCrossed) {
                        R.string.location_crossed_fence_radius
                    } else {
                        R.string.fence_not_crossed
                    }
                ),
                context.getString(
                    if (type == 0) R.string.leaving_area else R.string.entering_area
                ),
                timeFormat.format(startTime),
                timeFormat.format(endTime),
                context.getString(
                    if (isManuallyStopped)
                        R.string.manually_stopped
                    else
                        R.string.stopped_automatically
                )
            )
            labelInfo.text = info
            // The settings button is hidden but keeps whatever click handler it was last given.
            btnGoToSettings.visibility = View.GONE
            btnRetry.visibility = View.VISIBLE
            btnBackToList.visibility = View.VISIBLE
        }
    }

    fun showMockFailed() {
        with(binding) {
            root.visibility = View.VISIBLE
            btnRetry.visibility = View.VISIBLE
            btnBackToList.visibility = View.VISIBLE
            btnGoToSettings.visibility = View.VISIBLE
            btnGoToSettings.setText(R.string.go_to_developer_settings)
            labelInfo.visibility = View.VISIBLE
            labelInfo.setText(R.string.mock_failed)
            btnGoToSettings.setOnClickListener {
                onButtonsClickListener?.onGoToSettingsClick()
            }
        }
    }

    fun showNoFencesInfo() {
        with(binding) {
            root.visibility = View.VISIBLE
            labelInfo.visibility = View.VISIBLE
            labelInfo.setText(R.string.no_fences)
            btnRetry.visibility = View.GONE
            btnBackToList.visibility = View.GONE
            btnGoToSettings.visibility = View.GONE
        }
    }

    /**
     * Changes only the label text; visibility stays as the last show method left it.
     */
    fun showMessageInfo(info: String) {
        binding.labelInfo.text = info
    }

    interface OnButtonsClickListener {
        fun onGoToSettingsClick()
        fun onBackToListClick()
        fun onStopMockingClick()
        fun onRetryMockClick()
    }
}
