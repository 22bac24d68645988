/*
 * Categories of failure carried by NetworkResult.Error alongside any error body.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

enum class NetworkErrorTypeEnum {
    SDM_ERROR,
    NO_CONNECTION,
    AUTHENTICATION_ERROR,
    UNKNOWN_ERROR,
}
