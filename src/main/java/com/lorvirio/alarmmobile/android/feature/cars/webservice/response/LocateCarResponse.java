/*
 * Represents the LocateCar reply and adds nothing beyond what BaseResponse holds.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class LocateCarResponse extends BaseResponse
{
}
