/*
 * Runs one step of a camera or device installation as a series of pages inside a single fragment.
 * A presenter drives the flow: it is chosen from the installable model passed in the arguments,
 * and it calls the view methods here to show pages and to toggle the action-bar nav button. Each
 * show method empties the root container and inflates a fresh page binding into it. Clicks on
 * buttons, list rows, the nav button and dialog results go back to the presenter. The presenter's
 * current page is saved into the arguments on stop and handed back to it on start.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsRestartPageBinding;
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsSetupNetworkFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.NameCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectWifiFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNoValidAccessPointsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SendInstallationCommandsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.StoredWifiRowBinding;
import com.lorvirio.alarmmobile.android.databinding.WifiListItemRowBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.InstallationCommandManagerFactory;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendCameraInstallationCommandsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendDeviceInstallationCommandsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendInstallationCommandsPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationsHeaderBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraNameCardBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.SelectWifiFragmentBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of the presenter pair, and the generic arguments make getPresenter return
 * a SendInstallationCommandsPresenter.
 */
public class SendInstallationCommandsFragment extends BaseCameraInstallationFragmentMVP<AlarmNoClient, SendInstallationCommandsView, SendInstallationCommandsPresenter> implements SendInstallationCommandsView  {

    /**
     * Created in onCreate and used only to switch whether Wi-Fi is the default network, at the
     * presenter's request.
     */
    private AlarmWifiManager mAlarmWifiManager;
    /**
     * Null until initOptionsMenu runs, which is why every method that touches it checks for null
     * first.
     */
    private MenuItem mMenuItem;

    /**
     * Its root is the single container that each page is inflated into. It is set to null in
     * onDestroyView.
     */
    private SendInstallationCommandsFragmentBinding mSendInstallationCommandsBinding;
    /**
     * Assigned only when the Wi-Fi selection page is shown. The scan, list and card methods below
     * read it without a null check, so they expect that page to be current.
     */
    private SelectWifiFragmentBinding mSelectWifiFragmentBinding;
    /**
     * Assigned by initNetworkSetupPageWithOptions, and read by the pager setup,
     * getProvisionDetails and the dialog code 20 handler.
     */
    private CameraInstallationsSetupNetworkFragmentBinding mCameraInstallationsSetupNetworkFragmentBinding;

    /**
     * Assigned when the no-valid-access-points page is shown.
     */
    private SelectWifiNoValidAccessPointsFragmentBinding mSelectWifiNoValidAccessPointsFragmentBinding;
    /**
     * Assigned by showConnectingPage and reused by updateConnectingPage, so the page must be shown
     * before it is updated.
     */
    private NameCameraFragmentBinding mNameCameraFragmentBinding;

    /**
     * Action view of mMenuItem, cast to a TextView in initOptionsMenu.
     */
    private TextView mNavButton; //used to update enabled state

    /**
     * Stores the wrapper under the key that createPresenter later reads back, so the presenter
     * type depends on what is passed here.
     */
    public static SendInstallationCommandsFragment newInstance(PrerequisiteInstallationInfoWrapper prerequisiteInstallationInfoWrapper) {
        SendInstallationCommandsFragment frag = new SendInstallationCommandsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_INSTALLATION_INFO", prerequisiteInstallationInfoWrapper);

        // Runs before the arguments are attached, on the fresh instance.
        frag.removePresenterFromCacheIfPresent();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in a field initializer because the activity is only available
        // once the fragment is attached.
        mAlarmWifiManager = new AlarmWifiManager(getActivity());
    }

    @Override
    public void onStart() {
        // Gives the presenter the page index that onStop saved into the arguments, or 2 when
        // nothing has been saved yet. This runs before super.onStart so the value is already set
        // when the base start logic runs.
        BaseBundle args = getArguments();
        if(args != null && getPresenter() != null){
            getPresenter().setPreviousView(args.getInt("PREVIOUSLY_VISIBLE_VIEW", 2));
        }
        super.onStart();
    }

    @Override
    public void setWifiAsDefaultNetwork() {
        // Passing true asks the wrapper to route traffic over Wi-Fi, and
        // removeWifiAsDefaultNetwork passes false to undo it.
        mAlarmWifiManager.setDefaultNetworkToWifi(true);
    }

    @Override
    public void removeWifiAsDefaultNetwork() {
        mAlarmWifiManager.setDefaultNetworkToWifi(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mSendInstallationCommandsBinding = SendInstallationCommandsFragmentBinding.inflate(inflater, container, false);
        // Keeps the screen awake while the installation runs. onDestroyView clears this same flag.
        getAlarmActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return mSendInstallationCommandsBinding.getRoot();
    }

    @Override
    public void hideNavButton(){
        // Hides the item and also disables the text view, so a stale click cannot reach
        // navButtonClicked while the item is hidden.
        if (mMenuItem != null) {
            mMenuItem.setVisible(false);
        }
        if (mNavButton != null) {
            mNavButton.setEnabled(false);
        }
    }

    @Override
    public void showNavButton(String navText) {
        // Shows the item again and replaces the label with navText before re-enabling it.
        if (mMenuItem != null) {
            mMenuItem.setVisible(true);
        }
        if (mNavButton != null) {
            mNavButton.setText(navText);
            mNavButton.setEnabled(true);
        }
    }

    @Override
    protected void initOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // 101 is the menu item id. The item's action view must be a TextView, because the next
        // line casts it.
        mMenuItem = addStringMenuItem(menu, 101, R.string.camera_installations_next);
        mNavButton = (TextView) mMenuItem.getActionView();
        mNavButton.setOnClickListener(view -> getPresenter().navButtonClicked());
        // The button starts disabled and hidden until the presenter calls showNavButton or
        // enableNextButton.
        mNavButton.setEnabled(false);
        mMenuItem.setVisible(false);
    }

    @Override
    public void enableNextButton() {
        if (mNavButton != null) {
            // Unlike showNavButton, this only changes the enabled state and alpha, and leaves
            // visibility and label alone.
            ViewExtensionsKt.setEnabledAndAlpha(mNavButton, true);
        }
    }

    @Override
    public void disableNextButton() {
        if (mNavButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNavButton, false);
        }
    }

    @Override
    public void hideInputKeyboard(){
        super.hideKeyboard();
    }

    @Override
    public SendInstallationCommandsPresenter createPresenter() {
        // The arguments are expected to be non-null here, since newInstance always sets them.
        Bundle args = getArguments();
        PrerequisiteInstallationInfoWrapper prerequisiteInstallationInfoWrapper =args.getParcelable("EXTRA_INSTALLATION_INFO");

        // A DeviceModel selects the device presenter. Anything else, including a missing wrapper,
        // selects the camera presenter, which gets an empty wrapper when none was passed.
        if(prerequisiteInstallationInfoWrapper != null && prerequisiteInstallationInfoWrapper.getInstallableModel() instanceof DeviceModel) {
            return new SendDeviceInstallationCommandsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor(),
                    new InstallationCommandManagerFactory(), prerequisiteInstallationInfoWrapper);
        } else {
            return new SendCameraInstallationCommandsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor(),
                    new InstallationCommandManagerFactory(), prerequisiteInstallationInfoWrapper != null ? prerequisiteInstallationInfoWrapper : new PrerequisiteInstallationInfoWrapper());
        }
    }

    @Override
    public void launchInstallationScreen(String hubDeviceWifiName) {
        // Stores the hub Wi-Fi name on the shared installing camera before the next fragment
        // starts, so that fragment can read it from shared state.
        getSharedCameraHelper().getCurrentInstallingCamera().setWifiName(hubDeviceWifiName);
        startNewFragment(ConfigureCameraFragment.newInstance(), true);
    }

    public void updateForFragmentProperties() {
        getAlarmActivity().updateForFragmentProperties(this);
    }

    /**
     * Runs in a fixed order: fragment properties, nav button label, title, clearing the container,
     * then inflating the chosen page. Each page is inflated with attachToParent set to true, so
     * the returned binding's root is already inside the container. An unknown page code leaves the
     * container empty and returns null. Example: pageCode 4 returns a SelectWifiFragmentBinding,
     * which the caller casts.
     */
    private ViewBinding initPageWithOptions(String actionText, int pageCode, int title) {
        updateForFragmentProperties();
        // actionText is null for every page except network setup, which passes the "next" label.
        getPresenter().setupNavButton(actionText);
        setActionBarText(getString(title));

        // Removing the old page first ensures only one page is ever inside the container.
        mSendInstallationCommandsBinding.getRoot().removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());

        // page codes: 1 spinner, 2 name camera, 3 restart, 4 wifi selection, 5 network setup, 6 no valid access points
        switch (pageCode) {
            case 4:
                return SelectWifiFragmentBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 2:
                return NameCameraFragmentBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 1:
                return SendInstallationCommandsFragmentBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 3:
                return CameraInstallationsRestartPageBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 5:
                return CameraInstallationsSetupNetworkFragmentBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            case 6:
                return SelectWifiNoValidAccessPointsFragmentBinding.inflate(inflater, mSendInstallationCommandsBinding.getRoot(), true);
            default:
                return null;
        }
    }

    @Override
    public void showSpinnerPage() {
        // The returned binding is not kept, because the spinner page has nothing to update later.
        initPageWithOptions(null, 1, R.string.camera_installations_add_devices_title);
    }

    @Override
    public void showConnectingPage() {
        hideKeyboard();

        // The cast holds only because page code 2 always inflates a NameCameraFragmentBinding. The
        // code and the cast must be changed together.
        mNameCameraFragmentBinding = (NameCameraFragmentBinding) initPageWithOptions(null, 2, R.string.camera_installations_add_devices_title);
        CameraInstallationsHeaderBindingExtensionsKt.showConnectingPage(mNameCameraFragmentBinding.nameCameraInstallationsHeaderView);
        mNameCameraFragmentBinding.nameCameraNameCardView.cameraCardNameHintLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateConnectingPage(InstallableModel installableModel, String macAddress) {
        // Uses the binding saved by showConnectingPage, so that page must be shown first.
        CameraNameCardBindingExtensionsKt.updateConnectionPage(mNameCameraFragmentBinding.nameCameraNameCardView, installableModel, macAddress);
    }

    @Override
    public void showRestartPage() {
        CameraInstallationsRestartPageBinding restartPageBinding = (CameraInstallationsRestartPageBinding) initPageWithOptions(null, 3, R.string.camera_installations_add_devices_title);
        // Restarting is left to the presenter, which may call restartInstallation later.
        restartPageBinding.cameraInstallationsRestartButton.setOnClickListener(view -> getPresenter().restartButtonClicked());
    }

    @Override
    public void restartInstallation(InstallableModel installableModel) {
        BaseLogger.i("restarting installation");

        // Back-stack changes are made only while this fragment is active. The fragment built on
        // the next line only supplies the class name of the screen that starts the flow for this
        // model. popBackStack with flag 0 pops every entry above that named entry and leaves the
        // named one on top.
        if (isActiveFragment()) {
            AlarmFragment alarmFragment = CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(getSelectedCustomerId(), installableModel, new ArrayList<>(), true);
            getParentFragmentManager().popBackStack(alarmFragment.getClass().getCanonicalName(), 0);
        }
    }

    @Override
    public void exitInstallation() {
        BaseLogger.i("exiting installation");
        // Only clear the backstack while this is the active fragment
        if (isActiveFragment()) {
            // Leaves the back stack alone when another fragment is in front, the same as in
            // restartInstallation.
            CameraInstallationFlowManager.clearInstallationBackstack(getParentFragmentManager(), true);
        }
    }

    @Override
    public void trackProvisioning(String networkType) {
        CameraInstallationsAnalyticsLogger.trackProvisioning(networkType);
    }

    @Override
    public SharedInstallingCamera getInstallingCamera() {
        return getSharedCameraHelper().getCurrentInstallingCamera();
    }

    @Override
    public void showNoConnectionDialog() {
        showGenericFragmentDialog(R.string.camera_installation_unable_verify_connection);
    }

    @Override
    public void showAdvancedCameraRecoveryDialog(String macAddress, String securityKey) {
        // 501 is the request code that onDialogFinished matches to forward a positive answer to
        // the presenter.
        showFragmentDialog(DialogFactory.buildAdvancedCameraRecoveryDialog(this, 501, macAddress, securityKey));
    }

    @Override
    public void showWifiSelectionPage() {
        // Inflates the selection page and wires its two buttons: scanning networks and adding a
        // network by hand.
        mSelectWifiFragmentBinding = (SelectWifiFragmentBinding) initPageWithOptions(null, 4, R.string.camera_installations_add_devices_title);
        SelectWifiFragmentBindingExtensionsKt.initHeader(mSelectWifiFragmentBinding);
        SelectWifiFragmentBindingExtensionsKt.showWifiSelectionPage(mSelectWifiFragmentBinding,
                (view) -> getPresenter().scanNetworksButtonClicked(),
                (view) -> getPresenter().addNetworkButtonClicked()
                );
    }

    @Override
    public void showLookingForSurroundingNetworks() {
        // Puts the page in its scanning state by hiding both stored-network cards and the scan
        // controls and showing the progress bar. setSiteSurveyList reverses the progress bar and
        // divider when results arrive.
        SelectWifiFragmentBindingExtensionsKt.setPointHeadingCardVisibility(mSelectWifiFragmentBinding, View.GONE);
        SelectWifiFragmentBindingExtensionsKt.setNetworkSettingsCardVisibility(mSelectWifiFragmentBinding, View.GONE);
        mSelectWifiFragmentBinding.otherNetworksHeadingBrandedProgressBar.setVisibility(View.VISIBLE);
        mSelectWifiFragmentBinding.scanNetworksText.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.dividerAfterScanNetworks.getRoot().setVisibility(View.GONE);
        mSelectWifiFragmentBinding.noNetworksContainerRow.setVisibility(View.GONE);
    }

    @Override
    public void hideScanNetworksButton(){
        mSelectWifiFragmentBinding.scanNetworksText.setVisibility(View.GONE);
    }

    @Override
    public void hideOtherNetworksUi(){
        // Hides the scan and add-network controls and the heading for other networks, but leaves
        // the site-survey list untouched.
        mSelectWifiFragmentBinding.scanNetworksText.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.dividerAfterScanNetworks.getRoot().setVisibility(View.GONE);
        mSelectWifiFragmentBinding.addNetworkIcon.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.addNetworkText.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.otherNetworksHeading.setVisibility(View.GONE);
    }

    @Override
    public void showAccessPointsCard(List<StoredWifiCredentials> storedWifiCredentialsList) {
        // Clearing before adding keeps repeated calls from duplicating rows.
        mSelectWifiFragmentBinding.accessPointsListContainer.removeAllViews();
        // The card becomes visible only after its rows are in place.
        addStoredWifiRowsToContainer(storedWifiCredentialsList, mSelectWifiFragmentBinding.accessPointsListContainer);
        SelectWifiFragmentBindingExtensionsKt.setPointHeadingCardVisibility(mSelectWifiFragmentBinding, View.VISIBLE);
    }

    @Override
    public void showRoutersCard(List<StoredWifiCredentials> routersList) {
        mSelectWifiFragmentBinding.routersListContainer.removeAllViews();
        addStoredWifiRowsToContainer(routersList, mSelectWifiFragmentBinding.routersListContainer);
        SelectWifiFragmentBindingExtensionsKt.setNetworkSettingsCardVisibility(mSelectWifiFragmentBinding, View.VISIBLE);
    }

    private void addStoredWifiRowsToContainer(List<StoredWifiCredentials> storedWifiCredentialsList, LinearLayout container){
        // Each row gets its position in this list, so the presenter must read the index against
        // the same list it passed in.
        for (int i = 0; i < storedWifiCredentialsList.size(); i++) {
            StoredWifiCredentials storedWifiCredentials = storedWifiCredentialsList.get(i);
            View rowView = createStoredWifiRow(storedWifiCredentials, container, i);
            container.addView(rowView);
        }
    }

    private View createStoredWifiRow(StoredWifiCredentials storedWifiCredentials, ViewGroup container, int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        StoredWifiRowBinding storedWifiRowBinding = StoredWifiRowBinding.inflate(layoutInflater, container, false);

        // The subtext follows the device names. With no names it is INVISIBLE, so it still takes
        // space. For a smart gateway every name is joined with ", ". Otherwise it shows the first
        // name plus a count of the rest. Example: ["Front","Back","Side"] gives the plus-more
        // string with "Front" and 2, or "Front, Back, Side" for a gateway.
        List<String> deviceNames = storedWifiCredentials.getDeviceNamesOnNetwork();
        storedWifiRowBinding.storedWifiMainText.setText(storedWifiCredentials.getSsid());
        if(deviceNames.isEmpty()) {
            storedWifiRowBinding.storedWifiCameraNameSubText.setVisibility(View.INVISIBLE);
        } else if (storedWifiCredentials.getNetworkDeviceType() == NetworkDeviceTypeEnum.SMART_GATEWAY) {
            storedWifiRowBinding.storedWifiCameraNameSubText.setText(TextUtils.join(", ", deviceNames));
        } else {
            String firstDeviceName = deviceNames.get(0);
            if(deviceNames.size() > 1) {
                storedWifiRowBinding.storedWifiCameraNameSubText.setText(getString(R.string.camera_installations_plus_more, firstDeviceName, (deviceNames.size()-1)));
            } else {
                storedWifiRowBinding.storedWifiCameraNameSubText.setText(firstDeviceName);
            }
        }
        // Reports both the row index and the network's device type, so the presenter can tell the
        // two stored-network cards apart.
        storedWifiRowBinding.getRoot().setOnClickListener(view -> getPresenter().onStoredWifiItemClicked(index, storedWifiCredentials.getNetworkDeviceType()));

        return storedWifiRowBinding.getRoot();
    }

    @Override
    public WifiProvisionItem getProvisionDetails() {
        BaseLogger.d("APPS-33444 - getProvisionDetails");
        // Reads the provision item from whichever pager page is currently visible. It expects
        // setupNetworkSetupPageUI to have set a PasswordPagerAdapter already.
        return ((PasswordPagerAdapter)mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getAdapter()).getPageAtPosition(
                mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getCurrentItem()).getProvisionItem();
    }

    @Override
    public void initNetworkSetupPageWithOptions() {
        // The only page whose nav button gets a label here, so the nav button can advance from
        // network setup.
        mCameraInstallationsSetupNetworkFragmentBinding = (CameraInstallationsSetupNetworkFragmentBinding) initPageWithOptions(getString(R.string.camera_installations_next), 5,
                R.string.camera_installations_network_setup);
    }

    @Override
    public void setupNetworkSetupPageUI(WifiNetworkListItem wifiNetworkListItem, List<WifiProvisionerPageClient> wifiProvisionerPageClientList, WifiProvisionPagerPage.NavButtonListener navButtonListener
            , boolean viewSecondPage, BaseInstallationInfoResponse baseInstallationInfoResponse) {
        BaseLogger.d("APPS-33444 - setupNetworkSetupPageUI");
        ArrayList<WifiProvisionPagerPage> pages = new ArrayList<>();

        // Because && binds tighter than ||, this fires either on an Enter key event or on an IME
        // Done action. In both cases it behaves like a nav button click and consumes the event.
        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                getPresenter().navButtonClicked();
                return true;
            }
            return false;
        };

        // Tabs are shown only when there is more than one provisioner client. With one page there
        // is nothing to switch between.
        int tabLayoutVisibility = wifiProvisionerPageClientList.size() > 1 ? View.VISIBLE : View.GONE;
        mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.setVisibility(tabLayoutVisibility);

        // Builds one page per provisioner client, in list order. All pages share the same editor
        // listener, network item, response, nav listener and the installing camera's recovery
        // info.
        for (WifiProvisionerPageClient wifiProvisionerPageClient : wifiProvisionerPageClientList) {
            pages.add(new WifiProvisionPagerPage(getAlarmActivity(), mCameraInstallationsSetupNetworkFragmentBinding.viewPager, this, onEditorActionListener,
                    wifiNetworkListItem, baseInstallationInfoResponse, wifiProvisionerPageClient, navButtonListener, getSharedCameraHelper().getCurrentInstallingCamera().getRecoveryInfo()));
        }

        PasswordPagerAdapter adapter = new PasswordPagerAdapter(pages);
        mCameraInstallationsSetupNetworkFragmentBinding.viewPager.setAdapter(adapter);
        // Tab setup and the optional jump to the second page are posted, so they run after the
        // adapter change and layout pass instead of immediately.
        mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.post(
                () -> {
                    mCameraInstallationsSetupNetworkFragmentBinding.slidingTabLayout.setupWithViewPager(mCameraInstallationsSetupNetworkFragmentBinding.viewPager);
                    if (viewSecondPage) {
                        mCameraInstallationsSetupNetworkFragmentBinding.viewPager.setCurrentItem(1, true);
                    }
                }
        );

        // For a stored network the nav click is triggered at once, so the flow moves on without
        // waiting for the user to press next.
        if (wifiNetworkListItem != null && wifiNetworkListItem.isStoredWifi) {
            getPresenter().navButtonClicked();
        }
    }

    @Override
    public void showNoNetworksRow() {
        SelectWifiFragmentBindingExtensionsKt.showNoNetworksRow(mSelectWifiFragmentBinding);
    }

    @Override
    public void showRetryButton() {
        // The retry text reuses the scan handler, so retrying is the same as pressing scan again.
        SelectWifiFragmentBindingExtensionsKt.showRetryText(mSelectWifiFragmentBinding,
                view -> getPresenter().scanNetworksButtonClicked());
    }

    @Override
    public void setSiteSurveyList(List<WifiNetworkListItem> siteSurveyList, boolean showSignalStrengthImages) {
        // Rebuilds the list from scratch on each call. The row index passed on a click is the
        // position in siteSurveyList.
        mSelectWifiFragmentBinding.siteSurveyListContainer.removeAllViews();

        for (int i = 0; i < siteSurveyList.size(); i++) {
            WifiNetworkListItem item = siteSurveyList.get(i);
            View rowView = createSiteSurveyRow(item, mSelectWifiFragmentBinding.siteSurveyListContainer, i, showSignalStrengthImages);
            mSelectWifiFragmentBinding.siteSurveyListContainer.addView(rowView);
        }
        mSelectWifiFragmentBinding.otherNetworksHeadingBrandedProgressBar.setVisibility(View.GONE);
        mSelectWifiFragmentBinding.siteSurveyListContainer.setVisibility(View.VISIBLE);
        mSelectWifiFragmentBinding.dividerAfterScanNetworks.getRoot().setVisibility(View.VISIBLE);
    }

    private View createSiteSurveyRow(WifiNetworkListItem wifiNetworkListItem, ViewGroup container, int index, boolean showSignalStrengthImages) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        WifiListItemRowBinding wifiListItemRowBinding = WifiListItemRowBinding.inflate(layoutInflater, container, false);

        wifiListItemRowBinding.wifiNameText.setText(wifiNetworkListItem.getWifiName());
        // The strength icon is set even when it will be hidden, and the next check only changes
        // visibility.
        wifiListItemRowBinding.networkStrengthOverlayImage.setImageResource(getNetworkStrengthImageResource(wifiNetworkListItem.getNetworkStrength()));
        if(!showSignalStrengthImages) {
            wifiListItemRowBinding.networkStrengthImage.setVisibility(View.GONE);
            wifiListItemRowBinding.networkStrengthOverlayImage.setVisibility(View.GONE);
        }

        // The lock icon appears only when encryption is present and requires authentication. Null
        // encryption hides it.
        wifiListItemRowBinding.networkSecurityIcon.setVisibility(wifiNetworkListItem.getEncryption() != null && wifiNetworkListItem.getEncryption().getRequireAuth() ? View.VISIBLE : View.GONE);

        wifiListItemRowBinding.getRoot().setOnClickListener(view -> getPresenter().onWifiListItemClicked(index));

        return wifiListItemRowBinding.getRoot();
    }

    private int getNetworkStrengthImageResource(int networkStrengthValue) {
        // Maps strength to an icon bucket by integer division by 25, treating zero and negatives
        // as 0. Example: 10 gives 0 (poor), 30 gives 1 (weak), 60 gives 2 (good), and 80 gives 3,
        // which falls to the default generic icon, as does 100.
        int imageIndex = networkStrengthValue > 0 ? (networkStrengthValue / 25) : 0;
        switch(imageIndex){
            case 2:
                return R.drawable.icn_wifi_good;
            case 1:
                return R.drawable.icn_wifi_weak;
            case 0:
                return R.drawable.icn_wifi_poor;
            default:
                return R.drawable.icn_wifi;
        }
    }

    @Override
    public void onDialogFinished(int code, int resultCode, Intent data) {
        // Code 501 comes from the advanced recovery dialog. Code 20 carries a single-choice
        // selection for the visible network setup page. Only positive results act, and other codes
        // are ignored after the base handling.
        super.onDialogFinished(code, resultCode, data);
        switch (code) {
            case 501:
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    getPresenter().advancedDialogOkButtonClicked();
                }
                break;

            case 20:
                if(resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE){
                    // A missing extra defaults to position 0.
                    int position = data.getIntExtra("selected_single_choice_item", 0);
                    WifiProvisionPagerPage wifiProvisionPagerPage = ((PasswordPagerAdapter)mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getAdapter()).getPageAtPosition(mCameraInstallationsSetupNetworkFragmentBinding.viewPager.getCurrentItem());
                    wifiProvisionPagerPage.setSSIDVisibility(position);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getPresenter() != null && getArguments() != null) {
            // Saves the presenter's current page into the arguments Bundle, which onStart reads
            // back so a returning fragment resumes on the same page.
            getArguments().putInt("PREVIOUSLY_VISIBLE_VIEW", getPresenter().getCurrentView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the flag added in onCreateView, so the screen can sleep once this view is
        // gone.
        getAlarmActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Dropping the bindings keeps the destroyed view hierarchy from being held by this
        // fragment.
        mSendInstallationCommandsBinding = null;
        mSelectWifiFragmentBinding = null;
        mCameraInstallationsSetupNetworkFragmentBinding = null;
        mNameCameraFragmentBinding = null;
    }

    @Override
    public boolean hasActionBarShadow() {
        // Without a presenter there is no page state to decide from, so no shadow is drawn.
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().shouldShowActionBarShadow();
    }

    @Override
    public void showNoValidAccessPointsPage(String selectedSystem) {
        mSelectWifiNoValidAccessPointsFragmentBinding = (SelectWifiNoValidAccessPointsFragmentBinding) initPageWithOptions(null, 6, R.string.camera_installations_add_devices_title);
        // The text is set straight from selectedSystem, and exiting is left to the presenter.
        mSelectWifiNoValidAccessPointsFragmentBinding.noApIssueText.setText(selectedSystem);
        mSelectWifiNoValidAccessPointsFragmentBinding.noApExitButton.setOnClickListener(view -> getPresenter().exitButtonClicked());
    }

    @Override
    public boolean handleBackArrow() {
        // Whether the back arrow is consumed is decided entirely by the presenter.
        return getPresenter().onBackPressed();
    }

    @Override
    public boolean showBottomNavigationView() {
        return CameraInstallationFlowManager.INSTANCE.getShouldShowBottomNavigationView();
    }

    @Override
    public void showDisconnectFromConfigNetworkSnackbar() {
        showSnackbar(R.string.camera_installations_disconnect_before_proceeding_snackbar, 0);
    }

    @Override
    public boolean isSecure() {
        return true;
    }


    /**
     * Pager adapter whose page objects are WifiProvisionPagerPage instances. It holds the list it
     * was given by reference, and every position indexes into that list.
     */
    private static class PasswordPagerAdapter extends PagerAdapter {
        private final ArrayList<WifiProvisionPagerPage> pages;

        public PasswordPagerAdapter(ArrayList<WifiProvisionPagerPage> pages) {
            this.pages = pages;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WifiProvisionPagerPage page = pages.get(position);
            // Adds the page's own view at index 0 and returns the page itself as the key object,
            // which isViewFromObject and destroyItem then unwrap.
            container.addView(page.getView(), 0);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes only the view. The page object stays in the list and can be instantiated
            // again.
            container.removeView(((WifiProvisionPagerPage)object).getView());
        }

        public WifiProvisionPagerPage getPageAtPosition(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((WifiProvisionPagerPage) object).getView();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from each page, and setupWithViewPager uses them for the sliding
            // tabs.
            return pages.get(position).getTitle();
        }
    }
}
