/*
 * Adds no fields or behavior to BaseCommandResponse and only exposes a public no-argument
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class OpenCloseGarageDoorsResponse extends BaseCommandResponse {

    public OpenCloseGarageDoorsResponse() {
    }
}
