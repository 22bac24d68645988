/*
 * Shows a list of doorbells to pick from, as an MVP fragment whose presenter decides what is
 * shown. The presenter is built with the application, a new MultiSystemAccessManager and a
 * RequestProcessor, and on each resume receives any pending fragment results, which are then
 * cleared so each result is delivered once. Through the view interface the presenter rebuilds the
 * rows, appends an add-camera row, toggles the loading panel and opens the settings or
 * installation screens. Each row reports its list index back to the presenter, which maps it to
 * the device.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.DeviceSelectionItemBinding
import com.lorvirio.alarmmobile.android.databinding.SelectVideoDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellClient
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenter
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DoorbellSelectionFragment :
    AlarmMvpFragment<DoorbellClient, DoorbellSelectionView, DoorbellSelectionPresenter>(R.layout.select_video_device_layout),
    DoorbellSelectionView {
    private val selectDoorbellLayoutBinding: SelectVideoDeviceLayoutBinding by viewBinding(
        SelectVideoDeviceLayoutBinding::bind
    )

    override fun onResume() {
        super.onResume()
        // Clearing right after hand-off keeps a later resume from replaying the same results.
        presenter?.onResumeCalled(fragmentResults)
        clearFragmentResults()
    }

    override fun createPresenter(): DoorbellSelectionPresenter {
        val alarmApplication: AlarmApplication = alarmApplication
        return DoorbellSelectionPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor()
        )
    }

    override fun launchSettingsFragment(doorbellSettingsConfig: DoorbellSettingsConfig) {
        startNewFragment(DoorbellSettingsFragment.getInstance(doorbellSettingsConfig), true)
    }

    /**
     * A null list leaves the container untouched; a non-null list removes every child, including
     * any add-camera row and divider, so addCameraLayout must run after this to keep that row.
     */
    override fun initList(cameraList: ArrayList<CameraListItem>?) {
        cameraList?.apply {
            selectDoorbellLayoutBinding.selectAVideoDeviceList.removeAllViews()
            forEachIndexed { index, cameraListItem ->
                val binding = DeviceSelectionItemBinding.inflate(
                    layoutInflater,
                    selectDoorbellLayoutBinding.selectAVideoDeviceList,
                    false
                )

                binding.settingsTitle.text = cameraListItem.cameraDescription

                // The index is the item's position in the list passed here, so the presenter must
                // resolve clicks against that same ordering.
                binding.root.setOnClickListener { presenter?.itemClicked(index) }

                selectDoorbellLayoutBinding.selectAVideoDeviceList.addView(binding.root)
            }
        }
    }

    /**
     * Appends without clearing: it places the add-camera row after whatever rows exist, and
     * calling it twice adds two rows and two dividers.
     */
    override fun addCameraLayout() {
        val addCameraBinding = BasicSettingsLayoutBinding.inflate(
            layoutInflater,
            selectDoorbellLayoutBinding.selectAVideoDeviceList,
            false
        )

        addCameraBinding.settingsTitle.setText(R.string.add_camera)
        addCameraBinding.settingsSubtitle.setText(R.string.install_doorbell_text)
        addCameraBinding.root.setOnClickListener {
            presenter?.addCameraButtonClicked()
        }

        selectDoorbellLayoutBinding.selectAVideoDeviceList.addView(addCameraBinding.root)
        selectDoorbellLayoutBinding.selectAVideoDeviceList.addView(createDivider())
    }

    override fun launchInstallFragment(videoDeviceTypes: ArrayList<Int>) {
        // The string is the source label sent with the analytics event.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings")
        // The installation flow is given the selected customer id and the device types chosen by
        // the presenter.
        startNewFragment(
            CameraInstallationFlowManager.launchCameraInstallationFragment(
                selectedCustomerId,
                videoDeviceTypes
            ),
            true
        )
    }

    /**
     * The list and the loading panel always take opposite visibilities, here and in
     * hideLoadingPanel.
     */
    override fun showLoadingPanel() {
        with(selectDoorbellLayoutBinding) {
            selectAVideoDeviceList.visibility = View.GONE
            loadingPanel.visibility = View.VISIBLE
        }
    }

    override fun hideLoadingPanel() {
        with(selectDoorbellLayoutBinding) {
            loadingPanel.visibility = View.GONE
            selectAVideoDeviceList.visibility = View.VISIBLE
        }
    }

    /**
     * Title and menu title are string resource ids, and both flags are fixed to true for this
     * screen.
     */
    override fun getTitleResource() = R.string.select_a_doorbell

    override fun getMenuTitleResource() = R.string.doorbell

    override fun hasTitle() = true

    override fun showBackArrow() = true
}
