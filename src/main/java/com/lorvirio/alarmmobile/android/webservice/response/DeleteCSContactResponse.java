package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of deleting a central station contact: success flag and error message only.
 */
public class DeleteCSContactResponse extends BaseCentralStationResponse {
}
