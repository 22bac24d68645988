package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of adding a central station contact: success flag, error message and the new contact's
 * id.
 */
public class AddCSContactResponse extends BaseCentralStationResponse {

    private String mContactId;

    public String getContactId() {
        return mContactId;
    }

    public void setContactId(String contactId) {
        mContactId = contactId;
    }
}
