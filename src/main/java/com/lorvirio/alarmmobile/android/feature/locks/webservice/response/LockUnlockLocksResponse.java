package com.lorvirio.alarmmobile.android.feature.locks.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

import java.util.List;

/**
 * Answer to a lock/unlock command ("lulr"): the error message, if any ("em", held by the base
 * response), and the ids of the locks the service validated for the command ("vlid").
 */
public class LockUnlockLocksResponse extends BaseCommandResponse {

    private List<Integer> mValidatedLockIds;

    public void setValidatedLockIds(List<Integer> validatedLockIds) {
        mValidatedLockIds = validatedLockIds;
    }
}
