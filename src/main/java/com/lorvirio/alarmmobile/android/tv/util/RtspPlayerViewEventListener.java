/*
 * Drives an RTSP live stream for one camera into a surface view and mirrors the stream's lifecycle
 * in the frame's UI state. When the surface is created, a valid session token leads either to
 * reusing a still-streaming player taken from the shared persistent helper or to building a new
 * direct stream from the camera's VPN and direct endpoints; an expired token goes to the frame
 * instead. Streamer callbacks are posted to a main-looper handler, which sets the frame's state
 * and records the last connection type on the camera. Stopping releases the player and logs that
 * type, while persistPlayer hands the current player back to the helper for later reuse.
 */
package com.lorvirio.alarmmobile.android.tv.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.tv.presenter.PersistentPlayer;
import com.lorvirio.alarmmobile.android.tv.view.LivePlayerViewEventListener;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;
import com.lorvirio.alarmmobile.android.tv.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxy;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.StreamerUtils;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Serves as both the stream adapter and the stream listener for the streams it starts, so
 * createDirectStream and handOffStream receive this instance twice.
 */
public class RtspPlayerViewEventListener implements LivePlayerViewEventListener, StreamAdapter, StreamListener, PersistentPlayer {

    private final LiveVideoFrame mLiveVideoFrame;

    private final Context mContext;

    private final CameraListItem mCamera;

    /**
     * Replaced by a cached player in handoffPersistentStreamPlayer and set to null by
     * stopStreaming, which is why stopStreaming checks it for null.
     */
    private PersistentStreamPlayer persistentStreamPlayer = new PersistentStreamPlayer();

    /**
     * Bound to the main looper so the frame and camera are only changed on the UI thread, whatever
     * thread a streamer callback arrives on.
     */
    private final Handler mHandler;

    private final SynchronousSurfaceView mSynchronousSurfaceView;

    /**
     * A shared singleton, so a player registered through one listener can be taken by another
     * listener for the same camera.
     */
    private final TvVideoStreamPersistentHelper mStreamHelper = TvVideoStreamPersistentHelperImpl.INSTANCE;

    // Kept as fields so the same instances can be removed from the handler later
    private final Runnable mStreamEndRunnable = this::onStreamEndHelper;

    private final Runnable mStreamCantConnectRunnable = this::updateUiStreamCantConnectHelper;

    public RtspPlayerViewEventListener(LiveVideoFrame liveVideoFrame,
                                       CameraListItem camera,
                                       SynchronousSurfaceView synchronousSurfaceView) {
        mLiveVideoFrame = liveVideoFrame;
        mContext = mLiveVideoFrame.getContext();
        mCamera = camera;
        mSynchronousSurfaceView = synchronousSurfaceView;
        // The frame starts in state 0 and is refreshed before any stream exists.
        mLiveVideoFrame.setCurrentState(0);
        mLiveVideoFrame.updateUiElements();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void onRtspSurfaceCreated() {
        // The token expiry is checked first because the session token is one of the inputs used to
        // build both endpoints below.
        if (VideoUtils.INSTANCE.isTokenValid(mCamera.getCameraSessionTokenExpirationTimeUtc())) {

            // Unregistering takes any cached player for this camera out of the helper, even one
            // that has stopped streaming, in which case a new stream is built instead.
            PersistentStreamPlayer potentialStream = mStreamHelper.unregisterActiveStream(mCamera);

            if (potentialStream != null && potentialStream.isStreaming()){
                handoffPersistentStreamPlayer(potentialStream);
            } else {
                initAndPlayRtspStream();
            }
        } else {
            mLiveVideoFrame.onTokenExpired();
        }
    }

    private void initAndPlayRtspStream() {
        // Only TV frames pass the fixed 1280 and 720 arguments; other frames use the shorter
        // createDirectStream overload.
        final Stream stream = mLiveVideoFrame.isTvFrame() ? StreamProxy.createDirectStream(mContext, getRtspStreamProperties(mCamera), this, this, null, 1280, 720)
                : StreamProxy.createDirectStream(mContext, getRtspStreamProperties(mCamera), this, this, null);

        // The new stream is wrapped by the player, so stopStreaming and persistPlayer later act on
        // it.
        persistentStreamPlayer.init(stream);
        persistentStreamPlayer.play();
    }

    private RtspStreamProperties getRtspStreamProperties(CameraListItem camera) {
        // The VPN endpoint is passed first and the direct endpoint second, each with its own
        // buffer length from the camera, followed by the camera's direct-connection flag and an
        // identifier made from its MAC address and description.
        return new RtspStreamProperties(
                getRtspEndpoint(camera, StreamEndpointEnum.VPN, camera.getBufferForMobileRtspVpnStreamingInMs()),
                getRtspEndpoint(camera, StreamEndpointEnum.DIRECT, camera.getBufferForMobileRtspDirectStreamingInMs()),
                null,
                camera.getDirectConnectionMayWork(), 0, new Identifier(camera.getMacAddress(), camera.getCameraDescription()),
                false);
    }

    private EndPointUrl getRtspEndpoint(CameraListItem camera, StreamEndpointEnum type, int bufferInMs) {
        return new EndPointUrl(type,
                getRtspEndpointForCamera(camera, type),
                bufferInMs);
    }

    /**
     * The parameter shadows the field of the same name and is the one used; StreamerUtils receives
     * both endpoints and the session token and chooses by type.
     */
    private String getRtspEndpointForCamera(CameraListItem mCamera, StreamEndpointEnum type) {
        return StreamerUtils.getRtspEndpointForCamera(
                mCamera.getRtspDirectEndpoint(),
                mCamera.getVpnRtspEndpoint(),
                mCamera.getCameraSessionToken(),
                type);
    }

    public void onRtspSurfaceDestroyed() {
        stopStreaming();
    }

    /**
     * A second call skips the stop and the analytics log because the player is already null, but
     * it still removes the surface listener.
     */
    public void stopStreaming() {
        if (persistentStreamPlayer != null) {
            persistentStreamPlayer.stop();
            persistentStreamPlayer = null;

            logAnalyticsConnectionEvent();
        }

        if (mSynchronousSurfaceView != null){
            mSynchronousSurfaceView.removeSurfaceListener();
        }
    }

    /**
     * Only direct and VPN types are logged, always with true as the second argument; TYPE_FAILED
     * and any other type are skipped.
     */
    private void logAnalyticsConnectionEvent() {
        if (mCamera != null) {
            ConnectionTypeEnum streamingType = mCamera.getLastStreamingType();
            switch (streamingType) {
                case TYPE_DIRECT:
                    ADCAnalyticsUtilsActions.logVideoStreamType(true, true);
                    break;
                case TYPE_VPN:
                    ADCAnalyticsUtilsActions.logVideoStreamType(false, true);
                    break;
                default:
                    // Don't log.
                    break;
            }
        }
    }

    @Override
    public void onOespSurfaceCreated() {
        // no-op
    }

    @Override
    public void onOespSurfaceDestroyed() {
        // no-op
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        return mSynchronousSurfaceView.getSurface();
    }

    @Override
    public void onStreamStop(StreamSource streamSource) {
        // no-op
    }

    @Override
    public void onStreamStart(StreamSource streamSource) {
        onStreamStartedUiUpdates(streamSource);
    }

    @Override
    public void onStreamProgress(StreamSource streamSource, long progress) {
        // no-op
    }

    @Override
    public void onStreamError(StreamSource streamSource, GStreamerError error) {
        // Errors go through the same stored runnable as updateUiStreamCantConnect, so
        // onNetworkConnectionLost can cancel one that is still pending.
        updateUiStreamCantConnect();
    }

    @Override
    public void onStreamEnd(StreamSource streamSource) {
        mHandler.post(mStreamEndRunnable);
    }

    @Override
    public void onDidReceiveInvalidNalu(int nalu) {
        final String message = "Received invalid Nalu value: " + nalu;
        AlarmVideoLogger.w(message);
    }

    @Override
    public void onDidReceiveUpstreamAudioStreamError(int length) {
        // NOOP
    }

    @Override
    public void onUpstreamAudioBackchannelReady() {
        // NOOP
    }

    private void onStreamEndHelper() {
        // State 5 is never overwritten here; any other state becomes 3.
        if (mLiveVideoFrame.getCurrentState() != 5) {
            mLiveVideoFrame.setCurrentState(3);
            mLiveVideoFrame.updateUiElements();
        }
    }

    @Override
    public void onException(StreamSource streamSource, Exception e) {
        BaseLogger.w("Exception caught when attempting to stop stream decoder " + e.getClass().getName());
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource streamSource, float aspectRatio) {
        // no-op
    }

    @Override
    public void onStreamStabilityChanged(StreamSource streamSource, boolean timedOut) {
        // no-op
    }

    @Override
    public void onStreamStartLoad(StreamSource streamSource) {
        // no-op
    }

    @Override
    public void onStreamFailedToConnect(StreamSource streamSource) {
        // no-op
    }

    @Override
    public void onStreamConnectionTypeChanged(StreamSource streamSource, StreamEndpointEnum streamEndpointEnum) {
        // no-op
    }

    public void updateUiStreamCantConnect() {
        mHandler.post(mStreamCantConnectRunnable);
    }

    private void updateUiStreamCantConnectHelper() {
        // The camera's type is set to TYPE_FAILED even when state 5 blocks the UI change, so a
        // later stopStreaming logs nothing.
        mCamera.setLastStreamingType(ConnectionTypeEnum.TYPE_FAILED);
        if (mLiveVideoFrame.getCurrentState() != 5) {
            mLiveVideoFrame.setCurrentState(2);
            mLiveVideoFrame.updateUiElements();
        }
    }

    /**
     * Only the end and can't-connect runnables are cancelled; a start update already posted by
     * onStreamStartedUiUpdates still runs.
     */
    public void onNetworkConnectionLost() {
        // remove deferred runnables when we know we lost network connection
        mHandler.removeCallbacks(mStreamEndRunnable);
        mHandler.removeCallbacks(mStreamCantConnectRunnable);
    }

    private void onStreamStartedUiUpdates(StreamSource streamSource) {
        // Posted as a fresh lambda each call. A source type other than VPN or DIRECT leaves the
        // camera's last type unchanged but still moves the frame to state 1.
        mHandler.post(() -> {
            if (streamSource.getStreamType() == StreamEndpointEnum.VPN) {
                mCamera.setLastStreamingType(ConnectionTypeEnum.TYPE_VPN);
            } else if (streamSource.getStreamType() == StreamEndpointEnum.DIRECT) {
                mCamera.setLastStreamingType(ConnectionTypeEnum.TYPE_DIRECT);
            }

            mLiveVideoFrame.setCurrentState(1);
            mLiveVideoFrame.updateUiElements();
        });
    }

    @Override
    public void persistPlayer() {
        // The result of persist is registered with the helper, so a later onRtspSurfaceCreated for
        // the same camera can take it back through unregisterActiveStream.
        mStreamHelper.registerActiveStream(persistentStreamPlayer.persist(mContext));
    }

    private void handoffPersistentStreamPlayer(PersistentStreamPlayer persistentStreamPlayer) {
        BaseLogger.d("Starting the stream for camera " + mCamera.getCameraDescription() + " from cache");
        // The cached stream is already running, so this instance is attached as its adapter and
        // listener and the frame is marked started at once, with the player itself passed as the
        // stream source.
        this.persistentStreamPlayer = persistentStreamPlayer;
        this.persistentStreamPlayer.handOffStream(this, this, null);
        onStreamStartedUiUpdates(this.persistentStreamPlayer);
    }
}
