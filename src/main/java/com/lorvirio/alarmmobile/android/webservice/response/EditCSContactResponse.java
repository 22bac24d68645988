package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of editing a central station contact: success flag and error message only.
 */
public class EditCSContactResponse extends BaseCentralStationResponse {
}
