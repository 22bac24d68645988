/*
 * Command response for starting a panic, keeping a panic id and its own success flag.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class StartPanicResponse extends BaseCommandResponse {

    private int mPanicId;

    private boolean mSuccess;

    public void setPanicId(int panicId) {
        mPanicId = panicId;
    }

    /**
     * Reads only this class's mSuccess field, which setSuccess below writes. The success value is
     * therefore held here rather than in any base-class state.
     */
    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void setSuccess(boolean isSuccess) {
        mSuccess = isSuccess;
    }
}
