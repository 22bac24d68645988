/*
 * Drives the camera configuration progress screen. It lists installing cameras in a RecyclerView,
 * refreshes them on pull-to-refresh, and sends user actions and dialog results to a
 * ConfigureCameraPresenterImpl. The presenter is built from any cameras passed in the arguments
 * and calls back through ConfigureCameraView to update the list, load images, show dialogs and
 * navigate. Each list update is computed with DiffUtil against the installing cameras held by the
 * shared camera helper, which the adapter also uses. Dialogs are told apart by request code in
 * onDialogFinished, and navigation methods check isActiveFragment before clearing the installation
 * back stack.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraDiffCallback;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraRecyclerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.fragment.dialog.SimpleTextImageDialog;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.ConfigureFragmentListDecorator;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.images.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraFragment extends BaseCameraInstallationFragmentMVP<ConfigureCameraClient, ConfigureCameraView, ConfigureCameraPresenter> implements ConfigureCameraView
{
    /**
     * Valid only between onCreateView and onDestroyView, which nulls it, so view accessors such as
     * getRefreshableView must not run outside that window.
     */
    private ConfigureCameraFragmentBinding mBinding;

    /**
     * Built in initRecyclerView from the presenter and the shared camera helper; notifyOfUpdate
     * gives it the new view data before dispatching each diff.
     */
    private ConfigureCameraRecyclerAdapter mRecyclerAdapter;
    /**
     * Toolbar cancel button taken in initOptionsMenu, kept so onDestroy can detach its click
     * listener.
     */
    private View mCloseButton;

    public static ConfigureCameraFragment newInstance() {
        return new ConfigureCameraFragment();
    }

    /**
     * Create a new instance of the fragment specifying the list of cameras that were installed from the web site
     * @param cameraInstalledFromWebList - The list of cameras installed from the web site
     * @return an instance of the ConfigureCameraFragment
     */
    public static ConfigureCameraFragment newInstance(ArrayList<CameraInstalledFromWeb> cameraInstalledFromWebList)
    {
        // The list is stored under the same key that createPresenter reads back, so the two
        // strings must match.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_CAMERAS_INSTALLED_FROM_WEB", cameraInstalledFromWebList);

        ConfigureCameraFragment fragment = new ConfigureCameraFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public ConfigureCameraPresenter createPresenter() {

        // Get the list of cameras we are passed in if it exists.
        ArrayList<CameraInstalledFromWeb> cameraInstalledFromWebList = null;
        // Arguments are absent when the no-argument newInstance was used, and a missing key also
        // leaves the list null; both cases fall back to an empty list below.
        if (getArguments() != null)
        {
            cameraInstalledFromWebList = getArguments().getParcelableArrayList("EXTRA_CAMERAS_INSTALLED_FROM_WEB");
        }

        // The Handler uses the no-argument constructor, so it posts to the looper of the thread
        // that calls createPresenter.
        return new ConfigureCameraPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                new Handler(),
                cameraInstalledFromWebList == null ? new ArrayList<>() : cameraInstalledFromWebList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = ConfigureCameraFragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mBinding = null;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mBinding.swipeRefreshLayout;
    }

    @Override
    public void doRefresh()
    {
        // Pull-to-refresh is handed to the presenter; the spinner is stopped later by
        // notifyOfUpdate or clearPollingRefresh, and both of them call clearRefreshing.
        getPresenter().doRefreshCalled();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    private void initRecyclerView(){
        RecyclerView configureCameraRecyclerView = mBinding.installingRecyclerView;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        configureCameraRecyclerView.setLayoutManager(mLayoutManager);

        // Turn off change animations
        SimpleItemAnimator anim = (SimpleItemAnimator) configureCameraRecyclerView.getItemAnimator();
        // Without this, the default animator cross-fades every row that receives a change
        // notification, so rows would flicker on each update. The cast relies on the
        // RecyclerView's default animator being a SimpleItemAnimator.
        anim.setSupportsChangeAnimations(false);

        configureCameraRecyclerView.addItemDecoration(new ConfigureFragmentListDecorator(getContext(), R.drawable.list_divider_1px_inset));
        // The adapter gets the same SharedInstallingCamerasHelper that notifyOfUpdate diffs
        // against, so the list it shows and the diff describe the same cameras.
        mRecyclerAdapter = new ConfigureCameraRecyclerAdapter(getPresenter(), getSharedCameraHelper());
        configureCameraRecyclerView.setAdapter(mRecyclerAdapter);
    }

    //region ConfigureCameraView implementation

    @Override
    public void notifyOfUpdate(ConfigureCameraViewData oldViewData, ConfigureCameraViewData newViewData, List<SharedInstallingCamera> installingCameras)
    {
        // The header is compared with == and the footer with equals. Both flags go to the diff
        // callback along with the two camera lists, and calculateDiff runs with move detection
        // off, so a reordered camera shows up as a removal plus an insertion.
        boolean headerSame = oldViewData.getHeader() == newViewData.getHeader();
        boolean footerSame = oldViewData.getFooter().equals(newViewData.getFooter());

        SharedInstallingCamerasHelper helper = getSharedCameraHelper();

        // Calculate the diff between the given cameras and the current installing cameras of the helper
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new ConfigureCameraDiffCallback(installingCameras, helper.getInstallingCameras(), headerSame, footerSame), false);

        // The new view data must be in the adapter before dispatchUpdatesTo, because the
        // notifications it sends cause rows to rebind from the adapter's current data. In the
        // other order, rows would bind against stale data.
        mRecyclerAdapter.updateAdapterInfo(newViewData);

        result.dispatchUpdatesTo(mRecyclerAdapter);

        // Stops any pull-to-refresh spinner once fresh data is shown.
        clearRefreshing();
    }

    @Override
    public void clearPollingRefresh()
    {
        clearRefreshing();
    }

    @Override
    public void clearImage(ImageView imageView) {
        // After ImageLoader.clear, the drawable is also set to null, so a reused ImageView shows
        // nothing rather than an earlier camera's image.
        ImageLoader.clear(this, imageView);
        imageView.setImageDrawable(null);
    }

    @Override
    public void loadUrl(ImageView imageView, String url) {
        // Glide.with(this) ties the request to this fragment's lifecycle. DiskCacheStrategy.ALL
        // caches both the downloaded data and the decoded result, and the cross-fade animates the
        // change to the loaded image.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void trackTroubleshooting() {
        CameraInstallationsAnalyticsLogger.trackTroubleshooting("DrillDown");
    }

    @Override
    public void trackConfigureScreenCloseClicked(AlarmClientPoller.PollingState state) {
        CameraInstallationsAnalyticsLogger.trackConfigureScreenCloseClicked(state);
    }

    @Override
    public void trackInstallAnotherDeviceClicked(AlarmClientPoller.PollingState state) {
        CameraInstallationsAnalyticsLogger.trackInstallAnotherDeviceClicked(state);
    }

    @Override
    public void showPhoneTestDialogFragment(InstallingCamera camera) {
        // Request code 1 has no case in onDialogFinished, so dismissing this dialog calls nothing
        // on the presenter.
        SimpleTextImageDialog phoneTestDialog = SimpleTextImageDialog.Companion.newInstance(getListenerTag(),
                1,
                camera,
                com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss,
                true);
        showFragmentDialog(phoneTestDialog);
    }

    @Override
    public void showReenterNetworkCredentialsDialogFragment() {
        // Request code 2. In onDialogFinished, a positive result returns to network credential
        // entry, and a negative result (or result code 3) fails the most recent installing camera.
        showFragmentDialog(DialogFactory.buildGenericDialog(this, 2,
                R.string.camera_installations_still_connected_to_config_network_warning_dialog,
                R.string.camera_installation_retry,
                R.string.generic_dialog_no_thanks));
    }

    @Override
    public void showConnectToNetworkDialogFragment() {
        // Request code 3. Only a positive result is acted on; it retries, passing the same failure
        // message string to the presenter.
        showFragmentDialog(DialogFactory.buildGenericDialog(this, 3,
                R.string.camera_installations_failure_to_connect_to_internet,
                R.string.camera_installation_retry,
                com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss));
    }

    @Override
    public boolean isConnectedToNetwork()
    {
        return Connectivity.isConnected(getAlarmApplication().getContext());
    }

    //endregion

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Each case matches the request code a dialog was built with: 0 from
        // showExitInstallationMessage, 2 from showReenterNetworkCredentialsDialogFragment and 3
        // from showConnectToNetworkDialogFragment. Any other request or result code falls through
        // with no action.
        switch (requestCode)
        {
        case 0:
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
            {
                getPresenter().wantToCloseProgressPageClicked();
            }
            break;
        case 3:
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
            {
                getPresenter().onDialogRetryButtonClicked(getString(R.string.camera_installations_failure_to_connect_to_internet));
            }
            break;
        case 2:
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // Go back to entering the network credentials.
                getPresenter().returnToConnectToNetworkPageClicked();
            } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE || resultCode == 3) {
                getPresenter().failMostRecentInstallingCamera(getString(R.string.camera_installations_failure_still_connected_to_config_network), false, true);
            }
            break;
        }
    }

    @Override
    public boolean handleBackButton() {
        // Back is always consumed and handled like the toolbar close button, so both paths end in
        // onCloseClicked.
        getPresenter().onCloseClicked();

        return true;
    }

    @Override
    protected void initOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        mCloseButton = getToolBarCancelButton();
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onCloseClicked();
            }
        });

        getAlarmActivity().updateForFragmentProperties(this);
        showToolBarCancelButton(true);
        setActionBarText(getTitleString());
    }

    @Override
    public boolean showBackArrow() {
        // No back arrow is shown; leaving the screen goes through the cancel button, which also
        // calls onCloseClicked.
        return false;
    }

    @Override
    public void showExitInstallationMessage() {
        // Request code 0. Continue, a positive result, calls wantToCloseProgressPageClicked in
        // onDialogFinished; Cancel does nothing.
        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 0)
                .message(R.string.camera_installations_to_return)
                .positiveButton(R.string.continue_text)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build());
    }

    @Override
    public void exitInstallation() {
        // Navigation is skipped unless this fragment is the active one, so a callback that arrives
        // later cannot change a back stack the user has already left.
        if (isActiveFragment()) {
            // Passes true here, while goToSelectModel and goToSearchEthernet pass false and then
            // push a new screen on the cleared stack.
            CameraInstallationFlowManager.clearInstallationBackstack(getParentFragmentManager(), true);
        }
    }

    @Override
    public void goToSelectModel() {
        if (isActiveFragment()) {
            CameraInstallationFlowManager.clearInstallationBackstack(getParentFragmentManager(), false);
            // Model selection starts with an empty list on top of the cleared installation stack.
            startNewFragment(SelectCameraModelFragment.Companion.newInstance(new ArrayList<>()), true);
        }
    }

    @Override
    public void goToSearchEthernet() {
        if (isActiveFragment())
        {
            CameraInstallationFlowManager.clearInstallationBackstack(getParentFragmentManager(), false);
            // Starts an unfiltered search with a null second argument, an empty list and false.
            startNewFragment(SearchUninstalledEthernetDevicesFragment.Companion.newInstance(
                    SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.NO_FILTER,
                    null,
                    new ArrayList<>(),
                    false),
                    true);
        }
    }

    @Override
    public void launchNextSteps(SharedInstallingCamera camera) {
        // The camera must have at least one post-installation step, since get(0) throws
        // IndexOutOfBoundsException on an empty list; that first step builds its own fragment for
        // index 0.
        PostInstallationStep step = camera.getPostInstallationSteps().get(0);
        AlarmFragment fragment = step.getPostInstallationFragment(camera, 0);
        startNewFragment(fragment, true);
    }

    @Override
    public void returnToConnectToNetworkPage(SharedInstallingCamera camera) {
        // Reopens the command-sending screen with this camera's installation info, so the network
        // details can be entered again.
        AlarmFragment fragment = SendInstallationCommandsFragment.newInstance(camera.getInstallationInfo());
        startNewFragment(fragment, true);
    }

    @Override
    public void launchErrorPage(int cameraPosition)
    {
        // The troubleshooting screen stores cameraPosition in its arguments and hands it to its
        // own presenter.
        AlarmFragment errorFrag = ConfigureCameraTroubleshootingFragment.newInstance(cameraPosition);
        startNewFragment(errorFrag, true);
    }

    @Override
    public boolean showBottomNavigationView() {
        // Bottom navigation visibility comes from a flag shared across the installation flow, the
        // same one the troubleshooting screen reads.
        return CameraInstallationFlowManager.INSTANCE.getShouldShowBottomNavigationView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The anonymous listener holds a reference to this fragment, so it is detached to keep the
        // toolbar view from holding on to the fragment after destruction.
        if (mCloseButton != null)
        {
            mCloseButton.setOnClickListener(null);
            mCloseButton = null;
        }
    }


}
