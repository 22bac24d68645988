package com.lorvirio.alarmmobile.commonui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.commonui.R;

/**
 * A class of utilities for performing common operations on Views
 *
 */
public class ViewUtils {

    /**
     * Returns true if the x,y point (x is representative of the screen X pixel and not the X position in the view) is within the bounds of the
     * supplied view. This can be used to determine whether a click/touch event is within the bounds of any view.
     *
     * @param view The view to test the touch x,y against.
     * @param x The x coordinate to test against the view bounds. This is generally the X pixel on the screen and not the x location in the view.
     *          For example, when handling the touch event from the GestureDetector.OnGestureListener an x value of 0 would be the left of the screen
     *          and not possibly the first few pixels of the view, depending on the view's start position on the screen.
     * @param y The y coordinate to test against the view bounds. This is generally the Y pixel on the screen and not the y location in the view.
     *          For example, when handling the touch event from the GestureDetector.OnGestureListener a y value of 0 would be the top of the screen
     *          and not possibly the first few pixels of the view, depending on the view's start position on the screen.
     * @return true if the x,y location is within the bounds of the view. False otherwise.
     */
    public static boolean hitTest(View view, int x, int y) {
        // Rounds each translation to the nearest pixel by adding 0.5 and truncating. For example,
        // 2.6 becomes 3 and 2.4 becomes 2.
        int tx = (int) (view.getTranslationX() + 0.5f);
        int ty = (int) (view.getTranslationY() + 0.5f);
        // getLeft/getTop are relative to the parent, so these bounds are the view's layout box in
        // parent coordinates, shifted by its current translation.
        int left = view.getLeft() + tx;
        int right = view.getRight() + tx;
        int top = view.getTop() + ty;
        int bottom = view.getBottom() + ty;

        // All four edges are inclusive. With left 10 and width 50, every x from 10 to 60 counts as
        // a hit, including the right edge.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }

    /**
     * Create a horizontal divider and inflate it.
     *
     * @param hostingContext used to inflate the divider view.
     * @return A newly created divider view.
     */
    public static View createDivider(Context hostingContext) {
        // With a null root, the layout's root params are not applied until the caller adds the
        // view to a parent. The cast throws if the layout root is not a FrameLayout.
        return (FrameLayout) LayoutInflater.from(hostingContext).inflate(
                R.layout.horizontal_divider_line,
                null);
    }

    /**
     * Fade in one view, and fade out another. This function leaves the fade out view alpha value at 0. Use this function when destroying the fade out view will occur.
     * For those wishing to hide the view to fade out later, use the other overload for this method.
     *
     * @param fadeInView the view to fade in.
     * @param fadeOutView the view to fade out.
     * @param visibilityOnFadeOut The visibility to set on fade out view when fading out completes.
     * @param duration The animation duration for both views.
     */
    public static void crossfadeViews(final View fadeInView, final View fadeOutView, final int visibilityOnFadeOut, int duration) {
        // Runs with no start delay and a null interpolator, and leaves the fade-out view at alpha
        // 0.
        crossfadeViews(fadeInView, fadeOutView, visibilityOnFadeOut, duration, 0, null, false);
    }

    /**
     * Fade in one view, and fade out another. This function can _reset_ the fade out view to fully visible. Use this function when hiding the fade out view. For those
     * wishing for manual cleanup, use the other overload for this method.
     *
     * @param fadeInView the view to fade in.
     * @param fadeOutView the view to fade out.
     * @param visibilityOnFadeOut The visibility to set on fade out view when fading out completes.
     * @param duration The animation duration for both views.
     * @param resetFadeOutViewAlpha Whether to restore the fade out view's alpha to 1 when fading out completes.
     */
    public static void crossfadeViews(final View fadeInView, final View fadeOutView, final int visibilityOnFadeOut, int duration, boolean resetFadeOutViewAlpha) {
        crossfadeViews(fadeInView, fadeOutView, visibilityOnFadeOut, duration, 0, null, resetFadeOutViewAlpha);
    }

    /**
     * Fade in one view, and fade out another.
     *
     * @param fadeInView the view to fade in.
     * @param fadeOutView the view to fade out.
     * @param visibilityOnFadeOut The visibility to set on fade out view when fading out completes.
     * @param duration The animation duration for both views.
     * @param startDelay The start delay for the animation.
     */
    public static void crossfadeViews(final View fadeInView, final View fadeOutView, final int visibilityOnFadeOut, int duration, int startDelay, Interpolator interpolator) {
        crossfadeViews(fadeInView, fadeOutView, visibilityOnFadeOut, duration, startDelay, interpolator, false);
    }

    /**
     * Fade in one view, and fade out another.
     *
     * @param fadeInView the view to fade in.
     * @param fadeOutView the view to fade out.
     * @param visibilityOnFadeOut The visibility to set on fade out view when fading out completes.
     * @param duration The animation duration for both views.
     * @param startDelay The start delay for the animation.
     */
    public static void crossfadeViews(final View fadeInView, final View fadeOutView, final int visibilityOnFadeOut, int duration, int startDelay, Interpolator interpolator, final boolean resetFadeOutViewAlpha) {
        // Forcing alpha 0 and VISIBLE first makes the fade always start from fully transparent,
        // even if the view was partly shown.
        fadeInView.setAlpha(0f);
        fadeInView.setVisibility(View.VISIBLE);
        // setListener(null) drops any end listener left from an earlier crossfade where this view
        // was the fade-out view. Otherwise that listener would still change its visibility when
        // this fade ends.
        fadeInView.animate()
                .alpha(1f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(null)
                .setStartDelay(startDelay);

        // The fade-out view is not reset, so it fades from whatever alpha it currently has.
        // Neither animator calls start(); ViewPropertyAnimator starts on the next frame by itself.
        fadeOutView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // visibilityOnFadeOut is applied only when the animation ends, so the view
                        // keeps its layout space while it fades.
                        fadeOutView.setVisibility(visibilityOnFadeOut);
                        if (resetFadeOutViewAlpha) {
                            fadeOutView.setAlpha(1f);
                        }
                    }
                })
                .setStartDelay(startDelay);
    }

    /**
     * Perform animation to fade in views.
     * @param view The view to fade in.
     * @param startOffset The time to delay the animation by.
     * @param animation The animation to play
     */
    public static void showViewWithAnimation(View view, long startOffset, int animation) {
        // A view that is already VISIBLE is left untouched, so repeated calls do not restart its
        // animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            Animation customAnimation = AnimationUtils.loadAnimation(view.getContext(), animation);
            view.setVisibility(View.VISIBLE);
            customAnimation.setStartOffset(startOffset);
            view.startAnimation(customAnimation);
        }
    }

    public static ViewPropertyAnimator moveViewOnScreenVertically(View view, int startY, int endY) {
        // setY places the view absolutely, including translation. The 300 ms animator is returned
        // unstarted, so the caller can add a listener before it runs on the next frame.
        view.setY(startY);
        view.setVisibility(View.VISIBLE);
        return view.animate().y(endY).setDuration(300);
    }

    public static void translateViewOnScreenFromRight(View view, int startX) {
        translateViewOnScreenFromRight(view, startX, 300);
    }

    public static void translateViewOnScreenFromRight(View view, int startX, int duration) {
        translateViewOnScreenHorizontally(view, startX, 0, duration);
    }

    public static void translateViewOnScreenHorizontally(View view, int startX, int endX, int duration) {
        // setX sets translationX so the view lands at startX, but the animation targets
        // translationX, not x. With layout left 100 and startX 400, translation becomes 300 and
        // animates to endX. With endX 0, the view ends at its laid-out left of 100.
        view.setX(startX);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(endX).setDuration(duration).start();
    }

    public static void translateViewOffScreenRight(Context context, View view) {
        Animation slideRight = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
        setListenerAndStartAnimation(slideRight, view);
    }

    public static void translateViewOffScreenBottom(Context context, View view) {
        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        setListenerAndStartAnimation(slideDown, view);
    }

    /**
     * A view Animation only moves what is drawn. Without setting GONE at the end, the view would
     * reappear in place once the animation finishes. This call replaces any listener already on
     * the animation.
     */
    private static void setListenerAndStartAnimation(Animation animation, View view) {
        // set listener to hide view at end of animation and make sure it stays that way
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * This method allows an object of any size to make its initial appearance seamlessly. Callers should place their object with
     * full alpha into the desired starting position. This method guarantees this object will immediately start a fade out.
     * Calling this when the View is fully faded out is ok, and calling during the middle of a fade is ok.
     * Public use requires a decent amount of thought about any further modifications being performed.
     * @param toBeVisible The view to be seamlessly made visible
     * @param duration The duration of the fade out
     * @param startDelay The delay before fading out begins
     */
    public static void show(final View toBeVisible, int duration, int startDelay) {
        // Cancelling ends any running fade, and that fade's end listener sets INVISIBLE.
        // Cancelling before setting VISIBLE keeps that listener from hiding the view again.
        toBeVisible.animate().cancel();
        toBeVisible.setAlpha(1.0f);
        toBeVisible.setVisibility(View.VISIBLE);

        // The fade ends at INVISIBLE, not GONE, so the view keeps its layout space. The animator
        // starts on the next frame without a start() call.
        toBeVisible.animate()
                .alpha(0.0f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toBeVisible.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Populate the provided rect with the view's location on screen
     * @param view View for which to get the position on screen
     * @param rect The rect which to populate with the pixel locations
     * @return The x y location of the view's top left corner. This is also stored in the rect object.
     */
    public static int[] populateRect(View view, Rect rect) {
        // Screen coordinates come from getLocationOnScreen, while the size comes from layout width
        // and height. Before layout, all values are 0.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        // Example: location (40, 100) with size 200x50 gives the rect (40, 100, 240, 150).
        rect.right = rect.left + view.getWidth();
        rect.bottom = location[1] + view.getHeight();
        return location;
    }

    /**
     * Get the rect corresponding the views location and size on screen
     * @param view The view to get the rect for
     * @return A rect corresponding to the view's location on screen
     */
    public static Rect getRect(View view) {
        Rect rect = new Rect();
        populateRect(view, rect);
        return rect;
    }

    /**
     * Starts text ellipsizing then enables marquee text after delay. If longest TextView starts as a marquee text that is selected on
     * activity start, this causes the other TextViews to not scroll. Posting a new runnable that sets all the TextViews to selected
     * allows the other TextViews to be calculated and truncated as needed.
     * @param delay The delay from the start of the method invocation after which the select is called
     * @param textViews The TextViews to select
     */
    public static void postSelectOnTextViews(long delay, final TextView... textViews) {
        // An empty list returns without posting anything.
        if (textViews.length == 0) {
            return;
        }
        // The first view's queue posts a single runnable that selects every view. A detached first
        // view holds the runnable until it is attached.
        textViews[0].postDelayed(() -> {
            for (TextView textView : textViews) {
                textView.setSelected(true);
            }
        }, delay);
    }

}
