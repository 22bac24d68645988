package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

import java.util.Locale;

/**
 * The thumbnail that a push notification asks the app to download before it is shown: the image
 * url and the part of the image to crop, each as a fraction of the image (0.1 is 10%). Read from
 * the notification data with Gson, so any field may be missing.
 */
public class DownloadImageFromUrlInformation
{
    private String imageUrl;

    private double thumbnailCropXStartPercentage;

    private double thumbnailCropYStartPercentage;

    private double thumbnailCropWidthPercentage;

    private double thumbnailCropHeightPercentage;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public double getThumbnailCropXStartPercentage()
    {
        return thumbnailCropXStartPercentage;
    }

    public double getThumbnailCropYStartPercentage()
    {
        return thumbnailCropYStartPercentage;
    }

    public double getThumbnailCropWidthPercentage()
    {
        return thumbnailCropWidthPercentage;
    }

    public double getThumbnailCropHeightPercentage()
    {
        return thumbnailCropHeightPercentage;
    }

    @Override
    public String toString()
    {
        return String.format(Locale.ENGLISH, "imageUrl: %s, crop x: %f, crop y: %f, crop width: %f, crop height: %f",
                imageUrl, thumbnailCropXStartPercentage, thumbnailCropYStartPercentage,
                thumbnailCropWidthPercentage, thumbnailCropHeightPercentage);
    }
}
