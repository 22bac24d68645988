package com.lorvirio.alarmmobile.barcode;

/**
 * The screen that shows the state of a parse barcode request kept in ParseBarcodeRepository.
 */
public interface ParseBarcodeRequestSubscriber
{
    void showRequestInProgress();

    void showInvalidBarcodeReceived();

    void showRequestFailed();

    void showValidBarcodeReceived(String barcode);

    void showBarcodeScanner();
}
