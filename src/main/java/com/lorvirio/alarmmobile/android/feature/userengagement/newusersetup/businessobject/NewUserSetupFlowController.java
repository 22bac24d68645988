/*
 * Decides which new-user setup page follows the current one, keeping visited pages on the
 * inherited mPageStack with WELCOME_PAGE seeded first. Callers record what the user and device
 * allow through the setters, then call goToNextPage, which peeks the top page and picks the next
 * page from those flags. Every decision reads the flags at call time, so a setter called after a
 * step affects only later steps. Optional pages drop out when their flags are off, and each branch
 * can end in pushFinalPages, which picks ADD_DEVICE_PAGE or SUMMARY_PAGE.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject;

import com.lorvirio.alarmmobile.android.businessobject.WizardFlowController;

/**
 * Contains logic for the next button for the new user setup platform
 */
public class NewUserSetupFlowController extends WizardFlowController<NewUserSetupPageEnum> {

    /**
     * All flags start false; with none set, the flow runs WELCOME_PAGE, PUSH_NOTIFICATION_PAGE,
     * SUMMARY_PAGE.
     */
    private boolean mShowProtectingPrivacyPage;
    private boolean mHasAcceptedPushNotifications;
    private boolean mHasNotificationSubscriptions;
    private boolean mHasMobileLocationPermission;
    private boolean mHasArmingRemindersOrSupervision;
    private boolean mHasAcceptedArmingReminders;
    private boolean mHasGooglePlayServices;
    /**
     * setIsFromAppSettingMigration(true) clears this, and a later setIsPrimaryFlow(true) sets it
     * again, so the order of those two calls matters.
     */
    private boolean mIsPrimaryFlow;
    private boolean mShouldShowAddDevicePage;
    private boolean mHasAcceptedGeoServices;
    private boolean mHasProvidedMicrophonePermission;
    private boolean mHasAmbientVoicePermission;

    /**
     * Seeds the stack so that the first goToNextPage peeks WELCOME_PAGE.
     */
    public NewUserSetupFlowController() {
        mPageStack.push(NewUserSetupPageEnum.WELCOME_PAGE);
    }

    public void goToNextPage() {
        // Branches on the page now on top; each case pushes exactly one page, so one call advances
        // one step.
        switch(mPageStack.peek()) {
            case WELCOME_PAGE:
                pushPage(NewUserSetupPageEnum.PUSH_NOTIFICATION_PAGE);
                break;
            case PUSH_NOTIFICATION_PAGE:
                // The arming-reminder page needs primary flow, accepted push notifications and
                // arming reminders or supervision together. Example: permission true, primary
                // true, push accepted, reminders false gives GEO_DEVICE_PERMISSION_PAGE.
                if (mHasMobileLocationPermission) {
                    pushPage(mIsPrimaryFlow && mHasAcceptedPushNotifications && mHasArmingRemindersOrSupervision
                            ? NewUserSetupPageEnum.GEO_FENCE_ARMING_REMINDER : NewUserSetupPageEnum.GEO_DEVICE_PERMISSION_PAGE);
                } else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions) {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                } else if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case GEO_FENCE_ARMING_REMINDER:
                // This page is pushed only from PUSH_NOTIFICATION_PAGE when push notifications
                // were accepted at that time; the subscription test below checks
                // mHasNotificationSubscriptions alone.
                if (mHasAcceptedArmingReminders) {
                    pushPage(NewUserSetupPageEnum.GEO_DEVICE_PERMISSION_PAGE);
                } else if (mShowProtectingPrivacyPage) {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                } else if (mHasNotificationSubscriptions) {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                } else if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case GEO_DEVICE_PERMISSION_PAGE:
                // Advanced geo-fencing needs accepted geo services, the primary flow and Google
                // Play services; missing any one falls to the privacy, subscription, microphone
                // and final checks in that order.
                if (mHasAcceptedGeoServices && mIsPrimaryFlow && mHasGooglePlayServices) {
                    pushPage(NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE);
                } else if (mShowProtectingPrivacyPage) {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                } else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions) {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                } else if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case ADVANCED_GEO_FENCE_PAGE:
                if(mShowProtectingPrivacyPage) {
                    pushPage(NewUserSetupPageEnum.PROTECTING_PRIVACY_PAGE);
                } else if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions) {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                } else if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case PROTECTING_PRIVACY_PAGE:
                if (mHasAcceptedPushNotifications && mHasNotificationSubscriptions) {
                    pushPage(NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION);
                } else if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case NOTIFICATION_SUBSCRIPTION:
                if (mHasAmbientVoicePermission && !mHasProvidedMicrophonePermission) {
                    pushPage(NewUserSetupPageEnum.MICROPHONE_PERMISSION);
                } else {
                    pushFinalPages();
                }
                break;
            case MICROPHONE_PERMISSION:
                pushFinalPages();
                break;
            // Any other top page, such as SUMMARY_PAGE, ADD_DEVICE_PAGE or NOT_SET, is followed by
            // SUMMARY_PAGE, so calling again from the summary pushes another summary.
            default:
                pushPage(NewUserSetupPageEnum.SUMMARY_PAGE);
                break;
        }
    }

    /**
     * ADD_DEVICE_PAGE when requested, else SUMMARY_PAGE; going on from ADD_DEVICE_PAGE then
     * reaches SUMMARY_PAGE through the default case.
     */
    private void pushFinalPages() {
        if(mShouldShowAddDevicePage) {
            pushPage(NewUserSetupPageEnum.ADD_DEVICE_PAGE);
        } else {
            pushPage(NewUserSetupPageEnum.SUMMARY_PAGE);
        }
    }

    public void setHasAcceptedArmingReminders(boolean hasAcceptedArmingReminders) {
        mHasAcceptedArmingReminders = hasAcceptedArmingReminders;
    }

    public boolean hasAcceptedArmingReminders() {
        return mHasAcceptedArmingReminders;
    }


    public void setHasAcceptedPushNotifications(boolean hasAcceptedPushNotifications) {
        mHasAcceptedPushNotifications = hasAcceptedPushNotifications;
    }

    public void setHasAcceptedGeoServices(boolean hasAcceptedGeoServices) {
        mHasAcceptedGeoServices = hasAcceptedGeoServices;
    }

    public void setHasNotificationSubscriptions(boolean hasNotificationSubscriptions) {
        mHasNotificationSubscriptions = hasNotificationSubscriptions;
    }

    public void setHasMobileLocationPermission(boolean hasMobileLocationPermission) {
        mHasMobileLocationPermission = hasMobileLocationPermission;
    }

    public void setHasArmingRemindersOrSupervision(boolean hasArmingRemindersOrSupervision) {
        mHasArmingRemindersOrSupervision = hasArmingRemindersOrSupervision;
    }

    public void setHasGooglePlayServices(boolean hasGooglePlayServices) {
        mHasGooglePlayServices = hasGooglePlayServices;
    }

    public void setIsPrimaryFlow(boolean isPrimaryFlow) {
        mIsPrimaryFlow = isPrimaryFlow;
    }

    /**
     * Passing false changes nothing. Passing true ends the primary flow and, if WELCOME_PAGE is on
     * top, swaps it for PUSH_NOTIFICATION_PAGE; on any other page the stack is left as is.
     */
    public void setIsFromAppSettingMigration(boolean isFromAppSettingMigration) {
        if (isFromAppSettingMigration) {
            mIsPrimaryFlow = false;
            NewUserSetupPageEnum currentPage = mPageStack.peek();
            if (currentPage == NewUserSetupPageEnum.WELCOME_PAGE) {
                popPage();
                mPageStack.push(NewUserSetupPageEnum.PUSH_NOTIFICATION_PAGE);
            }
        }
    }

    public void setShouldShowAddDevicePage(boolean shouldShowAddDevicePage) {
        mShouldShowAddDevicePage = shouldShowAddDevicePage;
    }

    public void setShowProtectingPrivacyPage(boolean doShowPrivacyPage) {
        mShowProtectingPrivacyPage = doShowPrivacyPage;
    }

    /**
     * Sets mHasProvidedMicrophonePermission; true suppresses the microphone page even when ambient
     * voice is allowed.
     */
    public void setHasMicrophonePermission(boolean hasMicrophonePermission) {
        mHasProvidedMicrophonePermission = hasMicrophonePermission;
    }

    public void setHasAmbientVoicePermission(boolean hasAmbientVoicePermission) {
        mHasAmbientVoicePermission = hasAmbientVoicePermission;
    }
}
