/*
 * Builds the add-people action sheet as one page of rows, with the bottom-sheet controller
 * deciding which optional rows appear. getActionSheetModels asks the controller about the optional
 * rows and wraps the row list in a single ActionSheetModel. Each row is a
 * FamilyCircleAddPeopleAction holding a string resource, an option number and a click lambda, and
 * the one adapter delegate returned here renders those rows. The click lambdas act only while the
 * presenter's view is attached. Except for cancel, they push the next fragment onto the view
 * before dismissing the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.FamilyCircleAddPeopleAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.FamilyCircleAddPeopleAction
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverAddLoginInfoFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientSelectLoginFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.FamilyCircleBottomSheetController
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetItem
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * msaManager, requestProcessor and bottomSheetController default to new instances, so callers need
 * only pass the application and eligibilityCode. eligibilityCode is read only when building the
 * default controller, so it has no effect when a controller is passed in.
 */
class FamilyCircleAddPeopleActionSheetPresenter(
    alarmApplication: AlarmApplication,
    eligibilityCode: Int,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val bottomSheetController: FamilyCircleBottomSheetController = FamilyCircleBottomSheetController(
        alarmApplication,
        eligibilityCode
    )
) : AbstractActionSheetPresenter<AlarmNoClient>(
    alarmApplication,
    msaManager,
    requestProcessor
) {

    /**
     * Returns two string resource IDs for the sheet's accessibility text: the dialog string first,
     * then the title string.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_add_family_member_dialog,
            R.string.accessibility_add_family_member_action_sheet_title
        )
    }

    /**
     * Row order is fixed: existing login (if the controller allows it), invite, create my profile
     * (if allowed), then cancel. For example, with both controller checks false the sheet shows
     * just two rows: invite and cancel.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        val items = mutableListOf<ActionSheetItem>()

        if (bottomSheetController.shouldShowExistingLoginButton()) {
            items.add(createExistingLoginItem())
        }

        items.add(createInviteItem())

        if (bottomSheetController.shouldShowCreateMyProfileButton()) {
            items.add(createCreateMyProfileItem())
        }

        // Cancel is added as an ordinary row because shouldHideCancelButton returns true, so this
        // row is the sheet's only cancel choice.
        items.add(createCancelItem())

        return listOf(
            ActionSheetModel(
                items,
                mutableListOf()
            )
        )
    }

    /**
     * Returns a new client on every call.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun getAdapterDelegates(): List<FamilyCircleAddPeopleAdapterDelegate> {
        return listOf(
            FamilyCircleAddPeopleAdapterDelegate()
        )
    }

    /**
     * Row with option 12, added only when shouldShowCreateMyProfileButton is true. It opens the
     * login-info fragment in the SETUP_USER_PROFILE state.
     */
    private fun createCreateMyProfileItem(): FamilyCircleAddPeopleAction {
        return FamilyCircleAddPeopleAction(
            actionStringResId = R.string.family_circle_create_my_profile,
            option = 12,
            onClick = {
                view?.let {
                    // The new fragment is started before the sheet is dismissed. If the view is
                    // null, the tap does nothing at all, not even dismissing.
                    it.startNewFragment(
                        AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.SETUP_USER_PROFILE),
                        true
                    )
                    it.dismiss()
                }
            }
        )
    }

    /**
     * Row with option 3. It only closes the sheet and does no navigation.
     */
    private fun createCancelItem(): FamilyCircleAddPeopleAction {
        return FamilyCircleAddPeopleAction(
            actionStringResId = com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel,
            option = 3,
            onClick = {
                view?.dismiss()
            }
        )
    }

    /**
     * Row with option 11, always present. It opens the same login-info fragment as the
     * create-profile row, but in the ADD_NEW_USER_PROFILE state.
     */
    private fun createInviteItem(): FamilyCircleAddPeopleAction {
        return FamilyCircleAddPeopleAction(
            actionStringResId = R.string.ambient_create_new,
            option = 11,
            onClick = {
                view?.let {
                    it.startNewFragment(
                        AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE),
                        true
                    )
                    it.dismiss()
                }
            }
        )
    }

    /**
     * Row with option 10, added only when shouldShowExistingLoginButton is true. It opens the
     * select-login screen, which is constructed directly with no arguments.
     */
    private fun createExistingLoginItem(): FamilyCircleAddPeopleAction {
        return FamilyCircleAddPeopleAction(
            actionStringResId = R.string.ambient_existing_login,
            option = 10,
            onClick = {
                view?.let {
                    // Navigate to existing login flow screen
                    it.startNewFragment(
                        AmbientSelectLoginFragment(),
                        true
                    )
                    it.dismiss()
                }
            }
        )
    }

    /**
     * Index 0 is the only page, since getActionSheetModels returns one model.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }

    override fun shouldHideCancelButton(): Boolean {
        return true
    }

    override fun shouldHidePoweredByIcon(): Boolean {
        return true
    }
}
