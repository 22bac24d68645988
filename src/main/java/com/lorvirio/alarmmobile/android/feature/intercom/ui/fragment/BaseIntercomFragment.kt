/*
 * Provides the shared base for intercom reader screens: it inflates the layout, binds the reader
 * list, the command buttons and the empty-state views, and routes user actions to the presenter.
 * Subclasses supply the layout, the empty-state text, the buttons adapter and the dialog request
 * code through open members. A tap on a command button with a reader selected becomes a buzz-open
 * request for the first selected reader. A confirm dialog result becomes onCommandConfirmed for
 * the current selection. The selection is reported to the presenter when the state is saved.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.IntercomReaderButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.ReaderButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.IntercomView
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.view.BasicSingleMultiView
import com.lorvirio.alarmmobile.android.view.CommandButtonsView
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * V is the view, PR the presenter that drives it, and P the kind of presentable item shown in the
 * reader list.
 */
abstract class BaseIntercomFragment<V: IntercomView<V, PR, P>,
        PR : IntercomPresenter<V, PR, P>,
        P : OpenCloseDevicePresentable<*, *>>() :

    AlarmMvpFragment<IntercomClient, V, PR>(),
    IntercomView<V, PR, P>,
    CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener,
    CommandControlActionListener<CommandButton> {

    /**
     * Assigned in onViewCreated; any access before then throws.
     */
    protected lateinit var basicSingleMultiView: BasicSingleMultiView<P>
    /**
     * Stays null until onViewCreated; only this class can assign it.
     */
    protected var buttonsAdapter: ReaderButtonsAdapter? = null
        private set

    protected lateinit var noDevicesLayout: ConstraintLayout
    protected lateinit var commandButtonsView: CommandButtonsView
    protected lateinit var swipeRefreshLayout: AlarmSwipeRefreshLayout

    /**
     * Read in onCreateView, so an override in a subclass takes effect there.
     */
    protected open val layoutResource: Int = R.layout.base_intercom_fragment_layout

    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var noDevicesText: TextView

    protected fun shouldHideDisabledButtons(): Boolean = basicSingleMultiView.shouldHideDisabledButtons()

    ///////////////////////////////////////////////
    // Android Overrides
    ///////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached here because the fragment machinery adds it to the container.
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Every view is bound before super.onViewCreated, so code that runs during or after the
        // superclass call sees initialized fields.
        noDevicesText = view.findViewById(R.id.no_device_found_text)
        swipeRefreshLayout = view.findViewById(R.id.main_refresh_view)
        constraintLayout = view.findViewById(R.id.open_close_contraint_layout)
        basicSingleMultiView = view.findViewById(R.id.basic_single_multi_view)
        commandButtonsView = view.findViewById(R.id.command_buttons)
        noDevicesLayout = view.findViewById(R.id.no_device_found_layout)
        noDevicesText.setText(getNoDeviceString())

        // This needs constraintLayout, so it must come after the bindings above.
        setBasicSingleMultiViewConstraints()

        // The adapter is built with commandButtonsView, which must already be bound.
        buttonsAdapter = createButtonsAdapter()

        basicSingleMultiView.disableTalkbackDescription()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before any view was created, and then the lateinit field is unset;
        // the guard avoids UninitializedPropertyAccessException.
        if (::basicSingleMultiView.isInitialized) {
            presenter.onUserLeaveView(basicSingleMultiView.getSelectedDevicesIds())
        }
    }

    ///////////////////////////////////////////////
    // Alarm Overrides
    ///////////////////////////////////////////////

    override fun onDialogFinished(requestCode: Int, resultCode: Int, extras: Intent?) {

        when (requestCode) {

            getDialogRequestCode() -> {

                // Only result code 1 sends a command.
                if (resultCode == 1) {
                    val args = extras?.getBundleExtra("extra_args")
                    // The state defaults to 2 only when the extras or the "extra_args" bundle is
                    // missing. If the bundle lacks "DESIRED_STATE", getInt returns 0 instead.
                    val deviceDesiredState = args?.getInt("DESIRED_STATE")
                        ?: 2
                    presenter.onCommandConfirmed(basicSingleMultiView.getSelectedDevicesIds(), deviceDesiredState)
                }
            }
            else -> super.onDialogFinished(requestCode, resultCode, extras)
        }
    }

    override fun getRefreshableView(): AlarmSwipeRefreshLayout = swipeRefreshLayout

    override fun canRefresh(): Boolean = true

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun showBackArrow(): Boolean = true

    override fun hideLoading() {
        // Stops both indicators, the swipe spinner and the loading bar.
        swipeRefreshLayout.isRefreshing = false
        hideLoadingBar()
    }

    private fun setBasicSingleMultiViewConstraints(){

        // Elvis binds tighter than ||, so the value is true in any portrait orientation or when
        // the tablet flag is set. For example, a phone in landscape gives false.
        val isTablet = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
                || context?.resources?.getBoolean(CommonUiR.bool.isTablet) ?: false

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // The old bottom constraint is cleared first so that only the one set below applies.
        constraintSet.clear(R.id.basic_single_multi_view, ConstraintSet.BOTTOM)

        if (isTablet) {

            // The list stretches down to the top of the command buttons.
            constraintSet.constrainHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.connect(R.id.basic_single_multi_view, ConstraintSet.BOTTOM, R.id.command_buttons, ConstraintSet.TOP, 0)

        } else {

            // Otherwise the list wraps its content, still within its constraints.
            constraintSet.constrainDefaultHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT_WRAP)

        }
        constraintSet.applyTo(constraintLayout)
    }

    override fun onDeviceChecked() {
        presenter?.onDeviceChecked()
    }

    //////////////////////////////////////////////////
    //Command Buttons Interaction
    //////////////////////////////////////////////////

    override fun onCommandControlInteraction(button: CommandButton?) {

        val checkedDeviceIds = basicSingleMultiView.getSelectedDevicesIds()

        // An empty selection or a null button shows a dialog asking the user to select a reader,
        // and no command is sent.
        if (checkedDeviceIds.isEmpty() || button == null) {
            showGenericFragmentDialog(R.string.reader_you_must_select_one_reader)
            return
        }


        when (button.controlPosition) {
            // Position 1 is buzz-open; only the first checked id is sent even if several readers
            // are checked, and then the list is unchecked.
            1 -> {
                presenter.onBuzzOpenRequested(checkedDeviceIds.first())
                showProgressIndicator(false)
                speak(getString(R.string.reader_buzz_open_command_sent_non_specific))
                basicSingleMultiView.uncheckAllDevices()
            }
            else -> {
                // Any other position is only logged.
                BaseLogger.w("${button.controlPosition} position not handled")
            }
        }
    }

    /////////////////////////////////////
    //  UI Elements (May need to override)
    /////////////////////////////////////

    open fun getNoDeviceString() = R.string.intercom_not_connected_message

    /**
     * Subclasses can override this to supply a different adapter.
     */
    open fun createButtonsAdapter(): IntercomReaderButtonsAdapter = IntercomReaderButtonsAdapter(context, commandButtonsView, this, 2)

    /**
     * onDialogFinished compares against this value, so an override changes which dialog result
     * triggers onCommandConfirmed.
     */
    open fun getDialogRequestCode(): Int = 4

    companion object
}
