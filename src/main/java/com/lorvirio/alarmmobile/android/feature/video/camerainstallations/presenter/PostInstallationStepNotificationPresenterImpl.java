/*
 * Runs the post-install page that creates camera notifications the user turns on. Toggle changes
 * are stored on the page item's toggle objects. On Next or Done the choice is tracked, and if any
 * toggle is on, leaving waits while notification permission is checked or requested. With
 * permission granted, the chosen notification types go to the notification manager, and its
 * finishedRequests callback moves to the next page or finishes. While requests run, the menu
 * button is off, and it is turned back on when they finish, fail or lose the connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepNotificationToggle;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.PostInstallationStepNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationView;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;

import java.util.ArrayList;
import java.util.List;

public class PostInstallationStepNotificationPresenterImpl extends
        BasePostInstallationStepPresenterImpl<PostInstallationStepNotificationView, AlarmNoClient> implements
        PostInstallationStepNotificationPresenter, PostInstallationStepNotificationManager.Listener
{
    private final PostInstallationStepNotificationPageItem mNotificationItem;
    private final PostInstallationStepNotificationToggle mCallToggle;
    private final PostInstallationStepNotificationToggle mLowBatteryToggle;
    private final PostInstallationStepNotificationManager mPostInstallationNotificationManager;
    /**
     * Set when the user is sent to system notification settings, so that onResume knows to check
     * the permission again on return.
     */
    private boolean launchedSystemNotificationSettings = false;

    public PostInstallationStepNotificationPresenterImpl(AlarmApplication alarmApplication,
                                                         IMultiSystemAccessManager multiSystemAccessManager,
                                                         IRequestProcessor iRequestProcessor,
                                                         SharedInstallingCamera sharedCamera,
                                                         int pageIndex,
                                                         PostInstallationStepNotificationPageItem notificationPageItem)
    {
        super(alarmApplication, multiSystemAccessManager, iRequestProcessor, sharedCamera, pageIndex);

        mNotificationItem = notificationPageItem;
        mCallToggle = notificationPageItem.getCallNotificationToggle();
        // The low battery toggle may be null for cameras without it; each use below checks for
        // null, while the call toggle is used without a check.
        mLowBatteryToggle = notificationPageItem.getLowBatteryNotificationToggle();

        // The manager gets this presenter, which implements its Listener, together with the device
        // id of the camera being installed, so it can report back through failedRequests and
        // finishedRequests.
        mPostInstallationNotificationManager = new PostInstallationStepNotificationManagerImpl(
                alarmApplication,
                new PostInstallationStepNotificationDependencyProviderImpl(),
                this,
                sharedCamera.getCamera().getCameraListItem().getDeviceId(),
                this,
                PushNotificationManagerImpl.INSTANCE
        );
    }


    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl();
    }


    @Override
    public void onViewCreated()
    {
        super.onViewCreated();

        PostInstallationStepNotificationView view = getView();

        if (view == null)
        {
            return;
        }

        view.setCallOutToggleText(mCallToggle.getToggleResId());

        // The low battery toggle stays hidden unless the page item provides one.
        if (mLowBatteryToggle != null)
        {
            view.showLowBatteryToggle();
            view.setLowBatteryToggleText(mLowBatteryToggle.getToggleResId());
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        PostInstallationStepNotificationView view = getView();

        if (launchedSystemNotificationSettings && view != null)
        {
            // The flag is cleared before the check so that a later resume, such as after the app
            // is backgrounded, does not run it again.
            launchedSystemNotificationSettings = false;

            if (view.areNotificationsEnabled())
            {
                // Permission was granted in settings, so the notifications are sent now; leaving
                // the page then waits for finishedRequests.
                notificationPermissionDialogAllowClicked();
            }
            else if (view.shouldShowRequestNotificationPermissionRationale())
            {
                view.showSystemNotificationsDisabledDialog();
            }
            else
            {
                // Denying sends nothing and leaves the user on the page, since leaving was held
                // back when Next or Done was clicked.
                notificationPermissionDialogDenyClicked();
            }
        }
    }


    @Override
    public void onNextClicked()
    {
        // The base step's Next only runs when nothing needs to be sent; otherwise leavePage moves
        // on after the requests finish.
        if (createNotificationIfNecessary())
        {
            super.onNextClicked();
        }
    }


    @Override
    public void onDoneClicked()
    {
        if (createNotificationIfNecessary())
        {
            super.onDoneClicked();
        }
    }


    /**
     * Returns true when the page can be left now. It returns false when a permission dialog is
     * shown or requests were sent, and in that case leaving happens later through
     * finishedRequests.
     */
    private boolean createNotificationIfNecessary()
    {
        trackCallOutNotification();

        if (!shouldCreateNotifications())
        {
            return true;
        }

        PostInstallationStepNotificationView view = getView();

        if (view == null)
        {
            return true;
        }

        // The permission check uses the application context, so it does not depend on the view
        // that is looked up above.
        if (!NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(mAlarmApplication.getContext()))
        {
            // On Android 13 and later, without a rationale flag, the system permission prompt can
            // still be shown. Otherwise the user is sent to a dialog about the disabled system
            // setting.
            if (BaseVersionUtils.isVersionAtLeast13() && !view.shouldShowRequestNotificationPermissionRationale())
            {
                view.showNotificationPermissionRequestDialog();
            }
            else
            {
                view.showSystemNotificationsDisabledDialog();
            }
        }
        else
        {
            notificationPermissionDialogAllowClicked();
        }

        return false;
    }


    private boolean shouldCreateNotifications()
    {
        // True when the call toggle is on, or when the low battery toggle exists and is on; if
        // both are off, the page is left with no requests.
        return mCallToggle.isToggled() || ((mLowBatteryToggle != null) && mLowBatteryToggle.isToggled());
    }


    private void sendCreateNotifications()
    {
        List<CustomerNotificationTypeEnum> notificationTypes = new ArrayList<>();

        if (mCallToggle.isToggled())
        {
            notificationTypes.add(mCallToggle.getNotificationTypeEnum());
        }

        if ((mLowBatteryToggle != null) && mLowBatteryToggle.isToggled())
        {
            notificationTypes.add(mLowBatteryToggle.getNotificationTypeEnum());
            // A low battery choice adds two types, so with both toggles on the list holds three
            // entries: the call type, the low battery type and the low voltage shutdown type.
            notificationTypes.add(CustomerNotificationTypeEnum.VIDEO_DEVICE_LOW_VOLTAGE_SHUTDOWN);
        }

        if (getView() != null)
        {
            // The menu stays disabled while the manager's requests run, which blocks a second Next
            // or Done click.
            getView().disableMenuButton();
        }

        mPostInstallationNotificationManager.createNotifications(notificationTypes);
    }


    private void trackCallOutNotification()
    {
        PostInstallationStepNotificationView view = getView();

        if (view == null)
        {
            return;
        }

        if (mCallToggle.isToggled())
        {
            view.trackCallOut(mNotificationItem.getTurnedOnAnalyticsString());
        }
        else
        {
            view.trackCallOut(mNotificationItem.getTurnedOffAnalyticsString());
        }
    }


    @Override
    public <T extends BaseRequest> void onNoConnection(T originalRequest)
    {
        super.onNoConnection(originalRequest);

        PostInstallationStepNotificationView view = getView();

        if (view == null)
        {
            return;
        }

        // Turns the menu back on after sendCreateNotifications turned it off, so the user can try
        // again.
        view.enableMenuButton();
    }


    @Override
    public void onCallToggleChanged(boolean isChecked)
    {
        mCallToggle.setToggled(isChecked);
    }


    @Override
    public void onLowBatteryToggleChanged(boolean isChecked)
    {
        if (mLowBatteryToggle != null)
        {
            mLowBatteryToggle.setToggled(isChecked);
        }
    }


    @Override
    public void systemNotificationPermissionDialogClicked()
    {
        // Only records that settings were opened; the permission is checked again in onResume.
        launchedSystemNotificationSettings = true;
    }


    @Override
    public void onBackPressed()
    {
        PostInstallationStepNotificationView view = getView();

        if (view != null)
        {
            view.trackCallOut("Back");
        }
    }


    /**
     * Calls the base class methods directly because this class's own onNextClicked and
     * onDoneClicked would run createNotificationIfNecessary again and resend the requests.
     */
    private void leavePage()
    {
        if (isLastPostInstallationStep())
        {
            super.onDoneClicked();
        }
        else
        {
            super.onNextClicked();
        }
    }

    /**
     * Implementation of PostInstallationStepNotificationManager.Listener
     */
    @Override
    public void failedRequests()
    {
        if (getView() == null)
        {
            return;
        }

        // The menu is turned back on so the user can retry, but the page stays open.
        getView().enableMenuButton();
    }

    @Override
    public void finishedRequests()
    {
        if (getView() == null)
        {
            return;
        }

        getView().enableMenuButton();

        // The menu is turned back on before leaving, and leavePage chooses Done on the last step
        // and Next on any other.
        leavePage();
    }

    /**
     * Implementation of NotificationPermissionPresenter
     */

    @Override
    public void notificationPermissionDialogAllowClicked()
    {
        sendCreateNotifications();
    }

    @Override
    public void notificationPermissionDialogDenyClicked()
    {
    }
}
