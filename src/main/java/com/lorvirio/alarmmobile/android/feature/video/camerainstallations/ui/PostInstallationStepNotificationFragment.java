/*
 * Shows one post-installation page where the user turns call-out and low-battery notifications on
 * or off for a newly installed camera, and handles the notification permission steps for it.
 * newInstance packs the camera, page position and page item into the arguments, and
 * createPresenter and onCreateView read them back: the first builds the presenter, the second
 * fills the header, image and footer and attaches the switch listeners. Each switch change goes to
 * the presenter, which drives the page back through the PostInstallationStepNotificationView
 * methods. Permission requests use code 1200 and the settings dialog uses dialog request code 2,
 * and both results are routed back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.databinding.PostInstallationNotificationFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenterImpl;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

/**
 * This fragment sets the call and low battery notification preferences for an installed
 * camera.
 */
public class PostInstallationStepNotificationFragment extends BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepNotificationView, PostInstallationStepNotificationPresenter> implements PostInstallationStepNotificationView
{
    /**
     * View binding for the inflated layout. It is set in onCreateView and cleared in
     * onDestroyView, so it is non-null only while the view exists.
     */
    private PostInstallationNotificationFragmentBinding binding;

    /**
     * The three argument keys written here are the ones createPresenter, onCreateView and
     * getPresenterKey read back, so renaming one means changing every reader.
     */
    public static PostInstallationStepNotificationFragment newInstance(@NonNull SharedInstallingCamera selectedCamera, int position, @NonNull PostInstallationStepNotificationPageItem item)
    {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CAMERA", selectedCamera);
        args.putInt("EXTRA_POSITION", position);
        args.putParcelable("EXTRA_NOTIFICATION_PAGE_ITEM", item);

        PostInstallationStepNotificationFragment fragment = new PostInstallationStepNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PostInstallationStepNotificationPresenter createPresenter()
    {
        // getArguments is used here without a null check, unlike in onCreateView, so the fragment
        // must be built through newInstance.
        Bundle args = getArguments();

        PostInstallationStepNotificationPageItem item = args.getParcelable("EXTRA_NOTIFICATION_PAGE_ITEM");

        return new PostInstallationStepNotificationPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                args.getParcelable("EXTRA_CAMERA"),
                args.getInt("EXTRA_POSITION"),
                item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = PostInstallationNotificationFragmentBinding.inflate(inflater, container, false);

        // When there are no arguments, the header, image, footer and switch listeners are all left
        // unset and only the inflated root is returned.
        Bundle args = getArguments();
        if (args != null)
        {
            PostInstallationStepNotificationPageItem item = args.getParcelable("EXTRA_NOTIFICATION_PAGE_ITEM");

            TextView headerTitle = binding.notificationPageHeader.cameraInstallationsHeaderTitle;

            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(item.getTitleResId());

            TextView headerDescription = binding.notificationPageHeader.cameraInstallationsHeaderDesc;
            headerDescription.setVisibility(View.VISIBLE);
            headerDescription.setText(item.getDescriptionResId());

            TextView footer = binding.notificationPageFooter;
            // The footer text is set only when the item has one; otherwise the footer keeps
            // whatever text the layout gives it.
            if (item.hasFooter())
            {
                footer.setText(item.getFooterResId());
            }

            binding.notificationPageImage.setImageResource(item.getImageResId());

            // The listeners are attached before onViewCreated checks both switches, so that
            // initial setChecked(true) reaches the presenter whenever a switch was not already
            // checked.
            binding.callNotificationSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> getPresenter().onCallToggleChanged(isChecked)));
            binding.lowBatteryNotificationSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> getPresenter().onLowBatteryToggleChanged(isChecked)));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both switches start checked
        binding.callNotificationSwitch.setChecked(true);
        binding.lowBatteryNotificationSwitch.setChecked(true);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // After the binding is dropped here, every view method below that touches binding must
        // only be called while the view is alive.
        binding = null;
    }

    @Override
    public void setCallOutToggleText(@StringRes int labelResId)
    {
        binding.callNotificationSwitch.setText(labelResId);
    }

    @Override
    public void setLowBatteryToggleText(@StringRes int labelResId)
    {
        binding.lowBatteryNotificationSwitch.setText(labelResId);
    }

    @Override
    public void showLowBatteryToggle()
    {
        binding.lowBatteryNotificationSwitch.setVisibility(View.VISIBLE);

        binding.toggleDivider.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void trackCallOut(String action)
    {
        CameraInstallationsAnalyticsLogger.trackCallOut(action);
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T request)
    {
        // A lost connection only re-enables the menu button; the request passed in is not used or
        // retried here.
        enableMenuButton();
    }

    @Override
    public String getPresenterKey()
    {
        SharedInstallingCamera selectedCamera = getArguments().getParcelable("EXTRA_CAMERA");
        // Appending the camera identifier gives each camera its own presenter key, so pages for
        // two cameras at the same step do not share a presenter; for example, base key K and
        // identifier 42 give K42.
        return super.getPresenterKey() + selectedCamera.getIdentifier();
    }

    @Override
    public void onDialogFinished(int requestCode, int response, Intent extras)
    {
        // Request code 2 is the notification permission dialog, response 1 its positive button
        if (requestCode == 2)
        {
            if (response == 1)
            {
                // The presenter is told about the positive choice before the system notification
                // settings screen is opened.
                getPresenter().systemNotificationPermissionDialogClicked();

                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(getContext()));
            }
            else
            {
                getPresenter().notificationPermissionDialogDenyClicked();
            }
        }
        else
        {
            // Pass along any other requests to the base class.
            super.onDialogFinished(requestCode, response, extras);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only code 1200, the one used in showNotificationPermissionRequestDialog, is handled;
        // results for any other code are dropped without calling the base class.
        if (requestCode == 1200)
        {
            NotificationPermissionHelper.onRequestNotificationPermissionResult(permissions, grantResults, getPresenter());
        }
    }

    @Override
    public void showNotificationPermissionRequestDialog()
    {
        // This request code must stay equal to the one checked in onRequestPermissionsResult, or
        // the result never reaches the presenter.
        requestPermissions(1200, NotificationPermissionHelper.getRequiredPermissions());
    }

    @Override
    public boolean shouldShowRequestNotificationPermissionRationale()
    {
        return NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(getAlarmActivity());
    }

    @Override
    public void showSystemNotificationsDisabledDialog()
    {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this));
    }

    @Override
    public boolean areNotificationsEnabled()
    {
        return NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext());
    }
}
