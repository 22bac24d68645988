/*
 * Acts as the screen for searching uninstalled Ethernet cameras and passes every user action to a
 * SearchUninstalledEthernetDevicesPresenter, which drives the screen back through the view methods
 * here. The newInstance factories pack a Bundle. createPresenter reads the model name, tutorial
 * flag and device types from that Bundle, and onViewCreated reads the filter type to pick the
 * first presenter call. After that, MAC field events and barcode results flow to the presenter.
 * The presenter answers by setting title, description and footer text, or by opening another
 * fragment, the scanner or a dialog.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterMacViewActions
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.attachListener
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.showKeyboard
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

internal class SearchUninstalledEthernetDevicesFragment :
  BaseSearchUninstalledDevicesFragment<SearchUninstalledDevicesClient, SearchUninstalledEthernetDevicesView, SearchUninstalledEthernetDevicesPresenter>(),
  SearchUninstalledEthernetDevicesView {

  enum class EthernetFilterEnum {
    NO_FILTER, MODEL_NAME, MAC_ADDRESS
  }

  /**
   * A scanned string goes straight to the presenter, while a cancelled scan is only logged as the
   * "BarcodeScanCancel" approach.
   */
  private val barcodeResultLauncher = registerForBarcodeScanning(
    { barcodeString -> presenter?.onBarCodeScanCompleted(barcodeString) },
    { trackInstallationApproach("BarcodeScanCancel") })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The three-argument newInstance stores no filter type, so its fragments take the MODEL_NAME
    // branch. When arguments is null, no initial search call is made at all.
    arguments?.let {
      // Without an explicit filter type, fall back to the model name search
      when (BundleCompat.getSerializable(
        it,
        "EXTRA_ETHERNET_FILTER_TYPE",
        EthernetFilterEnum::class.java
      ) ?: EthernetFilterEnum.MODEL_NAME) {
        EthernetFilterEnum.NO_FILTER -> {
          presenter?.showUninstalledDevicesFromMostRecentRequest()
        }
        EthernetFilterEnum.MODEL_NAME -> {
          presenter?.onShowAllDevicesClicked()
        }
        EthernetFilterEnum.MAC_ADDRESS -> {
          // The value may be null. The field is filled first so the visible text matches what the
          // presenter searches for.
          val macAddress = it.getString("EXTRA_ETHERNET_FILTER")
          mBinding.enterMacContainer.etEnterMac.setText(macAddress)
          presenter?.onMacAddressEntered(
            macAddress
          )
        }
      }
    }
    // Attached whether or not arguments exist, so typing, scanning and submitting always reach the
    // presenter.
    mBinding.enterMacContainer.attachListener {
      when (it) {
        is EnterMacViewActions.AfterTextChanged -> presenter?.onTextChanged()
        is EnterMacViewActions.OnBarCodeClicked -> presenter?.onBarCodeScannerClicked()
        is EnterMacViewActions.OnMacEntered -> presenter?.onMacAddressEntered(it.macAddress)
      }
    }
  }

  /**
   * Starts from defaults so a fragment without arguments still gets a presenter, with an empty
   * model name, no skipped tutorial and an empty type list.
   */
  override fun createPresenter(): SearchUninstalledEthernetDevicesPresenter {
    var modelName = ""
    var skippedTutorial = false
    var videoDeviceTypes = ArrayList<Int>()

    arguments?.let {
      // The factory that takes a filter type never stores MODEL_NAME, so such fragments read ""
      // here.
      modelName = it.getString("MODEL_NAME", "")
      skippedTutorial = it.getBoolean("EXTRA_SKIPPED_TUTORIAL")
      // A missing list becomes a new empty list rather than null.
      videoDeviceTypes = it.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES") ?: ArrayList()
    } ?: run {
      modelName = ""
      skippedTutorial = false
    }

    return SearchUninstalledEthernetDevicesPresenterImpl(
      alarmApplication,
      MultiSystemAccessManager(),
      RequestProcessor(),
      modelName,
      skippedTutorial,
      videoDeviceTypes
    )
  }

  override fun launchTroubleshootFragment(modelName: String) {
    startNewFragment(WebViewVideoTroubleshootingFragment.newInstance(modelName), true)
  }

  override fun setTitleSearchingForMac() {
    mSelectCameraTitle.text = getString(R.string.camera_installations_searching_for_device)
  }

  override fun setDescriptionSearchingForMac(macAddress: String) {
    mSelectCameraDescription.text =
      getString(R.string.camera_installations_looking_for_mac_address, macAddress)
  }

  override fun setDescriptionFoundMac(macAddress: String) {
    mSelectCameraDescription.text =
      getString(R.string.camera_installations_found_mac_address_camera, macAddress)
  }

  override fun setDescriptionFoundNoMac() {
    mSelectCameraDescription.text =
      getString(R.string.camera_installations_ensure_mac_address_correct)
  }

  override fun setDescriptionFoundMacWrongModel() {
    mSelectCameraDescription.setText(R.string.camera_installations_found_different_type_message)
  }

  override fun setDesciptionFoundDeviceWithError(error: String) {
    mSelectCameraDescription.text = error
  }

  /**
   * The text and the click action are swapped together. Each call replaces the previous listener,
   * so the footer does whatever was set last.
   */
  override fun setFooterCantFindDevice() {
    mBinding.showAllDevices.setText(R.string.camera_installations_cant_find)

    mBinding.showAllDevices.setOnClickListener { presenter?.onCantFindMyCameraClicked() }
  }

  override fun setFooterShowAllDevices() {
    mBinding.showAllDevices.setText(R.string.camera_installations_show_all_devices)

    mBinding.showAllDevices.setOnClickListener { presenter?.onShowAllDevicesClicked() }
  }

  /**
   * Passes the allowed device types on so the model picker can use the same list.
   */
  override fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>) {
    startNewFragment(
        SelectCameraModelFragment.newInstance(
            videoDeviceTypes
        ),
        true
    )
  }

  override fun setSearchingCardLabelMacAddress() {
    mBinding.searchingText.setText(R.string.camera_mac_address_label)
  }

  /**
   * Also opens the keyboard, so the user can edit the supplied MAC right away.
   */
  override fun setMacAddressText(macAddress: String?) {
    mBinding.enterMacContainer.etEnterMac.setText(macAddress)
    mBinding.enterMacContainer.showKeyboard()
  }

  /**
   * Public because the barcode-cancel callback above logs through it.
   */
  fun trackInstallationApproach(approach: String?) {
    CameraInstallationsAnalyticsLogger.trackInstallationApproach(approach)
  }

  /**
   * GONE rather than INVISIBLE, so the hidden field takes no layout space.
   */
  override fun showMacAddressEntered(visible: Boolean) {
    mBinding.enterMacContainer.etEnterMac.visibility =
      if (visible) View.VISIBLE else View.GONE
  }

  /**
   * The result arrives in barcodeResultLauncher's callbacks, not here.
   */
  override fun launchBarCodeScanner() {
    barcodeResultLauncher.launch(
      BarcodeScanActivity.newInstanceIntent(
        requireContext(),
        ParseBarcodeScanType.Camera
      )
    )
  }

  override fun showEmptyMacDialog() {
    showFragmentDialog(DialogFactory.buildEmptyMacWarningDialogFragment(this, 1))
  }

  companion object {

    /**
     * Stores the filter type and value but no MODEL_NAME. For example, MAC_ADDRESS with a MAC
     * string makes onViewCreated fill the field and search by that MAC.
     */
    fun newInstance(
      filterType: EthernetFilterEnum,
      filterValue: String?,
      videoDeviceTypes: ArrayList<Int>,
      skippedTutorial: Boolean = false
    ): SearchUninstalledEthernetDevicesFragment {
      return SearchUninstalledEthernetDevicesFragment().apply {
        arguments = Bundle().apply {
          putSerializable("EXTRA_ETHERNET_FILTER_TYPE", filterType)
          putString("EXTRA_ETHERNET_FILTER", filterValue)
          putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
          putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
        }
      }
    }

    /**
     * Stores the model name under both MODEL_NAME and EXTRA_ETHERNET_FILTER but no filter type, so
     * onViewCreated falls back to the MODEL_NAME branch.
     */
    fun newInstance(
      ethernetModelName: String,
      skippedTutorial: Boolean,
      videoDeviceTypes: ArrayList<Int>
    ): SearchUninstalledEthernetDevicesFragment {
      return SearchUninstalledEthernetDevicesFragment().apply {
        arguments = Bundle().apply {
          putString("MODEL_NAME", ethernetModelName)
          putString("EXTRA_ETHERNET_FILTER", ethernetModelName)
          putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
          putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
        }
      }
    }
  }

}
