/*
 * Callbacks through which SDMRequestManager reports a successful result, an SDM error or an
 * unreachable host for a camera.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface SDMRequestListener {
    fun onNoConnection(camera: CameraMemberModel)
    fun <T> onSuccess(result: T, camera: CameraMemberModel)
    fun onFailure(error: SDMError, camera: CameraMemberModel)
}
