/*
 * Shows one daily-summary event at a time, either as a video on one of two alternating
 * TextureViews or as a Lottie animation, and hands the actual playback to a DSPlayerDelegate
 * obtained from a DSPlayerDelegateFactory. initialize() must run first to create the factory;
 * cueEvent or loadEvent then picks a delegate for the event, and play, pause, stop and resume
 * forward to it. The delegate reports back through the DSPlayerCallback methods, which update
 * visibility and fades and notify the player and error listeners. A handler-posted runnable shared
 * by these methods shows a loading animation if playback has not started 500 ms after it was
 * requested.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerCallback;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerDelegate;
import com.lorvirio.alarmmobile.dailysummary.delegate.DSPlayerDelegateFactory;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerErrorListener;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayerListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

import java.lang.ref.WeakReference;

public class DSPlayerView extends FrameLayout implements DSPlayerCallback, View.OnClickListener {
    private static final String TAG = "DS_" + DSPlayerView.class.getSimpleName();

    /**
     * -1 means no icon; when both attributes are missing the play-state image is set GONE and
     * animatePlayState then does nothing.
     */
    private int mPlayIconId = -1, mPauseIconId = -1;
    private ImageView mPlayStateImageView;
    /**
     * mTextureView is the active surface and always refers to A or B; each video event swaps it,
     * so the outgoing surface can fade out while the next video is set up on the other one.
     */
    private TextureView mTextureView, mTextureViewA, mTextureViewB;
    private LottieAnimationView mAnimationView;
    DSPlayerListener mDSPlayerListener;
    DSPlayerErrorListener mDSErrorListener;
    private Handler mHandler;
    /**
     * Posted with a 500 ms delay by play and showLoading, and removed by cueEvent, pause, stop,
     * release and onPlaybackStart, so the loading animation only appears if the start callback is
     * late.
     */
    private ShowLoadingRunnable mShowLoadingRunnable;
    private DSPlayerDelegate mDSPlayerDelegate;
    private DSPlayerDelegateFactory mDSPlayerDelegateFactory;
    private LottieAnimationView mLoadingAnimationView;
    private View mBackgroundView;
    /**
     * Last progress value passed on; onProgress drops repeats of it.
     */
    private float mCurrentProgress = 0;
    DSEvent mCurrentEvent;

    public DSPlayerView(Context context) {
        super(context);
        init(null);
    }

    public DSPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // inflate attaches the layout to this view, which is why plain findViewById below finds
        // its children.
        final View rootView = inflate(getContext(), R.layout.dsplayer_view, this);
        mShowLoadingRunnable = new ShowLoadingRunnable(this);
        mHandler = new Handler();
        mAnimationView = rootView.findViewById(R.id.animView);
        mLoadingAnimationView = findViewById(R.id.loadingAnimation);
        // Starting on A means the first video event is shown on B.
        mTextureViewA = mTextureView = rootView.findViewById(R.id.videoView);
        mTextureViewB = findViewById(R.id.videoView2);
        mPlayStateImageView = findViewById(R.id.playStateImage);
        mBackgroundView = findViewById(R.id.backgroundView);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DSPlayerView, 0, 0);
            try {
                mPlayIconId = a.getResourceId(R.styleable.DSPlayerView_playIcon, -1);
                mPauseIconId = a.getResourceId(R.styleable.DSPlayerView_pauseIcon, -1);

                // Neither icon given: the state image is hidden for good, and size and tint are
                // not read.
                if (mPauseIconId == -1 && mPlayIconId == -1) {
                    mPlayStateImageView.setVisibility(View.GONE);
                } else {
                    int dimension = a.getDimensionPixelSize(R.styleable.DSPlayerView_playPauseIconDimen,
                            getResources().getDimensionPixelSize(R.dimen.defaultPlayPauseIconDimen));
                    mPlayStateImageView.getLayoutParams().width = dimension;
                    mPlayStateImageView.getLayoutParams().height = dimension;

                    int color = a.getColor(R.styleable.DSPlayerView_playPauseIconTint,
                            ContextCompat.getColor(getContext(), R.color.defaultPlayPauseIconColor));
                    mPlayStateImageView.setColorFilter(color);
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if a lookup throws.
                a.recycle();
            }
        } else {
            mPlayStateImageView.setVisibility(View.GONE);
            mPlayIconId = mPauseIconId = -1;
        }
        // Tapping the view toggles pause and resume; onPlaybackEnd removes this listener and
        // onPlaybackStart sets it again.
        setOnClickListener(this);
    }

    /**
     * Releases any previous factory before creating a new one; cueEvent uses the factory without a
     * null check, so this must come first.
     */
    void initialize() {
        if (getPlayerDelegateFactory() != null) getPlayerDelegateFactory().release();
        mDSPlayerDelegateFactory = new DSPlayerDelegateFactory().init(getContext());
    }

    void resume() {
        if (getPlayerDelegate() != null)
            getPlayerDelegate().delegateResume();
    }

    void cueEvent(DSEvent event) {
        if (getPlayerDelegate() != null)
            getPlayerDelegate().delegateClear();

        mCurrentEvent = event;

        // The previous event's surface fades out before the active surface is swapped below.
        fadeOut(mTextureView);
        mHandler.removeCallbacks(mShowLoadingRunnable);
        if (!TextUtils.isEmpty(mCurrentEvent.getMediaUrl())) {
            // Example: with A active, the new video goes to B while A finishes its fade.
            mTextureView = mTextureView.equals(mTextureViewA) ?
                    mTextureViewB : mTextureViewA;
            mDSPlayerDelegate = mDSPlayerDelegateFactory.getVideoDelegate(this, mAnimationView, mTextureView);
        } else if (mCurrentEvent.getAnimJson() != null) {
            mDSPlayerDelegate = mDSPlayerDelegateFactory.getAnimDelegate(this, mAnimationView);
        } else {// error
            // Returns after mCurrentEvent has already been replaced and the old delegate cleared.
            onError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR);
            return;
        }
        // Shows the animation view and hides the spinner; the texture stays invisible until
        // onPlaybackStart fades it in.
        prepareUI(mCurrentEvent, false);
        getPlayerDelegate().delegateCueEvent(mCurrentEvent);
    }

    /**
     * Only isLoad decides the layout: true shows just the loading animation restarted from frame
     * 0, false hides it and shows the animation view.
     */
    private void prepareUI(DSEvent event, boolean isLoad) {
        if (isLoad) {
            mLoadingAnimationView.setProgress(0);
            mLoadingAnimationView.playAnimation();
            mTextureView.setVisibility(INVISIBLE);
            mAnimationView.setVisibility(INVISIBLE);
            mLoadingAnimationView.setVisibility(VISIBLE);
        } else {
            mLoadingAnimationView.cancelAnimation();
            mLoadingAnimationView.setVisibility(INVISIBLE);
            mAnimationView.setVisibility(VISIBLE);
            mTextureView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Cueing first gives play() a delegate to start.
     */
    void loadEvent(DSEvent event) {
        cueEvent(event);
        play();
    }

    void play() {
        if (getPlayerDelegate() != null) {
            // The spinner is scheduled before asking the delegate to play, so a fast
            // onPlaybackStart can cancel it.
            mHandler.postDelayed(mShowLoadingRunnable, 500);
            getPlayerDelegate().delegatePlay();
        } else
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
    }

    void pause() {
        // Cancelled first so a paused player never shows the spinner.
        mHandler.removeCallbacks(mShowLoadingRunnable);
        if (getPlayerDelegate() != null)
            getPlayerDelegate().delegatePause();
        else
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
    }

    public void stop() {
        mHandler.removeCallbacks(mShowLoadingRunnable);
        if (getPlayerDelegate() != null)
            getPlayerDelegate().delegateStop();
        else
            onError(DSErrorListener.ErrorCode.INVALID_OPERATION);
    }

    /**
     * Removing before posting restarts the 500 ms delay instead of queueing a second run.
     */
    void showLoading() {
        mHandler.removeCallbacks(mShowLoadingRunnable);
        mHandler.postDelayed(mShowLoadingRunnable, 500);
    }

    /**
     * After this the listeners are null, so later callbacks reach no one; initialize() is needed
     * before further use.
     */
    void release() {
        mHandler.removeCallbacks(mShowLoadingRunnable);
        if (getPlayerDelegate() != null) {
            getPlayerDelegate().delegateClear();
            mDSPlayerDelegate = null;
        }
        getPlayerDelegateFactory().release();
        mDSErrorListener = null;
        mDSPlayerListener = null;
    }

    boolean isPlaying() {
        return getPlayerDelegate() != null && getPlayerDelegate().delegateIsPlaying();
    }

    void setPlayerListener(DSPlayerListener dsPlayerListener) {
        mDSPlayerListener = dsPlayerListener;
    }

    void setErrorListener(DSPlayerErrorListener errorListener) {
        mDSErrorListener = errorListener;
    }

    /**
     * Skipped when already INVISIBLE; otherwise fades from alpha 1 to 0 over 500 ms on a hardware
     * layer and marks the view INVISIBLE at the end.
     */
    void fadeOut(final View view) {
        if (view.getVisibility() != View.INVISIBLE) {
            view.setAlpha(1);
            view.animate()
                    .alpha(0)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(500)
                    .withLayer()
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    /**
     * Skipped when already VISIBLE; the view is made visible in the start action while alpha rises
     * from 0 to 1 over 500 ms.
     */
    void fadeIn(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.animate()
                    .alpha(1)
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(500)
                    .withLayer()
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // A tap while paused calls resume(), not play(), so no loading spinner is scheduled from a
        // tap.
        if (isPlaying()) {
            if (mDSPlayerListener != null) {
                mDSPlayerListener.onPause();
            }
            animatePlayState(mPauseIconId);
            pause();
        } else {
            if (mDSPlayerListener != null) {
                mDSPlayerListener.onStart();
            }
            animatePlayState(mPlayIconId);
            resume();
        }
    }

    /**
     * -1 just hides the image; otherwise the icon is shown at full alpha, held 500 ms, then faded
     * out over 1000 ms and set INVISIBLE.
     */
    void animatePlayState(int resId) {
        if (mPlayStateImageView.getVisibility() == View.GONE) return;
        if (resId != -1) {
            mPlayStateImageView.setImageResource(resId);
            mPlayStateImageView.setVisibility(View.VISIBLE);
            mPlayStateImageView.setAlpha(1.0f);
            mPlayStateImageView.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .setStartDelay(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .withLayer()
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mPlayStateImageView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        } else {
            mPlayStateImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onProgress(float progress) {
        // Progress is stored on the current event and sent on only while a player listener is set.
        if ((progress != mCurrentProgress) & (mDSPlayerListener != null)) {
            mCurrentProgress = progress;
            mCurrentEvent.setProgress(mCurrentProgress);
            mDSPlayerListener.onEventProgressUpdate(mCurrentProgress);
        }
    }

    @Override
    public void onPlaybackEnd() {
        // Taps are ignored after an event ends until the next one starts.
        setOnClickListener(null);
        if (mDSPlayerListener != null) {
            mDSPlayerListener.onEventPlaybackEnded();
        }
    }

    @Override
    public void onPlaybackStart() {
        mHandler.removeCallbacks(mShowLoadingRunnable);
        prepareUI(mCurrentEvent, false);
        setOnClickListener(this);
        // Video events fade in the background and the active texture; animation-only events fade
        // the background out.
        if (!TextUtils.isEmpty(mCurrentEvent.getMediaUrl())) {
            fadeIn(mBackgroundView);
            fadeIn(mTextureView);
        } else {
            fadeOut(mBackgroundView);
        }
        if (mDSPlayerListener != null) {
            mDSPlayerListener.onEventPlaybackStarted();
        }
    }

    @Override
    public void onError(DSErrorListener.ErrorCode error) {
        if (mDSErrorListener != null) {
            mDSErrorListener.onError(error);
        }
    }

    DSPlayerDelegate getPlayerDelegate() {
        return mDSPlayerDelegate;
    }

    DSPlayerDelegateFactory getPlayerDelegateFactory() {
        return mDSPlayerDelegateFactory;
    }

    private DSEvent getCurrentEvent() {
        return mCurrentEvent;
    }

    /**
     * Holds the view weakly so a pending post on the handler does not keep it alive; if the view
     * is gone, run does nothing.
     */
    private static class ShowLoadingRunnable implements Runnable {
        private final WeakReference<DSPlayerView> dsPlayerView;

        private ShowLoadingRunnable(DSPlayerView dsPlayerView) {
            this.dsPlayerView = new WeakReference<>(dsPlayerView);
        }

        @Override
        public void run() {
            DSPlayerView dsPlayerViewRef = dsPlayerView.get();
            if (dsPlayerViewRef != null) {
                dsPlayerViewRef.prepareUI(dsPlayerViewRef.getCurrentEvent(), true);
            }
        }
    }
}
