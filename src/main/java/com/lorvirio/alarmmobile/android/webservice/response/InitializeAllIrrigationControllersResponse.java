/*
 * A command response for initializing all irrigation controllers, adding nothing to
 * BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class InitializeAllIrrigationControllersResponse extends BaseCommandResponse
{
}
