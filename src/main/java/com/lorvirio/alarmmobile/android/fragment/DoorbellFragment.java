/*
 * Shows the doorbell cameras as a horizontal, one-page-at-a-time list, along with a camera
 * spinner, a settings menu item, a notification prompt and camera recovery buttons; the presenter
 * makes the decisions and calls back into this view. The view reads its optional device id from
 * the arguments and builds its widgets. It then hands the id to the presenter and registers itself
 * with the parent tabs fragment. The presenter pushes camera lists through updateCameraItemList,
 * which fills the pager and the spinner from parallel lists. Choosing an item in the spinner
 * scrolls the pager, and snapping to a page reports the new position back to the presenter. Dialog
 * results return through onDialogFinished, keyed by request codes 301, 302 and 303, and results
 * from the stream activity return through an activity-result launcher.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.DoorbellFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment;
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.VideoModalActivity;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration;
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector;
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ManageNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StateOfChargePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellClient;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.util.AlarmClockImpl;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.util.Triplet;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;

import java.util.ArrayList;
import java.util.List;

public class DoorbellFragment extends BaseVideoFragmentMvp<DoorbellClient, DoorbellView, DoorbellPresenter> implements DoorbellView, DoorbellListener {

    /**
     * Assigned in onCreateView and set to null in onDestroyView, so the view-touching methods
     * below assume they run while the view exists.
     */
    private DoorbellFragmentBinding mDoorbellFragmentBinding;
    /**
     * Stays -1 unless the arguments carry "DEVICE_ID" (only the two-argument newInstance sets it),
     * and is passed to the presenter as is.
     */
    private int mDeviceId = -1;
    private RecyclerView mRecyclerViewPager;
    private DoorbellViewItemAdapter mDoorbellPageAdapter;
    /**
     * Last page position reported to the presenter; it starts at 0 because Java zeroes int fields,
     * so the first snap to any other page is treated as new.
     */
    private int mLastDoorbellPagePosition;
    /**
     * Built once in initDotsIndicator and re-attached on every list update by addPagerIndicator.
     */
    private RecyclerView.ItemDecoration mPagerIndicator;
    private BrandedSpinnerAdapter mCameraSpinnerAdapter;
    private Spinner mCameraSpinner;
    /**
     * Captured in initOptionsMenu; showSettingsMenuItem and displayUiForNoCameras toggle items on
     * it.
     */
    private Menu menu;

    private AlarmWifiManager mAlarmWifiManager;

    /**
     * The camera id is stored under "DEVICE_ID", the same key onCreateView reads back into
     * mDeviceId.
     */
    public static DoorbellFragment newInstance(int cameraId, boolean showBackArrow) {
        Bundle bundle = new Bundle();
        bundle.putInt("DEVICE_ID", cameraId);
        bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        DoorbellFragment fragment = new DoorbellFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * No "DEVICE_ID" is stored, so onCreateView falls back to -1 and the presenter receives -1.
     */
    public static DoorbellFragment newInstance(boolean showBackArrow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        DoorbellFragment fragment = new DoorbellFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the fragment's context before any view exists; getSsid and
        // getWifiNetworkInfo read from it.
        mAlarmWifiManager = new AlarmWifiManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated from the fragment's own inflater with no parent; the framework attaches the
        // returned root.
        mDoorbellFragmentBinding = DoorbellFragmentBinding.inflate(getLayoutInflater());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The -1 default covers arguments that lack the key, for example from the one-argument
            // factory.
            mDeviceId = bundle.getInt("DEVICE_ID", -1);
        }

        return mDoorbellFragmentBinding.getRoot();
    }

    /**
     * Order matters: initDotsIndicator must run before any updateCameraItemList, because
     * addPagerIndicator re-adds mPagerIndicator, and the spinner listener scrolls
     * mRecyclerViewPager, which initRecyclerViewPager sets up first.
     */
    private void initUi() {
        mDoorbellFragmentBinding.noCameraLayout.installButton.setOnClickListener(v -> {
            getPresenter().installButtonClicked();
        });
        initRecyclerViewPager();
        initDotsIndicator();
        initDoorbellSpinner();
        initCameraRecoveryWarning();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters are built before the presenter receives the device id, so any view
        // call the presenter makes in response can reach them.
        initUi();
        getPresenter().setDeviceId(mDeviceId);

        ((DoorbellTabsFragment) getParentFragment()).registerDoorbellChild(this);
    }

    @Override
    public void onDestroyView() {
        ((DoorbellTabsFragment) getParentFragment()).unregisterDoorbellChild();
        super.onDestroyView();
        mDoorbellFragmentBinding = null;
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored before the presenter's onCreateOptionsMenu runs, so menu toggles
        // triggered from there have a menu to act on.
        this.menu = menu;

        // Item id 21 is the settings cog; showSettingsMenuItem and displayUiForNoCameras toggle
        // the same id, and a click is forwarded to the presenter.
        initializeMenuGlyphButton(menu,
                21,
                R.string.settings,
                R.string.settings,
                GlyphConstants.COG,
                view -> getPresenter().settingsButtonClicked());

        getAlarmActivity().updateForFragmentProperties(this);

        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void launchDoorbellSettingsFragment(@NonNull DoorbellSettingsConfig doorbellSettingsConfig) {
        // A camera id of -1 means no camera, and then nothing is opened.
        if (doorbellSettingsConfig.getCameraId() != -1) {
            startNewFragment(DoorbellSettingsFragment.getInstance(doorbellSettingsConfig), true);
        }
    }

    @Override
    public void launchVideoSettingsFragment() {
        startNewFragment(VideoSettingsFragment.newInstance(), true);
    }

    @Override
    public void launchDoorbellSelection() {
        startNewFragment(new DoorbellSelectionFragment(), true);
    }

    /**
     * Each has*Permission method builds a fresh checker for one permission and defers to the
     * inherited hasSufficientPermissions.
     */
    @Override public boolean hasStartInstallationPermission() {
        return hasSufficientPermissions(new StartSkybellInstallationPermissionsChecker());
    }

    @NonNull
    @Override
    public DoorbellPresenter createPresenter() {

        return new DoorbellPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                new AlarmClockImpl());
    }

    @Override
    public boolean hasStreamingPermission() {
        return hasSufficientPermissions(new LiveVideoWritePermissionChecker());
    }

    @Override
    public void showInsufficientStreamingPermissionsDialog() {
        showGenericFragmentDialog(R.string.streaming_insufficient_permissions);
    }

    @Override
    public boolean hasSettingsPermission() {
        return hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker());
    }

    @Override
    public boolean hasStateOfChargePermission() {
        return hasSufficientPermissions(new StateOfChargePermissionChecker());
    }

    @Override
    public void showSettingsMenuItem(boolean show) {
        // The history item and the settings item are mutually exclusive: show=true makes settings
        // visible and hides history, and show=false does the reverse.
        showHistoryItem(menu, !show);
        showMenuItem(menu, 21, show);

    }

    @Override
    public void launchInstallFragment(ArrayList<Integer> usedIp) {
        // Logs the wizard opening with "Doorbell Settings" as the source, then opens the
        // installation flow for the selected customer with the IPs already in use.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.launchCameraInstallationFragment(getSelectedCustomerId(),
                usedIp), true);
    }

    @Override
    public void displayUiForNoCameras(boolean showInstallButton) {
        // The install button is only ever made visible here and is never hidden, so a false flag
        // leaves it in whatever state the layout gives it.
        mDoorbellFragmentBinding.noCameraLayout.getRoot().setVisibility(View.VISIBLE);
        if (showInstallButton) {
            mDoorbellFragmentBinding.noCameraLayout.installButton.setVisibility(View.VISIBLE);
        }
        // With no cameras, history is shown and the settings cog is hidden, the same state as
        // showSettingsMenuItem(false).
        showHistoryItem(menu, true);
        showMenuItem(menu, 21, false);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Public entry for the parent's saved tab; it triggers the same presenter action as the cog.
     */
    public void settingsMenuClickedFromSavedTab() {
        getPresenter().settingsButtonClicked();
    }

    @Override
    public void showNoCamerasDialog() {
        showGenericFragmentDialog(R.string.no_doorbell_cameras);
    }

    private void initRecyclerViewPager() {
        mRecyclerViewPager = mDoorbellFragmentBinding.recyclerViewPager;
        // A horizontal LinearLayoutManager together with PagerSnapHelper makes the list behave as
        // a pager that settles on one item per swipe.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerViewPager);
        mDoorbellPageAdapter = new DoorbellViewItemAdapter(this, R.layout.doorbell_item, null);
        mRecyclerViewPager.setAdapter(mDoorbellPageAdapter);
        // Removing the item animator stops change animations when a new list is submitted.
        mRecyclerViewPager.setItemAnimator(null);

        // Only snap events matter here; the swipe start and end callbacks are deliberately empty.
        OnPageSnappedListener onPageSnappedListener = new OnPageSnappedListener(mUiThreadHandler) {
            @Override
            public void onPageSwipeStarted() {

            }

            @Override
            public void onPageSwipeEnded() {

            }

            @Override
            public void onPageSnapped(View view, int position) {
                scrollStateChanged();
            }
        };

        mRecyclerViewPager.addOnScrollListener(onPageSnappedListener);
    }

    /**
     * Reports a page change to the presenter only when scrolling is enabled and the fully visible
     * page differs from the last one. Example: last=0, snapped to page 2, so 2 is stored and sent;
     * snapping back onto page 0 when last=0 does nothing.
     */
    protected void scrollStateChanged() {
        if (getPresenter().isScrollEnabled()) {
            if (isNewPosition(mLastDoorbellPagePosition)) {
                mLastDoorbellPagePosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                getPresenter().setSelectedPosition(this, mLastDoorbellPagePosition);

            }
        }
    }

    /**
     * Counts as new only when both positions are real; findFirstCompletelyVisibleItemPosition
     * returns NO_POSITION (-1) mid-scroll or on an empty list, and those cases are ignored.
     */
    private boolean isNewPosition(int lastDoorbellPagePosition) {
        int topPosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return lastDoorbellPagePosition != RecyclerView.NO_POSITION && topPosition != RecyclerView.NO_POSITION && lastDoorbellPagePosition != topPosition;
    }

    private void updateCameraListSpinner(List<CameraListItem> cameraList) {

        // The spinner contents are replaced wholesale, and notifyDataSetChanged redraws them.
        mCameraSpinnerAdapter.clear();
        mCameraSpinnerAdapter.addAll(mCameraSpinnerAdapter.getSpinnerItemsWithoutIcons(getCameraDescriptionList(cameraList)));
        mCameraSpinnerAdapter.notifyDataSetChanged();

        // The spinner is disabled when there is exactly one camera, since there is nothing to
        // switch to; it stays enabled for zero or for several cameras.
        mCameraSpinner.setEnabled(cameraList.size() != 1);
    }

    private void initDoorbellSpinner() {
        mCameraSpinner = mDoorbellFragmentBinding.generalVideoOverlay.videoCameraSpinner;
        // The adapter takes the brand accent colour and gray_80 as its two colours and is bound to
        // this spinner.
        mCameraSpinnerAdapter = new CameraSpinnerAdapter(this.getAlarmApplication().getBrandingManager().getAccentColor(this.getContext()), com.lorvirio.alarmmobile.commonui.R.color.gray_80, mCameraSpinner, false);
        mCameraSpinner.setAdapter(mCameraSpinnerAdapter);
        mCameraSpinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        setCameraSpinnerBackground();
    }

    protected void setCameraSpinnerBackground() {
        mCameraSpinner.setBackgroundColor(ContextCompat.getColor(getActivity(), com.lorvirio.alarmmobile.android.R.color.video_camera_spinner_background));
    }

    /**
     * Spinner index i is scrolled to pager page i, so both must be built from camera lists in the
     * same order.
     */
    AdapterView.OnItemSelectedListener spinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // Starts at -1 so the first selection, including position 0, always scrolls; reselecting
        // the same index is skipped, which avoids rescrolling when the spinner re-fires the
        // current item.
        private int lastPos = -1;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == lastPos) return;

            mRecyclerViewPager.scrollToPosition(position);
            lastPos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private void initDotsIndicator() {
        PagingColorSelector pagingColorSelector = new VideoFeedPagingSelector(getContext());
        // Active and inactive line colours come from VideoFeedPagingSelector.
        mPagerIndicator  = new LinePagerDecoration(pagingColorSelector.getActiveColor(), pagingColorSelector.getInactiveColor());
    }

    private void addPagerIndicator() {
        // RecyclerView keeps every decoration it is given, so the old one is removed first to
        // avoid drawing the indicator twice after repeated updates; removing one that is absent
        // does nothing.
        mRecyclerViewPager.removeItemDecoration(mPagerIndicator);
        mRecyclerViewPager.addItemDecoration(mPagerIndicator);
    }

    /**
     * Item callbacks such as this one are passed straight to the presenter, which decides whether
     * to call a launch* method.
     */
    @Override
    public void startDoorbellStreamActivity() {
        getPresenter().startDoorbellStream();
    }

    @Override
    public void startRecordedVideoActivity(int cameraId) {
        getPresenter().startRecordedVideo(cameraId);
    }

    @Override
    public void showTroubleItemActionSheet() {
        getPresenter().showTroubleItemActionSheet();
    }

    @Override
    public void launchTroubleItemActionSheet(@NonNull TroubleItemActionSheetItem troubleItemActionSheetItem) {

        // Request code 303 routes the sheet's result to onDialogFinished, which only checks its
        // "GO_TO_SETTINGS_CLICKED" extra.
        TroubleItemActionSheetFactory troubleItemActionSheetFactory = new TroubleItemActionSheetFactory(getAlarmApplication(), getListenerTag(), 303);
        TroubleItemActionSheetPresenter presenter = new TroubleItemActionSheetPresenter(getAlarmApplication(),
                new MultiSystemAccessManager(), new RequestProcessor(), troubleItemActionSheetItem);

        showFragmentDialog(troubleItemActionSheetFactory.getActionSheetDialog(presenter));
    }

    @Override
    public void launchDeviceVideoSettings(int cameraId) {
        // The camera id is passed as a string, and this view's title resource is passed through;
        // it is also reached from stream activity result code 8.
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                String.valueOf(cameraId),
                R.string.video_settings_device_overview_settings_video_title,
                "",
                getTitleResource(),
                true, false, true), true);
    }

    @Override
    public void launchBatteryStatusWebview(int cameraId) {
        // Also reached from stream activity result code 10.
        startNewFragment(LiveCameraFragmentView.Companion.getBatteryStatusWebViewFragment(cameraId), true);
    }

    @NonNull
    private List<String> getCameraDescriptionList(List<CameraListItem> cameraList) {
        // One description per camera, in list order, so spinner index i matches cameraList index
        // i.
        List<String> descriptions = new ArrayList<>();
        for (CameraListItem camera : cameraList) {
            descriptions.add(camera.getCameraDescription());
        }
        return descriptions;
    }

    @Override
    public void selectCamera(int position) {
        // setSelection fires spinnerOnItemSelectedListener, which scrolls the pager unless the
        // position equals its lastPos.
        mCameraSpinner.setSelection(position);
    }

    @Override
    public boolean hasNotificationsPermission() {
        // Both checkers must pass; unlike the other permission methods, this one asks a new
        // MultiSystemAccessManager directly for all of them.
        PermissionsChecker[] permissionsCheckers = {
                new EventNotificationsPermissionsChecker(),
                new ManageNotificationsPermissionsChecker()
        };

        return new MultiSystemAccessManager().hasSufficientPermissionsForAll(permissionsCheckers);
    }

    @Override
    public void launchNotificationPage() {
        startNewFragment(DeviceNotificationsFragment.newInstance(false, true), true);
    }

    @Override
    public void launchDoorbellNotificationWebView() {
        startNewFragment(new WebViewDoorbellNotificationsFragment(), true);
    }

    @Override
    public boolean hasDoorbellCameraListPermissions() {
        return hasSufficientPermissions(new DoorbellReadPermissionChecker());
    }

    @Override
    public void updateCameraItemList(List<CameraListItem> cameraList, List<CameraListItemPresentable> adapterPresentables) {
        // The pager list is submitted first, then the indicator is re-attached, then the spinner
        // is refilled from the matching camera list.
        mDoorbellPageAdapter.submitList(adapterPresentables);
        addPagerIndicator();

        updateCameraListSpinner(cameraList);
    }

    private void initCameraRecoveryWarning() {
        // A single listener is shared by the recovery button in the no-camera layout and the one
        // in the main layout, so both act the same way.
        View.OnClickListener onClick = view -> {
            getPresenter().cameraRecoveryButtonClicked();
        };

        mDoorbellFragmentBinding.noCameraLayout.cameraRecoveryButtonNoCameraLayout.getRoot().setOnClickListener(onClick);
        mDoorbellFragmentBinding.cameraRecoveryButton.getRoot().setOnClickListener(onClick);

    }

    @Override
    public void showCameraRecoveryButton(boolean show, DoorbellRecoveryInfo info) {
        // Both buttons get the same visibility and summary text; info is read only when show is
        // true, and hiding leaves the old text in place.
        if (show) {
            mDoorbellFragmentBinding.noCameraLayout.cameraRecoveryButtonNoCameraLayout.getRoot().setVisibility(View.VISIBLE);
            mDoorbellFragmentBinding.noCameraLayout.cameraRecoveryButtonNoCameraLayout.getRoot().setText(info.getMessageSummary());
            mDoorbellFragmentBinding.cameraRecoveryButton.getRoot().setVisibility(View.VISIBLE);
            mDoorbellFragmentBinding.cameraRecoveryButton.getRoot().setText(info.getMessageSummary());
        } else {
            mDoorbellFragmentBinding.noCameraLayout.cameraRecoveryButtonNoCameraLayout.getRoot().setVisibility(View.GONE);
            mDoorbellFragmentBinding.cameraRecoveryButton.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void showCameraRecoveryDialog(@NonNull DoorbellRecoveryInfo info) {
        showFragmentDialog(DialogFactory.buildInitialCameraRecoveryDialog(this, info));
    }

    @Override
    public void showDoorbellInstallationView(@NonNull ArrayList<Integer> usedIp, @NonNull DoorbellRecoveryInfo info) {
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.launchCameraInstallationFragment(getSelectedCustomerId(),
                usedIp,
                info), true);
    }

    @Override
    public boolean isConnectedToWifi() {
        return Connectivity.isConnectedWifi(getContext());
    }

    @Override
    public void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo info) {
        // The recovery info travels in a bundle under "DOORBELL_RECOVERY_INFO"; onDialogFinished
        // case 302 reads it back from "extra_args".
        Bundle doorbellRecoveryInfoBundle = BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", info);
        showFragmentDialog(DialogFactory.buildConfirmWifiNetworkDialog(this, 302, getContext(), info.getSsid(), doorbellRecoveryInfoBundle));
    }

    @Override
    public String getSsid() {
        return mAlarmWifiManager.getConnectedSsid();
    }

    @Override
    public Triplet<String, String, String> getWifiNetworkInfo() {
        return mAlarmWifiManager.getWifiNetworkInfo();
    }

    @Override
    public void showNotConnectedToWifiDialog(DoorbellRecoveryInfo info) {
        // Request code -1 matches no case in onDialogFinished, so the result falls to the default
        // branch and is ignored.
        showFragmentDialog(DialogFactory.buildNotOnWifiDialog(this, -1, info.getConnectToSameWifiNetworkHeader(), info.getConnectToSameWifiNetworkSummary()));
    }

    @Override
    public void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo info) {
        // Same as above: request code -1 means the dialog's result is ignored.
        showFragmentDialog(DialogFactory.buildFailedToRetrieveNetworkInfoDialog(this, -1, info.getRetrievingNetworkInfoErrorHeader(), info.getRetrievingNetworkInfoErrorSummary()));
    }

    @Override
    public void onDialogFinished(int reqCode, int resultCode, Intent data) {
        // Cases 301 and 302 act only on a positive result and only when "extra_args" is present;
        // case 303 ignores resultCode and checks only its boolean extra.
        switch (reqCode) {
            case 301:
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    Bundle extraArgs = data.getBundleExtra("extra_args");
                    if (extraArgs != null) {
                        DoorbellRecoveryInfo info = extraArgs.getParcelable("DOORBELL_RECOVERY_INFO");
                        // Passes the recovered info (301) to the presenter's OK handler; case 302
                        // does the same for the Wi-Fi confirmation and also passes this view.
                        getPresenter().recoveryDialogOkButtonClicked(info);
                    }
                }
                break;
            case 302:
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    Bundle extraArgs = data.getBundleExtra("extra_args");
                    if (extraArgs != null) {
                        DoorbellRecoveryInfo info = extraArgs.getParcelable("DOORBELL_RECOVERY_INFO");
                        getPresenter().confirmWifiDialogOkClicked(this, info);
                    }
                }
                break;
            case 303:
                if (data.getBooleanExtra("GO_TO_SETTINGS_CLICKED", false)) {
                    getPresenter().onGoToSettingsFromTroubleItemActionSheetClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> startDoorbellActivityForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    Intent data = result.getData();
                    // A result with no data intent does nothing, whatever the result code.
                    if (data == null) {
                        return;
                    }

                    int resultCode = result.getResultCode();

                    // Result code 8 opens the device video settings, 10 opens the battery status
                    // web view, and 9 opens doorbell settings from a parcelled config; other codes
                    // are ignored.
                    if(resultCode == 8 && data.hasExtra("DEVICE_ID")) {
                        launchDeviceVideoSettings(result.getData().getIntExtra("DEVICE_ID", -1));
                    }

                    if(resultCode == 10 && data.hasExtra("DEVICE_ID")) {
                        launchBatteryStatusWebview(result.getData().getIntExtra("DEVICE_ID", -1));
                    }

                    if (resultCode == 9) {
                        // A missing "DOORBELL_SETTINGS_CONFIG" yields null, and then nothing
                        // opens.
                        DoorbellSettingsConfig config = data.getParcelableExtra("DOORBELL_SETTINGS_CONFIG");
                        if (config != null) {
                            startNewFragment(DoorbellSettingsFragment.getInstance(config), true);
                        }
                    }
                }

            });

    @Override
    public void launchDoorbellCallActivity(int cameraId) {
        Intent intent = DoorbellStreamActivity.getDoorbellStreamIntent(getAlarmActivity(), false, cameraId, "Feature Screen");
        // Started through the launcher so its result codes reach the callback above.
        startDoorbellActivityForResult.launch(intent);
    }

    @Override
    public void launchRecordedVideoActivity(int cameraId) {
        Intent intent = new Intent(getAlarmActivity(), VideoModalActivity.class);
        // The camera id is sent as a string extra; startActivity is used, so no result comes back.
        intent.putExtra("SELECTED_CAMERA_IDENTIFIER", Integer.toString(cameraId));
        startActivity(intent);
    }

    @Override
    public void showNotificatonLayout(boolean show, boolean canStartFlow) {
        // The text depends on canStartFlow, and the click listener is replaced on each call so the
        // presenter receives the latest canStartFlow.
        mDoorbellFragmentBinding.pushNotificationText.setText(canStartFlow ? R.string.turn_on_push_notifications : R.string.setup_doorbell_notifications);
        mDoorbellFragmentBinding.pushNotificationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mDoorbellFragmentBinding.pushNotificationLayout.setOnClickListener(v -> getPresenter().notificationLayoutClicked(canStartFlow));
    }
}
