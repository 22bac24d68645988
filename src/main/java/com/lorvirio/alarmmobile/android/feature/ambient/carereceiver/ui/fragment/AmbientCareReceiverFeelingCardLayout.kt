/*
 * A dashboard card view where a care receiver reports how they feel (good, ok or bad) and can
 * start a voice call. It is the passive half of an MVP pair. Clicks on the three feeling images
 * and on the call button go to the presenter. The presenter then calls back through the view
 * methods here to redraw the selection, show the call button, offer a contact picker or start the
 * call. All widget access goes through the binding set in init. Microphone permission steps are
 * handed to a helper, and dialog results arrive through onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverFeelingCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.analytics.AmbientAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientCareReceiverFeelingCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard.AmbientDataShareDialogHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientCareReceiverFeelingCardView
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientFeelingViewUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceContactClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.dialogs.VoiceContactPickerDialog
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.MicrophoneRequestViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class AmbientCareReceiverFeelingCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AmbientCareReceiverFeelingDashboardCard
) : AlarmMvpCardLayout<VoiceContactClient, AmbientCareReceiverFeelingCardView, AmbientCareReceiverFeelingCardPresenter, AmbientCareReceiverFeelingDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), AmbientCareReceiverFeelingCardView, MicrophoneRequestView {

    override val contentLayoutResource: Int = R.layout.ambient_care_receiver_feeling_card
    override val metricId: String = AmbientAnalyticsFeature.featureName

    /**
     * Null until init binds the content view. View updates that arrive before then go through a
     * null binding and are dropped silently.
     */
    private var viewBinding: AmbientCareReceiverFeelingCardBinding? = null

    /**
     * Built with its default access manager; used only for the data-share-off dialog.
     */
    private var dashboardHelper = AmbientDataShareDialogHelper()
    /**
     * Given this layout as its view. It opens settings, requests permission and also receives
     * every dialog result.
     */
    private var microphoneRequestViewHelper = MicrophoneRequestViewHelper(this)

    /**
     * Binds the already-inflated content and wires each feeling image to its own presenter call.
     * After each click the image sends an accessibility-focused event, so screen reader focus
     * stays on the image that was tapped.
     */
    override fun init(content: View) {
        val binding = AmbientCareReceiverFeelingCardBinding.bind(content)
            .apply {
                feelingGoodImage.setOnClickListener {
                    presenter.feelingGoodClicked()
                    feelingGoodImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }

                feelingOkImage.setOnClickListener {
                    presenter.feelingOkClicked()
                    feelingOkImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }

                feelingBadImage.setOnClickListener {
                    presenter.feelingBadClicked()
                    feelingBadImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }
            }
        viewBinding = binding
    }

    /**
     * Only forwards to the presenter; no view state is reset here.
     */
    override fun onResume(owner: LifecycleOwner) {

        presenter.onResumeCalled()
    }

    /**
     * The decision is left entirely to the presenter.
     */
    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    override fun showDataShareTurnedOffDialog() {
        // Uses the activity overload of the helper, with activity as host.
        dashboardHelper.showDialog(activity)
    }

    /**
     * The header's spoken description becomes the card title. A null header view is ignored.
     */
    override fun setHeaderTalkBackActionDescription(view: View?) {
        if (view == null) {
            return
        }

        view.contentDescription = getString(dashboardCard.getCardTitleResource())
    }

    /**
     * Selects at most one of the three images, found by comparing each with view by identity. A
     * null view, or one that is none of the three, clears all of them. The emergency message is
     * visible only when the bad image is selected. Example: passing feelingOkImage highlights ok
     * with its date, resets good and bad to their plain labels and hides the message.
     */
    private fun setSelected(
        view: AmbientFeelingImageView?,
        date: String?,
        dateAccessibility: String?
    ) {
        viewBinding?.run {
            val bad = feelingBadImage == view
            // Status values: 3 = good, 2 = ok, 1 = bad
            updateSelection(feelingGoodImage, feelingGoodImage == view, date, 3, dateAccessibility)
            updateSelection(feelingOkImage, feelingOkImage == view, date, 2, dateAccessibility)
            updateSelection(feelingBadImage, bad, date, 1, dateAccessibility)

            emergencyMessage.visibility = when {
                bad -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * Looks up the status label first because both branches use it. When selected, the image is
     * highlighted with the status value and shows the label and date through a template, and its
     * spoken text includes the accessible date. When not selected, it uses highlight value 0,
     * shows the bare label, gets a not-selected description and ignores the dates.
     */
    private fun updateSelection(view: AmbientFeelingImageView, selected: Boolean, date: String?, status: Int, dateAccessibility: String?) {
        val feelingStatusText = AmbientFeelingViewUtil.getFeelingStatusText(view.context, status)
        if (selected) {
            view.setHighlightStatus(status, Typeface.DEFAULT_BOLD)
            view.setLastUpdatedDate(getString(R.string.ambient_feeling_selected_template, feelingStatusText, date))
            view.contentDescription = getString(R.string.ambient_feeling_selected_content_description, feelingStatusText, dateAccessibility)
        } else {
            view.contentDescription = getString(R.string.ambient_feeling_not_selected_content_description, feelingStatusText)
            view.setHighlightStatus(0, Typeface.DEFAULT_BOLD)
            view.setLastUpdatedDate(feelingStatusText)
        }
    }

    override fun updateFeelingStateGood(updateDate: String, updateDateAccessibility: String) {
        setSelected(viewBinding?.feelingGoodImage, updateDate, updateDateAccessibility)
    }

    override fun updateFeelingStateOk(updateDate: String, updateDateAccessibility: String) {
        setSelected(viewBinding?.feelingOkImage, updateDate, updateDateAccessibility)
    }

    override fun updateFeelingStateBad(updateDate: String, updateDateAccessibility: String) {
        setSelected(viewBinding?.feelingBadImage, updateDate, updateDateAccessibility)
    }

    /**
     * Named null arguments select none of the images, so all three show plain labels and the
     * emergency message is hidden.
     */
    override fun updateFeelingStatusNotSet() {
        setSelected(view = null, date = null, dateAccessibility = null)
    }

    override fun shouldShowHeaderArrow(): Boolean = false

    /**
     * The base refresh runs first, then the presenter is told to refresh its own data.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    public override fun createPresenter(): AmbientCareReceiverFeelingCardPresenterImpl {
        return AmbientCareReceiverFeelingCardPresenterImpl(alarmApplication)
    }

    /**
     * Disabling also removes the click listener, so a visible but disabled button does nothing
     * when tapped. An enabled tap starts the microphone permission flow, not the call; the call
     * itself comes later through startCall.
     */
    override fun updateCallButton(visible: Boolean, enabled: Boolean) {
        viewBinding?.startCallButton?.run {
            this.visibility = if (visible) View.VISIBLE else View.GONE
            this.isEnabled = enabled

            val listener = if (enabled) {
                OnClickListener {
                    presenter.startMicrophonePermissionRequestFlow()
                }
            } else {
                null
            }

            this.setOnClickListener(listener)
        }
    }

    override fun startCall(calleeId: String) {
        // Starts the call as a service, using an intent built from the callee id with the activity
        // as context.
        activity.startService(VoiceIntentProvider().getStartCallServiceAction(activity, calleeId))
    }

    override fun goToAndroidSettings() {
        microphoneRequestViewHelper.goToAndroidSettings()
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    override fun getActivity(): Activity? {
        return activity
    }

    /**
     * A result code of 102 carries a participant id under the extra key shown, and that id is
     * passed to the presenter as the picked callee; a missing id is skipped. Whatever the code,
     * the microphone helper then receives the result together with the presenter.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        if (resultCode == 102) {
            intent.getStringExtra("CLICKED_PARTICIPANT_ID")?.let { participantId ->
                presenter.calleePicked(participantId)
            }
        }

        microphoneRequestViewHelper.onDialogFinished(requestCode, resultCode, presenter)
    }

    override fun showAddToCallBottomSheetDialog(voiceContactsList: List<VoiceContactResult>) {
        // Hands this layout and the list of contacts to choose from to the contact picker, then
        // shows it as a fragment dialog.
        showFragmentDialog(VoiceContactPickerDialog.newInstance(this@AmbientCareReceiverFeelingCardLayout, voiceContactsList))
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }
}
