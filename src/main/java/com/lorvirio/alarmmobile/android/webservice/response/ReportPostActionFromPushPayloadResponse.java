/*
 * Command response for reporting an action taken from a push payload. It carries a title and a
 * message, each stored and returned unchanged, and both stay null until set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class ReportPostActionFromPushPayloadResponse extends BaseCommandResponse {

    private String mMessage;

    private String mTitle;

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
