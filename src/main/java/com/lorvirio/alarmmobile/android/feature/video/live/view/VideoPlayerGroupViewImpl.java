/*
 * Lays out one CompositeVideoPlayerView per camera in a video grid and routes each per-camera
 * display or surface call to that camera's player, looked up in a map keyed by CameraMemberModel.
 * switchToGridView must run first to fill the map; until then the per-camera calls are no-ops or
 * return null, false or CameraStatus.NOT_DEFINED. Each child player is given this object as its
 * event listener, so player callbacks come back here and are passed unchanged to the outer
 * listener set through setLivePlayerViewEventListener. That listener has to be set before any
 * player raises an event, because the forwarding methods call it without a null check.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

/**
 * Acts both as the grid the screen talks to (VideoPlayerGroupView) and as the listener its own
 * child players report to, which makes it a two-way relay between the cells and the outer
 * listener.
 */
public class VideoPlayerGroupViewImpl extends VideoGridLayout implements VideoPlayerGroupView, CompositeVideoPlayerView.LivePlayerViewEventListener {

    /**
     * Outer receiver for every event forwarded from child players; it stays null until
     * setLivePlayerViewEventListener is called, and any forwarding method reached before that
     * throws a NullPointerException.
     */
    private CompositeVideoPlayerView.LivePlayerViewEventListener mLivePlayerViewEventListener;

    /**
     * Maps each camera to the player in its cell. Insertion order matches grid position order, so
     * iteration in clearVideoSurface visits cells 0, 1, 2 and so on. Lookups rely on the key's
     * equals and hashCode, so a caller must pass a CameraMemberModel that matches the one taken
     * from the group.
     */
    private final Map<CameraMemberModel, CompositeVideoPlayerView> mVideoPlayerViewMap;

    public VideoPlayerGroupViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with capacity for one entry, the single-camera layout; the map grows as needed
        // when a compact grid adds more players.
        mVideoPlayerViewMap = new LinkedHashMap<>(1);
    }

    /**
     * The group view always reports position 0 and ignores the setter below; real positions belong
     * to the child players, which get them in switchToGridView.
     */
    public int getGridPosition() {
        return 0;
    }

    public void setGridPosition(int position) {

    }

    /**
     * Cell weight changes need no work at the group level, so this callback is left empty.
     */
    @Override
    public void onCellWeightChanged(boolean isCompact) {
    }

    @Override
    public void updateOnScreenDateTime(CameraMemberModel camera, Long date) {
        // Most per-camera methods below follow this pattern: find the camera's player and drop the
        // call without error when that camera is not in the current layout, for example after a
        // switch to single view.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.updateOnScreenDateTime(camera, date);
    }

    @Override
    public void setOnScreenDateTimeVisibility(CameraMemberModel camera, int visibility) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.setOnScreenDateTimeVisibility(camera, visibility);
    }

    @Override
    public void setOnScreenCameraName(CameraMemberModel camera, String cameraName) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.setOnScreenCameraName(camera, cameraName);
    }

    @Override
    public void setLivePlayerViewEventListener(CompositeVideoPlayerView.LivePlayerViewEventListener listener) {
        mLivePlayerViewEventListener = listener;
    }

    @Override
    public void setVideoBackgroundColor(int colorId) {
        // colorId is a color resource id, not a color value; ContextCompat resolves it against
        // this view's context before it is applied to the group's own background.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    @Override
    public void showLiveVideoPlayer(CameraMemberModel camera, boolean show) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showLiveVideoPlayer(camera, show);
    }

    @Override
    public void showUnableToConnect(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showUnableToConnect(camera);
    }

    @Override
    public void showCellDataLimitHasBeenReached(CameraMemberModel camera, String letterR) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showCellDataLimitHasBeenReached(camera, letterR);
    }


    @Override
    public void showNotEnabled(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showNotEnabled(camera);
    }

    @Override
    public void showIncompatibleDeviceResolution(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showIncompatibleDeviceResolution(camera);
    }

    @Override
    public void showNotSupported(CameraMemberModel camera, int title, boolean fullHeight) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showNotSupported(camera, title, fullHeight);
    }

    @Override
    public void showSlowConnectionMessage(CameraMemberModel camera, boolean isVisible) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showSlowConnectionMessage(camera, isVisible);
    }

    @Override
    public void createVideoView(CameraMemberModel camera, StreamProtocolEnum protocol, boolean isFullscreen, boolean hasTroubleshootingEnabled) {
        // Unlike the display-only setters, a missing player is logged here, so a stream that has
        // nowhere to render shows up in the logs.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            BaseLogger.w("createVideoView - CompositeVideoPlayerView is null");
            return;
        }
        videoPlayerView.createVideoView(camera, protocol, isFullscreen, hasTroubleshootingEnabled);
    }

    @Override
    public void setScaleType(CameraMemberModel camera, AspectRatioViewDelegate.ScaleType scaleType) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            BaseLogger.w("createVideoView - CompositeVideoPlayerView is null");
            return;
        }
        videoPlayerView.setScaleType(camera, scaleType);
    }

    @Override
    public void updateAspectRatio(CameraMemberModel camera, float aspectRatio) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            BaseLogger.w("updateAspectRatio - CompositeVideoPlayerView is null");
            return;
        }
        videoPlayerView.updateAspectRatio(camera, aspectRatio);
    }

    @Override
    public Surface getRtspSurface(CameraMemberModel camera) {
        // Returns null when the camera has no player, so callers must check the result before
        // binding a decoder to the surface.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return null;
        }
        return videoPlayerView.getRtspSurface(camera);
    }

    @Override
    public VideoSink getWebRTCVideoSink(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return null;
        }
        return videoPlayerView.getWebRTCVideoSink(camera);
    }

    @Override
    public EglBase getWebRTCSurfaceRenderer(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return null;
        }
        return videoPlayerView.getWebRTCSurfaceRenderer(camera);
    }

    @Override
    public void clearPreviewImage(CameraMemberModel camera, CameraPreviewOptimization previewOptimization) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.clearPreviewImage(camera, previewOptimization);
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel camera, RestartLayoutState restartLayoutState) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.updateRestartLayoutState(camera, restartLayoutState);
    }

    @Override
    public ImageView getPreviewImageView(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return null;
        }
        return videoPlayerView.getPreviewImageView(camera);
    }

    @Override
    public void showEnhancedModeView(CameraMemberModel camera, int visibility) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showEnhancedModeView(camera, visibility);
    }

    @Override
    public void createEnhancedModeSurface(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.createEnhancedModeSurface(camera);
    }

    @Override
    public Surface getEnhancedModeSurface(CameraMemberModel camera) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return null;
        }
        return videoPlayerView.getEnhancedModeSurface(camera);
    }

    @Override
    public boolean shouldPerformEnhanceAnimation(CameraMemberModel camera) {
        // Defaults to false for an unknown camera, so no enhance animation starts without a player
        // to run it on.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return false;
        }
        return videoPlayerView.shouldPerformEnhanceAnimation(camera);
    }

    @Override
    public void blockGesturesOnVideoPlayer(CameraMemberModel camera, boolean doBlock) {
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.blockGesturesOnVideoPlayer(camera, doBlock);
    }

    @Override
    public void switchToGridView(CompositeVideoPlayerConfig config, CameraGroupModel group, CompositeVideoPlayerView.CameraStatusListener cameraStatusListener) {
        // Rebuilds the grid for a group. In compact mode each member gets its own cell: with 4
        // members the parent is told (true, 4), cells 0 to 3 are replaced and the map ends with 4
        // entries. Otherwise only getSingleMember is placed, in cell 0, although the parent still
        // receives the full member count: a group of 4 gives (false, 4) and a map of size 1.
        List<CameraMemberModel> cameras = group.getAllMembers();

        super.switchToGridView(config.isCompact(), cameras.size());
        // Emptying the map before rebuilding means players from the previous layout stop receiving
        // routed calls. replaceCell then places the new players into the cells.
        mVideoPlayerViewMap.clear();

        if (config.isCompact()) {
            for (int i = 0; i < cameras.size(); i++) {
                CameraMemberModel camera = cameras.get(i);
                // Passing this as the listener makes the new player's callbacks arrive in the
                // on... methods below. If the member list holds the same camera twice, the later
                // put replaces the earlier map entry, so both players occupy cells but only the
                // later one receives routed calls.
                CompositeVideoPlayerViewImpl player = new CompositeVideoPlayerViewImpl(getContext(), camera, this, cameraStatusListener, config);
                player.setGridPosition(i);
                mVideoPlayerViewMap.put(camera, player);
                replaceCell(i, player);
            }
        } else {
            CameraMemberModel camera = group.getSingleMember();
            CompositeVideoPlayerViewImpl player = new CompositeVideoPlayerViewImpl(getContext(), camera, this, cameraStatusListener, config);
            player.setGridPosition(0);

            mVideoPlayerViewMap.put(camera, player);
            replaceCell(0, player);
        }
    }

    @Override
    public void onRestartButtonClicked(CameraMemberModel camera) {
        // From here on, player events are passed to the outer listener unchanged, with the camera
        // argument identifying which cell raised them.
        mLivePlayerViewEventListener.onRestartButtonClicked(camera);
    }

    @Override
    public void onMjpegSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onMjpegSurfaceCreated(camera);
    }

    @Override
    public void onMjpegSurfaceDestroyed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onMjpegSurfaceDestroyed(camera);
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel camera) {
        // The frame queue comes from the outer listener; this view only passes it through to the
        // requesting player and holds no frames itself.
        return mLivePlayerViewEventListener.getVideoFrameStream(camera);
    }

    @Override
    public void onRtspSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onRtspSurfaceCreated(camera);
    }

    @Override
    public void onRtspSurfaceDestroyed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onRtspSurfaceDestroyed(camera);
    }

    @Override
    public void onSynchronousSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onSynchronousSurfaceCreated(camera);
    }

    @Override
    public void onSynchronousSurfaceDestroyed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onSynchronousSurfaceDestroyed(camera);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onWebRTCSurfaceDestroyed(camera);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onWebRTCSurfaceCreated(camera);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onWebRTCSurfaceFirstFrameRendered(camera);
    }

    @Override
    public void onOespSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onOespSurfaceCreated(camera);
    }

    @Override
    public void onOespSurfaceDestroyed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onOespSurfaceDestroyed(camera);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onFirstMjpegFrameConsumed(camera);
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onTroubleshootClicked(camera);
    }

    @Override
    public void onRetryClicked(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onRetryClicked(camera);
    }

    /**
     * Whether a touch matters is decided by the outer listener; the result goes back to the child
     * player unchanged.
     */
    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel camera) {
        return mLivePlayerViewEventListener.isLivePlayerTouchEventRelevant(camera);
    }

    @Override
    public void onLongPressed(CameraMemberModel camera, int rawX, int rawY) {
        mLivePlayerViewEventListener.onLongPressed(camera, rawX, rawY);
    }

    @Override
    public void onLivePlayerSingleTap(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onLivePlayerSingleTap(camera);
    }

    @Override
    public void onScaleChanged(CameraMemberModel camera, float scale) {
        mLivePlayerViewEventListener.onScaleChanged(camera, scale);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(CameraMemberModel camera, float scale, float scaledFocusX, float scaledFocusY) {
        mLivePlayerViewEventListener.onSynchronizedScaleOrPositionChanged(camera, scale, scaledFocusX, scaledFocusY);
    }

    @Override
    public void enhancedModeSurfaceCreated(CameraMemberModel camera) {
        mLivePlayerViewEventListener.enhancedModeSurfaceCreated(camera);
    }

    @Override
    public void onEnhanceAnimationEnd(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onEnhanceAnimationEnd(camera);
    }

    @Override
    public void onSingleTap(CameraMemberModel camera) {
        mLivePlayerViewEventListener.onSingleTap(camera);
    }

    @Override
    public boolean isInFullscreenMode() {
        // Fullscreen state is held by the outer listener; the group does not track it and asks on
        // every call.
        return mLivePlayerViewEventListener.isInFullscreenMode();
    }

    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel camera) {
        mLivePlayerViewEventListener.didLongPressForMVTUCamerasReorder(camera);
    }

    @Override
    public Point getGridCellSize() {
        // With two or more players each one fills a single cell, so the per-cell size applies.
        // With one player, or before any layout, the whole grid size is returned, since a single
        // player spans the grid. For example, 4 cameras give the cell size and 1 camera gives the
        // grid size.
        if (mVideoPlayerViewMap.size() > 1) {
            return super.getGridCellSize();
        } else {
            return super.getGridSize();
        }

    }

    @Override
    public CompositeVideoPlayerView getSingleVideoPlayer(CameraMemberModel cameraMemberModel) {
        // Returns the camera's player or null. The containsKey check gives the same result as a
        // plain get, because the map never stores null values.
        if (mVideoPlayerViewMap.containsKey(cameraMemberModel)) {
            return mVideoPlayerViewMap.get(cameraMemberModel);
        }
        return null;
    }

    public int getNumberOfCamerasInGrid() {
        // Counts players, not cells; in non-compact mode this is 1 whatever the size of the group.
        return mVideoPlayerViewMap.size();
    }

    @Override
    public void showStreamType(CameraMemberModel camera, String streamingType, boolean isLocal) {
        // Stream type text and the local flag go only to the matching cell; other cells keep their
        // current labels.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showStreamType(camera, streamingType, isLocal);
    }

    @Override
    public void clearVideoSurface() {
        // Clears the surface of every current player in grid order; before any layout the map is
        // empty and nothing happens.
        mVideoPlayerViewMap.forEach((camera, compositeVideoPlayerView) -> compositeVideoPlayerView.clearVideoSurface());
    }

    @Override
    public CameraStatus getCameraStatus(CameraMemberModel camera) {
        // An unknown camera reports NOT_DEFINED rather than null, so callers can compare the
        // result without a null check.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return CameraStatus.NOT_DEFINED;
        }
        return videoPlayerView.getCameraStatus(camera);
    }

    @Override
    public void showHideSirenOverlay(CameraMemberModel camera, boolean isVisible, boolean isTablet) {
        // The tablet flag is passed through so the player can choose its own overlay layout; this
        // view does not use it.
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(camera);

        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showHideSirenOverlay(camera, isVisible, isTablet);
    }
}
