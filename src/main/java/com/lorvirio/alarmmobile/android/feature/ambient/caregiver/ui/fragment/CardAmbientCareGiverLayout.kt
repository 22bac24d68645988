/*
 * Shows the caregiver dashboard card as the view half of an MVP pair, with a presenter that the
 * dashboard card creates. The presenter drives the card through the view methods. The card either
 * shows a single text message with the pager hidden, or a ViewPager2 of care-receiver pages with
 * the text hidden. A shared setup button's label and click action are swapped per state. Dialog
 * results return through onDialogFinished, and navigation goes through startNewFragment. The
 * binding is only set in init, so view calls made before init do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardAmbientLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.analytics.AmbientCareGiverAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.FamilyCircleFinishSetupHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverCardPage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The layout has only the four-argument constructor below, so the lint check for the standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardAmbientCareGiverLayout : AlarmMvpCardLayout<FamilyCircleEligibleParticipantLoginsClient,
        CardAmbientCareGiverView, CardAmbientCareGiverPresenter, AmbientCareGiverDashboardCard>,
                                                                            CardAmbientCareGiverView {

    /**
     * Stays null until init binds the content, and every view method reaches the views through a
     * safe call on this field.
     */
    var viewBinding: CardAmbientLayoutBinding? = null
    /**
     * The same map instance is handed to every card page, and the field is never reset, so its
     * entries outlive each call to updateCardItems.
     */
    var drawableCache: MutableMap<Int, Drawable?> = LinkedHashMap()

    /**
     * The presenter comes from the dashboard card rather than being built here, and it gets the
     * application object.
     */
    override fun createPresenter(): CardAmbientCareGiverPresenter {
        return dashboardCard.createPresenter(alarmApplication)
    }

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    override val contentLayoutResource: Int = R.layout.card_ambient_layout

    /**
     * Besides keeping the binding, this points the inherited viewPager2 and pageIconLayout fields
     * at this layout's pager and indicator views.
     */
    override fun init(content: View) {
        val binding = CardAmbientLayoutBinding.bind(content)
        viewPager2 = binding.viewPager
        pageIconLayout = binding.viewPagerIconsLayout
        viewBinding = binding
    }

    override val metricId: String = AmbientCareGiverAnalyticsFeature.featureName

    /**
     * The base refresh runs first, and only then is the presenter told that a refresh happened.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    /**
     * Text mode hides both the pager and its icon row, which is the reverse of what
     * updateCardItems sets.
     */
    override fun showGetStartedText() {
        viewBinding?.let {
            val textView = it.ambientCardText
            textView.text = getString(R.string.my_circle_get_started)
            textView.visibility = View.VISIBLE

            it.viewPager.visibility = View.GONE
            it.viewPagerIconsLayout.visibility = View.GONE
        }
    }

    override fun goToGetStartedFragment() {
        // 1112: request code of the get-started dialog
        showFragmentDialog(GetStartedDialogFragment.newInstance(this, 1112))
    }

    /**
     * This opens the same fragment as startCreateMyProfileFlow, differing only in the
     * ProfileStateEnum value that selects the mode.
     */
    override fun goToLoginInfoFragment() {
        val loginInfoFragment =
            AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE)
        startNewFragment(loginInfoFragment, true)
    }

    override fun startCreateMyProfileFlow() {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.SETUP_USER_PROFILE), true)
    }

    override fun goToCareReceiverDetailsInfoFragment(careReceiverId: Int) {
        // A feature flag picks between two detail screens, and both receive the same care receiver
        // id.
        if (Utils.isNewMCProfilePageEnabled()) {
            val detailInfoFragment = FamilyMemberDetailInfoFragment.newInstance(careReceiverId)
            startNewFragment(detailInfoFragment, true)
        } else {
            val detailInfoFragment = AmbientCareGiverDetailInfoFragment.newInstance(careReceiverId)
            startNewFragment(detailInfoFragment, true)
        }
    }

    /**
     * Each call builds a fresh adapter from the given list and restores pager mode, for example
     * after showNoDevicesDetectedText has hidden the pager.
     */
    override fun updateCardItems(careReceivers: List<AmbientCardPresentable>) {
        viewBinding?.let {
            it.viewPager.visibility = View.VISIBLE
            it.viewPagerIconsLayout.visibility = View.VISIBLE
            it.ambientCardText.visibility = View.GONE
        }
        initViewPager2(AmbientCardPagerAdapter(careReceivers), false)
    }

    /**
     * The arrow and the header's clickability are switched together, and enableHeaderNavigation
     * reverses both.
     */
    override fun disableHeaderNavigation() {
        baseCardHeaderBinding?.cardArrow?.visibility = View.GONE
        mainHeaderLayer?.isClickable = false
    }

    override fun enableHeaderNavigation() {
        baseCardHeaderBinding?.let {
            it.cardArrow?.visibility = View.VISIBLE
        }

        mainHeaderLayer?.isClickable = true
    }

    /**
     * One button serves both states, so each show call replaces the label and the click listener,
     * and only the latest action fires.
     */
    override fun showGetStartedButton() {
        viewBinding?.let {
            val button = it.setupRecipientButton
            button.text = getString(R.string.new_user_setup_get_started)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                presenter.onGetStartedButtonClicked()
            }
        }
    }

    override fun showAddProfileButton() {
        viewBinding?.let {
            val button = it.setupRecipientButton
            button.text = getString(R.string.my_circle_add_profile)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                presenter.onAddCareRecipientButtonClicked()
            }
        }
    }

    override fun hideSetupCareRecipientButton() {
        viewBinding?.let {
            val button = it.setupRecipientButton
            button.visibility = View.GONE
            // Clearing the listener means a hidden button keeps no click handler pointing at the
            // presenter.
            button.setOnClickListener(null)
        }
    }

    override fun showResendOrRemoveInviteDialog(
        careReceiverId: Int,
        careReceiverNickname: String,
        careReceiverEmail: String
    ) {
        // The dialog receives this layout's listener tag along with the receiver's id, nickname
        // and email, and those values come back in the result bundle.
        showFragmentDialog(ResendOrRemoveInviteDialogFragment.newInstance(
            careReceiverId, careReceiverNickname, careReceiverEmail, getListenerTag()
        ))
    }

    override fun showDataSharingTurnedOffDialog(
        careReceiverNickname: String,
        dependentParticipantIsUserWebPortalEnabled: Boolean
    ) {
        // The view context is passed to the helper, together with this layout as the second
        // argument.
        val activity = viewContext
        showFragmentDialog(
            AmbientCareGiverViewHelper.getDataSharingTurnedOffDialog(
                activity, this, careReceiverNickname, dependentParticipantIsUserWebPortalEnabled
            )
        )
    }

    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        // The base handling always runs first, and the two checks below then react only to their
        // own request codes.
        super.onDialogFinished(requestCode, resultCode, data)

        // 10019: data sharing dialog, result 1: positive answer
        if (requestCode == 10019
            && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE
        ) {
            presenter.sendPermissionUpdate()
        }

        // 10021: resend or remove invite dialog
        if (requestCode == 10021) {
            // When the result carries no "extra_args" bundle, the result is ignored.
            data.getBundleExtra("extra_args")?.let {
                handleResendOrRemoveInviteResult(it, resultCode)
            }
        }
    }

    // Result 0 removes the care recipient, result 1 opens the invite info screen
    private fun handleResendOrRemoveInviteResult(bundle: Bundle, resultCode: Int) {
        // The two branches are independent, and any result code other than 0 or 1 does nothing.
        if (resultCode == 0) {
            // A missing id falls back to 0.
            var careReceiverId = bundle.getInt("CARE_RECEIVER_ID", 0)
            presenter.onRemoveCareRecipientOptionSelected(careReceiverId)
        }
        if (resultCode == 1) {
            // A missing email or nickname becomes an empty string before it is passed to the
            // invite info screen.
            val email = bundle.getString("EMAIL", "")
            val nickname = bundle.getString("NICKNAME", "")
            val careReceiverId = bundle.getInt("CARE_RECEIVER_ID")
            val fragment = FamilyMemberInviteInfoInfoFragment.newInstance(
                email, nickname, careReceiverId
            )
            startNewFragment(fragment, true)
        }
    }

    override fun showAddPeopleActionSheet() {
        val factory = FamilyCircleAddPeopleActionSheetFactory(alarmApplication)
        // This local presenter shadows the card's presenter property, so the action sheet gets its
        // own presenter rather than the card's.
        val presenter = FamilyCircleAddPeopleActionSheetPresenter(
            alarmApplication, 102
        )
        showFragmentDialog(factory.getActionSheetDialog(presenter))
    }

    override fun showInviteCareRecipientProgressBar() {
        // The button stays disabled while the progress bar shows, and
        // enableInviteCareRecipientButton undoes both changes.
        viewBinding?.setupRecipientButton?.isEnabled = false
        viewBinding?.inviteCareRecipientProgressBar?.visibility = View.VISIBLE
    }

    override fun enableInviteCareRecipientButton() {
        viewBinding?.setupRecipientButton?.isEnabled = true
        viewBinding?.inviteCareRecipientProgressBar?.visibility = View.GONE
    }

    override fun goToIMEIConfirmationScreen(imei: String) {
        val newFragment = AmbientDeviceImeiConfirmationFragment.newInstance(imei)
        startNewFragment(newFragment, true)
    }

    override fun showNoDevicesDetectedText() {
        viewBinding?.let {
            val textView = it.ambientCardText
            textView.text = getString(R.string.ambient_no_devices_detected)
            textView.visibility = View.VISIBLE

            it.viewPager.visibility = View.GONE
            it.viewPagerIconsLayout.visibility = View.GONE
        }
    }

    override fun startFinishSetupFlow(
        alarmApplication: AlarmApplication,
        pageToShow: AmbientOnboardingPageEnum
    ) {
        // The helper decides which fragment to build from pageToShow, and each fragment it hands
        // back is opened through this card's startNewFragment.
        FamilyCircleFinishSetupHelper.startFinishSetupFlow(alarmApplication, pageToShow) {
            this.startNewFragment(it, true)
        }
    }

    override fun showLoadingBar() {
        // The loading bar belongs to the hosting activity, not to this card.
        activity.showLoadingBar()
    }

    override fun refreshDashboard() {
        dashboardRequestExecutor.performDashboardRequest(2)
    }

    override fun showOnboardingNotPossibleDialog() {
        val factory = FamilyCircleDialogsFactory()
        showFragmentDialog(factory.getDialog(FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE, this))
    }

    /**
     * This card opts out of the card overlay.
     */
    override fun usesCardOverlay(): Boolean = false

    constructor(activity: BaseAlarmFragmentActivity,
                mainFragment: DashboardFragmentHost,
                alarmApplication: AlarmApplication,
                dashboardCard: AmbientCareGiverDashboardCard
    ) : super(activity, mainFragment, alarmApplication, dashboardCard)

    /**
     * The adapter is an inner class so that it can reach the layout's drawableCache and presenter.
     */
    inner class AmbientCardPagerAdapter constructor(items: List<AmbientCardPresentable>)
        : BaseCardAdapter<AmbientCareGiverCardPage, AmbientCardPresentable>(items) {

        override fun createPageForItem(context: Context,
                                       item: AmbientCardPresentable
        ): AmbientCareGiverCardPage {
            // The last argument tells the page whether it is the only one. With one receiver it is
            // true, and with three it is false for every page.
            val page = AmbientCareGiverCardPage(
                context, item, drawableCache, itemCount == 1
            )
            // Every page reports care-receiver clicks straight to the card's presenter.
            page.setCareReceiverViewClickListener(presenter)
            return page
        }
    }
}
