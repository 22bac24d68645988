/*
 * Adds firmware version and MAC address extraction from raw response strings to the wifi response
 * parsing contract.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

public interface CommandResponseParser extends WiFiResponseParser {
    String parseFirmwareVersion(String strResponse);
    String parseMacAddress(String strResponse);
}
