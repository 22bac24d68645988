/*
 * Drives a LottieAnimationView for one event at a time and reports its playback to a
 * DSPlayerCallback. cueEvent stores the event's composition and starting progress and registers
 * this object as a listener. play installs the stored composition and starts from zero. The
 * animator callbacks are turned into progress percentages and an end notice, and clear detaches
 * the listeners and the callback.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

/**
 * A Player that play Lottie Json Anim
 */
class DSAnimPlayer implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

  private static final String TAG = "DS_" + DSAnimPlayer.class.getSimpleName();
  private final LottieAnimationView mAnimationView;
  /**
   * May be null; every use of the callback checks for it, and clear resets it to null.
   */
  private DSPlayerCallback mDSPlayerCallback;
  private LottieComposition mCurrentComposition;

  DSAnimPlayer(final LottieAnimationView animationView) {
    this.mAnimationView = animationView;
  }

  /**
   * Initialize the Animation View with the Json file
   *
   * @param event to parse for animJson
   */
  public void cueEvent(final DSEvent event) {
    Log.d(TAG, "AnimPlayer#cueEvent(" + event + ')');

    LottieComposition composition = event.getAnimJson();

    if (composition != null) {
      prepareComposition(composition);
      // Event progress is a percentage while the view takes a fraction, so 50 becomes 0.5.
      mAnimationView.setProgress(event.getProgress() / 100.0F);
      mAnimationView.addAnimatorListener(this);
      mAnimationView.addAnimatorUpdateListener(this);
    }
    else {
      mAnimationView.cancelAnimation();
    }
  }

  /**
   * Prepare to be garbage collected
   */
  public void clear() {
    Log.w(TAG, "AnimPlayer#clear()");
    mAnimationView.removeAnimatorListener(this);
    mAnimationView.removeUpdateListener(this);
    mAnimationView.pauseAnimation();
    this.mDSPlayerCallback = null;
  }

  /**
   * Resume playback
   */
  public void resume() {
    // Resumes only while progress is below 1, so a finished animation is not restarted from its
    // end.
    if (Float.compare(mAnimationView.getProgress(), 1f) < 0) {
      mAnimationView.resumeAnimation();
    }
  }

  /**
   * Playback entire animation
   */
  public void play() {
    Log.d(TAG, "AnimPlayer#play()");
    if (mCurrentComposition != null) {
      mAnimationView.setComposition(mCurrentComposition);
    }
    mAnimationView.setProgress(0f);
    // playAnimation runs later from the view's message queue rather than inside this call.
    mAnimationView.post(
        new Runnable() {

          @Override
          public void run() {
            mAnimationView.playAnimation();
          }
        });
  }

  /**
   * Pause animation playback
   */
  public void pause() {
    Log.d(TAG, "AnimPlayer#pause()");
    mAnimationView.pauseAnimation();
  }

  /**
   * Return whether player is currently playing
   */
  public boolean isPlaying() {
    return mAnimationView.isAnimating();
  }

  /**
   * Set callback to respond to certain callback events
   */
  public void setPlayerCallback(final DSPlayerCallback callback) {
    this.mDSPlayerCallback = callback;
  }

  /**
   * Stop playback
   */
  public void stop() {
    mAnimationView.cancelAnimation();
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (mDSPlayerCallback != null) {
      mDSPlayerCallback.onPlaybackStart();
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Completion is reported only when the animation stopped on its last whole frame. With a max
    // frame of 89.5 the frame must equal 89, so an end reached earlier sends nothing.
    if (mAnimationView.getFrame() == Math.floor(mAnimationView.getMaxFrame())) {
      if (mDSPlayerCallback != null) {
        mDSPlayerCallback.onProgress(100);
        mDSPlayerCallback.onPlaybackEnd();
      }
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // noop
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // noop
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animated fraction runs from 0 to 1 and is scaled to a percentage, so 0.25 reports 25.
    if (mDSPlayerCallback != null) {
      mDSPlayerCallback.onProgress(animation.getAnimatedFraction() * 100f);
    }
  }

  /**
   * cueEvent calls this only with a non-null composition, so the error branch is reached only from
   * other callers.
   */
  void prepareComposition(final LottieComposition composition) {
    Log.d(TAG, "AnimPlayer#prepareComposition()");
    if (composition != null) {
      mCurrentComposition = composition;
    }
    else {
      if (mDSPlayerCallback != null) {
        mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
      }
    }
  }
}
