/*
 * Pairs each solar reply status with an integer code, from UnknownError at 0 to NoProductionMeter
 * at 6.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

enum class SolarResponseStatus(val statusCode: Int) {
    UnknownError(0),
    Success(1),
    UnAuthorized(2),
    NoConsumptionMeter(3),
    ApiViolation(4),
    ConcurrencyError(5),
    NoProductionMeter(6);

    companion object { }
}
