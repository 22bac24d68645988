/*
 * Describes one page of a post-installation notification step: string and image resource ids for
 * its content, an optional footer, two notification toggles and the analytics strings for each
 * toggle state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepNotificationToggle;

public interface PostInstallationStepNotificationPageItem extends Parcelable {
    boolean hasFooter();

    int getImageResId();

    int getTitleResId();

    int getDescriptionResId();

    int getFooterResId();

    PostInstallationStepNotificationToggle getCallNotificationToggle();

    PostInstallationStepNotificationToggle getLowBatteryNotificationToggle();

    String getTurnedOnAnalyticsString();

    String getTurnedOffAnalyticsString();
}
