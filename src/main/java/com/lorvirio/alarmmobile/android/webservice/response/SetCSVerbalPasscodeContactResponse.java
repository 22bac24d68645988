package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of setting a contact's central station verbal passcode: success flag and error message only.
 */
public class SetCSVerbalPasscodeContactResponse extends BaseCentralStationResponse {
}
