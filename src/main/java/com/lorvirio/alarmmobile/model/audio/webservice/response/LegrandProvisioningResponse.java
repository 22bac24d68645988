/*
 * Holds the result of a provisioning request: an outcome value, a command string kept in its
 * encoded form, and the zone ids as one string. The class only stores and returns these values; it
 * neither decodes the command nor splits the zone ids.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.response;

import com.lorvirio.alarmmobile.model.audio.businessobject.ProvisioningOutcomeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class LegrandProvisioningResponse extends BaseResponse
{
    private ProvisioningOutcomeEnum mProvisioningOutcome;
    private String mEncodedJsonCommand;
    /**
     * A single String, not a collection, and this class does not split it.
     */
    private String mZoneIdsList;

    public String getEncodedJsonCommand()
    {
        return mEncodedJsonCommand;
    }

    public ProvisioningOutcomeEnum getProvisioningOutcome()
    {
        return mProvisioningOutcome;
    }

    public void setEncodedJsonCommand(String encodedJsonCommand)
    {
        mEncodedJsonCommand = encodedJsonCommand;
    }

    public void setProvisioningOutcome(ProvisioningOutcomeEnum provisioningOutcome)
    {
        mProvisioningOutcome = provisioningOutcome;
    }

    public String getZoneIdsList()
    {
        return mZoneIdsList;
    }

    public void setZoneIdsList(String zoneIdsList)
    {
        mZoneIdsList = zoneIdsList;
    }
}
