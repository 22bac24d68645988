/*
 * Shows the user's check-in requests as a list and sends every user action to the presenter, which
 * answers by calling this view's navigation and display methods. onViewCreated builds the adapter,
 * binds the Compose inline alert to the presenter's state flow and wires the toolbar close and add
 * buttons. In onStart, the operation that newInstance stored as an ordinal in the arguments is
 * read back and reported to the presenter, so it can react to a create, edit or delete that
 * happened on another screen.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.adapter.CheckInRequestsAdapter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose.SBOpInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.ListSpacingDividerItemDecorator
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInRequestsListFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CheckInRequestsListFragment : AlarmMvpFragment<SafetyButtonClient, CheckInRequestsListView, CheckInRequestsListPresenter>(R.layout.safety_button_check_in_requests_list_fragment), CheckInRequestsListView {
    private val checkInRequestListViewBinding by viewBinding(SafetyButtonCheckInRequestsListFragmentBinding::bind)

    /**
     * Set in onViewCreated because its click callback needs the presenter; calling
     * updateCheckInsList before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var checkInRequestsAdapter: CheckInRequestsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkInRequestsAdapter = CheckInRequestsAdapter { item ->
            presenter.onCheckInRequestClicked(item)
        }
        checkInRequestListViewBinding.apply {
            sbOpInlineAlertComposeView.setContentAndTheme {
                // collectAsStateWithLifecycle recomposes the alert each time the presenter's state
                // emits, and stops collecting while the lifecycle is below STARTED.
                val inlineAlertModel = presenter.state.collectAsStateWithLifecycle().value.inlineAlertModel
                SBOpInlineAlert(state = inlineAlertModel,
                                onAcknowledge = presenter::checkInOpAcknowledge)
            }
            toolbar.closeButton.setOnClickListener {
                finishFragment()
            }
            // The add button's visibility is set explicitly here so that it shows on this screen.
            toolbar.checkInAddButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    presenter.onAddButtonClicked()
                }
            }
            checkInRequestsList.apply {
                // The divider spacing comes from a dimension resource converted to pixels.
                addItemDecoration(ListSpacingDividerItemDecorator(resources.getDimensionPixelSize(R.dimen.safety_button_padding_small)))
                adapter = checkInRequestsAdapter
            }
        }
    }

    /**
     * onStart runs again each time the fragment comes back to the foreground, such as on return
     * from the back stack, so the arguments are read on every return.
     */
    override fun onStart() {
        super.onStart()
        //this is to hide the action bar
        alarmActivity.supportActionBar?.hide()
        arguments?.let { bundle ->
            val checkInOperation = CheckInOperation.entries[bundle.getInt("PREV_OPERATION_ID")]
            // NONE and any other entry fall to else, so the presenter is not notified.
            when (checkInOperation) {
                CheckInOperation.CREATE -> presenter.onCheckInAdded()
                CheckInOperation.EDIT -> presenter.onCheckInUpdated()
                CheckInOperation.DELETE -> presenter.onCheckInDeleted()
                else -> {
                    //do nothing
                }
            }

            // cleared so the previous operation is handled only once
            bundle.clear()
        }
    }

    override fun goToCreateCheckInScreen() {
        startNewFragment(
            CheckInRequestFragment(),
            true
        )
    }

    override fun goToEditCheckInScreen(checkInId: Int) {
        startNewFragment(
            CheckInRequestFragment.newInstance(checkInId),
            true
        )
    }

    /**
     * Deleting goes through PIN entry first; the PIN screen is given DELETE and the id so it knows
     * what to confirm.
     */
    override fun goToEnterPinFragment(checkInId: Int) {
        startNewFragment(
            CheckInEnterPinFragment.newInstance(
                operation = CheckInOperation.DELETE,
                checkInId = checkInId
            ),
            true
        )
    }

    /**
     * The host activity must implement SafetyButtonFragmentFactory and the presenter must
     * implement CheckInRequestActionSheetListener, or these casts throw ClassCastException. The
     * sheet gets a copy of the item's id, date and description, not the list item itself.
     */
    override fun showCheckInOptions(checkIn: CheckInRequestListItem) {
        showFragmentDialog(
            (activity as SafetyButtonFragmentFactory).createCheckInRequestActionSheetDialog(
                alarmApplication,
                presenter as CheckInRequestActionSheetListener,
                CheckInRequestInfoItem(
                    checkInId = checkIn.checkInId,
                    date = checkIn.date,
                    description = checkIn.description
                )
            )
        )
    }

    /**
     * The empty state reuses the list item layout: the date is hidden and the description holds
     * the no-check-ins text.
     */
    override fun showNoCheckInsCard() {
        checkInRequestListViewBinding.noCheckInsMessage.apply {
            root.visibility = View.VISIBLE
            checkInItemDate.visibility = View.GONE
            checkInItemDescription.text = getString(R.string.safety_button_check_in_no_check_ins)
        }
    }

    /**
     * The adapter gets the whole new list every time, not individual changes.
     */
    override fun updateCheckInsList(checkInList: List<CheckInListItem>) {
        checkInRequestsAdapter.submitList(checkInList)
    }

    override fun createPresenter(): CheckInRequestsListPresenterImpl = CheckInRequestsListPresenterImpl(alarmApplication)

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        /**
         * The defaults give a fragment with no previous operation (NONE) and an edited id of -1.
         */
        fun newInstance(
            operation: CheckInOperation = CheckInOperation.NONE,
            checkInEditedId: Int = -1
        ): CheckInRequestsListFragment {
            return CheckInRequestsListFragment().apply {
                arguments = Bundle().apply {
                    putInt("PREV_OPERATION_ID", operation.ordinal)
                    putInt("CHECK_IN_EDITED_ID", checkInEditedId)
                }
            }
        }
    }

}
