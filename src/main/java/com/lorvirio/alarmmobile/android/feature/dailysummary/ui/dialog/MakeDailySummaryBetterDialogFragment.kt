/*
 * Shows a cancelable dialog whose body text comes from the caller and whose positive button leads
 * to the video recording rules web page. The constructor fills the argument bundle with button
 * labels and flags. newInstance then adds the message to that same bundle, and setUpViews reads it
 * back into the text view. A positive click is passed to the presenter, and
 * showRecordingRulesFragment is the view call that attaches the web view fragment to the host
 * activity.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

class MakeDailySummaryBetterDialogFragment : AlarmMVPDialogFragment<AlarmNoClient, MakeDailySummaryBetterDialogView,
        MakeDailySummaryBetterPresenter>(), MakeDailySummaryBetterDialogView {
    companion object {
        /**
         * Relies on the init block having already run. That block assigns the arguments bundle, so
         * here it is non-null and the message lands in it; without a bundle, the safe call would
         * silently drop the message.
         */
        fun newInstance(message: String): MakeDailySummaryBetterDialogFragment {
            val makeDailySummaryDialogFragment = MakeDailySummaryBetterDialogFragment()
            val bundle = makeDailySummaryDialogFragment.arguments
            bundle?.putString("BODY_MESSAGE", message)
            return makeDailySummaryDialogFragment
        }
    }

    init {
        val args = Bundle().apply {
            putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.video_settings_recording_rules)
            putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
            putInt("title_resource_id", R.string.daily_summary)
        }
        arguments = args
    }

    override fun showRecordingRulesFragment() {
        // Does nothing while the fragment is detached. The host must be a
        // BaseAlarmFragmentActivity, or the cast throws ClassCastException.
        activity?.let {
            (it as BaseAlarmFragmentActivity).attachFragment(EmberWebViewFragment.newInstance(
                    WebViewItemEnum.VIDEO_RULES, R.string.video_settings_recording_rules, true, false,
                    true), true, true)
        }
    }

    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.make_highlights_better_layout, parent, false)
    }

    override fun createPresenter(): MakeDailySummaryBetterPresenter {
        return MakeDailySummaryBetterPresenterImpl(alarmApplication)
    }

    override fun positiveButtonClicked() {
        presenter.recordingRulesClicked()
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun setUpViews(dialog: Dialog) {
        super.setUpViews(dialog)
        dialog.findViewById<AlarmTextView>(R.id.get_more_out_of_highlights)?.apply {
            // Falls back to the default when the fragment was built without newInstance. If the
            // view is missing, the dialog is left unchanged.
            text = arguments?.getString("BODY_MESSAGE", "")
        }
    }
}
