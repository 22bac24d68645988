/*
 * Fragment that acts as the view for the care-recipients presenter and shows a scrolling list of
 * care-recipient cards. The presenter drives the screen through the view methods here: filling the
 * list, switching to an empty state, toggling the add button's progress state, opening follow-up
 * screens and showing dialogs. Dialog answers come back through onDialogFinished, which either
 * calls the presenter or opens a screen directly. The binding and the list adapter are the only
 * shared state. Both exist from onCreateView to onDestroyView, and every view update uses
 * null-safe calls, so presenter callbacks that arrive after the view is destroyed do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CareRecipientsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientCareRecipientsRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.FamilyCircleFinishSetupHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Fragment for managing the list of care recipients.
 * Responsible for displaying the list of care receivers and navigating to their details.
 */
class AmbientCareRecipientsFragment : AlarmMvpFragment<AmbientCareRecipientsClient, AmbientCareRecipientsView, AmbientCareRecipientsPresenter>(), AmbientCareRecipientsView {
    /**
     * Set in onCreateView and cleared last in onDestroyView; null at any other time.
     */
    private var viewBinding: CareRecipientsFragmentBinding? = null
    /**
     * Kept so updateCareRecipientsList can push new items; it has the same lifetime as
     * viewBinding.
     */
    private var careRecipientsRecyclerViewAdapter: AmbientCareRecipientsRecyclerAdapter? = null

    /**
     * The base implementation runs first, but its returned view is ignored and this binding's root
     * is returned instead.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, group, savedInstanceState)
        // Passing false for attachToRoot lets the fragment framework attach the returned root to
        // the container itself.
        viewBinding = CareRecipientsFragmentBinding.inflate(LayoutInflater.from(context), group, false).apply {
            careRecipientsRecyclerView.let {
                it.layoutManager = LinearLayoutManager(it.context)
                careRecipientsRecyclerViewAdapter = AmbientCareRecipientsRecyclerAdapter()
                it.adapter = careRecipientsRecyclerViewAdapter
            }

            // Only forwards the tap; any visible reaction comes back from the presenter through
            // the view methods below.
            addCareRecipientButton.setOnClickListener {
                presenter?.onAddCareRecipientButtonClicked()
            }
        }
        return viewBinding?.root
    }

    /**
     * Detaches the adapter from the RecyclerView before dropping the reference, then clears the
     * binding only after the base teardown has run.
     */
    override fun onDestroyView() {
        viewBinding?.careRecipientsRecyclerView?.adapter = null
        careRecipientsRecyclerViewAdapter = null
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Supplies the pull-to-refresh layout to the base class; it is null once the view is gone.
     */
    override fun getRefreshableView(): SwipeRefreshLayout? {
        return viewBinding?.swipeRefreshLayout ?: null
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_my_circle
    }

    override fun getMenuTitleResource(): Int {
        return R.string.ambient_my_circle
    }

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun canRefresh(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun createPresenter(): AmbientCareRecipientsPresenter {
        return AmbientCareRecipientsPresenterImpl(alarmApplication)
    }

    /**
     * Rebinds the whole list with notifyDataSetChanged. It clears both the loading bar and the
     * refresh spinner, and undoes showNoDevicesDetected by hiding the empty view and showing the
     * list again.
     */
    override fun updateCareRecipientsList(ambientCardItems: List<AmbientCardItem>) {
        hideLoadingBar()
        careRecipientsRecyclerViewAdapter?.setItems(ambientCardItems)
        careRecipientsRecyclerViewAdapter?.notifyDataSetChanged()
        clearRefreshing()
        viewBinding?.noDevicesDetected?.visibility = View.GONE
        viewBinding?.careRecipientsRecyclerView?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        showLoadingBar()
    }

    /**
     * A feature flag chooses which profile screen opens; both screens take the same recipient id.
     */
    override fun goToCareReceiverDetailsInfoFragment(careReceiverId: Int) {
        if (Utils.isNewMCProfilePageEnabled()) {
            startNewFragment(FamilyMemberDetailInfoFragment.newInstance(careReceiverId), true)
        } else {
            startNewFragment(AmbientCareGiverDetailInfoFragment.newInstance(careReceiverId), true)
        }
    }

    override fun goToIMEIConfirmationScreen(imeiNumber: String) {
        startNewFragment(AmbientDeviceImeiConfirmationFragment.newInstance(imeiNumber), true)
    }

    override fun showResendOrRemoveInviteDialog(careReceiverId: Int, careReceiverNickname: String, careReceiverEmail: String) {
        // Sends the recipient data together with this fragment's listenerTag. The answer is read
        // in onDialogFinished from an extra_args bundle with the keys CARE_RECEIVER_ID, EMAIL and
        // NICKNAME.
        showFragmentDialog(ResendOrRemoveInviteDialogFragment.newInstance(careReceiverId, careReceiverNickname, careReceiverEmail, listenerTag))
    }

    override fun showDataSharingTurnedOffDialog(careReceiverNickname: String, isProviderNotAlarm: Boolean) {
        showFragmentDialog(AmbientCareGiverViewHelper.getDataSharingTurnedOffDialog(viewContext, this, careReceiverNickname, isProviderNotAlarm))
    }

    /**
     * The two request-code checks are independent. The first reacts only to a positive result. The
     * second is ignored when data or its extra_args bundle is missing.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)

        if (requestCode == 10019 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.sendPermissionUpdate()
        }

        // Result of the resend/remove invite dialog
        if (requestCode == 10021 && data != null) {
            val args = data.getBundleExtra("extra_args")
            if (args != null) {
                handleResendOrRemoveInviteResult(args, resultCode)
            }
        }
    }

    /**
     * A result code other than 0 or 1 does nothing. Missing keys fall back to defaults: the id
     * becomes 0 and the email and nickname become empty strings. For example, result 1 with no
     * EMAIL key opens the invite screen with an empty email.
     */
    private fun handleResendOrRemoveInviteResult(args: Bundle, resultCode: Int) {
        // 0 = remove, 1 = resend
        if (resultCode == 0) {
            presenter.onRemoveCareRecipientOptionSelected(args.getInt("CARE_RECEIVER_ID", 0))
        }
        if (resultCode == 1) {
            val email = args.getString("EMAIL", "")
            val nickname = args.getString("NICKNAME", "")
            val careReceiverId = args.getInt("CARE_RECEIVER_ID")
            startNewFragment(FamilyMemberInviteInfoInfoFragment.newInstance(email, nickname, careReceiverId), true)
        }
    }

    override fun showAddCareRecipientButton() {
        viewBinding?.addCareRecipientButton?.visibility = View.VISIBLE
    }

    /**
     * Builds a fresh action sheet presenter on each call, using the application and the fixed
     * value 101.
     */
    override fun showAddPeopleActionSheet() {
        showFragmentDialog(FamilyCircleAddPeopleActionSheetFactory(alarmApplication).getActionSheetDialog(FamilyCircleAddPeopleActionSheetPresenter(
            alarmApplication, 101)))
    }

    /**
     * Disables the button while the spinner shows, so repeated taps are blocked until
     * enableAddCareRecipientButton reverses both changes.
     */
    override fun showAddCareRecipientProgressBar() {
        viewBinding?.addCareRecipientButton?.setEnabled(false)
        viewBinding?.addCareRecipientProgressBar?.visibility = View.VISIBLE
    }

    override fun enableAddCareRecipientButton() {
        viewBinding?.addCareRecipientButton?.setEnabled(true)
        viewBinding?.addCareRecipientProgressBar?.visibility = View.GONE
    }

    /**
     * The inverse of the visibility changes in updateCareRecipientsList; it stops pull-to-refresh
     * but leaves the loading bar as it is.
     */
    override fun showNoDevicesDetected() {
        viewBinding?.noDevicesDetected?.visibility = View.VISIBLE
        viewBinding?.careRecipientsRecyclerView?.visibility = View.GONE
        clearRefreshing()
    }

    /**
     * The helper hands the fragment it builds for the given page to this callback, which pushes it
     * like the other navigation methods.
     */
    override fun startFinishSetupFlow(alarmApplication: AlarmApplication, page: AmbientOnboardingPageEnum) {
        FamilyCircleFinishSetupHelper.startFinishSetupFlow(alarmApplication, page) {
            startNewFragment(it, true)
        }
    }

    /**
     * Opens the same screen as goToLoginInfoFragment and differs only in the ProfileStateEnum
     * value passed.
     */
    override fun startCreateMyProfileFlow() {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.SETUP_USER_PROFILE), true)
    }

    override fun goToLoginInfoFragment() {
        startNewFragment(AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE), true)
    }

    override fun showOnboardingNotPossibleDialog() {
        showFragmentDialog(FamilyCircleDialogsFactory().getDialog(FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE, this))
    }
}
