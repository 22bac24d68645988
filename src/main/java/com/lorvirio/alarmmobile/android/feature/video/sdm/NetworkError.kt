/*
 * Marker type with no members, letting error bodies such as SDMError travel in
 * NetworkResult.Error.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

interface NetworkError
