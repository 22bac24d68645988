package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class EnableDisableRecordingScheduleResponse extends BaseCommandResponse {

    private boolean mSuccess;

    /**
     * Overrides the base setter without calling it, so the flag stays here.
     */
    @Override
    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
