/*
 * Passes each DSPlayerDelegate call straight to a DSAnimPlayer built around the given animation
 * view. Before that, it gives the view an image loader that reads Lottie image assets from Base64
 * text in their file names.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

/**
 * Player with DSAnimPlayer
 */
public class DSBasePlayerDelegate implements DSPlayerDelegate {

  protected DSAnimPlayer mDsAnimPlayer;

  DSBasePlayerDelegate(final LottieAnimationView animationView) {
    setImageAssetDelegate(animationView);
    setDsAnimPlayer(new DSAnimPlayer(animationView));
  }

  @Override
  public void delegateCueEvent(final DSEvent event) {
    mDsAnimPlayer.cueEvent(event);
  }

  @Override
  public void delegateClear() {
    mDsAnimPlayer.clear();
    // Once cleared, the other delegate methods would dereference null, so none of them may be
    // called unless setDsAnimPlayer supplies a new player.
    mDsAnimPlayer = null;
  }

  @Override
  public void delegateResume() {
    mDsAnimPlayer.resume();
  }

  @Override
  public void delegatePlay() {
    mDsAnimPlayer.play();
  }

  @Override
  public void delegatePause() {
    mDsAnimPlayer.pause();
  }

  @Override
  public boolean delegateIsPlaying() {
    return mDsAnimPlayer.isPlaying();
  }

  @Override
  public void delegateStop() {
    mDsAnimPlayer.stop();
  }

  protected void setDsAnimPlayer(final DSAnimPlayer dsAnimPlayer) {
    this.mDsAnimPlayer = dsAnimPlayer;
  }

  private void setImageAssetDelegate(final LottieAnimationView animationView) {
    animationView.setImageAssetDelegate(new Base64ImageAssetDelegate());
  }

  static class Base64ImageAssetDelegate implements ImageAssetDelegate {

    private static final String TAG = "DS_" + Base64ImageAssetDelegate.class.getSimpleName();

    @Override
    public Bitmap fetchBitmap(final LottieImageAsset asset) {
      try {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException, which is
        // logged and turns into a null bitmap.
        byte[] decodedString =
            Base64.decode(extractBase64Code(asset.getFileName()), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      }
      catch (IllegalArgumentException e) {
        Log.e(TAG, "fetchBitmap: Code Base64 not valid ?");
      }
      return null;
    }

    String extractBase64Code(final String fileName) {
      // The greedy pattern drops everything up to and including the last comma, so
      // "data:image/png;base64,AAAA" yields "AAAA". A name with no comma is returned unchanged.
      return fileName.replaceFirst(".*,", "");
    }
  }
}
