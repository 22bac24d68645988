package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of setting the central station location phone numbers: success flag and error message only.
 */
public class SetCSLocationPhoneNumberResponse extends BaseCentralStationResponse {
}
