package com.lorvirio.alarmmobile.android.util;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorvirio.alarmmobile.android.animation.ExpandAnimation;
import com.lorvirio.alarmmobile.commonui.animation.CollapseAnimation;
import com.lorvirio.alarmmobile.commonui.animation.util.AnimationUtilsKt;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collapses and expands a target view and turns an optional glyph to -180° when expanded and 0°
 * when collapsed. Toggle buttons are made unclickable while an animation runs, and the expanded
 * flag flips only once the duration has elapsed.
 */
public class SlideUpDownAnimationHelper implements DefaultLifecycleObserver
{
    private View mTarget;
    private ArrayList<View> mToggleButtons;
    private ImageView mToggleButtonGlyph;
    private Animation mLastAnimation;
    private boolean mExpanded;

    private Animation.AnimationListener mOpenListener;
    private Animation.AnimationListener mCloseListener;

    private final Handler mHandler;

    /**
     * Constructor without toggle buttons.
     *
     * @param target       The target view that will be animated.
     * @param lifecycleOwner the lifecycle owner to observe this object's lifecycle.
     */
    public SlideUpDownAnimationHelper(View target, LifecycleOwner lifecycleOwner)
    {
        mTarget = target;
        mExpanded = false;
        // new Handler() binds to the calling thread's Looper, so construct this on the main
        // thread.
        mHandler = new Handler();

        // Unlike the multi-button constructor, lifecycleOwner must not be null here.
        // mToggleButtons stays null, so toggleButtons does nothing.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Constructor for supporting one toggle button.
     *
     * @param target       The target view that will be animated.
     * @param toggleButton The button that will be pressed recieve the onClick event to cause the animation.
     * @param glyph        The button's glyph to be rotated 180 degrees.
     * @param lifecycleOwner the lifecycle owner to observe this object's lifecycle.
     */
    public SlideUpDownAnimationHelper(View target, View toggleButton, ImageView glyph, LifecycleOwner lifecycleOwner)
    {
        this(target, new View[]{toggleButton}, glyph, lifecycleOwner);
    }

    /**
     * Constructor for supporting multiple toggle buttons.
     *
     * @param target       The target view that will be animated.
     * @param buttons      Array of buttons that will recieve the onClick listener to cause the animation.
     * @param glyph        The button's glyph to be rotated 180 degrees.
     * @param lifecycleOwner the lifecycle owner to observe this object's lifecycle.
     */
    public SlideUpDownAnimationHelper(View target, View[] buttons, ImageView glyph, LifecycleOwner lifecycleOwner)
    {
        mTarget = target;

        mToggleButtons = new ArrayList<>();
        Collections.addAll(mToggleButtons, buttons);

        mToggleButtonGlyph = glyph;

        mExpanded = false;
        mHandler = new Handler();

        // lifecycleOwner may be null here.
        if(lifecycleOwner != null)
        {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    public void updateToggleButtonGlyph(ImageView mToggleButtonGlyph)
    {
        this.mToggleButtonGlyph = mToggleButtonGlyph;
    }

    public void performAnimation()
    {
        performAnimation(1.5f);
    }

    /**
     * Heights of -1 select a plain toggle based on the current state.
     */
    public void performAnimation(float durationScaleFactor)
    {
        performAnimation(durationScaleFactor, -1, -1);
    }

    /**
     * Executes slide up-down animation with default scale factor - 1.5.
     *
     * @param startheight current/start height of the views to be animated.
     * @param endHeight   end height of the views whose changing height is animated.
     */
    public void performAnimation(int startheight, int endHeight)
    {
        performAnimation(1.5f, startheight, endHeight);
    }

    /**
     * Executes slide up-down animation with variance between start and end height.
     *
     * @param durationScaleFactor scale factor applied to the animation duration.
     * @param startHeight         current/start value of views to be animated.
     * @param endHeight           end value of views to be animated.
     */
    public void performAnimation(float durationScaleFactor, int startHeight, int endHeight)
    {
        // Buttons are disabled first so a tap during the animation cannot start a second,
        // overlapping one.
        toggleButtons(false);
        Animation anim = new CollapseAnimation(mTarget, durationScaleFactor);
        // The duration comes from the collapse animation, and the expand branch replaces both the
        // animation and the duration.
        long duration = anim.getDuration();

        // A positive start height with a zero end height forces the collapse path whatever the
        // current state.
        if ((startHeight > 0) && (endHeight == 0))
            mExpanded = true;

        if (mExpanded)
        {
            // With two positive heights the target's height is animated directly. For example, 300
            // to 200 px runs over a duration derived from the 100 px difference.
            if ((endHeight > 0) && (startHeight > 0))
            {
                rotateGlyphClockwise(duration);

                ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
                va.addUpdateListener(animation -> {
                    if (mTarget == null)
                    {
                        return;
                    }
                    int mValue = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
                    layoutParams.height = mValue;
                    mTarget.setLayoutParams(layoutParams);
                });
                int diff = startHeight - endHeight;
                va.setDuration(AnimationUtilsKt.getSlideAnimationDuration(diff, mTarget, 1.5f));
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.start();
                mHandler.postDelayed(() -> toggleButtons(true), va.getDuration());
            }
            else
            {
                if (mCloseListener != null)
                {
                    anim.setAnimationListener(mCloseListener);
                }

                mTarget.startAnimation(anim);
                rotateGlyphCounterClockwise(duration);
                // The flag and buttons are updated after the animation's duration, so isExpanded
                // still reports true while collapsing.
                mHandler.postDelayed(
                        () -> {
                            mExpanded = false;
                            toggleButtons(true);
                        },
                        duration);
            }
        }
        else
        {
            anim = new ExpandAnimation(mTarget, durationScaleFactor);
            duration = anim.getDuration();

            if (mOpenListener != null)
            {
                anim.setAnimationListener(mOpenListener);
            }

            mTarget.startAnimation(anim);
            rotateGlyphClockwise(duration);
            // Likewise isExpanded stays false until the expand duration has passed.
            mHandler.postDelayed(
                    () -> {
                        mExpanded = true;
                        toggleButtons(true);
                    },
                    duration);
        }

        // Kept so cancelAndResetLastAnimation can stop it.
        mLastAnimation = anim;
    }

    private void rotateGlyphCounterClockwise(long duration)
    {
        if (mToggleButtonGlyph != null)
        {
            mToggleButtonGlyph.animate().rotation(0f).setDuration(duration);
        }
    }

    private void rotateGlyphClockwise(long duration)
    {
        if (mToggleButtonGlyph != null)
        {
            mToggleButtonGlyph.animate().rotation(-180f).setDuration(duration);
        }
    }

    public void setOpenAnimationListener(Animation.AnimationListener openListener)
    {
        mOpenListener = openListener;
    }

    public void setCloseAnimationListener(Animation.AnimationListener closeListener)
    {
        mCloseListener = closeListener;
    }

    /**
     * Get current state of target - Expanded or Collapsed.
     *
     * @return boolean representing whether target is expanded or collapsed.
     */
    public boolean isExpanded()
    {
        return mExpanded;
    }

    /**
     * Sets state of target to Expanding or Collapsing.
     *
     * @param expanded boolean representing whether target is expanding or collapsing.
     */
    public void setExpanded(boolean expanded)
    {
        setExpanded(expanded, false);
    }

    /**
     * Sets state of target to Expanding or Collapsing.
     *
     * @param expanded boolean used to represent whether target is expanding or collapsing.
     * @param rotateArrow boolean used to determine whether or not to rotate the arrow based on the state of the target.
     */
    public void setExpanded(boolean expanded, boolean rotateArrow)
    {
        // Changes only the flag and optionally the glyph. The target is neither resized nor
        // animated.
        mExpanded = expanded;
        if (rotateArrow && mToggleButtonGlyph != null)
        {
            mToggleButtonGlyph.setRotation(expanded ? -180f : 0f);
        }
    }

    /**
     * The null check covers the single-target constructor, which never sets the list, and
     * callbacks posted before onDestroy cleared it.
     */
    private void toggleButtons(boolean enabled)
    {
        if (mToggleButtons != null)
        {
            for (View v : mToggleButtons)
            {
                v.setClickable(enabled);
            }
        }
    }

    public void rotateToStartGlyph()
    {
        // Built only for its duration, so the glyph turns at the same speed as a default collapse.
        CollapseAnimation anim = new CollapseAnimation(mTarget, 1.5f);
        long duration = anim.getDuration();
        rotateGlyphCounterClockwise(duration);
    }

    /**
     * Cancels and resets the last animation if it is still running.
     */
    public void cancelAndResetLastAnimation()
    {
        // Only an animation that has started and not yet ended is cancelled and reset.
        if ((mLastAnimation != null) && mLastAnimation.hasStarted() && !mLastAnimation.hasEnded())
        {
            mLastAnimation.cancel();
            mLastAnimation.reset();
        }
    }

    /**
     * Drops the view references when the owner is destroyed, after which performAnimation must not
     * be called because mTarget is null. Posted handler callbacks are not removed, which is why
     * toggleButtons and the glyph rotators check for null.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner)
    {
        owner.getLifecycle().removeObserver(this);
        mTarget = null;
        mToggleButtons = null;
        mToggleButtonGlyph = null;
        if (mLastAnimation != null)
        {
            mLastAnimation.cancel();
            mLastAnimation = null;
        }
    }
}
