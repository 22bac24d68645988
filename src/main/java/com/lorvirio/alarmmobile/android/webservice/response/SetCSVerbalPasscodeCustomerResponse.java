package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of setting the customer's central station verbal passcode: success flag and error message only.
 */
public class SetCSVerbalPasscodeCustomerResponse extends BaseCentralStationResponse {
}
