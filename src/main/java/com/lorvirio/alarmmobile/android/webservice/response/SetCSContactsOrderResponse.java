package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of reordering the central station contacts: success flag and error message only.
 */
public class SetCSContactsOrderResponse extends BaseCentralStationResponse {
}
