/*
 * Defines a multi-camera video player view in which most calls take a CameraMemberModel to choose
 * the camera they act on. The view hands out per-camera rendering targets (an RTSP or
 * enhanced-mode Surface, a WebRTC VideoSink and EglBase, a preview ImageView) and shows status
 * overlays and messages over each camera. switchToGridView lays out a camera group and registers a
 * CameraStatusListener for status changes. Gestures, button clicks and surface lifecycle flow back
 * through the nested LivePlayerViewEventListener, which has created and destroyed callbacks for
 * each surface kind. Extending OnCellWeightChangedListener lets the view also take cell weight
 * changes.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;

import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public interface CompositeVideoPlayerView extends OnCellWeightChangedListener
{

    /**
     * Sets the receiver for the gesture, query and surface callbacks declared in
     * LivePlayerViewEventListener below.
     */
    void setLivePlayerViewEventListener(LivePlayerViewEventListener livePlayerViewEventListener);

    /**
     * Takes the whole group and its configuration at once; status changes of the group's cameras
     * go to the supplied listener.
     */
    void switchToGridView(CompositeVideoPlayerConfig playerConfiguration, CameraGroupModel cameraGroupModel, CameraStatusListener cameraStatusListener);

    /**
     * Returns the same CameraStatus type that CameraStatusListener.onStatusChanged delivers, for
     * callers that poll rather than listen.
     */
    CameraStatus getCameraStatus(CameraMemberModel cameraMemberModel);

    /**
     * Each camera has its own rendering targets; the RTSP surface and the enhanced-mode surface
     * are fetched separately for the same member.
     */
    Surface getRtspSurface(CameraMemberModel cameraMemberModel);

    Surface getEnhancedModeSurface(CameraMemberModel cameraMemberModel);

    ImageView getPreviewImageView(CameraMemberModel cameraMemberModel);

    void updateAspectRatio(CameraMemberModel cameraMemberModel, float aspectRatio);

    void showStreamType(CameraMemberModel cameraMemberModel, String streamString, boolean slowConnectionDetected);

    void showLiveVideoPlayer(CameraMemberModel cameraMemberModel, boolean animate);

    void showNotEnabled(CameraMemberModel cameraMemberModel);

    void blockGesturesOnVideoPlayer(CameraMemberModel cameraMemberModel, boolean blockTouch);

    /**
     * messageResId is an Android resource id for the message to show; changePreviewImage tells the
     * view whether the preview image should change too.
     */
    void showNotSupported(CameraMemberModel cameraMemberModel, int messageResId, boolean changePreviewImage);

    void showIncompatibleDeviceResolution(CameraMemberModel cameraMemberModel);

    void clearPreviewImage(CameraMemberModel cameraMemberModel, CameraPreviewOptimization cameraPreviewOptimization);

    void showUnableToConnect(CameraMemberModel cameraMemberModel);

    /**
     * streamString is passed here, as in showStreamType and setOnScreenCameraName, to label the
     * camera's stream.
     */
    void showCellDataLimitHasBeenReached(CameraMemberModel cameraMemberModel, String streamString);

    void setOnScreenCameraName(CameraMemberModel cameraMemberModel, String streamString);

    void showHideSirenOverlay(CameraMemberModel cameraMemberModel, boolean show, boolean isAudioOnlyCamera);

    void setOnScreenDateTimeVisibility(CameraMemberModel cameraMemberModel, int visibility);

    /**
     * newDateTime is a boxed Long, so callers can pass null.
     */
    void updateOnScreenDateTime(CameraMemberModel cameraMemberModel, Long newDateTime);

    void showEnhancedModeView(CameraMemberModel cameraMemberModel, int previewImageView);

    void showSlowConnectionMessage(CameraMemberModel cameraMemberModel, boolean show);

    boolean shouldPerformEnhanceAnimation(CameraMemberModel cameraMemberModel);

    void createEnhancedModeSurface(CameraMemberModel cameraMemberModel);

    /**
     * WebRTC rendering uses two objects per camera: a VideoSink that receives frames and an
     * EglBase that supplies the EGL context.
     */
    VideoSink getWebRTCVideoSink(CameraMemberModel cameraMemberModel);

    EglBase getWebRTCSurfaceRenderer(CameraMemberModel cameraMemberModel);

    void updateRestartLayoutState(CameraMemberModel cameraMemberModel, RestartLayoutState restartLayoutState);

    /**
     * suggestedStreamFormat names the StreamProtocolEnum the new view is prepared for.
     */
    void createVideoView(CameraMemberModel cameraMemberModel, StreamProtocolEnum suggestedStreamFormat, boolean flag, boolean isSvrControlLive);

    void setScaleType(CameraMemberModel cameraMemberModel, AspectRatioViewDelegate.ScaleType svrControlScaleType);

    /**
     * This and clearVideoSurface act on the whole player rather than on one camera.
     */
    void setVideoBackgroundColor(int color);

    void clearVideoSurface();

    /**
     * Callbacks from the view to its owner: queries about touch relevance, fullscreen mode, grid
     * cell size and frame source, plus notices for taps, long presses, button clicks, scale
     * changes and each surface's creation and destruction.
     */
    interface LivePlayerViewEventListener
    {
        boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel);

        boolean isInFullscreenMode();

        void onSingleTap(CameraMemberModel cameraMemberModel);

        Point getGridCellSize();

        void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel);

        /**
         * x and y give where the long press occurred.
         */
        void onLongPressed(CameraMemberModel cameraMemberModel,int x, int y);

        void onRtspSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onRtspSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onMjpegSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onMjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onOespSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onOespSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel);

        void onSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onEnhanceAnimationEnd(CameraMemberModel cameraMemberModel);

        void onSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onScaleChanged(CameraMemberModel cameraMemberModel, float scaleFactor);

        /**
         * Carries the scale factor and both x and y distances together, so one synchronized change
         * arrives in a single call.
         */
        void onSynchronizedScaleOrPositionChanged(CameraMemberModel cameraMemberModel, float scaleFactor, float xDist, float yDist);

        void onTroubleshootClicked(CameraMemberModel cameraMemberModel);

        void onRestartButtonClicked(CameraMemberModel cameraMemberModel);

        void onRetryClicked(CameraMemberModel cameraMemberModel);

        void enhancedModeSurfaceCreated(CameraMemberModel cameraMemberModel);

        void didLongPressForMVTUCamerasReorder(CameraMemberModel cameraMemberModel);

        /**
         * Frames come as Bitmaps in a BlockingQueue, so a consumer calling take() waits until a
         * frame is available.
         */
        BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel);
    }

    /**
     * Passed into switchToGridView; onStatusChanged reports a camera together with its new
     * CameraStatus.
     */
    interface CameraStatusListener
    {
        void onStatusChanged(CameraMemberModel cameraMemberModel, CameraStatus cameraStatus);
    }



}
