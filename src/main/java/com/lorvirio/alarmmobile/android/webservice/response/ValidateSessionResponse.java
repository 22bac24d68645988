/*
 * Command response for validating a session. It carries one flag saying whether the session is
 * valid, which is false until set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class ValidateSessionResponse extends BaseCommandResponse{
    private boolean mSessionIsValid;

    public boolean getSessionIsValid(){
        return mSessionIsValid;
    }

    public void setSessionIsValid(boolean isValid){
        mSessionIsValid = isValid;
    }

}
