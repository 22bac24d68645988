/*
 * Shows one car's maintenance alert: a description, a list of due maintenance groups, and three
 * buttons whose clicks go straight to the presenter. The car and due item arrive as bundle
 * arguments from newInstance and are read in onCreate. They are then handed to the presenter built
 * in createPresenter, which drives the screen through the CarMaintenanceAlertView methods
 * implemented here. The remind-me-again flow opens a bottom sheet of distance options whose
 * adapter talks to the presenter, and dismissDialog later closes that sheet. Other actions either
 * push a settings fragment or pop the back stack.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarMaintenanceAlertFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.RemindMeAgainBottomsheetDialogBinding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.maintenancealert.client.CarMaintenanceAlertClient
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.DistanceOptionItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter.CarMaintenanceAlertPresenter
import com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter.CarMaintenanceAlertPresenterImpl
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter.CarMaintenanceScheduleItemGroupAdapter
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter.DistanceOptionItemAdapter
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.view.CarMaintenanceAlertView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class CarMaintenanceAlertFragment :
    AlarmMvpFragment<CarMaintenanceAlertClient, CarMaintenanceAlertView, CarMaintenanceAlertPresenter>(R.layout.car_maintenance_alert_fragment),
    CarMaintenanceAlertView {

    private val carMaintenanceAlertFragmentBinding: CarMaintenanceAlertFragmentBinding by viewBinding(
        CarMaintenanceAlertFragmentBinding::bind
    )

    /**
     * Set in onCreate from the arguments and read by createPresenter and onSaveInstanceState; as
     * lateinit, reading it before assignment throws.
     */
    private lateinit var maintenanceDueItem: MaintenanceDueItem
    private lateinit var carItem: CarItem
    /**
     * Holds the most recently built bottom sheet; it is assigned only in showRemindMeAgainOptions,
     * so dismissDialog must not run before that.
     */
    private lateinit var reminderDialog: BottomSheetDialog

    /**
     * The fields are filled before super.onCreate so they are ready if the base class creates the
     * presenter during its own onCreate. A missing or wrong-typed entry falls back to a
     * default-constructed object, but when arguments itself is null nothing is assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply {
            carItem =
                BundleCompat.getParcelable(this, "CAR_ITEM", CarItem::class.java) ?: CarItem()
            maintenanceDueItem =
                BundleCompat.getSerializable(this, "MAINTENANCE_DUE_ITEM", MaintenanceDueItem::class.java)
                    ?: MaintenanceDueItem()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button only forwards its click to the presenter, which decides what happens next.
        carMaintenanceAlertFragmentBinding.apply {
            logMaintenanceButton.setOnClickListener {
                presenter.onLogMaintenanceClicked()
            }
            updateReminderScheduleButton.setOnClickListener {
                presenter.onUpdateReminderScheduleClicked()
            }
            remindMeAgainButton.setOnClickListener {
                presenter.onRemindMeAgainClicked()
            }
        }
    }

    override fun setCarDescription(description: String) {
        carMaintenanceAlertFragmentBinding.carDescription.text = description
    }

    /**
     * Each call installs a fresh layout manager and adapter rather than updating the existing
     * ones. The adapter also gets the car's converted odometer reading, taken from carItem rather
     * than from the groups.
     */
    override fun setMaintenanceAlertItems(maintenanceScheduleGroupItems: List<MaintenanceScheduleGroupItem>) {
        carMaintenanceAlertFragmentBinding.alertsRecyclerView.layoutManager =
            LinearLayoutManager(carMaintenanceAlertFragmentBinding.root.context)
        carMaintenanceAlertFragmentBinding.alertsRecyclerView.adapter =
            CarMaintenanceScheduleItemGroupAdapter(
                maintenanceScheduleGroupItems,
                carItem.odometerReadingConverted
            )
    }

    override fun launchSettingsFrameworkFragment(
        groupId: String,
        isCompleted: Boolean,
        isRequestFromSelectServices: Boolean,
        maintenanceDueItemIds: String,
    ) {
        // Only groupId, the two flags and maintenanceDueItemIds come from the caller; every other
        // argument is fixed. The two message strings are null if the fragment has no context.
        val fragment = SettingsFrameworkFragment.newInstance(
            groupId,
            "",
            SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
            true,
            false,
            context?.getString(R.string.car_settings_save_success),
            context?.getString(R.string.car_settings_save_fail),
            false,
            isCompleted,
            isRequestFromSelectServices,
            -1L,
            null,
            null,
            null,
            null,
            null,
            false,
            maintenanceDueItemIds,
            null
        )
        startNewFragment(fragment, true)
    }

    override fun showRemindMeAgainOptions(distanceOptionItems: List<DistanceOptionItem>) {
        // Nothing is shown while the fragment has no context. Each call builds a new dialog and
        // overwrites reminderDialog, so both the cancel button and dismissDialog act on the latest
        // sheet.
        context?.let { context ->
            val bottomSheetDialog = BottomSheetDialog(context)
            reminderDialog = bottomSheetDialog
            val reminderDialogView =
                RemindMeAgainBottomsheetDialogBinding.inflate(LayoutInflater.from(context))
            reminderDialogView.cancelButton.setOnClickListener {
                reminderDialog.dismiss()
            }
            bottomSheetDialog.setContentView(reminderDialogView.root)
            // The adapter receives the presenter itself, so option selections reach the presenter
            // without passing through this fragment.
            val adapter = DistanceOptionItemAdapter(distanceOptionItems, presenter)
            reminderDialogView.distanceOptionsRecyclerView.apply {
                layoutManager = LinearLayoutManager(this.context)
                this.adapter = adapter
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
            bottomSheetDialog.show()

        }
    }

    override fun dismissDialog() {
        reminderDialog.dismiss()
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.car_maintenance_alert

    /**
     * Reads the lateinit fields, so it must run only after onCreate has assigned them.
     */
    override fun createPresenter(): CarMaintenanceAlertPresenterImpl = CarMaintenanceAlertPresenterImpl(
        alarmApplication,
        MultiSystemAccessManager(),
        RequestProcessor(),
        maintenanceDueItem,
        carItem
    )

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    override fun navigateBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Stores both objects under the same keys that newInstance uses.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putParcelable("CAR_ITEM", carItem)
            putSerializable("MAINTENANCE_DUE_ITEM", maintenanceDueItem)
        }
    }

    companion object {
        /**
         * Builds the argument bundle that onCreate reads. The key strings here must match the ones
         * used in onCreate and onSaveInstanceState.
         */
        fun newInstance(maintenanceDueItem: MaintenanceDueItem, carItem: CarItem) =
            CarMaintenanceAlertFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("CAR_ITEM", carItem)
                    putSerializable("MAINTENANCE_DUE_ITEM", maintenanceDueItem)
                }
            }
    }
}
