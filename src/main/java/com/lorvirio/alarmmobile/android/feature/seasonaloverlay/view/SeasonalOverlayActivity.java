/*
 * Shows a seasonal image blending screen from a parcelled SeasonalOverlayData passed in the launch
 * intent. onCreate checks the data, splits the overlay paths into top and bottom lists, builds an
 * ImageBlenderConfig and hands an ImageBlenderFragment the cached frame image. If any required
 * input is missing, the activity logs a warning and finishes before the fragment is created. The
 * activity then serves as the fragment's listener: selections update mLastSelectedSantaPath,
 * downloads and shares launch system intents, taps are logged to analytics, and a storage denial
 * opens a dialog that can lead to app settings. mLastSelectedSantaPath is kept across recreation
 * and is passed back to the fragment so the chosen image is restored.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.SeasonalOverlayActivityBinding;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderConfig;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderError;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderFragment;
import com.lorvirio.alarmmobile.graphicblender.image.ImageBlenderListener;
import com.lorvirio.alarmmobile.graphicblender.image.model.OverlayData;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Activity to show seasonal overlay.
 */

public class SeasonalOverlayActivity extends BaseAlarmFragmentActivity implements ImageBlenderListener, DialogListener {
    /**
     * Request code for the storage denial dialog; onDialogFinished compares against it before
     * opening settings.
     */
    private static final int STORAGE_DENIAL_DIALOG_TAG = 1001;

    /**
     * Returned from getSnackbarContainer as the host for the download snackbar.
     */
    private CoordinatorLayout mSeasonalOverlayCoordinatorLayout;

    /**
     * Path of the last image picked through onImageSelect, saved and restored under the "Image
     * Path" key, passed to the fragment on recreation and sent as an analytics parameter.
     */
    private String mLastSelectedSantaPath;
    private SeasonalOverlayActivityBinding mBinding;
    /**
     * Set only once onCreate has read the intent; the share callback later reads its title and
     * body.
     */
    private SeasonalOverlayData mData;

    /**
     * Get intent to launch seasonal overlay screen.
     *
     * @param context the context
     * @param data    the data for the seasonal activity to use
     *
     * @return activity intent
     */
    public static Intent newIntent(Context context, SeasonalOverlayData data) {
        Intent intent = new Intent(context, SeasonalOverlayActivity.class);
        // The extra key must match the key read back in onCreate.
        intent.putExtra("SEASONAL_OVERLAY_DATA", data);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = SeasonalOverlayActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Prevents the activity from finishing when touched outside its window.
        setFinishOnTouchOutside(false);
        mSeasonalOverlayCoordinatorLayout = mBinding.seasonalOverlayContainer;

        // Restored before the fragment is built, because newInstance receives this path as the
        // initial selection.
        if (savedInstanceState != null) {
            mLastSelectedSantaPath = savedInstanceState.getString("Image Path");
        }

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a missing parcel both finish and return early, so nothing
        // below runs with a null mData.
        if (bundle != null) {
            mData = bundle.getParcelable("SEASONAL_OVERLAY_DATA");
            if (mData == null) {
                BaseLogger.w("No seasonal mData passed to the activity");
                finish();
                return;
            }
        } else {
            BaseLogger.w("Nothing sent to overlay screen");
            finish();
            return;
        }

        BrandingManager brandingManager = getAlarmApplication().getBrandingManager();

        // Sets up the toolbar and window colours before the config reads the toolbar text colour
        // for menu icon tinting.
        applyBrandingToWindow(brandingManager, mData);

        List<String> topImages = new ArrayList<>();
        List<String> bottomImages = new ArrayList<>();
        // For paths [a, b, c] this yields top [a, c] and bottom [b].
        fillListsWithPaths(topImages, bottomImages, mData);

        // Both lists empty means every path was null or empty, or no paths were supplied.
        if (topImages.isEmpty() && bottomImages.isEmpty()) {
            BaseLogger.w("Empty stamp image list");
            finish();
            return;
        }

        final OverlayData overlayData = new OverlayData(topImages, bottomImages);

        // Downloads go to the public Pictures directory, while the cache folder may be null when
        // getShareCacheDir cannot get a directory. The scale constraints take 0.1 times the first
        // frame size entry and 20 times the second, truncated to int; a frame size of {1080, 1920}
        // gives 108 and 38400.
        ImageBlenderConfig config = new ImageBlenderConfig.Builder()
                .shareDialogTitle(mData.getShareTitle())
                .shareDialogMessage(mData.getShareBody())
                .watermarkDrawableResId(R.drawable.seasonal_overlay_watermark)
                .downloadFolderPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .cacheFolderPath(getShareCacheDir())
                .hintText(mData.getSeasonalOverlayBody())
                .overlayData(overlayData)
                .shareIconResId(GlyphConstants.SHARE)
                .downloadIconResId(GlyphConstants.DOWNLOAD)
                .menuIconTintColor(brandingManager.getToolbarTextColor(this))
                .imageScaleConstraints((int) (0.1f * mData.getFrameSize()[0]), (int) (20f * mData.getFrameSize()[1]))
                .build();

        Uri frameUri = mData.getCachedFrameUri();
        // This check comes after the config is built, so an invalid frame still finishes the
        // screen before any fragment is attached.
        if (frameUri == null || frameUri.getPath() == null) {
            BaseLogger.w("No uri was set for the background image");
            finish();
            return;
        }

        // The fragment gets the URI's decoded path, not the full URI string.
        String frameUriStr = frameUri.getPath();
        ImageBlenderFragment imageBlenderFragment = ImageBlenderFragment.newInstance(mLastSelectedSantaPath,
                frameUriStr, config);

        // The container id matches getFragmentContainerId.
        attachFragment(R.id.frame_layout, imageBlenderFragment, false, true, "SEASONAL_OVERLAY_FRAGMENT");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (BaseVersionUtils.isVersionAtLeast15()) {
            // Match the status bar appearance to the toolbar color
            InsetUtils.INSTANCE.setStatusBarAppearance(this, new AlarmBrandingManager().getToolbarColor(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference so the view hierarchy is not kept after destruction.
        mBinding = null;
    }

    private String getShareCacheDir() {
        File cacheDir = FileUtilsKt.getCacheDir(this, "SeasonalOverlayCache");
        // Returns null instead of throwing when the cache directory helper gives nothing.
        return cacheDir != null ? cacheDir.getAbsolutePath() : null;
    }

    /**
     * Fill the top and bottom image lists by alternating through the seasonal overlay paths.
     *
     * @param topImages top image paths
     * @param bottomImages bottom image paths
     * @param data the seasonal overlay data containing the list
     */
    private void fillListsWithPaths(final List<String> topImages, final List<String> bottomImages,
                                    final SeasonalOverlayData data) {

        List<String> list = data.getSeasonalOverlayPaths();
        if (list != null) {
            int length = list.size();
            // Even indices feed the top list and odd indices the bottom list; with an odd count,
            // the last entry goes to the top list only. Empty entries are skipped one by one, so
            // pairs can shift: [a, "", c, d] gives top [a, c] and bottom [d].
            for (int i = 0; i < length; i += 2) {
                String topImage = list.get(i);
                if (!StringUtils.isNullOrEmpty(topImage)) {
                    topImages.add(list.get(i));
                }

                if (i + 1 < length) {
                    String bottomImage = list.get(i + 1);
                    if (!StringUtils.isNullOrEmpty(bottomImage)) {
                        bottomImages.add(list.get(i + 1));
                    }
                }
            }
        }
    }

    /**
     * Set title, background, and text.
     *
     * @param brandingManager the brandingManager for brand values
     * @param data the seasonal data to determine the title of the activity
     */
    private void applyBrandingToWindow(final BrandingManager brandingManager, final SeasonalOverlayData data) {
        // SetupToolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // Without an action bar, both the title and the window branding below are skipped.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The window is then branded with the notification bar colour and with the toolbar colour
        // passed for the two remaining colour arguments.
        actionBar.setTitle(data.getSeasonalOverlayTitle());

        // Set window colors
        BrandingUtils.brandWindow(this, getWindow(), actionBar, getResources(), brandingManager.getNotificationBarColor(this),
                brandingManager.getToolbarColor(this), brandingManager.getToolbarColor(this));
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putString("Image Path", mLastSelectedSantaPath);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up simply finishes this activity instead of navigating to a parent.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This host callback and the ones that follow are intentionally no-ops here.
     */
    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void updateForFragmentProperties(final AlarmFragment fragment) {

    }

    @Override
    public int getFragmentContainerId() {
        return R.id.frame_layout;
    }

    @Override
    public boolean isUpdateRelevant(final String updateTag) {
        // No update tag is ever treated as relevant to this screen.
        return false;
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(final T request) {

    }

    @Override
    public void setFooterVisibility(final int newVisibility) {

    }

    @Override
    public void onImageDownload(final String filePath) {
        File file = new File(filePath);

        // The media scan broadcast lets the downloaded file show up to other apps; the snackbar's
        // View action then opens it.
        Intent mediaScanIntent = FileUtilsKt.getMediaScanIntent(file);
        sendBroadcast(mediaScanIntent);

        AlarmSnackbarDisplayerExtensionsKt.showActionableSnackbar(this, R.string.image_download, R.string.view,
                view -> startActivity(FileUtilsKt.getViewFileIntent(this, file)));
    }

    @Override
    public CoordinatorLayout getSnackbarContainer() {
        return mSeasonalOverlayCoordinatorLayout;
    }

    @Override
    public void onDownloadTap() {
        // Each tap is logged with the currently selected image path attached.
        logAction("Santa Downloaded");
    }

    @Override
    public void onShareTap() {
        logAction("Santa Shared");
    }

    @Override
    public void onShareableImagePathReady(final String blendedImagePath) {
        // The share subject and text come from mData, and a chooser lets the user pick the target
        // app.
        Intent shareIntent = FileUtilsKt.getShareFileIntent(this, new File(blendedImagePath));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mData.getShareTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, mData.getShareBody());

        startActivity(Intent.createChooser(shareIntent, getString(R.string.image_sensor_share_with)));
    }

    @Override
    public void onImageSelect(String imagePath) {
        // Stored before logging so the analytics event carries the newly selected path.
        mLastSelectedSantaPath = imagePath;
        logAction("Santa Selected");
    }

    private void logAction(final String action) {
        // A fresh parameter map is built for each event.
        ADCAnalyticsUtils.feature("Seasonal Overlay", "Feature Screen", action,
                createAdditionalAnalyticsParameters());
    }

    @Override
    public void onError(final ImageBlenderError imageBlenderError) {
        // Blender errors are only logged; nothing is shown to the user.
        BaseLogger.e(imageBlenderError.getMessage());
    }

    @Override
    public void onStoragePermissionDenial() {
        BaseLogger.w("Storage permission denied");
        // The dialog's result comes back through onDialogFinished with STORAGE_DENIAL_DIALOG_TAG.
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this, STORAGE_DENIAL_DIALOG_TAG,
                R.string.image_sensor_need_storage_permission));
    }

    @Override
    public void onDialogFinished(int requestCode, int outcome, Intent data) {
        // Only outcome 1 opens the settings screen; any other outcome or request code is ignored.
        if (requestCode == STORAGE_DENIAL_DIALOG_TAG && outcome == 1) {
            startActivity(IntentUtilsKt.createOpenSettingsIntent(this));
        }
    }

    @Override
    public String getListenerTag() {
        // Identifies this listener by its canonical class name.
        return this.getClass().getCanonicalName();
    }

    private HashMap<String, String> createAdditionalAnalyticsParameters() {
        HashMap<String, String> params = new HashMap<>();

        final String imagePath = mLastSelectedSantaPath;
        // A null selection is sent as an empty string so the map never holds null.
        params.put("Image Path", imagePath == null ? "" : imagePath);

        return params;
    }

    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // The toolbar takes the top inset as padding and height, and the root takes side padding
        // and a bottom margin; mBinding must still be set when this runs.
        return new InsetConfigCollection(List.of(
                new InsetConfig(
                        EnumSet.of(InsetMask.TOP_PADDING, InsetMask.TOP_HEIGHT), mBinding.toolbar
                ),
                new InsetConfig(
                        EnumSet.of(InsetMask.START_END_PADDING, InsetMask.BOTTOM_MARGIN), mBinding.getRoot()
                )
        ));
    }
}
