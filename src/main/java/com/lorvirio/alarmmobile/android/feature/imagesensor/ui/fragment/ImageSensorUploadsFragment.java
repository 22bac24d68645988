/*
 * Shows a list of image sensor upload events grouped under date header rows, together with a
 * remaining-uploads line and its status glyph. The presenter from createPresenter drives the
 * screen. onStart tells the presenter to begin, and the presenter then calls the show methods to
 * switch between the progress bar, an error message and the list, and passes rows in through
 * setUploadsAdapter. Row clicks go to the presenter's eventItemClicked. Dialog results come back
 * through onDialogFinished and are dispatched by request code. The chosen time frame is kept in
 * default SharedPreferences under "uploads_time_frame_filter", and getTimeFrameFilter reads it
 * back from there.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorUploadsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorUploadsPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorUploadsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.UploadsAdapterItem;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays image sensor uploads.
 */
public class ImageSensorUploadsFragment
        extends BaseImageSensorFragment<ImageSensorUploadsClient, ImageSensorUploadsView, ImageSensorUploadsPresenter>
        implements ImageSensorUploadsView {
    /**
     * These view references are assigned in onCreateView, so the show methods below work only
     * after the view has been created.
     */
    private SwipeRefreshLayout mSwipeRefreshView;
    /**
     * Built once in onCreate rather than in onCreateView, so a rebuilt view reattaches the same
     * adapter along with the last list it was given.
     */
    private UploadsAdapter mUploadsAdapter;
    private ProgressBar mProgressBar;
    private TextView mErrorMessageTextView;
    private TextView mRemainingUploadsTextView;
    private TextView mRemainingCellularUploadsTextView;
    private ImageView mRemainingUploadsGlyph;
    private RecyclerView mUploadsRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadsAdapter = new UploadsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View layout = inflater.inflate(R.layout.image_sensor_uploads_fragment, container, false);

        mSwipeRefreshView = (SwipeRefreshLayout)layout.findViewById(R.id.swipe_refresh_view);
        mProgressBar = (ProgressBar)layout.findViewById(R.id.image_sensor_uploads_progress_bar);
        mErrorMessageTextView = (TextView)layout.findViewById(R.id.error_message_text);
        mRemainingUploadsTextView = (TextView)layout.findViewById(R.id.remaining_uploads);
        mRemainingCellularUploadsTextView = (TextView)layout.findViewById(R.id.remaining_cellular_uploads);
        mRemainingUploadsGlyph = (ImageView)layout.findViewById(R.id.remaining_uploads_glyph);
        mUploadsRecyclerView = (RecyclerView)layout.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager uploadsLayoutManager = new LinearLayoutManager(getContext());

        // A linear layout with a divider decoration gives one row per item, with separators
        // between rows.
        ListDividerDecorator dividerDecoration = new ListDividerDecorator(getContext());
        mUploadsRecyclerView.addItemDecoration(dividerDecoration);
        mUploadsRecyclerView.setLayoutManager(uploadsLayoutManager);
        mUploadsRecyclerView.setAdapter(mUploadsAdapter);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on the first creation, so the presenter can reload each
        // time the screen becomes visible.
        getPresenter().onStartCalled();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMenu is null before a menu exists and after onDestroyView clears it, so the menu is
        // only rebuilt when one is present.
        if (mMenu != null) {
            invalidateOptionsMenu();
        }
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getRefreshableView() {
        // Returns null until onCreateView has run.
        return mSwipeRefreshView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the menu and nulling the reference keeps onResume from invalidating a menu that
        // belonged to the destroyed view.
        if (mMenu != null) {
            mMenu.clear();
            mMenu = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, and it reads the string through the application instance, so a caller can get the
     * title without a fragment instance.
     */
    public static String getTitle() {
        return AlarmMobile.getApplicationInstance().getString(R.string.image_sensor_uploads);
    }

    @NonNull
    @Override
    public ImageSensorUploadsPresenter createPresenter() {
        return new ImageSensorUploadsPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager());
    }

    @Override
    public void showProgressIndicator() {
        // This loading state leaves the remaining-uploads line as it is and hides only the error
        // message and the list.
        mErrorMessageTextView.setVisibility(View.GONE);
        mUploadsRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoUploadsFound() {
        // Order matters here: showErrorMessage hides the remaining-uploads line, and the next line
        // shows it again, so the quota stays visible when the filter matches nothing.
        showErrorMessage();
        mRemainingUploadsTextView.setVisibility(View.VISIBLE);
        mErrorMessageTextView.setText(R.string.no_uploads_matching_filters);
    }

    @Override
    public void showHasNoPermission() {
        showErrorMessage();
        mErrorMessageTextView.setText(R.string.no_view_uploads_permission);
    }

    @Override
    public void showHasNoSupportForImageUpload() {
        showErrorMessage();
        mErrorMessageTextView.setText(R.string.no_support_for_image_upload);
    }

    /**
     * This is the shared error layout. The permission and support variants leave the
     * remaining-uploads line hidden.
     */
    private void showErrorMessage() {
        mProgressBar.setVisibility(View.GONE);
        mRemainingUploadsTextView.setVisibility(View.GONE);
        mUploadsRecyclerView.setVisibility(View.GONE);
        mErrorMessageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUploadItemsContainer() {
        // This is the only state that shows the list. It clears both the progress bar and the
        // error message.
        mProgressBar.setVisibility(View.GONE);
        mErrorMessageTextView.setVisibility(View.GONE);

        mRemainingUploadsTextView.setVisibility(View.VISIBLE);
        mUploadsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressIndicator() {
        // Stops only the swipe-to-refresh spinner. The centered progress bar is hidden by
        // showUploadItemsContainer or by showErrorMessage.
        mSwipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showNoRemainingUploads() {
        mRemainingUploadsTextView.setText(R.string.image_sensor_no_remaining_uploads);
        // Hides the cellular line, as showRemainingTotalUploads also does. When both lines are
        // wanted, showRemainingCellularUploads must be called after either of them.
        mRemainingCellularUploadsTextView.setVisibility(View.GONE);
    }

    @Override
    public void showRemainingTotalUploads(int usedTotal, int totalLimit) {
        // The presenter hands the uploads used this month and the month's limit, both channels
        // pooled; the separate cellular line is hidden below. The result is parsed as HTML, so
        // markup in the resource is rendered.
        String remainingTotalStr = String.format(getString(R.string.image_sensor_total_remaining_uploads),
                usedTotal, totalLimit);
        SpannableString spannableString = new SpannableString(Html.fromHtml(remainingTotalStr));
        mRemainingUploadsTextView.setText(spannableString);
        mRemainingCellularUploadsTextView.setVisibility(View.GONE);
    }

    @Override
    public void showRemainingCellularUploads(int remainingCellular) {
        // The resource is formatted with one integer and then parsed as HTML, so markup in the
        // string is rendered.
        String remainingCellularStr = String.format(getString(R.string.image_sensor_remaining_uploads_cell),
                remainingCellular);
        SpannableString spannableString = new SpannableString(Html.fromHtml(remainingCellularStr));
        mRemainingCellularUploadsTextView.setText(spannableString);
        mRemainingCellularUploadsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemainingUploadsWarningIcon() {
        // Each of the three glyph methods sets both the drawable and the tint, so whichever is
        // called last decides the icon.
        mRemainingUploadsGlyph.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning);
        BaseBrandingUtils.setImageViewTint(mRemainingUploadsGlyph,
                getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
    }

    @Override
    public void showRemainingUploadsIssueIcon() {
        mRemainingUploadsGlyph.setImageResource(R.drawable.icn_issue);
        BaseBrandingUtils.setImageViewTint(mRemainingUploadsGlyph, getColor(R.color.adc_accent_orange));
    }

    @Override
    public void showRemainingUploadsCameraIcon() {
        mRemainingUploadsGlyph.setImageResource(R.drawable.icn_feature_images);
        BaseBrandingUtils.setImageViewTint(mRemainingUploadsGlyph,
                getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_80));
    }

    @Override
    public void showUploadCommandSentToast() {
        showToastFromBackground(R.string.upload_command_was_sent);
    }

    @Override
    public void showUploadCommandFailedToast() {
        // The failure toast always shows the over-limit message, whatever the reason the presenter
        // reports a failure.
        showToastFromBackground(R.string.upload_failed_over_upload_limit);
    }

    @Override
    public void showFilterDialog() {
        // request code 3: time frame filter dialog
        super.showFragmentDialog(DialogFactory.buildImageSensorFilterDialog(getTimeFrameTypeFromSharedPref(),
                        getListenerTag(), 3));
    }

    @Override
    public void showUploadImageDialog(UploadsAdapterItem wrapper) {
        // Builds three blocks separated by blank lines: the event description, the date, and the
        // time. The time uses 24-hour format when the device is set to it.
        String message = getString(R.string.is_upload_dialog_camera) +
            " " + wrapper.getEventDescription() + "\n\n" + 
            getString(R.string.is_upload_dialog_date) +
            " " + AlarmDateUtils.getWeekOfTimeFormatted(getAlarmActivity(), wrapper.getEventDate().getTime()) + "\n\n" + 
            getString(R.string.is_upload_dialog_time) +
            " " + AlarmDateUtils.getTimeFormatted(wrapper.getEventDate().getTime(), false, 
                                                      DateFormat.is24HourFormat(getAlarmActivity()));
                                             
        Bundle dialogExtras = new Bundle();
        // This key must match the one read back from the "extra_args" bundle in
        // onUploadImageDialogFinished.
        dialogExtras.putLong("correlated_id", wrapper.getEventHistoryItem().getCorrelatedId());
        
        // request code 4: upload image dialog
        super.showFragmentDialog(DialogFactory.buildUploadImageDialog(this,
                message, dialogExtras, 4));
    }

    @Override
    public void startImageDetailsView(UploadsAdapterItem wrapper) {
        // The analytics event is logged before the details fragment is pushed.
        ADCAnalyticsUtils.feature("Images", "Feature Screen", "View Image");
        startNewFragment(ImageSensorDetailsFragmentMvp.newInstance(
            wrapper.getEventHistoryItem(), getContext()), true);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The base handling runs first, then this fragment's own request codes. Any other code
        // falls through the switch untouched.
        super.onDialogFinished(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                onFilterDialogFinished(resultCode, data);
                break;
            case 4:
                onUploadImageDialogFinished(resultCode, data);
                break;
        }
    }

    private void onFilterDialogFinished(int resultCode, Intent data) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            // data is read only on a positive result. If the key is absent, the value falls back
            // to LAST_25_EVENTS.
            int timeFrameFilter = data.getBundleExtra("extra_args")
                    .getInt("selected_time_frame_filter",
                            TimeFrameFilterEnum.LAST_25_EVENTS.getValue());

            // The choice is stored before the presenter is told, so getTimeFrameFilter already
            // returns the new value when the presenter acts on it.
            storeFiltersInSharedPrefs(timeFrameFilter);

            getPresenter().filterDialogApplyClicked();

            ADCAnalyticsUtilsActions.applyFilterImageSensor(true, timeFrameFilter, "Images",
                "Image Events Only", getAlarmActivity());
        }
    }
    
    private void onUploadImageDialogFinished(int resultCode, Intent data) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            // getLong returns 0 when the key is missing.
            long correlatedId = data.getBundleExtra("extra_args").getLong("correlated_id");
            getPresenter().onUploadImageDialogSuccess(correlatedId);
            ADCAnalyticsUtils.feature("Images", "Feature Screen", "Image Upload");
        } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE) {
            // Any other result code logs nothing.
            ADCAnalyticsUtils.feature("Images", "Feature Screen", "Cancel Image Upload");
        }
    }

    @Override
    public void setUploadsAdapter(List<UploadsAdapterItem> adapterItems) {
        // The adapter keeps the given list itself rather than a copy, and the whole list is
        // rebound.
        mUploadsAdapter.setUploadsList(adapterItems);
        mUploadsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getTimeFrameFilter() {
        return getTimeFrameTypeFromSharedPref();
    }

    private int getTimeFrameTypeFromSharedPref() {
        // Falls back to LAST_25_EVENTS when no filter has been saved yet.
        int timeFrame = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity())
                .getInt("uploads_time_frame_filter", TimeFrameFilterEnum.LAST_25_EVENTS.getValue());
        return timeFrame;
    }

    private void storeFiltersInSharedPrefs(int timeFrameFilter) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(getAlarmActivity()).edit();
        editor.putInt("uploads_time_frame_filter", timeFrameFilter);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a read straight after this returns the new value.
        editor.apply();
    }

    @Override
    public boolean canRefresh() {
        // Swipe-to-refresh is always allowed on this screen.
        return true;
    }

    /**
     * Chooses the row layout from each item's getType: date header rows use one layout and every
     * other type uses the upload event layout.
     */
    private class UploadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts as an empty list. setUploadsList may store null, and getItemCount treats null as
         * zero rows.
         */
        private List<UploadsAdapterItem> mmItems;

        public UploadsAdapter() {
            mmItems = new ArrayList<>();
        }

        public void setUploadsList(List<UploadsAdapterItem> items) {
            mmItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // view type 1: date header
            if (viewType == 1) {
                return new DateViewHolder(inflater.inflate(R.layout.image_sensor_uploads_date_item,
                        parent, false));
            }

            // Every type other than 1, including type 4, uses the upload event layout.
            return new UploadViewHolder(inflater.inflate(R.layout.image_sensor_uploads_event_item,
                    parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            return mmItems.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 1) {
                // The header text is formatted from the item's event date each time the row is
                // bound.
                String date = AlarmDateUtils.getHistoryDateFormatted(getAlarmActivity(),
                        mmItems.get(position).getEventDate().getTime());
                bindDateViewHolder((DateViewHolder)holder, date);
            } else {
                bindUploadEventViewHolder((UploadViewHolder)holder,
                        mmItems.get(holder.getBindingAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return mmItems == null ? 0 : mmItems.size();
        }

        private void bindUploadEventViewHolder(@NonNull UploadViewHolder holder,
                                               final UploadsAdapterItem item) {
            // Holders are recycled, so the reset comes first. It disables the row and removes the
            // click listener so a non-clickable item does not keep an earlier item's listener.
            holder.setToInitialState();
            holder.initListener(item);
            holder.initGlyphView(item);
            holder.setEventText(item);
            holder.setTimeText(item);
        }

        private void bindDateViewHolder(@NonNull DateViewHolder holder, String date) {
            holder.setDateText(date);
        }
    }

    private class UploadViewHolder extends RecyclerView.ViewHolder {
        ImageView mmGlyphImageView;
        TextView mmEventTextView;
        TextView mmTimeTextView;

        public UploadViewHolder(View itemView) {
            super(itemView);
            mmGlyphImageView = (ImageView)itemView.findViewById(R.id.upload_event_glyph);
            mmEventTextView = (TextView)itemView.findViewById(R.id.upload_event_description);
            mmTimeTextView = (TextView)itemView.findViewById(R.id.upload_event_time);
        }

        public void setToInitialState() {
            itemView.setEnabled(false);
            itemView.setOnClickListener(null);

            mmGlyphImageView.setVisibility(View.GONE);
            mmEventTextView.setVisibility(View.GONE);
            mmTimeTextView.setVisibility(View.GONE);
        }

        public void initListener(final UploadsAdapterItem wrapper) {
            // Only clickable items get an enabled row and a listener. The rest keep the disabled
            // state set by setToInitialState.
            if (wrapper.isClickable()) {
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().eventItemClicked(wrapper);
                    }
                });
            }
        }

        public void initGlyphView(UploadsAdapterItem wrapper) {
            mmGlyphImageView.setVisibility(View.VISIBLE);
            mmGlyphImageView.setImageResource(wrapper.getGlyph());
        }

        public void setEventText(UploadsAdapterItem wrapper) {
            mmEventTextView.setVisibility(View.VISIBLE);
            mmEventTextView.setText(wrapper.getEventDescription());
            // Type 4 items show their description in italics.
            if (wrapper.getType() == 4) {
                mmEventTextView.setTypeface(null, Typeface.ITALIC);
            }
        }

        public void setTimeText(UploadsAdapterItem wrapper) {
            mmTimeTextView.setVisibility(View.VISIBLE);
            mmTimeTextView.setText(wrapper.getEventTime());
        }
    }

    /**
     * Static, because it needs no state from the fragment.
     */
    private static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView mmDateTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            // Marking each date row as an accessibility heading lets screen readers move from one
            // day to the next.
            ViewCompat.setAccessibilityHeading(itemView, true);
            mmDateTextView = (TextView)itemView.findViewById(R.id.date);
        }

        public void setDateText(String date) {
            mmDateTextView.setText(date);
        }
    }
}
