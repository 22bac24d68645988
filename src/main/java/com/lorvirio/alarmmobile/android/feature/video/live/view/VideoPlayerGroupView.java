/*
 * Extends the composite player contract with a lookup that returns the single-camera player for
 * one member.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;

public interface VideoPlayerGroupView extends CompositeVideoPlayerView {

    CompositeVideoPlayerView getSingleVideoPlayer(CameraMemberModel singleCameraMemberModel);
}
