/*
 * Defines the calls the Ethernet search presenter makes back into its screen: title and
 * description text for each MAC search outcome, MAC field content and visibility, and navigation
 * to troubleshooting or the barcode scanner.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenter

internal interface SearchUninstalledEthernetDevicesView :
  SearchUninstalledDevicesView<SearchUninstalledEthernetDevicesPresenter> {
  fun launchTroubleshootFragment(cameraType: String)

  fun setTitleSearchingForMac()

  fun setDescriptionSearchingForMac(macAddress: String)

  fun setDescriptionFoundMac(macAddress: String)

  fun setDescriptionFoundNoMac()

  fun setDescriptionFoundMacWrongModel()

  fun showEmptyMacDialog()

  fun setSearchingCardLabelMacAddress()

  /**
   * Accepts null so a missing MAC can be passed through to the field unchanged.
   */
  fun setMacAddressText(macAddress: String?)

  fun showMacAddressEntered(visible: Boolean)

  fun launchBarCodeScanner()
}
