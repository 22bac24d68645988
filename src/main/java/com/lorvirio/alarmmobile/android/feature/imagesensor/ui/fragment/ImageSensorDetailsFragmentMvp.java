/*
 * Shows the frames captured for one image-sensor event as a paging image viewer with a thumbnail
 * strip below it, plus download, share and delete actions. The newInstance factories or
 * buildArgumentBundle pack the event details into a Bundle, and the private getters read them
 * back. onStartCalled hands those details to the presenter on every start and on every
 * history-item click. The presenter then drives the screen through the ImageSensorDetailsView
 * methods implemented here. Button taps, thumbnail taps, pager events, dialog results and
 * permission results all go back to the presenter. In landscape on a non-tablet layout the screen
 * runs fullscreen, which hides the action buttons and the sensor name.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.activityhistory.ActivityHistoryExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewHolder;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorDateUtilsKt;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.images.ImageUrl;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

public class ImageSensorDetailsFragmentMvp extends AlarmMvpFragment<ImageSensorDetailsClient, ImageSensorDetailsView, ImageSensorDetailsPresenter> implements ImageSensorDetailsView, HistoryItemClickedListener, ImageRecyclerViewAdapter.OnThumbnailClickedListener {

    private LinearLayout mDownloadLL;
    private LinearLayout mShareLL;
    private LinearLayout mDeleteLL;
    private AutoPagingViewPagerOverlay mCustomViewPager;
    /**
     * Adapter for the thumbnail strip only; the main pager gets its own adapter in
     * setImageAdapter. It stays null until that method runs.
     */
    ImageRecyclerViewAdapter mImageRecyclerViewAdapter;
    private RecyclerView mThumbnailsRecyclerView;
    private TextView mSensorNameTextView;
    private TextView mTimeTextView;
    /**
     * Set once in onCreateView from the orientation and tablet mode. setSensorName, the pager
     * listener, onImageClicked and the adapters' scale type all branch on it.
     */
    private boolean mFullscreen;
    private ImageView mCloseButton;
    private AccessibilityManager mAccessibilityManager;
    /**
     * Kept so that onDestroyView can unregister the same listener that onCreateView registered.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    /**
     * Request code for the delete confirmation dialog. The permission-settings dialog uses 2, so
     * the two results are kept apart in onDialogFinished.
     */
    private static final int REQUEST_DELETE = 1;

    private static final int WRITE_FRAME_DOWNLOAD_PERMISSION = 1004;
    private static final String PERMISSION_WRITE_TO_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static ImageSensorDetailsFragmentMvp newInstance(Bundle bundle) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Uses the app's current time zone to format the time. It always stores {1,2} as the uploaded
     * frames, whatever the event holds.
     */
    public static ImageSensorDetailsFragmentMvp newInstance(String sensorName, String date, long time, long eventId, Context context, int selectedCustomerId) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        final Bundle bundle = new Bundle();
        bundle.putString("SENSOR_NAME", sensorName);
        bundle.putString("DATE_FORMATTED", date);
        bundle.putString("TIME_FORMATTED", ImageSensorDateUtilsKt.getImageSensorTimeFormatted(context, time, AlarmDateUtils.getTimeZone()));
        bundle.putLong("EXTRA_TIMESTAMP", time);
        bundle.putLong("EVENT_ID", eventId);
        bundle.putIntArray("UPLOADED_FRAMES", new int[]{1,2});
        bundle.putInt("CUSTOMER_ID", selectedCustomerId);
        frag.setArguments(bundle);
        return frag;
    }

    public static ImageSensorDetailsFragmentMvp newInstance(final EventHistoryItem eventHistoryItem, final Context applicationContext) {
        ImageSensorDetailsFragmentMvp frag = new ImageSensorDetailsFragmentMvp();
        // Passes customer id 0, so getCustomerId falls back to the parent's selected customer id
        // for fragments built this way.
        final Bundle bundle = buildArgumentBundle(eventHistoryItem, applicationContext, 0, AlarmDateUtils.getTimeZone().getID());
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Writes the same keys that the private getters read, so a key renamed here must be renamed
     * there too. TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad id
     * gives GMT-formatted date and time rather than an error.
     */
    public static Bundle buildArgumentBundle(EventHistoryItemContract contract, Context context, int customerId, String timeZoneId) {
        Bundle bundle = new Bundle();
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        bundle.putString("SENSOR_NAME", contract.getDeviceDescription());
        bundle.putString("DATE_FORMATTED", ActivityHistoryExtensionsKt.getDateFormattedOnly(contract, context, timeZone));
        bundle.putString("TIME_FORMATTED", ActivityHistoryExtensionsKt.getTimeFormatted(contract, context, timeZone));
        bundle.putLong("EXTRA_TIMESTAMP", contract.getEventDateParsed().getTime());
        bundle.putLong("EVENT_ID", contract.getCorrelatedId());
        bundle.putIntArray("UPLOADED_FRAMES", contract.getUploadedFrames());
        bundle.putInt("CUSTOMER_ID", customerId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // For example, a phone in landscape gives true. A tablet in landscape mode gives false,
        // and so does a null configurationProvider.
        mFullscreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && configurationProvider != null && !configurationProvider.isTabletLandscapeMode();

        View view = inflater.inflate(R.layout.image_sensor_details_fragment_mvp, container, false);
        mCloseButton = view.findViewById(R.id.image_details_close_icon_holder);
        mCustomViewPager = view.findViewById(R.id.image_details_auto_pager);
        mDownloadLL = view.findViewById(R.id.image_details_download_layout);
        mShareLL = view.findViewById(R.id.image_details_share_layout);
        mDeleteLL = view.findViewById(R.id.image_details_trash_layout);
        mSensorNameTextView = view.findViewById(R.id.image_details_device_name);
        mTimeTextView = view.findViewById(R.id.image_details_timestamp);
        mThumbnailsRecyclerView = view.findViewById(R.id.image_details_thumbnails_recycler_view);
        mThumbnailsRecyclerView.setLayoutManager(new LinearLayoutManager(getAlarmActivity(), RecyclerView.HORIZONTAL, false));
        mThumbnailsRecyclerView.addItemDecoration(new ListDividerDecorator(getAlarmActivity()));
        mCloseButton.setOnClickListener(v -> getPresenter().onCloseButtonClicked());

        // Fullscreen keeps only the pager, the timestamp and the close button.
        if (mFullscreen) {
            mDownloadLL.setVisibility(View.GONE);
            mShareLL.setVisibility(View.GONE);
            mDeleteLL.setVisibility(View.GONE);
            mSensorNameTextView.setVisibility(View.GONE);
            showCloseButton();
        }

        if (getActivity() != null) {
            mAccessibilityManager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // The returned listener changes the pager's animation when accessibility is switched
            // on or off. It is stored so it can be removed later.
            if (mAccessibilityManager != null && mCustomViewPager != null) {
                mAccessibilityStateChangeListener = AccessibilityExtensionsKt.changeAnimationWhenAccessibilityIsToggled(mAccessibilityManager, mCustomViewPager);
            }
        }

        return view;
    }

    @Override
    public void enableDownloadButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDownloadLL, true);
        // The permission check runs at tap time, not at enable time, so the presenter learns the
        // current grant state on each tap.
        mDownloadLL.setOnClickListener(v -> getPresenter().onDownloadClicked(
                ContextCompat.checkSelfPermission(getAlarmActivity(), PERMISSION_WRITE_TO_STORAGE) == PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public void disableDownloadButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDownloadLL, false);
        // Clearing the listener as well as disabling the view makes sure a disabled button sends
        // nothing to the presenter.
        mDownloadLL.setOnClickListener(null);
    }

    @Override
    public void enableShareButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mShareLL, true);
        mShareLL.setOnClickListener(v -> getPresenter().onShareClicked());
    }

    @Override
    public void disableShareButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mShareLL, false);
        mShareLL.setOnClickListener(null);
    }

    @Override
    public void enableDeleteButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDeleteLL, true);
        mDeleteLL.setOnClickListener(v -> getPresenter().onDeleteClicked());
    }

    @Override
    public void disableDeleteButton() {
        ViewExtensionsKt.setEnabledAndAlpha(mDeleteLL, false);
        mDeleteLL.setOnClickListener(null);
    }

    @Override
    public void finishingFragment() {
        finishFragment();
    }

    @Override
    public void showCloseButton() {
        ViewUtils.show(mCloseButton, 900, 3000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so image history clicks reach this fragment
        // only while it is resumed.
        HistoryItem.removeOnHistoryItemClickedListener(HistoryItem.HistoryItemClickType.IMAGE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        HistoryItem.addOnHistoryItemClickListener(HistoryItem.HistoryItemClickType.IMAGE, this);
        // The listener is registered before the presenter is told about the resume.
        getPresenter().onResume();
    }

    @Override
    public void showPermissionDeniedDialog() {
        // Request code 2 brings the positive result back through onDialogFinished to
        // onPermissionPositiveClicked.
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this, 2, R.string.image_sensor_need_storage_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored here. On a grant the image is saved; otherwise the
        // presenter handles the denial.
        if (requestCode == WRITE_FRAME_DOWNLOAD_PERMISSION) {
            if (isPermissionGranted(permissions, grantResults, PERMISSION_WRITE_TO_STORAGE)) {
                getPresenter().saveImage();
            } else {
                getPresenter().onRequestPermissionDenied();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads the presenter from the current arguments each time the fragment becomes visible.
        onStartCalled();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The snackbar is dismissed, the pager detached and the accessibility listener removed
        // before super.onDestroyView, while the views are still reachable. The listener field is
        // then cleared so it cannot be removed twice.
        dismissActionableSnackbar();
        mCustomViewPager.setOnClickListener(null);
        mCustomViewPager.stopAutoPager();
        if (mAccessibilityStateChangeListener != null && mAccessibilityManager != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityStateChangeListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDialogFinished(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_DELETE:
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // Expects the result intent to carry, under "extra_args", the bundle that
                    // createDeleteImageDialog attached. A positive result with no such bundle
                    // would fail here.
                    Bundle bundle = data.getBundleExtra("extra_args");
                    long eventId = bundle.getLong("EVENT_ID");
                    getPresenter().onDeleteClicked(eventId);
                }
                break;
            case 2:
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    getPresenter().onPermissionPositiveClicked();
                }
                break;
        }
    }

    @Override
    public void setSensorName(String name) {
        // The name view is hidden in fullscreen, so nothing is written to it then.
        if (!isFullscreen()) {
            mSensorNameTextView.setText(name);
        }
    }

    @Override
    public void setTimeText(String time) {
        mTimeTextView.setText(time);
        // A TalkBack description is built from the same time text, so screen readers do not read
        // the raw string.
        String timeDescription =
            AlarmDateUtils.getTimeTalkbackDescription(getContext(), time, -1L, false);
        mTimeTextView.setContentDescription(timeDescription);
    }


    @Override
    public void launchApplicationSettings() {
        startActivity(IntentUtilsKt.createOpenSettingsIntent(getContext()));
    }

    @Override
    public void showImageDeleteDialog(long eventId) {
        showFragmentDialog(createDeleteImageDialog(eventId));
    }

    @Override
    public void showShareSuccess(ArrayList<File> imageFileList) {
        final Intent intent = FileUtilsKt.getShareMultipleFileIntent(getContext(), imageFileList);
        // A null share intent is reported with the same snackbar as a failed share.
        if (intent != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.image_sensor_share_with)));
        } else {
            showSnackbar(R.string.image_sensor_share_failed);
        }
    }

    @Override
    public void showShareStorageFull() {
        showSnackbar(R.string.image_sensor_download_storage_full);
    }

    @Override
    public void showShareFailed() {
        showSnackbar(R.string.image_sensor_share_failed);
    }

    @Override
    public void showDownloadSuccess(File fileToDownload) {
        showActionableSnackbar(R.string.image_sensor_download_complete, R.string.view, view -> {
            // The View action opens the file that was just saved.
            startActivity(FileUtilsKt.getViewFileIntent(getContext(), fileToDownload));
        });
    }

    @Override
    public void showDownloadStorageFull() {
        showSnackbar(R.string.image_sensor_download_storage_full);
    }

    @Override
    public void showDownloadFailed() {
        showActionableSnackbar(R.string.image_sensor_download_failed, com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry, view -> {
            // Retry restarts from the permission request. On a grant, onRequestPermissionsResult
            // calls saveImage again.
            requestPermissionForDownload();
        });
    }

    @Override
    public void dismissActionableSnackbar() {
        AlarmSnackbarDisplayerExtensionsKt.dismissActionableSnackbar(getAlarmActivity());
    }

    @Override
    public void onDestroy() {
        dismissActionableSnackbar();
        super.onDestroy();
    }

    @Override
    public String getPresenterKey() {
        return super.getPresenterKey();
    }

    @Override
    public Context getViewContext() {
        return super.getViewContext();
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T request) {
        super.onNoConnection(request);
    }

    @Override
    public ImageSensorDetailsPresenter createPresenter() {

        // getCustomerId reads the fragment arguments, so the arguments must be set, as the
        // newInstance factories do, before the presenter is created.
        return new ImageSensorDetailsPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                getCustomerId()
        );
    }

    @Override
    public String getTitleString() {
        // The toolbar title is the formatted date from the arguments. It is empty when there are
        // no arguments.
        return getFormattedDate();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean hasSubtitle() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showBottomNavigationView() {
        return false;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    @Override
    public void setImageAdapter(int selectedFrame, long correllatorId, int[] uploadedFrames) {
        // The main pager adapter fits the whole image in fullscreen and crops to fill otherwise.
        // Both adapters share the event id, frames, starting frame, customer id and this fragment
        // as click listener, so taps in either one arrive at onImageClicked.
        ImageRecyclerViewAdapter mainImageRecyclerViewAdapter =
                new ImageRecyclerViewAdapter(
                        R.layout.image_sensor_details_content_page,
                        isFullscreen() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP,
                        false,
                        correllatorId,
                        getAlarmApplication(),
                        uploadedFrames,
                        selectedFrame,
                        this,
                        getCustomerId()
                );
        mImageRecyclerViewAdapter = new ImageRecyclerViewAdapter(
                R.layout.image_thumbnail,
                ImageView.ScaleType.FIT_CENTER,
                true,
                correllatorId,
                getAlarmApplication(),
                uploadedFrames,
                selectedFrame,
                this,
                getCustomerId()
        );
        // The page is set right after the pager is initialised, so it opens on selectedFrame
        // rather than on the first frame.
        mCustomViewPager.initViewPager(mainImageRecyclerViewAdapter, isFullscreen(), true);
        mCustomViewPager.setCurrentPage(selectedFrame);
        mThumbnailsRecyclerView.setAdapter(mImageRecyclerViewAdapter);

        mCustomViewPager.setAutoPagingListener(new AutoPagingViewPagerOverlay.AutoPagingListener() {
            @Override
            public void onPlayPauseClick() {
                getPresenter().onCustomViewPagerClicked(isFullscreen());
            }

            @Override
            public void onFrameChanged(final int newFrame) {
                // Frame changes reach the presenter only outside fullscreen, where the thumbnail
                // strip is visible to follow them.
                if(!isFullscreen()){
                    getPresenter().onCustomViewPagerFrameChanged(newFrame);
                }
            }
        });

        // Runs after initViewPager so that the freshly built pager is the one adjusted for
        // accessibility.
        if (mAccessibilityManager != null && mCustomViewPager != null) {
            AccessibilityExtensionsKt.disableImageSensorAnimation(mAccessibilityManager, mCustomViewPager);
        }
    }

    @Override
    public void updateSelectedImageThumbnail(int position) {
        // findViewHolderForAdapterPosition returns null for positions with no bound holder, such
        // as thumbnails scrolled off screen. Those positions are skipped and keep their old
        // selection state.
        if (mThumbnailsRecyclerView.findViewHolderForAdapterPosition(position) != null){
            mImageRecyclerViewAdapter.setSelectedItem((ImageRecyclerViewHolder) mThumbnailsRecyclerView.findViewHolderForAdapterPosition(position));
        }
    }

    @Override
    public void onImageDeleted() {
        // The IMAGE_DELETED flag is set as the fragment result before finishing, so the screen
        // that opened this one can react to the deletion.
        Bundle b = new Bundle();
        b.putBoolean("IMAGE_DELETED", true);
        setFragmentResults(b);
        finishFragment();
    }

    @Override
    public void onImageClicked(ImageRecyclerViewHolder holder) {
        // In fullscreen a tap acts like the pager's play/pause click. Otherwise it jumps the pager
        // to the tapped position and marks that thumbnail as selected.
        if (isFullscreen()) {
            getPresenter().onCustomViewPagerClicked(isFullscreen());
        } else {
            mCustomViewPager.setCurrentFrame(holder.getBindingAdapterPosition());
            mImageRecyclerViewAdapter.setSelectedItem(holder);
        }
    }

    @Override
    public void downloadImage(File file, ImageUrl urlToDownload) {
        // Maps the download state to presenter callbacks: 0 means success with the file, 1 storage
        // full and 2 failed. Any other state is ignored.
        urlToDownload.downloadFileWith(getAlarmApplication().getContext())
                .onComplete(state -> {
                    switch (state) {
                        case 0:
                            getPresenter().onDownloadSuccess(file);
                            break;
                        case 1:
                            getPresenter().onDownloadStorageFull();
                            break;
                        case 2:
                            getPresenter().onDownloadFailed();
                    }
                })
                .into(file, getContext());
    }

    @Override
    public void shareImage(File filePath, ImageUrl urlToDownload, ArrayList<File> filesToShare) {
        // Same state mapping as downloadImage, but it goes to the share callbacks, and success
        // also passes filesToShare back to the presenter.
        urlToDownload.downloadFileWith(getContext())
                .onComplete( state -> {
                    switch (state) {
                        case 0:
                            getPresenter().onShareSuccess(filesToShare, filePath);
                            break;
                        case 1:
                            getPresenter().onShareStorageFull();
                            break;
                        case 2:
                            getPresenter().onShareFailed();
                            break;
                    }
                })
                .into(filePath, getContext());
    }



    @Override
    public void onHistoryItemClicked(Bundle arguments) {
        if (getArguments() != null) {
            // The clicked item's arguments overwrite matching keys in the existing bundle. The
            // fragment is then reused: toolbar properties are refreshed and the presenter is
            // reloaded with the new event. With no existing arguments the new ones are dropped,
            // and the getters fall back to their defaults.
            getArguments().putAll(arguments);
        }
        getAlarmActivity().updateForFragmentProperties(this);
        onStartCalled();
    }

    @Override
    public void showDownloadStarted() {
        showSnackbar(R.string.image_sensor_download_started);
    }

    @Override
    public void requestPermissionForDownload() {
        requestPermission(WRITE_FRAME_DOWNLOAD_PERMISSION, PERMISSION_WRITE_TO_STORAGE);
    }

    private String getFormattedDate() {
        String formattedTime = "";
        if (getArguments() != null) {
            formattedTime = getArguments().getString("DATE_FORMATTED");
        }
        return formattedTime;
    }

    private long getEventId() {
        long eventId = 0;
        if (getArguments() != null) {
            eventId = getArguments().getLong("EVENT_ID");
        }
        return eventId;
    }

    private String getSensorName() {
        String sensorName = "";
        if (getArguments() != null) {
            sensorName = getArguments().getString("SENSOR_NAME");
        }
        return sensorName;
    }

    private long getTimeStamp() {
        long timeStamp = 0;
        if (getArguments() != null) {
            timeStamp = getArguments().getLong("EXTRA_TIMESTAMP");
        }
        return timeStamp;
    }

    private String getTimeFormatted() {
        String formattedTime = "";
        if (getArguments() != null) {
            formattedTime = getArguments().getString("TIME_FORMATTED");
        }
        return formattedTime;
    }

    /**
     * Returns an empty array only when there are no arguments. If the key is missing,
     * Bundle.getIntArray returns null, which is passed on to the presenter.
     */
    private int [] getUploadedFrames() {
        if (getArguments() != null) {
            return getArguments().getIntArray("UPLOADED_FRAMES");
        }
        return new int [0];
    }

    /**
     * A stored id of 0, whether the key is missing, the arguments are absent or the id was passed
     * as 0, falls back to the parent's selected customer id. For example, the EventHistoryItem
     * factory stores 0, so the selected customer id is used.
     */
    public int getCustomerId(){
        int customerId = 0;
        if(getArguments() != null){
            customerId = getArguments().getInt("CUSTOMER_ID");
        }

        if (customerId != 0) {
            return customerId;
        } else {
            return super.getSelectedCustomerId();
        }
    }

    private void onStartCalled() {
        // Every value comes from the arguments, so calling this after onHistoryItemClicked merges
        // new arguments loads the new event.
        getPresenter().onStartCalled(
                getEventId(),
                getTimeStamp(),
                getUploadedFrames(),
                getSensorName(),
                getTimeFormatted()
        );
    }

    private AlarmDialogFragmentNew createDeleteImageDialog(long eventId) {

        Bundle bundle = new Bundle();
        bundle.putLong("EVENT_ID", eventId);

        // The event id goes into the dialog's extra args so that onDialogFinished can read back
        // which event to delete when REQUEST_DELETE returns.
        AlarmDialogFragmentNew dialogFragment = new AlarmDialogFragmentNew.Builder(this, REQUEST_DELETE)
                .title(R.string.is_image_dialog_delete_title)
                .message(R.string.is_image_dialog_delete_message)
                .positiveButton(R.string.is_image_dialog_delete_confirm)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .extraArgs(bundle)
                .build();
        return dialogFragment;
    }

}
