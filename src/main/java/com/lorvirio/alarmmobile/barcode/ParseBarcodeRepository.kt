/*
 * Keeps the state of a single barcode-parse request in one process-wide object, so a result that
 * arrives while the screen is being recreated reaches whichever subscriber attaches next.
 * prepareForNewRequest clears earlier state, stores the subscriber and scan type, and marks a
 * request in flight. requestSucceeded or requestFailed then store the outcome and, if a subscriber
 * is attached, deliver it and reset. A subscriber that reattaches through updateSubscriberUi gets
 * the stored result, the in-progress state, or the scanner when nothing is stored. The fields have
 * no locking; the request listener posts its calls through a Handler.
 */
package com.lorvirio.alarmmobile.barcode

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParsedBarcodeScanKey
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse

/**
 * Repository to hold state while waiting for and processing a barcode request over a configuration change
 */

object ParseBarcodeRepository {

    private var subscriber: ParseBarcodeRequestSubscriber? = null
    private var isSendingRequest = false
    private var wasRequestSuccessful = false
    private var parsedBarcode: String? = null
    private var scanType: ParseBarcodeScanType? = null

    /**
     * resetRepo clears scanType and the subscriber, so both must be assigned after the reset.
     */
    fun prepareForNewRequest(subscriber: ParseBarcodeRequestSubscriber, scanType: ParseBarcodeScanType) {
        subscriber.showRequestInProgress()
        resetRepo()
        this.subscriber = subscriber
        this.scanType = scanType
        isSendingRequest = true
    }

    fun resetRepo() {
        this.removeSubscriber()
        parsedBarcode = null
        wasRequestSuccessful = false
        isSendingRequest = false
        scanType = null
    }

    /**
     * The value is chosen using the scanType stored by prepareForNewRequest; with no subscriber
     * attached, the result stays stored until updateSubscriberUi.
     */
    fun requestSucceeded(parseBarcodeScanResponse: ParseBarcodeScanResponse) {
        isSendingRequest = false
        wasRequestSuccessful = true
        parsedBarcode = findValueForScanType(parseBarcodeScanResponse.barcodeScanList)
        subscriber?.let {
            showRequestSucceeded()
        }
    }

    fun requestFailed() {
        isSendingRequest = false
        wasRequestSuccessful = false
        // The marker makes parsedBarcode non-empty, so a later updateSubscriberUi delivers this
        // failure instead of showing the scanner.
        parsedBarcode = "@INVALID_BARCODE_VALUE"
        subscriber?.let {
            showRequestFailed()
        }
    }

    /**
     * A success with no matching key carries the marker and is shown as an invalid barcode; the
     * reset afterwards ensures the result is delivered only once.
     */
    private fun showRequestSucceeded() {
        if (parsedBarcode == "@INVALID_BARCODE_VALUE") {
            subscriber?.showInvalidBarcodeReceived()
        } else {
            subscriber?.showValidBarcodeReceived(parsedBarcode)
        }
        resetRepo()
    }

    private fun showRequestFailed() {
        subscriber?.showRequestFailed()
        resetRepo()
    }

    private fun showRequestInProgress() {
        subscriber?.showRequestInProgress()
    }

    private fun showBarcodeScanner() {
        subscriber?.showBarcodeScanner()
        resetRepo()
    }

    /**
     * Example: a successful result that arrived with nobody attached is delivered here. With
     * nothing stored and no request in flight, the scanner is shown and the repository reset.
     */
    fun updateSubscriberUi(subscriber: ParseBarcodeRequestSubscriber) {
        this.subscriber = subscriber
        if (parsedBarcode.isNullOrEmpty()) {
            if (isSendingRequest) {
                showRequestInProgress()
            } else {
                showBarcodeScanner()
            }
        } else {
            if (wasRequestSuccessful) {
                showRequestSucceeded()
            } else {
                showRequestFailed()
            }
        }
    }

    fun removeSubscriber() {
        subscriber = null
    }

    /**
     * Camera scans take the first MAC item and all other types the first Default item; a Camera
     * scan holding only Default items returns the marker.
     */
    private fun findValueForScanType(barcodeScanItemList: List<ParseBarcodeScanItem>): String {
        val mac = when(scanType){
            ParseBarcodeScanType.Camera -> barcodeScanItemList.firstOrNull { it.key == ParsedBarcodeScanKey.MAC }?.value
            else -> barcodeScanItemList.firstOrNull { it.key == ParsedBarcodeScanKey.Default }?.value
        }
        return mac ?: "@INVALID_BARCODE_VALUE"
    }
}
