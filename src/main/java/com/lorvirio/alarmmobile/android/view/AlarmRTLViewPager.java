/*
 * A ViewPager that follows the app's right-to-left setting and whose swiping can be turned off.
 * With swiping disabled, both touch interception and touch handling return false, so the pager
 * ignores drags. With swiping enabled, each ACTION_DOWN seen during interception is first reported
 * to the optional listener, and then handled normally.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorvirio.alarmmobile.android.util.RTLUtil;
import com.duolingo.open.rtlviewpager.RtlViewPager;

@Deprecated
public class AlarmRTLViewPager extends RtlViewPager {

    public interface OnTouchEventInterceptListener {
        void onInterceptTouchEvent();
    }

    protected boolean mEnableSwipe;
    private OnTouchEventInterceptListener mOnTouchEventInterceptListener;

    public AlarmRTLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The direction is picked once, at construction, from RTLUtil; later changes to the
        // setting are not applied.
        setLayoutDirection(RTLUtil.isRTL() ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        mEnableSwipe = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent x) {
        if (mEnableSwipe && (x.getAction() == MotionEvent.ACTION_DOWN) && mOnTouchEventInterceptListener != null) {
            mOnTouchEventInterceptListener.onInterceptTouchEvent();
        }
        // Short-circuits, so with swiping off the base class never sees the event.
        return mEnableSwipe && super.onInterceptTouchEvent(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent x) {
        return mEnableSwipe && super.onTouchEvent(x);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void enableSwipe() {
        // Takes effect from the next touch event.
        mEnableSwipe = true;
    }

    public void disableSwipe() {
        mEnableSwipe = false;
    }

    public void setOnTouchEventInterceptListener(OnTouchEventInterceptListener listener) {
        mOnTouchEventInterceptListener = listener;
    }

    interface OnMeasureListener {

    }

    public OnMeasureListener getMeasureListener() {
        return null;
    }

    public void setMeasureListener(OnMeasureListener listener) {
    }
}
