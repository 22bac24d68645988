package com.lorvirio.alarmmobile.android.view.wrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;

/**
 * Camera selector spinner. Unless its width is fixed, it is as wide as the selected item rather
 * than the widest one. It opens its list only while interactable (app:interactable, true by
 * default), reports each opening and closing of the list, and tells its listener where a selection
 * made through {@link #setSelection(int, CameraSelectionOriginatedFrom)} came from before making it.
 */
public class DynamicWidthSpinner extends AppCompatSpinner {

    public interface OnDisplayListListener {
        void onDisplayList();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnSpinnerSetSelectionCalledListener {
        void onSpinnerSetSelectionCalled(CameraSelectionOriginatedFrom spinnerItemSelectedFrom);
    }

    private boolean mIsInteractable;
    private OnDisplayListListener mOnDisplayListListener;
    private OnCloseListener mOnCloseListener;
    private boolean mOpenInitiated;
    private OnSpinnerSetSelectionCalledListener mOnSpinnerSetSelectionCalledListener;

    public DynamicWidthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DynamicWidthSpinner);
        mIsInteractable = attributes.getBoolean(R.styleable.DynamicWidthSpinner_interactable, true);
        attributes.recycle();
    }

    public void setIsInteractable(boolean isInteractable) {
        mIsInteractable = isInteractable;
    }

    public void setOnDisplayListListener(OnDisplayListListener onDisplayListListener) {
        mOnDisplayListListener = onDisplayListListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    /**
     * True from the tap that opens the list until the list closes.
     */
    public boolean getOpenInitiated() {
        return mOpenInitiated;
    }

    public OnSpinnerSetSelectionCalledListener getOnSpinnerSetSelectionCalledListener() {
        return mOnSpinnerSetSelectionCalledListener;
    }

    public void setOnSpinnerSetSelectionCalledListener(OnSpinnerSetSelectionCalledListener listener) {
        mOnSpinnerSetSelectionCalledListener = listener;
    }

    public void setSelection(int position, CameraSelectionOriginatedFrom spinnerItemSelectedFrom) {
        if (mOnSpinnerSetSelectionCalledListener != null && position != getSelectedItemPosition()) {
            mOnSpinnerSetSelectionCalledListener.onSpinnerSetSelectionCalled(spinnerItemSelectedFrom);
        }
        setSelection(position);
    }

    @Override
    public boolean performClick() {
        if (!mIsInteractable) {
            return false;
        }
        mOpenInitiated = true;
        if (mOnDisplayListListener != null) {
            mOnDisplayListListener.onDisplayList();
        }
        return super.performClick();
    }

    /**
     * The open list takes the window focus; getting it back while open means the list closed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mOpenInitiated && hasWindowFocus) {
            mOpenInitiated = false;
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View selectedView = getSelectedView();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && selectedView != null) {
            int width = selectedView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(Math.min(width, getMeasuredWidth()), getMeasuredHeight());
        }
    }
}
