package com.lorvirio.alarmmobile.android.feature.video.savedclips.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.databinding.AlarmPlayerViewBinding;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;

/**
 * A view for controlling {@link SimpleExoPlayer} instances.
 */
public final class AlarmPlayerView extends FrameLayout {

  private final ComponentListener mComponentListener;
  private final View mSurfaceView;
  private final AlarmPlaybackControlView mController;
  private final AlarmPlayerViewBinding mPlayerViewBinding;

  private SimpleExoPlayer mPlayer;
  private boolean mUseArtwork;
  private Bitmap mDefaultArtwork;
  private boolean mUseController;
  private int mControllerShowTimeoutMs;

  public AlarmPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Defaults below apply when attrs is null or an attribute is absent. The getInt/getBoolean
   * fallbacks repeat the same values, so both paths give identical results.
   */
  public AlarmPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    int controllerShowTimeoutMs = 3000;
    boolean useArtwork = true;
    boolean useController = true;
    int artworkId = 0;

    // Any non-zero surface type creates a SurfaceView.
    int surfaceType = 1;
    int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    int rewindMs = 5000;
    int fwMs = 5000;

    // attrs is null when the view is built from code, and then every default above stands.
    if (attrs != null) {
      TypedArray a = context
          .getTheme()
          .obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
      try {
        useArtwork = a.getBoolean(R.styleable.PlayerView_use_artwork, true);
        artworkId = a.getResourceId(R.styleable.PlayerView_default_artwork, 0);
        useController = a.getBoolean(R.styleable.PlayerView_use_controller, true);
        surfaceType = a.getInt(R.styleable.PlayerView_surface_type, 1);
        resizeMode = a.getInt(R.styleable.PlayerView_resize_mode, AspectRatioFrameLayout.RESIZE_MODE_FIT);
        controllerShowTimeoutMs =
            a.getInt(R.styleable.PlayerView_show_timeout, 3000);
        rewindMs = a.getInt(R.styleable.PlayerView_rewind_increment, 5000);
        fwMs = a.getInt(R.styleable.PlayerView_fastforward_increment, 5000);
      } finally {
        // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
        a.recycle();
      }
    }

    // Inflating with this as parent attaches the layout's views directly under this FrameLayout.
    // All binding fields refer to children of this view.
    mPlayerViewBinding = AlarmPlayerViewBinding.inflate(LayoutInflater.from(context), this);
    mComponentListener = new ComponentListener();
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

    ImageView exoPlayerCloseButton = mPlayerViewBinding.exoClose;
    setExoPlayerCloseButton(exoPlayerCloseButton);

    // Content frame.
    AspectRatioFrameLayout contentFrame = mPlayerViewBinding.exoContentFrame;
    // setResizeModeRaw takes a plain int, so the unannotated attribute value can be passed without
    // a ResizeMode cast.
    setResizeModeRaw(contentFrame, resizeMode);

    // Video surface.
    if (surfaceType != 0) {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT);
      mSurfaceView = new SurfaceView(context);
      mSurfaceView.setLayoutParams(params);
      // Index 0 puts the surface beneath the content frame's other children, so shutter and
      // artwork draw over the video.
      contentFrame.addView(mSurfaceView, 0);
    } else {
      // With surface type 0 there is no video output. setPlayer then attaches neither a
      // SurfaceView nor a TextureView.
      mSurfaceView = null;
    }

    // Artwork view.
    mUseArtwork = useArtwork;
    if (artworkId != 0) {
      mDefaultArtwork = BitmapFactory.decodeResource(context.getResources(), artworkId);
    }

    // Subtitle view.
    mPlayerViewBinding.exoSubtitles.setUserDefaultStyle();
    mPlayerViewBinding.exoSubtitles.setUserDefaultTextSize();

    // Playback control view.
    View controllerPlaceholder = mPlayerViewBinding.exoControllerPlaceholder;
    if (controllerPlaceholder != null) {
      // Note: rewindMs and fwMs are in milliseconds.
      this.mController = new AlarmPlaybackControlView(context, attrs);
      mController.setLayoutParams(controllerPlaceholder.getLayoutParams());
      mController.setRewindIncrementMs(rewindMs);
      mController.setFastForwardIncrementMs(fwMs);
      // The placeholder is swapped for the controller at the same child index and with its layout
      // params, keeping its position and stacking order.
      ViewGroup parent = ((ViewGroup) controllerPlaceholder.getParent());
      int controllerIndex = parent.indexOfChild(controllerPlaceholder);
      parent.removeView(controllerPlaceholder);
      parent.addView(mController, controllerIndex);
    } else {
      this.mController = null;
    }
    // Without a controller the timeout is 0 and mUseController is false. Every later mController
    // use behind mUseController therefore sees a non-null controller.
    this.mControllerShowTimeoutMs = mController != null ? controllerShowTimeoutMs : 0;
    this.mUseController = useController && mController != null;

    // The controller starts hidden. It appears only through maybeShowController or a touch.
    hideController();

    // Posting defers gesture setup until after construction, on the view's message queue.
    mPlayerViewBinding.videoPlayerContainer.post(() -> {
      final VideoDoubleTapListener mDoubleTapListener = new VideoDoubleTapListener(mPlayerViewBinding.exoContentFrame);
      mDoubleTapListener.setOnSingleTapConfirmedListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          // Propagate the event to Exoplayer so their listeners work as normal.
          onTouchEvent(motionEvent);
          return false;
        }
      });
      mPlayerViewBinding.videoPlayerContainer.setDoubleTapListener(mDoubleTapListener);
      mPlayerViewBinding.videoPlayerContainer.setScaleGestureDetector(new ScaleGestureDetector(getContext(), new VideoScaleListener(mPlayerViewBinding.exoContentFrame, mPlayerViewBinding.videoPlayerContainer, mDoubleTapListener)));
      mPlayerViewBinding.videoPlayerContainer.setGestureDetector(new GestureDetector(getContext(), new VideoGestureListener(mPlayerViewBinding.exoContentFrame, mPlayerViewBinding.videoPlayerContainer, mDoubleTapListener)));
    });
  }

  /**
   * Returns the player currently set on this view, or null if no player is set.
   */
  public SimpleExoPlayer getPlayer() {
    return mPlayer;
  }

  /**
   * Set the {@link SimpleExoPlayer} to use. The view's listeners are added to the player and
   * removed from any previously set player.
   *
   * @param player The {@link SimpleExoPlayer} to use.
   */
  public void setPlayer(SimpleExoPlayer player) {
    // Setting the same player again returns early, so listeners are never registered twice on it.
    if (mPlayer == player) {
      return;
    }
    // The old player is fully detached, including its video surface, before the new one is stored.
    if (mPlayer != null) {
      mPlayer.removeTextOutput(mComponentListener);
      mPlayer.removeVideoListener(mComponentListener);
      mPlayer.removeListener(mComponentListener);
      mPlayer.clearVideoSurface();
    }
    mPlayer = player;
    if (mUseController) {
      mController.setPlayer(player);
    }

    // The shutter covers the surface until onRenderedFirstFrame hides it, so no frame from a
    // previous player shows through.
    mPlayerViewBinding.exoShutter.setVisibility(VISIBLE);

    if (player != null) {
      // instanceof is false for null, so a view without a surface gives the player no video
      // output.
      if (mSurfaceView instanceof TextureView) {
        player.setVideoTextureView((TextureView) mSurfaceView);
      } else if (mSurfaceView instanceof SurfaceView) {
        player.setVideoSurfaceView((SurfaceView) mSurfaceView);
      }
      player.addVideoListener(mComponentListener);
      player.addListener(mComponentListener);
      player.addTextOutput(mComponentListener);
      maybeShowController(false);
      updateForCurrentTrackSelections();
    } else {
      hideController();
      hideArtwork();
    }
  }

  /**
   * Sets the resize mode.
   *
   * @param resizeMode The resize mode.
   */
  public void setResizeMode(@AspectRatioFrameLayout.ResizeMode int resizeMode) {
    mPlayerViewBinding.exoContentFrame.setResizeMode(resizeMode);
  }

  /**
   * Returns whether artwork is displayed if present in the media.
   */
  public boolean getUseArtwork() {
    return mUseArtwork;
  }

  /**
   * Sets whether artwork is displayed if present in the media.
   *
   * @param useArtwork Whether artwork is displayed.
   */
  public void setUseArtwork(boolean useArtwork) {
    Assertions.checkState(!useArtwork || mPlayerViewBinding.exoArtwork != null);
    if (mUseArtwork != useArtwork) {
      mUseArtwork = useArtwork;
      updateForCurrentTrackSelections();
    }
  }

  /**
   * Returns the default artwork to display.
   */
  public Bitmap getDefaultArtwork() {
    return mDefaultArtwork;
  }

  /**
   * Sets the default artwork to display if {@code useArtwork} is {@code true} and no artwork is
   * present in the media.
   *
   * @param defaultArtwork the default artwork to display
   */
  public void setDefaultArtwork(Bitmap defaultArtwork) {
    // Reference comparison: passing the same Bitmap again skips the artwork refresh.
    if (mDefaultArtwork != defaultArtwork) {
      mDefaultArtwork = defaultArtwork;
      updateForCurrentTrackSelections();
    }
  }

  /**
   * Returns whether the playback controls can be shown.
   */
  public boolean getUseController() {
    return mUseController;
  }

  /**
   * Sets whether the playback controls can be shown. If set to {@code true} the controls are shown
   * when changes to the video track selection occur, when no media is being played, when the user
   * explicitly requests it (eg by pressing a button or touching the screen), or when media is
   * playing and the controller has a finite show timeout.
   *
   * @param useController Whether the playback controls can be shown.
   */
  public void setUseController(boolean useController) {
    // Enabling needs a controller. With no controller mUseController is already false, so
    // disabling returns at the equality check before mController is used.
    Assertions.checkState(!useController || mController != null);
    if (mUseController == useController) {
      return;
    }
    mUseController = useController;
    if (useController) {
      mController.setPlayer(mPlayer);
    } else {
      // Hidden first, then detached, so a visible controller does not linger without a player.
      mController.hide();
      mController.setPlayer(null);
    }
  }

  public void hideController() {
    if (mController != null) {
      mController.hide();
    }
  }

  /**
   * Returns the playback controls timeout. The playback controls are automatically hidden after
   * this duration of time has elapsed without user input.
   *
   * @return The timeout in milliseconds. A non-positive value will cause the controller to remain
   * visible indefinitely.
   */
  public int getControllerShowTimeoutMs() {
    return mControllerShowTimeoutMs;
  }

  /**
   * Sets the playback controls timeout. The playback controls are automatically hidden after this
   * duration of time has elapsed without user input.
   *
   * @param controllerShowTimeoutMs The timeout in milliseconds. A non-positive value will cause
   *                                the controller to remain visible indefinitely.
   */
  public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
    // Only stored here. The new timeout reaches the controller on the next maybeShowController
    // call.
    Assertions.checkState(mController != null);
    mControllerShowTimeoutMs = controllerShowTimeoutMs;
  }

  /**
   * Set the {@link AlarmPlaybackControlView.VisibilityListener}.
   *
   * @param listener The listener to be notified about visibility changes.
   */
  public void setControllerVisibilityListener(AlarmPlaybackControlView.VisibilityListener listener) {
    Assertions.checkState(mController != null);
    mController.setVisibilityListener(listener);
  }

  public void setSeekDispatcher(AlarmPlaybackControlView.SeekDispatcher seekDispatcher) {
    Assertions.checkState(mController != null);
    mController.setSeekDispatcher(seekDispatcher);
  }

  /**
   * Sets the rewind increment in milliseconds.
   *
   * @param rewindMs The rewind increment in milliseconds.
   */
  public void setRewindIncrementMs(int rewindMs) {
    Assertions.checkState(mController != null);
    mController.setRewindIncrementMs(rewindMs);
  }

  /**
   * Sets the fast forward increment in milliseconds.
   *
   * @param fastForwardMs The fast forward increment in milliseconds.
   */
  public void setFastForwardIncrementMs(int fastForwardMs) {
    Assertions.checkState(mController != null);
    mController.setFastForwardIncrementMs(fastForwardMs);
  }

  /**
   * Returns the video surface view, or null if no surface view was created.
   */
  public View getVideoSurfaceView() {
    return mSurfaceView;
  }

  /**
   * Returns the {@link FrameLayout} corresponding to the {@code exo_overlay} view.
   */
  public FrameLayout getOverlayFrameLayout() {
    return mPlayerViewBinding.exoOverlay;
  }

  public FrameLayout getVideoPlayerOverlayFrameLayout() {
    return mPlayerViewBinding.videoPlayerOverlay;
  }

  public void setPlayerOverlayVisibility(int visibility) {
    mPlayerViewBinding.videoPlayerOverlay.setVisibility(visibility);
  }

  public void setReplayButtonOnClickListener(View.OnClickListener onClickListener) {
    mPlayerViewBinding.playerReplayButtonContainer.setOnClickListener(onClickListener);
  }

  public void setReplayButtonText(int resourceId) {
    mPlayerViewBinding.playerReplayButtonText.setText(resourceId);
  }

  public void setFeedbackButtonOnClickListener(View.OnClickListener onClickListener) {
    mPlayerViewBinding.playerFeedbackButtonContainer.setOnClickListener(onClickListener);
  }

  public void setFeedbackButtonVisibility(int visibility) {
    mPlayerViewBinding.playerFeedbackButtonContainer.setVisibility(visibility);
  }

  /**
   * Returns the {@link SubtitleView}.
   */
  public SubtitleView getSubtitleView() {
    return mPlayerViewBinding.exoSubtitles;
  }

  public void setPrevNextOnClickListeners(View.OnClickListener prevClickListener, View.OnClickListener nextClickListener) {
    mController.setPrevNextOnClickListeners(prevClickListener, nextClickListener);
  }

  public void setClipNumberText(String numberString) {
    mController.setClipNumberText(numberString);
  }

  public void hideClipNumberText() {
    mController.hideClipNumberText();
  }

  public void setPrevButtonEnabled(boolean isEnabled) {
    mController.setPrevButtonEnabled(isEnabled);

  }

  public void setNextButtonEnabled(boolean isEnabled) {
    mController.setNextButtonEnabled(isEnabled);
  }

  public void hidePreviousNextButtons()
  {
    mController.hidePreviousNextButtons();
  }

  public void showExoPrevNextButtons()
  {
    mController.showExoPrevNextButtons();
  }


  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN toggles the controller. Moves, ups and events without a player or
    // controller return false unhandled.
    if (!mUseController || mPlayer == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
      return false;
    }

    if (mController.isVisible()) {
        mController.hide();
    } else {
      maybeShowController(true);
    }
    return true;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    // Trackball input only ever shows the controller, never hides it.
    if (!mUseController || mPlayer == null) {
      return false;
    }
    maybeShowController(true);
    return true;
  }

  /**
   * Pins the controller (timeout 0) while idle, ended or paused. Otherwise it uses
   * mControllerShowTimeoutMs, e.g. 3000 hides it after 3 s without input. If it was pinned and
   * playback resumes, showing it again restarts it with the finite timeout.
   */
  private void maybeShowController(boolean isForced) {
    if (!mUseController || mPlayer == null) {
      return;
    }
    int playbackState = mPlayer.getPlaybackState();
    boolean showIndefinitely =
        playbackState == Player.STATE_IDLE
            || playbackState == Player.STATE_ENDED
            || !mPlayer.getPlayWhenReady();
    boolean wasShowingIndefinitely = mController.isVisible() && mController.getShowTimeoutMs() <= 0;
    // The timeout is updated even when the controller is not shown, so a later show uses the
    // current playback state.
    mController.setShowTimeoutMs(showIndefinitely ? 0 : mControllerShowTimeoutMs);
    if (isForced || showIndefinitely || wasShowingIndefinitely) {
      mController.show();
    }
  }

  /**
   * Renderer index i and selection index i refer to the same renderer. A null selection means that
   * renderer is disabled.
   */
  private void updateForCurrentTrackSelections() {

    if (mPlayer == null) {
      return;
    }

    TrackSelectionArray selections = mPlayer.getCurrentTrackSelections();
    for (int i = 0; i < selections.length; i++) {
      if (mPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO && selections.get(i) != null) {
        // Video enabled so artwork must be hidden. If the shutter is closed, it will be opened in
        // onRenderedFirstFrame().
        hideArtwork();
        return;
      }
    }

    // Video disabled so the shutter must be closed.
    mPlayerViewBinding.exoShutter.setVisibility(VISIBLE);

    // Display artwork if enabled and available, else hide it.
    if (mUseArtwork) {
      // Renderers and their formats are scanned in order, and the first decodable embedded picture
      // wins.
      for (int i = 0; i < selections.length; i++) {
        TrackSelection selection = selections.get(i);
        if (selection != null) {
          for (int j = 0; j < selection.length(); j++) {
            Metadata metadata = selection.getFormat(j).metadata;
            if (metadata != null && setArtworkFromMetadata(metadata)) {
              return;
            }
          }
        }
      }
      // The default artwork is the fallback. When it is null, artwork ends up hidden.
      if (setArtworkFromBitmap(mDefaultArtwork)) {
        return;
      }
    }
    // Artwork disabled or unavailable.
    hideArtwork();
  }

  /**
   * Only the first ApicFrame is considered. If it fails to decode (decodeByteArray returns null),
   * later frames are not tried and false is returned.
   */
  private boolean setArtworkFromMetadata(Metadata metadata) {
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry metadataEntry = metadata.get(i);
      if (metadataEntry instanceof ApicFrame) {
        byte[] bitmapData = ((ApicFrame) metadataEntry).pictureData;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
        return setArtworkFromBitmap(bitmap);
      }
    }
    return false;
  }

  private boolean setArtworkFromBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      // Zero-sized bitmaps are rejected, which also keeps the division below from dividing by
      // zero.
      if (bitmapWidth > 0 && bitmapHeight > 0) {
        // The frame takes the artwork's shape, e.g. 640x480 gives 1.333.
        mPlayerViewBinding.exoContentFrame.setAspectRatio((float) bitmapWidth / bitmapHeight);
        mPlayerViewBinding.exoArtwork.setImageBitmap(bitmap);
        mPlayerViewBinding.exoArtwork.setVisibility(VISIBLE);
        return true;
      }
    }
    return false;
  }

  private void hideArtwork() {
    mPlayerViewBinding.exoArtwork.setImageResource(android.R.color.transparent); // Clears any bitmap reference.
    mPlayerViewBinding.exoArtwork.setVisibility(INVISIBLE);
  }

  private static void setResizeModeRaw(AspectRatioFrameLayout aspectRatioFrame, int resizeMode) {
    aspectRatioFrame.setResizeMode(resizeMode);
  }

  public ImageView getExoPlayerCloseButton() {
    return mExoPlayerCloseButton;
  }

  /**
   * Replacing the button does not carry over a click listener set on the previous one.
   */
  public void setExoPlayerCloseButton(ImageView closeButton) {
    mExoPlayerCloseButton = closeButton;
  }

  public void setExoPlayerCloseButtonListener(OnClickListener buttonListener) {
    mExoPlayerCloseButton.setOnClickListener(buttonListener);
  }

  private ImageView mExoPlayerCloseButton;


  /**
   * A single object serves all three player callbacks, so setPlayer can add and remove it as one
   * unit.
   */
  private final class ComponentListener implements VideoListener,
      TextOutput, Player.EventListener {

    // TextOutput implementation

    @Override
    public void onCues(List<Cue> cues) {
      mPlayerViewBinding.exoSubtitles.onCues(cues);
    }

    // VideoListener implementation

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
      // Display ratio accounts for non-square pixels: 1440x1080 with ratio 1.333 gives 1920/1080 ≈
      // 1.78. A zero height falls back to 1 instead of dividing by zero.
      float videoAspectRatio = (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;

      mPlayerViewBinding.exoContentFrame.setAspectRatio(videoAspectRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
      // Pinch zoom is enabled only once a video frame has actually rendered.
      mPlayerViewBinding.exoShutter.setVisibility(View.INVISIBLE);
      mPlayerViewBinding.videoPlayerContainer.setScaleGestureDetectorEnabled(true);
    }

    // Player.EventListener implementation

    @Override
    public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections) {
      // A track change can switch between video and artwork, so both are re-evaluated.
      updateForCurrentTrackSelections();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      // Controller visibility follows playback state: it is pinned when idle or ended, otherwise
      // it uses the timeout.
      maybeShowController(false);
    }

  }
}
