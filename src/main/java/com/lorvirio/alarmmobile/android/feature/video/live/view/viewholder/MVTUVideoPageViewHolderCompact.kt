/*
 * Uses every MVTUVideoPageViewHolderBase behavior unchanged; only the class type differs.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

internal class MVTUVideoPageViewHolderCompact(
    videoPageViewHolderParams: VideoPageViewHolderParams
) : MVTUVideoPageViewHolderBase(
    videoPageViewHolderParams
)
