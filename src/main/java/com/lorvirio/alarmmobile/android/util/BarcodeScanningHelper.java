/*
 * Bridges barcode scanning between a WebView page and a native scanner. handleBarcodeScanAction
 * reads the target field, event name, scan types and description from an android-app URL, then
 * asks a BarcodeScanningLauncher to start the scanner or show a no-camera dialog. When a scan
 * returns, isValidBarcodeScanResult checks the result, and injectJavascriptForBarcode writes the
 * barcode back into the page, by dispatching a custom event, by setting a field's value, or both.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.barcode.BarcodeScanningHelpers;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.net.URLDecoder;

public class BarcodeScanningHelper {

    /**
     * @return success boolean
     */
    public static boolean injectJavascriptForBarcode(final AlarmWebView alarmWebView, final Intent upcaIntent) {
        // Returns false without touching the page when the intent, the barcode, or both target
        // names are missing. It returns true once at least one script has been sent.
        if (upcaIntent == null) {
            return false;
        }
        final String barcode = upcaIntent.getStringExtra("BARCODE_SCAN_RESULT");
        final String fieldName = upcaIntent.getStringExtra("FIELD_NAME_EXTRA");
        final String eventName = upcaIntent.getStringExtra("EVENT_NAME_EXTRA");

        if (barcode == null) {
            BaseLogger.w("barcode is null");
            return false;
        }

        if (StringUtils.isNullOrEmpty(fieldName) && StringUtils.isNullOrEmpty(eventName)) {
            BaseLogger.w("Both fieldName and eventName are null or empty; no Javascript will be injected.");
            return false;
        }

        // Both scripts can run, with the event dispatched before the field is set. Each value is
        // escaped because it is placed inside single quotes in the script.
        if (! StringUtils.isNullOrEmpty(eventName)) {
            //
            // dispatches a custom event that may optionally be listened for in the webview
            //
            alarmWebView.evaluateJavascript(
                    "javascript: document.dispatchEvent(new CustomEvent('" + escapeForJsString(eventName) + "', { detail: { barcodeResultString: '" + escapeForJsString(barcode) + "' } }));",
                    null);
        }

        if (! StringUtils.isNullOrEmpty(fieldName)) {
            //
            // populates the value of a field with the id specified with the barcode
            //
            alarmWebView.evaluateJavascript(
                    "javascript: document.getElementById('" + escapeForJsString(fieldName) + "').value = '" + escapeForJsString(barcode) + "';",
                    null);
        }

        return true;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeForJsString(final String value) {
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    static boolean isBarcodeAppAction(final String url) {
        return BarcodeScanningHelpers.INSTANCE.isBarcodeAppAction(url, "com.lorvirio.alarmmobile.android.BARCODE");
    }

    static void handleBarcodeScanAction(final Context pContext, final BarcodeScanningLauncher pBarcodeScanningLauncher, final String url) {
        // Without a camera, no URL fields are read and only the no-camera dialog is shown.
        final boolean hasCameraFeature = pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCameraFeature) {
            String fieldFromUrl = BarcodeScanningHelpers.INSTANCE.getFieldByName(url, "S.fieldName");
            String eventName = BarcodeScanningHelpers.INSTANCE.getFieldByName(url, "S.eventName");
            int parseTypeInt;
            try {
                // A missing or non-numeric B.ScanType makes parseInt throw NumberFormatException,
                // so the Default parse type is used.
                parseTypeInt = Integer.parseInt(BarcodeScanningHelpers.INSTANCE.getFieldByName(url, "B.ScanType"));
            } catch (NumberFormatException e) {
                BaseLogger.e("NumberFormatException while trying to grab scan-type from the barcode url: " + e.getMessage());
                parseTypeInt = ParseBarcodeScanType.Default.getType();
            }
            int scanCodeTypeInt;
            try {
                // A missing or non-numeric B.ScanCodeType falls back to ALL, which accepts every
                // code type.
                scanCodeTypeInt = Integer.parseInt(BarcodeScanningHelpers.INSTANCE.getFieldByName(url, "B.ScanCodeType"));
            } catch (NumberFormatException e) {
                BaseLogger.e("NumberFormatException while trying to grab scan-code-type from the barcode url: " + e.getMessage());
                scanCodeTypeInt = BarcodeScanCodeType.ALL.getType();
            }
            ParseBarcodeScanType parseType = ParseBarcodeScanType.Companion.fromInt(parseTypeInt);
            BarcodeScanCodeType scanCodeType = BarcodeScanCodeType.Companion.fromInt(scanCodeTypeInt);
            String scanDesc;
            try {
                // Any failure, including a missing value, leaves an empty description. For
                // example, Scan%20serial decodes to Scan serial.
                scanDesc = URLDecoder.decode(BarcodeScanningHelpers.INSTANCE.getFieldByName(url, "B.ScanDesc"), "UTF-8");
            } catch (Exception e) {
                BaseLogger.e(e.getMessage());
                scanDesc = "";
            }

            pBarcodeScanningLauncher.launchBarcodeScanner(fieldFromUrl, eventName, parseType, scanCodeType, scanDesc);
        } else {
            pBarcodeScanningLauncher.showNoCameraDialog();
        }
    }

    public static boolean isValidBarcodeScanResult(int resultCode, Intent data) {
        // A result is valid only with RESULT_OK, non-null data and a BARCODE_SCAN_RESULT extra.
        // The field and event names are checked later, in injectJavascriptForBarcode.
        return resultCode == Activity.RESULT_OK
                && data != null
                && data.getStringExtra("BARCODE_SCAN_RESULT") != null;
    }
}
