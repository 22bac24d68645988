package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

/**
 * MatchDeviceCriteria returns one of these for every scan result, deciding whether scanning goes
 * on.
 */
sealed class MatchDeviceResult {

    /**
     * Continue scanning until match is found, or the scan times out
     */
    object ContinueScanning : MatchDeviceResult()

    /**
     * Stop scanning immediately expecting to connect to the advertising device
     */
    class SuccessfulMatch protected constructor() : MatchDeviceResult() {
        val shouldAutoConnectToGatt: Boolean
            get() = throw NullPointerException()
    }

    /**
     * Success criteria was met through a range of scan results, but the scan should still be
     * stopped by whomever started the scan
     */
    object SuccessfulAccumulatedMatch : MatchDeviceResult()
}
