/*
 * Shows one system reminder as a dashboard card: the presenter fills in text, picks which buttons
 * and image are shown, and asks for images and dialogs, while clicks go back to the presenter. The
 * card sends refresh and incremental-request calls on to the presenter too, so the data flows from
 * presenter to view to user and back to presenter. init must bind the views before setCardLayout,
 * setText or loadImage are called, because every view field is lateinit and reading one earlier
 * throws. SystemRemindersDashboardCard both builds this layout and supplies its presenter.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.systemreminders.analytics.SystemRemindersAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.getCachedImageUrl
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.images.ImageLoader

/**
 * SystemRemindersDashboardCard.createLayout builds this view in code with extra constructor
 * arguments, so the lint check for standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardSystemRemindersLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, dashboardCard: SystemRemindersDashboardCard) : AlarmMvpCardLayout<CardSystemRemindersClient, CardSystemRemindersView, CardSystemRemindersPresenter, SystemRemindersDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), CardSystemRemindersView {

    override val contentLayoutResource: Int
        get() = R.layout.card_system_reminders
    override val metricId: String = SystemRemindersAnalyticsFeature.featureName

    private lateinit var headerText: TextView
    private lateinit var bodyText: TextView
    private lateinit var dismissButton: ImageView
    private lateinit var contactButton: Button
    private lateinit var transitionButton: Button
    private lateinit var image: ImageView
    /**
     * Holds the views that resetViews hides before each layout pass; the header and body text are
     * not in it because setTextViewText sets their visibility from their content.
     */
    private lateinit var toggleableViews: MutableList<View>

    override fun usesCardOverlay(): Boolean = false
    override fun shouldShowCardHeader(): Boolean = false

    /**
     * Binds every lateinit view and wires the clicks; each click only tells the presenter, which
     * decides what happens next.
     */
    override fun init(content: View) {
        headerText = content.findViewById(R.id.system_reminders_header_text)
        bodyText = content.findViewById(R.id.system_reminders_body_text)
        dismissButton = content.findViewById(R.id.card_system_reminders_dismiss)
        contactButton = content.findViewById(R.id.system_reminders_contact_button)
        transitionButton = content.findViewById(R.id.system_reminders_transition_button)
        image = content.findViewById(R.id.system_reminders_image)

        toggleableViews = mutableListOf()
        toggleableViews.add(dismissButton)
        toggleableViews.add(contactButton)
        toggleableViews.add(transitionButton)
        toggleableViews.add(image)

        dismissButton.setOnClickListener { presenter.dismissButtonClicked() }
        contactButton.setOnClickListener { presenter.contactSupportButtonClicked() }
        transitionButton.setOnClickListener { presenter.transitionButtonClicked() }
    }

    /**
     * Asks the presenter for the reminder list, passing true, the card's forceServerFailure flag
     * and this card's incremental bundle tag.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        presenter.sendSystemRemindersListRequest(true, dashboardCard.forceServerFailure, incrementalBundleTag())
    }

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun createPresenter(): CardSystemRemindersPresenter {
        return dashboardCard.createPresenter(alarmApplication)
    }

    /**
     * Each of the three texts hides its view when the item gives null or empty text.
     */
    override fun setText(systemReminderItem: SystemReminderItem) {
        setTextViewText(headerText, systemReminderItem.headerText)
        setTextViewText(bodyText, systemReminderItem.bodyText)
        setTextViewText(transitionButton, systemReminderItem.buttonText)
    }

    /**
     * Empty text also clears the old text and sets GONE, so an empty field takes no space and no
     * stale text is left.
     */
    private fun setTextViewText(view: TextView?, text: String?) {
        if (view == null) {
            return
        }

        if (text == null || text.isEmpty()) {
            view.visibility = View.GONE
            view.text = ""
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    /**
     * Every toggleable view is hidden and the text alignment reset first, so each call sets the
     * whole state from its flags, with nothing left from the last call; for example, transition
     * visible but not enabled shows the button at half opacity and ignores taps.
     */
    override fun setCardLayout(isDismissVisible: Boolean, isTransitionVisible: Boolean, isTransitionEnabled: Boolean, isContactVisible: Boolean, isImageHidden: Boolean) {
        resetViews()
        dismissButton.visibility = if (isDismissVisible) View.VISIBLE else View.GONE
        contactButton.visibility = if (isContactVisible) View.VISIBLE else View.GONE
        transitionButton.visibility = if (isTransitionVisible) View.VISIBLE else View.GONE

        transitionButton.alpha = if (isTransitionEnabled) {
            1.0f
        } else {
            0.5f
        }

        transitionButton.isEnabled = isTransitionEnabled

        // With no image the header and body are centered; otherwise they keep the inherited
        // alignment that resetViews just set.
        if (isImageHidden) {
            image.visibility = View.GONE
            setAlignment(View.TEXT_ALIGNMENT_CENTER)
        } else {
            image.visibility = View.VISIBLE
        }
    }

    override fun launchContactSupport() {
        // Clear the back stack and launch contact support
        activity.clearBackStack()
        val fragment : EmberWebViewFragment = EmberWebViewFragment.newInstance(getSupportWebView(), R.string.menu_support)
        startNewFragment(fragment, true)
    }

    private fun resetViews() {
        setAlignment(View.TEXT_ALIGNMENT_INHERIT)
        for (view in toggleableViews) {
            view.visibility = View.GONE
        }
    }

    private fun setAlignment(alignment: Int) {
            headerText.setTextAlignment(alignment)
            bodyText.setTextAlignment(alignment)
    }

    /**
     * The view interface's method forwards to the base card's ensureContentIsVisible.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    /**
     * Removal is left to the base card's notifyCardRemoved.
     */
    override fun removeCard() {
        notifyCardRemoved()
    }

    /**
     * Uses the base card's standard retry button for incremental failures.
     */
    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * The presenter is read once; if it is null, no download starts, and otherwise the same
     * presenter gets the success flag when the image load finishes, after it cross-fades into the
     * image view.
     */
    override fun loadImage(url: String) {
        val presenter = presenter ?: return
        getCachedImageUrl(alarmApplication.selectedCustomerId, url).downloadDrawableWith(context)
                .onComplete(object : ImageLoader.OnCompleteListener<Boolean> {
                    override fun onComplete(success: Boolean) {
                        presenter.onImageLoadComplete(success)
                    }
                }).crossFade().into(image)
    }

    override fun reportSystemRemindersMetricEventEnded(extraData: Bundle) {
        reportMetricEventEnded(extraData)
    }

    /**
     * Each dialog is built with this card as its target and a request code: 10016 here, and 10017
     * for both dismiss-test dialogs below.
     */
    override fun showConfirmationDialog(systemReminderItem: SystemReminderItem) {
        val dialog = DialogFactory.buildSystemReminderConfirmationDialog(this, 10016, systemReminderItem)
        showFragmentDialog(dialog)
    }

    override fun showDismissTestDialog(systemReminderItem: SystemReminderItem) {
        val dialog = DialogFactory.buildSystemReminderDismissTestDialog(this, 10017, systemReminderItem)
        showFragmentDialog(dialog)
    }

    override fun showDismissTestResultsDialog(systemReminderItem: SystemReminderItem) {
        val dialog = DialogFactory.buildSystemReminderDismissTestResultsDialog(this, 10017, systemReminderItem)
        showFragmentDialog(dialog)
    }

    companion object
}
