package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class EnableDisableRecordingScheduleResponse extends BaseCommandResponse {

    private boolean mSuccess;

    /**
     * Overrides the base setter, keeping a copy of the flag here as well.
     */
    @Override
    public void setSuccess(boolean success) {
        super.setSuccess(success);
        mSuccess = success;
    }
}
