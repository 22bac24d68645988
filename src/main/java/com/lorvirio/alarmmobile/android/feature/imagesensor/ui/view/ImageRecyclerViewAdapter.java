/*
 * Feeds a RecyclerView with one image per frame number of a single event, inflating a
 * caller-chosen layout and loading each frame as a thumbnail or full image. The adapter tracks the
 * selected position in mCurrentFrame and the holder showing it in mSelectedFrame; binding and
 * setSelectedItem keep both in step, and clicks on an image are forwarded to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewHolder> {

    long mEventId;
    int mCustomerId;
    /**
     * Frame numbers to show, indexed by adapter position; its length is the item count.
     */
    int[] mFrameNumbers;
    int mCurrentFrame;
    AlarmApplication mAlarmApplication;
    ImageView.ScaleType mImageScaleType;
    boolean mIsThumbnail;
    ImageRecyclerViewHolder mSelectedFrame;
    int mLayout;
    OnThumbnailClickedListener mListener;

    public interface OnThumbnailClickedListener {
        void onImageClicked(ImageRecyclerViewHolder item);
    }

    public ImageRecyclerViewAdapter(
            int layout,
            ImageView.ScaleType imageScaleType,
            boolean isThumbnail,
            long eventId,
            AlarmApplication alarmApplication,
            int[] frameNumbers,
            int currentFrame,
            OnThumbnailClickedListener listener,
            int customerId
    ) {
        mLayout = layout;
        mImageScaleType = imageScaleType;
        mEventId = eventId;
        mAlarmApplication = alarmApplication;
        mFrameNumbers = frameNumbers;
        mListener = listener;
        mCurrentFrame = currentFrame;
        mIsThumbnail = isThumbnail;
        mCustomerId = customerId;
    }

    @Override
    public void onBindViewHolder(final ImageRecyclerViewHolder holder, final int position) {
        // Each position loads the frame whose number is stored at that index, e.g. position 0 with
        // frames {3,5} loads frame 3.
        holder.loadImage(mAlarmApplication.getContext(), mCustomerId, mEventId,mFrameNumbers[position], mIsThumbnail);

        // Highlights only the holder at the selected position and resets any other, since a
        // recycled holder may still carry the selected colour from an earlier position.
        if(position == mCurrentFrame) {
            holder.setToSelectedState();
            mSelectedFrame = holder;
        } else {
            holder.setToInitialState();
        }

        holder.getImage().setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onImageClicked(holder);
            }
        });
    }

    public void setSelectedItem(ImageRecyclerViewHolder selectedViewHolder) {
        // Clears the highlight of the previously selected holder before recording the new one.
        mSelectedFrame.setToInitialState();
        mSelectedFrame = selectedViewHolder;

        if(selectedViewHolder != null) {
            mCurrentFrame = selectedViewHolder.getAdapterPosition();
            selectedViewHolder.setToSelectedState();
        } else {
            // A null holder leaves no position selected.
            mCurrentFrame = RecyclerView.NO_POSITION;
            BaseLogger.d("selectedViewHolder is null");
        }
    }

    @Override
    public long getItemId(int position){
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mFrameNumbers.length;
    }

    @Override
    public ImageRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                mLayout,
                parent,
                false
        );

        // Tags the view with its layout resource id; the holder compares this tag to choose which
        // view binding to use.
        view.setTag(mLayout);

        return new ImageRecyclerViewHolder(
                view,
                mImageScaleType
        );
    }

}
