/*
 * Shows the customer's image-sensor event images in an auto-fit grid with swipe-to-refresh. The
 * presenter drives the screen: it switches between progress, grid and error text, pushes the item
 * list through setGalleryImageAdapter, and answers cell clicks by calling
 * startGalleryImageDetailsView. The filter dialog uses request code 2. On a positive result it
 * stores the chosen time frame in shared preferences and then tells the presenter to apply it. A
 * result bundle flagged IMAGE_DELETED makes the next onStart refresh the list. Each cell loads its
 * image only when the write-permission check passes; otherwise it shows a stub.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorGalleryClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorGalleryPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorGalleryPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageGalleryAdapterItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.AutofitGridRecyclerView;
import com.lorvirio.alarmmobile.android.view.GridDividerDecorator;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.util.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Image sensor history images.
 */
public class ImageSensorGalleryFragment extends BaseImageSensorFragment<ImageSensorGalleryClient, ImageSensorGalleryView, ImageSensorGalleryPresenter> implements ImageSensorGalleryView {
    private ProgressBar mProgressBar;
    private TextView mErrorMessageTextView;
    private AutofitGridRecyclerView mImagesRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshView;
    /**
     * Created once in onCreate and reused across view recreations. onDestroyView detaches it from
     * the old recycler view.
     */
    private ImagesAdapter mImagesAdapter;

    /**
     * Combines the date, year and numeric-date flags, so the result is a numeric date with the
     * year and no time.
     */
    private static String getImageUploadDialogDateFormatted(final Context c, final long date) {
        int flags = DateUtils.FORMAT_SHOW_DATE;
        flags |= DateUtils.FORMAT_SHOW_YEAR;
        flags |= DateUtils.FORMAT_NUMERIC_DATE;

        return AlarmDateUtils.getDateFormatted(c, date, flags);
    }

    /**
     * Builds the spoken date-and-time string for TalkBack. The time part follows the device's 12-
     * or 24-hour setting.
     */
    private static String getImageGalleryTalkbackDateFormatted(final Context c, final long date) {

        String datePart = getImageUploadDialogDateFormatted(c, date);
        String timePart = AlarmDateUtils.getTimeFormatted(date, false, BaseDateUtils.is24HourFormat(c));

        return c.getString(R.string.accessibility_image_sensor_date_and_time, datePart, timePart);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImagesAdapter = new ImagesAdapter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View root = inflater.inflate(R.layout.image_sensor_gallery_fragment, container, false);
        mSwipeRefreshView = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_view);
        mProgressBar = (ProgressBar) root.findViewById(R.id.image_sensor_gallery_progress_bar);
        mErrorMessageTextView = (TextView) root.findViewById(R.id.error_message_text);
        mImagesRecyclerView = (AutofitGridRecyclerView) root.findViewById(R.id.recycler_view);

        // The decoration is added to a freshly inflated recycler view each time, so it is never
        // stacked twice on the same view.
        mImagesRecyclerView.addItemDecoration(new GridDividerDecorator(getContext(), R.dimen.gallery_item_padding));
        mImagesRecyclerView.setAdapter(mImagesAdapter);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is notified before any pending result is handled.
        getPresenter().onStartCalled();

        final Bundle args = getFragmentResults();
        // The result is cleared after refreshing so a deleted image triggers only one refresh, not
        // one on every later start.
        if (args != null && args.getBoolean("IMAGE_DELETED")) {
            doRefresh();
            clearFragmentResults();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMenu != null) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mSwipeRefreshView;
    }

    public static String getTitle() {
        return AlarmMobile.getApplicationInstance().getString(R.string.image_sensor_gallery);
    }

    @Override
    public ImageSensorGalleryPresenter createPresenter() {
        return new ImageSensorGalleryPresenterImpl(getAlarmApplication());
    }

    @Override
    public void showProgressIndicator() {
        mErrorMessageTextView.setVisibility(View.GONE);
        mImagesRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressIndicator() {
        // Only stops the swipe spinner. The central progress bar is hidden by
        // showGalleryItemsContainer or showErrorMessage instead.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showGalleryItemsContainer() {
        mProgressBar.setVisibility(View.GONE);
        mErrorMessageTextView.setVisibility(View.GONE);
        mImagesRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both error states; each caller sets its own text afterwards.
     */
    private void showErrorMessage() {
        mProgressBar.setVisibility(View.GONE);
        mImagesRecyclerView.setVisibility(View.GONE);
        mErrorMessageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImagesFound() {
        showErrorMessage();
        mErrorMessageTextView.setText(R.string.no_images_matching_filters);
    }

    @Override
    public void showHasNoPermission() {
        showErrorMessage();
        mErrorMessageTextView.setText(R.string.no_view_image_permission);
    }

    @Override
    public void showFilterDialog() {
        // Preselects the stored time frame. Request code 2 routes the dialog result to
        // onFilterDialogFinished.
        showFragmentDialog(DialogFactory.buildImageSensorFilterDialog(ImageSensorUtils.getTimeFrameTypeFromSharedPref(getActivity()), getListenerTag(), 2));
    }

    @Override
    public int getTimeFrameFilter() {
        return ImageSensorUtils.getTimeFrameTypeFromSharedPref(getActivity());
    }

    @Override
    public void setGalleryImageAdapter(List<ImageGalleryAdapterItem> imageList) {
        // Replaces the list reference and redraws every cell. A null list is allowed, because
        // getItemCount then returns 0.
        mImagesAdapter.setImageList(imageList);
        mImagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void startGalleryImageDetailsView(ImageGalleryAdapterItem item) {
        ADCAnalyticsUtils.feature("Images", "Feature Screen", "View Image");
        startNewFragment(
            ImageSensorDetailsFragmentMvp.newInstance(item.getEventHistoryItem(), getContext()),
            true);
    }

    private class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty. setImageList may later make it null, which getItemCount guards against.
         */
        private List<ImageGalleryAdapterItem> mmItems = new ArrayList<>();

        public void setImageList(List<ImageGalleryAdapterItem> imageList) {
            mmItems = imageList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ImageViewHolder(inflater.inflate(R.layout.image_sensor_gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's binding adapter position is used to pick the item; during a bind it
            // matches the position argument.
            bindImageViewHolder((ImageViewHolder) holder, mmItems.get(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            if (mmItems == null) {
                return 0;
            }

            return mmItems.size();
        }

        private void bindImageViewHolder(ImageViewHolder holder, ImageGalleryAdapterItem item) {
            // Holders are recycled, so the previous item's click listener and loading spinner are
            // cleared before the new item is bound.
            holder.setToInitialState();
            holder.setItemViewClickListener(item);
            holder.setImageText(item);
            holder.displayImage(item);
            // The content description replaces the visible text for screen readers with a full
            // date and time built from the event's parsed date.
            holder.mmDateTimeTextView.setContentDescription(getImageGalleryTalkbackDateFormatted(ImageSensorGalleryFragment.this.getContext(), item.getEventHistoryItem().getEventDateParsed().getTime()));
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mmImageView;
        TextView mmDateTimeTextView;
        ProgressBar mmProgressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mmImageView = (ImageView) itemView.findViewById(R.id.image);
            mmDateTimeTextView = (TextView) itemView.findViewById(R.id.date_time);
            mmProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }

        public void setToInitialState() {
            itemView.setOnClickListener(null);
            mmProgressBar.setVisibility(View.GONE);
        }

        public void setItemViewClickListener(ImageGalleryAdapterItem item) {
            itemView.setOnClickListener(v -> getPresenter().galleryImageItemClicked(item));
        }

        public void setImageText(ImageGalleryAdapterItem item) {
            mmDateTimeTextView.setText(item.getEventDateFormatted(getContext()));
        }

        public void displayImage(ImageGalleryAdapterItem item) {
            // Cancels any load still pending on this recycled view, so an earlier item's image
            // cannot land in this cell.
            ImageLoader.clear(ImageSensorGalleryFragment.this, mmImageView);
            // The permission is checked on every bind. Without it no request is made and the stub
            // drawable is shown.
            if (hasSufficientPermissions(new ImageSensorWritePermissionChecker())) {
                // The URL comes from the selected customer id and the event's correlated id. The
                // cell's spinner shows while the download runs, and the stub is the placeholder
                // until it finishes.
                new UrlBuilderImpl()
                        .getImageSensorEventUrl(getSelectedCustomerId(),
                                item.getEventHistoryItem().getCorrelatedId(),
                                1,
                                false)
                        .downloadDrawableWith(ImageSensorGalleryFragment.this)
                        .placeholder(R.drawable.image_sensor_stub)
                        .loadingViews(mmProgressBar)
                        .crossFade()
                        .into(mmImageView);
            } else {
                mmImageView.setImageResource(R.drawable.image_sensor_stub);
            }
        }
    }

    @Override
    public void onDialogFinished(final int requestCode, final int resultCode, final Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);

        // Only request code 2 is handled here; other codes reach only the superclass.
        switch (requestCode) {
            case 2:
                onFilterDialogFinished(resultCode, data);
                break;
        }
    }

    private void onFilterDialogFinished(final int resultCode, final Intent data) {
        switch (resultCode) {
            case BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE:
                // On a positive result, data and its extra_args bundle must both be present, or
                // this line throws. A missing key falls back to LAST_25_EVENTS.
                int timeFrameFilter = data.getBundleExtra("extra_args").getInt("selected_time_frame_filter", TimeFrameFilterEnum.LAST_25_EVENTS.getValue());
                // Stored before the presenter is told, so getTimeFrameFilter already returns the
                // new value when the presenter reacts.
                storeTimeFrameInSharedPrefs(timeFrameFilter);
                getPresenter().filterDialogApplyClicked();
                ADCAnalyticsUtilsActions.applyFilterImageSensor(false, timeFrameFilter, "Images", "Images", getAlarmActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The menu is dropped with the view, so onResume does not invalidate a menu that belongs
        // to a destroyed view.
        if (mMenu != null) {
            mMenu.clear();
            mMenu = null;
        }
        // The adapter outlives the view, so it is detached here to release the destroyed recycler
        // view.
        mImagesRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    //saves the filter selection in shared preferences
    private void storeTimeFrameInSharedPrefs(final int timeFrameFilter) {
        // apply writes the change asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity()).edit();
        // Saved as a decimal string, so a value of 3 is stored as "3".
        editor.putString("gallery_time_frame_filter", String.valueOf(timeFrameFilter));
        editor.apply();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }
}
