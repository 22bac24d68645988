/*
 * Declares how a caller starts a barcode scan tied to a promise id and a context id, and how it
 * shows a dialog when no camera is available.
 */
package com.lorvirio.alarmmobile.android.feature.webviews;

import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;

public interface BarcodeScanningLauncher {

    void launchBarcodeScanner(String promiseId, String contextId, ParseBarcodeScanType decodeType, BarcodeScanCodeType codeType, String viewType);

    void showNoCameraDialog();
}
