package com.lorvirio.alarmmobile.android.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.databinding.TvLiveVideoFrameLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers;
import com.lorvirio.alarmmobile.android.tv.client.OpenEyeVideoClientImpl;
import com.lorvirio.alarmmobile.android.tv.listener.TokenExpirationListener;
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.tv.presenter.PersistentPlayer;
import com.lorvirio.alarmmobile.android.tv.util.MJpegPlayerViewEventListener;
import com.lorvirio.alarmmobile.android.tv.util.MjpegVideoStreamRequester;
import com.lorvirio.alarmmobile.android.tv.util.RtspPlayerViewEventListener;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerTextureView;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.ArrayList;

/**
 * Frame that displays the live video stream of a single camera.
 */
public class LiveVideoFrame extends FrameLayout {

    private final DynamicFrameSizeHolder mDynamicFrameSizeHolder = new DynamicFrameSizeHolderFireTv();

    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private final ResolutionCapabilitiesHelper resolutionCapabilitiesHelper = new ResolutionCapabilitiesHelper(getContext());

    /**
     * Frame state read by updateUiElements: 0 loading, 1 streaming, 2 can't connect, 3 stream
     * ended, 4 error message, 5 connectivity lost, 6 cell data limit reached. Any other value
     * leaves the views unchanged.
     */
    private int mCurrentState;
    private CameraListItem mCamera;
    private int mCustomerId;
    private boolean mIsTvFrame;
    private boolean mLocked;
    private final boolean mEnablePanTiltOverlay;
    private final boolean mEnableSelectionIndicator;
    private boolean mKeepSelectionIndicatorVisible;

    private final TvLiveVideoFrameLayoutBinding mBinding;

    /* Entire displayable area of the video */
    private final FrameLayout mVideoPlayerContainer;

    /* Container for the status text and sub-text fields */
    private final LinearLayout mStatusTextLayout;

    /* Used to display the status text */
    private final TextView mStatusText;

    /* Used to display additional help text */
    private final TextView mStatusSubtext;

    /* Shows when a video is loading */
    private final ProgressBar mProgressBar;

    /* Used to indicate the camera in the frame is locked. */
    private final ImageView mLock;

    private final TextView mConnectionType;

    private final View mSelectionIndicator;

    private RelativeLayout mPanTiltOverlay;
    private Animation mFadeOutAnimation;
    private final Animation mFadeInAnimation;
    private final Handler mHandler;
    private final Runnable mIndicatorFadeRunnable;
    private final Runnable mPanTiltFadeRunnable;

    private IRequestProcessor mRequestProcessor;

    private MjpegVideoStreamRequester mRequester;
    private MJpegPlayerViewEventListener mMjpegPlayerViewEventListener;
    private RtspPlayerViewEventListener mRtspStreamingListener;
    private OpenEyeVideoPresenterImpl mOpenEyeVideoPresenterImpl;

    private LinearLayout mOnScreenDisplay;
    private TextView mDateTimeTextView;
    private String errorMessage = "";
    private TokenExpirationListener mTokenExpirationListener;
    private PersistentPlayer mPersistentPlayer;
    private SynchronousSurfaceView surfaceView;

    /**
     * Constructor for the Live Video Frame.
     * @param context the current activity
     * @param attrs the attributes for the frame from XML
     */
    public LiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent, then attached to this frame with addView.
        mBinding = TvLiveVideoFrameLayoutBinding.inflate(LayoutInflater.from(context));
        addView(mBinding.getRoot());

        // Defaults: pan/tilt overlay off, selection indicator on. The array is recycled only after
        // both values are read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LiveVideoFrame, 0, 0);
        mEnablePanTiltOverlay = a.getBoolean(R.styleable.LiveVideoFrame_enablePanTiltOverlay, false);
        mEnableSelectionIndicator = a.getBoolean(R.styleable.LiveVideoFrame_enableSelectionIndicator, true);
        a.recycle();

        mLocked = false;
        mCurrentState = 0;

        // Bound to the Looper of the constructing thread, which runs both fade runnables.
        mHandler = new Handler();
        mIndicatorFadeRunnable = LiveVideoFrame.this::fadeSelectionIndicator;

        mPanTiltFadeRunnable = () -> {
            mPanTiltOverlay.startAnimation(mFadeOutAnimation);
            mPanTiltOverlay.setVisibility(View.GONE);
        };

        // Load animations
        mFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.tv_fade_out);
        mFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.tv_fade_in);

        // Initialize Views
        mVideoPlayerContainer = mBinding.videoPlayerContainer;

        mStatusTextLayout = mBinding.liveVideoStatusTextLayout;
        mStatusText = mBinding.liveVideoStatusText;
        mStatusSubtext = mBinding.liveVideoStatusSubtext;
        mProgressBar = mBinding.liveVideoProgressBar;

        mSelectionIndicator = mBinding.liveVideoSelectionIndicator;
        mPanTiltOverlay = mBinding.liveVideoPanTiltOverlay;
        mLock = mBinding.liveVideoLock;
        mConnectionType = mBinding.liveVideoConnectionType;

        final View frame = mBinding.getRoot();

        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Update lock size for a given aspect ratio as parent is now layed out. 1/5 of the height.
                FrameLayout.LayoutParams lockParams = (FrameLayout.LayoutParams) mLock.getLayoutParams();
                // Square lock, one fifth of the frame height, with half that size as start and
                // bottom padding. For example, a 540 px frame gives a 108 px lock with 54 px
                // padding.
                lockParams.height = frame.getHeight() / 5;
                lockParams.width = frame.getHeight() / 5;
                mLock.setLayoutParams(lockParams);
                mLock.setPadding(lockParams.height / 2, mLock.getPaddingTop(), mLock.getPaddingEnd(), lockParams.height / 2);

                // Early layout passes can report a height of 0, which gives a zero-size lock. The
                // listener stays registered until a real height has been applied.
                if (frame.getHeight() > 0) {
                    // Listener can be removed since correct height has been set.
                    frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Hide the connection icon.
        mConnectionType.setVisibility(View.GONE);

        if (mEnableSelectionIndicator) {
            // Any pending fade is cancelled before the new visibility is applied. With the keep
            // flag set, the indicator shows even without focus and no fade is scheduled.
            this.setOnFocusChangeListener((v, hasFocus) -> {
                mHandler.removeCallbacks(mIndicatorFadeRunnable);

                if (hasFocus || mKeepSelectionIndicatorVisible) {
                    mSelectionIndicator.setVisibility(View.VISIBLE);
                    mSelectionIndicator.setAlpha(1f);
                    mLock.setVisibility(mLocked ? View.VISIBLE : View.INVISIBLE);

                    // Always hide selection indicator after 5 seconds
                    if (!mKeepSelectionIndicatorVisible) {
                        // Fades the indicator after 5000 ms.
                        mHandler.postDelayed(mIndicatorFadeRunnable, 5000);
                    }
                } else {
                    mSelectionIndicator.setVisibility(View.GONE);
                    mLock.setVisibility(INVISIBLE);
                }
            });
        }

    }

    /**
     * Are we on TV.
     *
     * @param isTvFrame whether this is a frame displayed on TV.
     */
    public void setIsTvFrame(boolean isTvFrame) {
        mIsTvFrame = isTvFrame;
    }

    /**
     * Are we on TV.
     *
     * @return is the frame on TV.
     */
    public boolean isTvFrame() {
        return mIsTvFrame;
    }

    /**
     * Set the request processor to stream the video.
     *
     * @param requestProcessor the request processor to provides the stream
     */
    public void setRequestProcessor(IRequestProcessor requestProcessor) {
        mRequestProcessor = requestProcessor;
    }

    /**
     * Set the Customer id.
     *
     * @param customerId the Id used if we are streaming video.
     */
    public void setCustomerId(int customerId) {
        mCustomerId = customerId;
    }

    /**
     * Resets the frame.
     */
    public void reset() {
        mVideoPlayerContainer.setVisibility(View.INVISIBLE);
        mVideoPlayerContainer.removeAllViews();
        mStatusTextLayout.setVisibility(View.GONE);
        mStatusText.setText("");
        mStatusSubtext.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        mPanTiltOverlay.setVisibility(View.GONE);

        mLocked = false;
        mLock.setVisibility(View.INVISIBLE);

        mCurrentState = 0;
        // Removes both fade runnables and anything else posted to mHandler. UI refreshes from
        // updateUiElements go through View.post and are not cancelled. The camera and the player
        // references are kept; see resetCamera and the reset*Data methods.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With no camera, updateUiElements only hides the progress bar and both currentCameraIs checks
     * return false.
     */
    public void resetCamera() {
        mCamera = null;
    }

    /**
     * Shows the selection indicator that reveal the user's current selected frame.
     */
    public void showSelectionIndicator() {
        if (mEnableSelectionIndicator) {
            mHandler.removeCallbacks(mIndicatorFadeRunnable);

            // The fade-in only starts when the indicator was GONE. If it is already visible, this
            // call only cancels the pending fade, which leaves the indicator showing.
            if (mSelectionIndicator.getVisibility() == GONE) {
                mSelectionIndicator.startAnimation(mFadeInAnimation);
                mSelectionIndicator.setVisibility(View.VISIBLE);

                if (mLocked) {
                    mLock.startAnimation(mFadeInAnimation);
                    mLock.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fades out the selection indicators.
     */
    public void fadeSelectionIndicator() {
        if (mEnableSelectionIndicator) {
            mSelectionIndicator.startAnimation(mFadeOutAnimation);
            mSelectionIndicator.setVisibility(View.GONE);

            if (mLocked) {
                mLock.startAnimation(mFadeOutAnimation);
                mLock.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the option to Pan Tilt for a set amount of time.
     *
     * @param isTvSelected is the frame selected
     */
    public void updatePanTiltOverlay(boolean isTvSelected) {
        mHandler.removeCallbacks(mPanTiltFadeRunnable);

        // isTvSelected is tested first, so mCamera is only dereferenced when the overlay would be
        // shown. Callers passing true with the overlay enabled must have set a camera.
        if (isTvSelected && mEnablePanTiltOverlay && mCamera.getSupportsPanTilt()) {
            mPanTiltOverlay.setVisibility(View.VISIBLE);
            // Fade out after 1 minute
            mHandler.postDelayed(mPanTiltFadeRunnable, 60000);
        } else {
            mPanTiltOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Initializes the frame for OESP video streaming.
     *
     * @param cameraItem The information for the camera whose stream will be displayed.
     */
    public void initializeOespLiveVideoFrame(CameraListItem cameraItem) {
        // Clears the last streaming type so connection priority comparisons start fresh for this
        // camera.
        cameraItem.setLastStreamingType(ConnectionTypeEnum.TYPE_NONE);
        setCameraListItem(cameraItem);

        // The camera is set before this check because setStateCellLimitReached refreshes the UI,
        // and that refresh only hides the progress bar when mCamera is null.
        if (checkAndHandleCellDataLimit(cameraItem)) {
            return;
        }
        addNewOespTextureView();

    }

    /**
     * Initializes the frame for RTSP or MJPEG-over-HTTP video streaming.
     *
     * @param cameraItem The information for the camera whose stream will be displayed.
     * @param customerNumber The customer number used for the MJPEG stream.
     * @param tokenExpirationListener The token expiration listener.
     */
    public void initializeLiveVideoFrame(CameraListItem cameraItem, int customerNumber, TokenExpirationListener tokenExpirationListener) {
        // Clears the last streaming type so the MJPEG connection listener's priority check starts
        // fresh for this camera.
        cameraItem.setLastStreamingType(ConnectionTypeEnum.TYPE_NONE);
        mTokenExpirationListener = tokenExpirationListener;

        if (cameraItem.getSupportsRtspStreaming()) {
            setCameraListItem(cameraItem);

            if (checkAndHandleCellDataLimit(cameraItem)) {
                return;
            }
            addNewRtspTextureView();
        } else {
            // The requester must be created before addNewMjpegTextureView, because creating it
            // also assigns mMjpegPlayerViewEventListener, which the texture view's binder
            // receives. The MJPEG path skips the cell limit check here; startStreaming does it
            // instead.
            mRequester = createNewVideoStreamRequester(cameraItem, LiveVideoFrame.this, customerNumber);
            setCameraListItem(cameraItem);
            addNewMjpegTextureView();
        }
    }

    /**
     * The previous surface is released before its views are removed. The new RTSP listener becomes
     * the player that persistPlayer acts on.
     */
    private void addNewRtspTextureView() {
        if (surfaceView != null) {
            surfaceView.releaseSurface();
        }
        mVideoPlayerContainer.removeAllViews();
        surfaceView = new SynchronousSurfaceView(getContext());

        if (mCamera != null && mCamera.isDoorbellCamera()) {
            surfaceView.setAspectRatio(1, 1);
        }

        mRtspStreamingListener = new RtspPlayerViewEventListener(LiveVideoFrame.this, mCamera, surfaceView);
        mPersistentPlayer = mRtspStreamingListener;

        RtspSurfaceBinder surfaceListener = new RtspSurfaceBinder(mRtspStreamingListener);

        surfaceView.setSurfaceListener(surfaceListener);
        mVideoPlayerContainer.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void addNewOespTextureView() {
        if (surfaceView != null) {
            surfaceView.releaseSurface();
        }
        mVideoPlayerContainer.removeAllViews();

        surfaceView = new SynchronousSurfaceView(getContext());

        mOpenEyeVideoPresenterImpl = new OpenEyeVideoPresenterImpl(new Handler(Looper.getMainLooper()), mCamera,
                new LiveTvVideoViewImpl(LiveVideoFrame.this, surfaceView),
                resolutionCapabilitiesHelper.getMaxWidth(), resolutionCapabilitiesHelper.getMaxHeight());

        // The client uses the request processor and customer id as they are set now, so
        // setRequestProcessor and setCustomerId must be called first.
        OpenEyeVideoClientImpl videoClient = new OpenEyeVideoClientImpl(mRequestProcessor, mCustomerId, mOpenEyeVideoPresenterImpl);
        mOpenEyeVideoPresenterImpl.setClient(videoClient);
        mPersistentPlayer = mOpenEyeVideoPresenterImpl;
        OespSurfaceBinder surfaceListener = new OespSurfaceBinder(mOpenEyeVideoPresenterImpl);
        surfaceView.setSurfaceListener(surfaceListener);
        mVideoPlayerContainer.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Unlike the RTSP and OESP paths, no surface is released here. mMjpegPlayerViewEventListener
     * must already be assigned.
     */
    private void addNewMjpegTextureView() {
        mVideoPlayerContainer.removeAllViews();
        VideoPlayerTextureView playerTextureView = new VideoPlayerTextureView(getContext(), mDynamicFrameSizeHolder);

        MJpegSurfaceBinder surfaceTextureListener = new MJpegSurfaceBinder(playerTextureView, mMjpegPlayerViewEventListener);
        playerTextureView.setListener(surfaceTextureListener);

        mVideoPlayerContainer.addView(playerTextureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private MjpegVideoStreamRequester createNewVideoStreamRequester(final CameraListItem camera, final LiveVideoFrame frame, int customerNumber) {
        mMjpegPlayerViewEventListener = new MJpegPlayerViewEventListener();
        final MjpegVideoStreamRequester requester = new MjpegVideoStreamRequester(customerNumber, frame, camera.getDirectEndpoint(),
                camera.getVpnEndpoint(), camera.getLogin(), camera.getPassword(), camera.getMacAddress(),
                mMjpegPlayerViewEventListener);
        MjpegVideoStreamRequester.CameraConnectionListener listener = new MjpegVideoStreamRequester.CameraConnectionListener() {
            @Override
            public void connectionEstablished(ConnectionTypeEnum connectionType) {
                // The recorded streaming type is only replaced by a higher-priority connection.
                // The frame is refreshed only while it still holds this same camera object, which
                // may no longer be true after a switch.
                if (connectionType.isHigherPriorityThan(camera.getLastStreamingType())) {
                    camera.setLastStreamingType((connectionType));

                    // If something beat out the previous connection, need to refresh the tv frame.
                    if (frame.getCamera() == camera) {
                        frame.setCameraListItem(camera);
                    }
                }
            }
        };

        requester.registerCameraConnectionListener(listener);

        return requester;
    }

    public void setCameraListItem(CameraListItem item) {
        mCamera = item;
    }

    /**
     * Gets the state of the frame.
     *
     * @return The frame state.
     */
    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Sets the current state so this frame knows what to display.
     *
     * @param newState The new state to set.
     */
    public void setCurrentState(int newState) {

        // Only records the state; callers follow with updateUiElements to refresh the views.
        BaseLogger.d("LiveVideoFrame setCurrentState: " + newState);

        mCurrentState = newState;
    }

    /**
     * Toggles whether the frame is locked.
     *
     * @param needsAnimation whether the lock image visibility should be updated now
     */
    public void toggleLocked(boolean needsAnimation) {
        setLocked(!mLocked, needsAnimation);
    }

    /**
     * Sets whether the frame is locked.
     *
     * @param isLocked True to lock, False to unlock.
     * @param needsAnimation Indicates whether to show or hide the lock image now.
     */
    public void setLocked(boolean isLocked, boolean needsAnimation) {
        mLocked = isLocked;
        // Without animation only the flag changes, and the lock image catches up the next time the
        // indicator is shown or hidden.
        if (needsAnimation) {
            mLock.setVisibility(isLocked ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Updates UI elements corresponding to the current frame state.
     */
    public void updateUiElements() {
        // Posted to the UI thread, so mCurrentState is read when the runnable runs, not when this
        // is called. Several quick state changes show only the last one. With no camera, only the
        // progress bar is hidden and every other view stays as it was.
        post(() -> {
            if (mCamera == null) {
                mProgressBar.setVisibility(View.GONE);
                return;
            }
            BaseLogger.d("LiveVideoFrame state at ui update: " + mCurrentState);

            switch (mCurrentState) {
                case 0:
                    // Loading
                    mVideoPlayerContainer.setVisibility(currentCameraIsRtsp() || currentCameraIsOesp() ? View.VISIBLE : View.INVISIBLE);
                    mStatusTextLayout.setVisibility(View.GONE);
                    mStatusSubtext.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);

                    setOnScreenDisplayVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                case 1:
                    // Streaming
                    mVideoPlayerContainer.setVisibility(View.VISIBLE);
                    mStatusTextLayout.setVisibility(View.GONE);
                    mStatusSubtext.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(true);
                    break;
                case 2:
                    // Can't connect
                    mVideoPlayerContainer.setVisibility(View.INVISIBLE);
                    mStatusTextLayout.setVisibility(View.VISIBLE);
                    mStatusSubtext.setVisibility(View.GONE);

                    if (mCamera != null && mCamera.getCameraDescription() != null) {
                        mStatusText.setText(getContext().getString(R.string.live_video_cant_connect_to, mCamera.getCameraDescription()));
                    } else {
                        mStatusText.setText(R.string.live_video_cant_connect);
                    }

                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                case 3:
                    // Stream ended
                    mVideoPlayerContainer.setVisibility(View.VISIBLE);
                    mStatusTextLayout.setVisibility(View.VISIBLE);
                    mStatusSubtext.setVisibility(View.GONE);

                    // Picks the VPN-specific message when the last streaming type is VPN or
                    // FAILED.
                    boolean isVpnCameraAndVpnAvailable =
                            mCamera != null && (mCamera.getLastStreamingType() == ConnectionTypeEnum.TYPE_VPN ||
                                    mCamera.getLastStreamingType() == ConnectionTypeEnum.TYPE_FAILED);

                    if (mCamera != null && isVpnCameraAndVpnAvailable) {
                        mStatusText.setText(R.string.live_video_stream_ended_vpn);
                    } else {
                        mStatusText.setText(R.string.live_video_stream_ended);
                    }
                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                case 4:
                    // Error message
                    mVideoPlayerContainer.setVisibility(View.INVISIBLE);
                    mStatusTextLayout.setVisibility(View.VISIBLE);
                    mStatusSubtext.setVisibility(View.GONE);
                    // Shows whatever setErrorMessage stored last. It is an empty string until that
                    // has been called.
                    mStatusText.setText(errorMessage);
                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                case 5:
                    // Connectivity lost
                    mVideoPlayerContainer.setVisibility(View.VISIBLE);
                    mStatusTextLayout.setVisibility(View.VISIBLE);
                    mStatusSubtext.setVisibility(View.GONE);
                    mStatusText.setText(R.string.live_video_connectivity_lost);
                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                case 6:
                    // Cell data limit reached
                    mVideoPlayerContainer.setVisibility(View.VISIBLE);
                    mStatusTextLayout.setVisibility(View.VISIBLE);
                    mStatusSubtext.setVisibility(View.GONE);

                    // The message from the camera's cell connector is preferred over the generic
                    // string.
                    if (mCamera != null && mCamera.getCellConnectorInformation() != null) {
                        mStatusText.setText(mCamera.getCellConnectorInformation().getCellDataLimitReachedErrorMessage());
                    } else {
                        mStatusText.setText(R.string.live_video_cell_limit_reached);
                    }

                    mProgressBar.setVisibility(View.GONE);
                    updatePanTiltOverlay(false);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Checks whether the camera passed in has hit the cell data limit, and if so, handles the state throughout
     * the frame accordingly.
     *
     * @param cameraListItem The given camera.
     *
     * @return True if the camera has reached the data limit.
     */
    private boolean checkAndHandleCellDataLimit(CameraListItem cameraListItem) {
        // A camera with no cell connector information is treated as under the limit.
        if (cameraListItem.getCellConnectorInformation() != null && cameraListItem.getCellConnectorInformation().getHasReachedCellDataLimit()) {
            setStateCellLimitReached();
            return true;
        }
        return false;
    }

    /**
     * Starts the MJPEG-over-HTTP stream for the current frame, if there is one.
     */
    public void startStreaming() {
        // Do not attempt to make a stream request if the camera has hit its limit on cell data
        if (!checkAndHandleCellDataLimit(mCamera)) {
            if (mRequester != null) {
                mRequester.start();
            }
        }
    }

    /**
     * Stops streaming for an MJPEG-over-HTTP stream, an RTSP stream or an OESP stream.
     */
    public void stopStreaming() {
        // Only the first non-null player is stopped, checked in the order MJPEG, RTSP, OESP.
        if (mRequester != null) {
            mRequester.stop();
        } else if (mRtspStreamingListener != null) {
            mRtspStreamingListener.stopStreaming();
        } else if (mOpenEyeVideoPresenterImpl != null) {
            mOpenEyeVideoPresenterImpl.stopStreaming();
        }
    }

    /**
     * Sets frame to the state that indicates it has stopped trying to stream because the connection is not available.
     */
    public void setStateCantConnect() {
        // Delegates to the RTSP listener, so this is only for frames streaming over RTSP.
        mRtspStreamingListener.updateUiStreamCantConnect();
    }

    /**
     * Sets frame to the state that indicates streaming has stopped because the camera's data limit has been reached.
     */
    public void setStateCellLimitReached() {
        setCurrentState(6);
        updateUiElements();
    }


    /**
     * Pauses the updates or actually any threads associated with this frame.
     */
    public void pauseUpdates() {
        // MJPEG streams are paused and keep their requester. RTSP and OESP streams are stopped
        // outright, and unpauseUpdates rebuilds their views.
        if (mRequester != null) {
            mRequester.pauseUpdates();
        } else if (mRtspStreamingListener != null || mOpenEyeVideoPresenterImpl != null) {
            stopStreaming();
        }
    }

    /**
     * Unpauses the updates or actually any threads associated with this frame.
     */
    public void unpauseUpdates() {
        // RTSP and OESP resume by building a new surface view with a new listener or presenter.
        // Nothing happens while no camera is set.
        if (mCamera != null) {
            if (mRequester != null) {
                mRequester.unpauseUpdates();
            } else if (mRtspStreamingListener != null) {
                addNewRtspTextureView();
            } else if (mOpenEyeVideoPresenterImpl != null) {
                addNewOespTextureView();

            }
        }
    }

    /**
     * Is this frame locked.
     *
     * @return if the frame is locked.
     */
    public boolean isLocked() {
        return mLocked;
    }

    /**
     * Gets the frame requester. This is used to copy the mRequester to a different frame.
     *
     * @return The requester associated with this frame.
     */
    public MjpegVideoStreamRequester getMjpegVideoStreamRequester() {
        return mRequester;
    }

    /**
     * Gets the frame EventListener. This is used to copy the mMjpegPlayerViewEventListener to a different frame.
     *
     * @return The EventListener associated with this frame.
     */
    public MJpegPlayerViewEventListener getMjpegPlayerViewEventListener() {
        return mMjpegPlayerViewEventListener;
    }

    /**
     * Copies data from the calling frame to the target frame in a move.
     *
     * @param targetFrame The frame that is getting the information.
     */
    public void switchToFrame(LiveVideoFrame targetFrame) {
        // OESP is tested before RTSP, so a camera that uses the OESP protocol and also reports
        // RTSP support takes the OESP path. For both, the current player is persisted and the
        // target then builds its own view for the same camera.
        if (currentCameraIsOesp()) {
            persistPlayer();
            targetFrame.initializeOespLiveVideoFrame(mCamera);
        } else if (currentCameraIsRtsp()) {
            persistPlayer();
            targetFrame.initializeLiveVideoFrame(mCamera,
                    AlarmMobile.getApplicationInstance().getSelectedCustomerId(), mTokenExpirationListener);
        } else {
            // MJPEG frames hand over the same requester and event listener objects rather than
            // starting a new stream. The listener must be assigned before addNewMjpegTextureView,
            // which passes it to the surface binder.
            targetFrame.mRequester = mRequester;
            targetFrame.mMjpegPlayerViewEventListener = mMjpegPlayerViewEventListener;
            targetFrame.setCameraListItem(mCamera);
            targetFrame.addNewMjpegTextureView();
            mRequester.switchToFrame(targetFrame);
        }
    }

    private void persistPlayer() {
        if (mPersistentPlayer == null) {
            BaseLogger.d("Unable to persist the stream as Persistent Player is not initialized");
            return;
        }

        mPersistentPlayer.persistPlayer();
    }

    /**
     * Clears this frame's stream data and shows the given camera here, taking over the stream data of the target frame.
     * The target frame's stream data is emptied.
     *
     * @param cameraItem The Camera item with the connectors.
     * @param targetFrame The frame whose stream data is taken over.
     */
    public void switchCamera(CameraListItem cameraItem, LiveVideoFrame targetFrame) {
        // Each frame first drops its own player references, because stopStreaming, pauseUpdates
        // and unpauseUpdates act on the first non-null player in the order MJPEG requester, RTSP
        // listener, OESP presenter. A stale mRequester left here would shadow an RTSP or OESP
        // player set up below.
        if (currentCameraIsOesp()) {
            resetOespData();
        } else if (currentCameraIsRtsp()) {
            resetRtspData();
        } else {
            mRequester.stop();
            resetMjpegData();
        }
        if (targetFrame.currentCameraIsOesp()) {
            initializeOespLiveVideoFrame(cameraItem);
            targetFrame.resetOespData();
        } else if (targetFrame.currentCameraIsRtsp()) {
            initializeLiveVideoFrame(cameraItem, AlarmMobile.getApplicationInstance().getSelectedCustomerId(),
                    mTokenExpirationListener);
            targetFrame.resetRtspData();
        } else {
            // The branch follows the target frame's current camera, not cameraItem. The target's
            // requester and event listener are taken over, repointed at this frame and resumed,
            // and only then cleared from the target.
            mRequester = targetFrame.getMjpegVideoStreamRequester();
            mMjpegPlayerViewEventListener = targetFrame.getMjpegPlayerViewEventListener();
            setCameraListItem(cameraItem);
            addNewMjpegTextureView();
            mRequester.switchToFrame(LiveVideoFrame.this);
            mRequester.unpauseUpdates();
            targetFrame.resetMjpegData();
        }
    }

    /**
     * These reset methods only drop references and stop nothing; callers stop the stream first
     * when needed.
     */
    private void resetMjpegData() {
        mRequester = null;
        mMjpegPlayerViewEventListener = null;
    }

    private void resetRtspData() {
        mRtspStreamingListener = null;
    }

    private void resetOespData() {
        mOpenEyeVideoPresenterImpl = null;
    }

    /**
     * Does this frames camera support pan tilt.
     *
     * @return if this frame's camera supports pan tilt
     */
    public boolean cameraSupportsPanTilt() {
        // These camera getters require a camera to be set.
        return mCamera.getSupportsPanTilt();
    }

    /**
     * Gets the pan tilt preset names/positions.
     *
     * @return The positions names and id's.
     */
    public ArrayList<PanTiltPreset> getCameraPanTiltPresets() {
        return mCamera.getPanTiltPresetItems();
    }

    /**
     * Gets the MacAddress of the camera.
     *
     * @return the MacAddress of the camera.
     */
    public String getCameraMacAddress() {
        return mCamera.getMacAddress();
    }

    /**
     * Gets the camera associated with this frame.
     *
     * @return the camera for this frame. Can be null if none.
     */
    public CameraListItem getCamera() {
        return mCamera;
    }

    /**
     * Checks if the current camera of the {@link LiveVideoFrame} is an RTSP camera.
     *
     * @return True if the current camera supports RTSP streaming, false otherwise
     */
    public boolean currentCameraIsRtsp() {

        return mCamera != null && mCamera.getSupportsRtspStreaming();
    }

    /**
     * Checks if the current camera of the {@link LiveVideoFrame} is an OESP camera.
     *
     * @return True if the current camera uses the OESP stream protocol, false otherwise
     */
    public boolean currentCameraIsOesp() {
        return mCamera != null && mCamera.getStreamProtocol() == StreamProtocolEnum.OESP;
    }

    /**
     * Notifies the token expiration listener that the session token of this frame has expired.
     */
    public void onTokenExpired() {
        Bundle arguments = new Bundle();
        // The listener identifies the frame by its view id, so frames need distinct ids; a frame
        // without an id sends View.NO_ID.
        arguments.putInt("EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN", this.getId());
        // Set only by initializeLiveVideoFrame; the OESP path never assigns it.
        mTokenExpirationListener.onTokenExpired(arguments);
    }

    /**
     * Supplying true to this method does not cause the selection indicator timeout to be applied which allows
     * the indicator to stay visible.
     * @param keepSelectionIndicatorVisible true to keep the indicator visible.
     */
    public void setKeepSelectionIndicatorVisible(boolean keepSelectionIndicatorVisible) {
        mKeepSelectionIndicatorVisible = keepSelectionIndicatorVisible;
    }

    /**
     * Adds the on-screen display with the given text and a date/time field to the surface view.
     *
     * @param hdResourceString the text shown before the date and time.
     */
    public void initOnScreenDisplay(String hdResourceString) {
        post(() -> {
            Context context = getContext();

            mOnScreenDisplay = new LinearLayout(context);
            TextView streamTextView = new TextView(context);
            mDateTimeTextView = new TextView(context);

            LinearLayout.LayoutParams onScreenDisplayLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mOnScreenDisplay.setLayoutParams(onScreenDisplayLayoutParams);
            // Stays hidden until setOnScreenDisplayVisibility is called.
            mOnScreenDisplay.setVisibility(View.GONE);
            mOnScreenDisplay.setOrientation(LinearLayout.HORIZONTAL);
            mOnScreenDisplay.setBackgroundResource(R.color.transparent);
            mOnScreenDisplay.addView(streamTextView);
            mOnScreenDisplay.addView(mDateTimeTextView);
            // Text size follows the container height at the time the post runs.
            OpenEyeStreamViewHelpers.styleStreamDateTextView(streamTextView, mVideoPlayerContainer.getHeight());
            OpenEyeStreamViewHelpers.styleStreamDateTextView(mDateTimeTextView, mVideoPlayerContainer.getHeight());
            streamTextView.setText(hdResourceString);
            // The on-screen display is attached to the current surface view, so one must already
            // exist from the RTSP or OESP setup.
            surfaceView.addView(mOnScreenDisplay);
        });
    }

    /**
     * Updates the date and time.
     *
     * @param dateTime dateTime to be updated
     */
    public void updateOnScreenDateTime(String dateTime) {
        // Does nothing until the post in initOnScreenDisplay has run.
        if (mDateTimeTextView != null) {
            mDateTimeTextView.setText(dateTime);
        }
    }

    /**
     * Sets the visibility of the onscreen display.
     *
     * @param vis View.GONE or View.VISIBLE
     */
    public void setOnScreenDisplayVisibility(int vis) {
        if (mOnScreenDisplay != null) {
            mOnScreenDisplay.setVisibility(vis);
        }
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void onNetworkConnectionLost() {
        if (mRtspStreamingListener != null) {
            mRtspStreamingListener.onNetworkConnectionLost();
        } else if (mOpenEyeVideoPresenterImpl == null) {
            return;
        } else {
            mOpenEyeVideoPresenterImpl.onNetworkConnectionLost();
        }

        // Reached only for RTSP and OESP frames. MJPEG frames return above with their state
        // unchanged.
        setCurrentState(5);
        updateUiElements();
    }
}
