/*
 * Fixed content for the doorbell notification page: push-notification title, description and image
 * resources, one toggle for DOORBELL_CALL labelled with the generic enable string, and analytics
 * names for switching it on and off. Unlike the call-out item it has a footer about adding
 * recipients. With no fields, parceling writes and reads nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;

public class PostInstallationStepDoorbellNotificationPageItem implements PostInstallationStepNotificationPageItem
{
    /**
     * Returns null rather than a toggle, so code reading this item has to handle null.
     */
    @Override
    public PostInstallationStepNotificationToggle getLowBatteryNotificationToggle()
    {
        return null;
    }

    /**
     * True here, so getFooterResId below is meant to be read and shown.
     */
    @Override
    public boolean hasFooter()
    {
        return true;
    }

    @Override
    public int getFooterResId()
    {
        return R.string.camera_installations_add_additional_recipients_message;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.camera_installations_enable_push_notification;
    }

    @Override
    public int getDescriptionResId()
    {
        return R.string.camera_installations_enable_push_notification_message;
    }

    @Override
    public int getImageResId()
    {
        return R.drawable.push_notification_description;
    }

    /**
     * A new toggle object is built on every call, so two calls never return the same instance.
     */
    @Override
    public PostInstallationStepNotificationToggle getCallNotificationToggle()
    {
        return new PostInstallationStepNotificationToggle(
                CustomerNotificationTypeEnum.DOORBELL_CALL,
                R.string.enable,
                true);
    }

    @Override
    public String getTurnedOnAnalyticsString()
    {
        return "DoorbellNotificationOn";
    }

    @Override
    public String getTurnedOffAnalyticsString()
    {
        return "DoorbellNotificationOff";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writing nothing matches the Parcel constructor reading nothing; a new field would need both
     * sides changed in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // no fields to write
    }

    /**
     * Rebuilds through the Parcel constructor, giving an item identical in content to one from the
     * public constructor.
     */
    public static final Parcelable.Creator<PostInstallationStepDoorbellNotificationPageItem> CREATOR = new Parcelable.Creator<PostInstallationStepDoorbellNotificationPageItem>()
    {
        @Override
        public PostInstallationStepDoorbellNotificationPageItem createFromParcel(Parcel in)
        {
            return new PostInstallationStepDoorbellNotificationPageItem(in);
        }

        @Override
        public PostInstallationStepDoorbellNotificationPageItem[] newArray(int size)
        {
            return new PostInstallationStepDoorbellNotificationPageItem[size];
        }
    };

    public PostInstallationStepDoorbellNotificationPageItem()
    {
    }

    protected PostInstallationStepDoorbellNotificationPageItem(Parcel in)
    {
        // no fields to read
    }
}
