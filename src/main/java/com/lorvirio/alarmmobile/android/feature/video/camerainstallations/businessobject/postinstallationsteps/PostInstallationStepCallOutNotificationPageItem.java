/*
 * Fixed content for the call-out notification page: title, description and image resources, one
 * toggle for the CALL_OUT notification type, and analytics names for switching it on and off, with
 * no footer and no low-battery toggle. It has no fields, so parceling writes and reads nothing and
 * any two instances are interchangeable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepNotificationPageItem;

public class PostInstallationStepCallOutNotificationPageItem implements PostInstallationStepNotificationPageItem
{
    /**
     * Returns null rather than a toggle, so code reading this item has to handle null.
     */
    @Override
    public PostInstallationStepNotificationToggle getLowBatteryNotificationToggle()
    {
        return null;
    }

    @Override
    public boolean hasFooter()
    {
        return false;
    }

    /**
     * 0 is not a valid Android resource id; it pairs with hasFooter returning false, so read this
     * only when hasFooter is true.
     */
    @Override
    public int getFooterResId()
    {
        return 0;
    }

    @Override
    public int getTitleResId()
    {
        return R.string.camera_installations_call_out_button;
    }

    @Override
    public int getDescriptionResId()
    {
        return R.string.camera_installations_call_out_set_up_instructions;
    }

    @Override
    public int getImageResId()
    {
        return R.drawable.call_out;
    }

    /**
     * A new toggle object is built on every call, so two calls never return the same instance.
     */
    @Override
    public PostInstallationStepNotificationToggle getCallNotificationToggle()
    {
        return new PostInstallationStepNotificationToggle(
                CustomerNotificationTypeEnum.CALL_OUT,
                R.string.camera_installations_call_out_create_rule,
                true);
    }

    @Override
    public String getTurnedOnAnalyticsString()
    {
        return "CallOutOn";
    }

    @Override
    public String getTurnedOffAnalyticsString()
    {
        return "CallOutOff";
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
     * Rebuilds through the Parcel constructor, which gives an item identical in content to one
     * from the public constructor.
     */
    public static final Parcelable.Creator<PostInstallationStepCallOutNotificationPageItem> CREATOR = new Parcelable.Creator<PostInstallationStepCallOutNotificationPageItem>()
    {
        @Override
        public PostInstallationStepCallOutNotificationPageItem createFromParcel(Parcel in)
        {
            return new PostInstallationStepCallOutNotificationPageItem(in);
        }

        @Override
        public PostInstallationStepCallOutNotificationPageItem[] newArray(int size)
        {
            return new PostInstallationStepCallOutNotificationPageItem[size];
        }
    };

    public PostInstallationStepCallOutNotificationPageItem()
    {
    }

    protected PostInstallationStepCallOutNotificationPageItem(Parcel in)
    {
        // no fields to read
    }
}
