/*
 * Static helpers for the image sensor feature: visibility checks for peek-in and image upload,
 * built from permission checks and the application's cached camera list response, plus gallery
 * preference reading, image loading into views and upload count arithmetic. The camera checks
 * return false when no cached response is present, so they reflect only data already fetched
 * elsewhere. No state is kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.ArrayList;

public class ImageSensorUtils {

    /**
     * True only when the read permission check passes and at least one camera supports peek-in now
     * or on motion.
     */
    public static boolean showPeekInButton(ArrayList<ImageSensorCameraItem> peekInCameras) {
        return (new MultiSystemAccessManager().hasSufficientPermissions(new ImageSensorPeekInReadPermissionChecker())
                && getPeekableCameras(peekInCameras).size() > 0);
    }

    /**
     * @return cameras that can be used for peekin
     */
    public static ArrayList<ImageSensorCameraItem> getPeekableCameras(ArrayList<ImageSensorCameraItem> peekInCameras) {

        // Builds a new list, leaving the input untouched; a camera qualifies if it supports either
        // peek-in mode.
        ArrayList<ImageSensorCameraItem> peekableCameras = new ArrayList<>();

        for (ImageSensorCameraItem imageSensorCameraItem : peekInCameras) {
            if (imageSensorCameraItem.supportsPeekInNow() || imageSensorCameraItem.supportsPeekInMotion()) {
                peekableCameras.add(imageSensorCameraItem);
            }
        }

        return peekableCameras;
    }

    public static boolean showPeekInButton(AlarmApplication alarmApplication) {

        GetImageSensorCameraListResponse imageSensorCameraListResponse = alarmApplication.getCachedResponse
                (GetImageSensorCameraListResponse.class);
        // Both the response and its camera list are checked before the list is filtered.
        boolean hasData = (imageSensorCameraListResponse != null
                && imageSensorCameraListResponse.getImageSensorCameraItems() != null);

        return hasData && showPeekInButton(imageSensorCameraListResponse.getImageSensorCameraItems());
    }

    public static boolean canRequestPeekIn() {
        return new MultiSystemAccessManager().hasSufficientPermissions(new ImageSensorPeekInWritePermissionChecker());
    }

    public static boolean hasImageSensors( AlarmApplication alarmApplication ) {
        GetImageSensorCameraListResponse imageSensorCameraListResponse = alarmApplication.getCachedResponse
                (GetImageSensorCameraListResponse.class);

        // True when a cached response exists and lists at least one camera of any kind.
        return imageSensorCameraListResponse != null &&
                imageSensorCameraListResponse.getImageSensorCameraItems().size() > 0;
    }

    public static boolean hasCameraThatSupportsImageUpload(AlarmApplication alarmApplication) {
        GetImageSensorCameraListResponse imageSensorCameraListResponse = alarmApplication.getCachedResponse
                (GetImageSensorCameraListResponse.class);

        // Returns at the first camera that supports image upload; an empty or missing list yields
        // false.
        if(imageSensorCameraListResponse != null && imageSensorCameraListResponse.getImageSensorCameraItems().size() > 0) {
            ArrayList<ImageSensorCameraItem> imageSensorItems = imageSensorCameraListResponse.getImageSensorCameraItems();
            for(ImageSensorCameraItem item : imageSensorItems) {
                if(item.supportsImageUpload()) { return true; }
            }
        }
        return false;
    }

    public static int getTimeFrameTypeFromSharedPref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The filter is stored as a string; when absent the last 25 events value is used, and a
        // stored non-numeric string makes parseInt throw NumberFormatException.
        return Integer.parseInt(
            prefs.getString(
                "gallery_time_frame_filter",
                Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())
            )
        );
    }

    /**
     * Chains a download of the event frame URL that shows the progress bar while loading, the
     * placeholder until the image arrives, and cross-fades the result into the image view.
     */
    public static void loadImage(Context context, int customerId, long eventId, int frameNumber, BrandedProgressBar progressBar, ImageView imageView, boolean isThumbnail) {
        (new UrlBuilderImpl()).getImageSensorEventUrl(customerId, eventId,frameNumber, isThumbnail).downloadDrawableWith(context)
                .loadingViews(progressBar)
                .placeholder(R.drawable.image_sensor_placeholder)
                .crossFade()
                .into(imageView);
    }

    public static int[] getUploadedFrame(String uploadedFrames, int framesPerSecond){
        // With no uploaded-frame list, framesPerSecond frames are assumed, e.g. 4 gives {1,2,3,4}.
        if(StringUtils.isNullOrEmpty(uploadedFrames)){
            //Default to treating all frames as uploaded, numbered from 1
            int[] frameNumbers = new int[framesPerSecond];
            for(int i = 0; i < frameNumbers.length; i++){
                frameNumbers[i] = i + 1;
            }
            return frameNumbers;
        } else {
            // Otherwise the comma list is parsed in order, e.g. "3,5,8" gives {3,5,8}; entries
            // must be plain integers, since a space or an inner empty entry makes parseInt throw.
            String[] frames = uploadedFrames.split(",");
            int[] array = new int[frames.length];
            for(int i = 0; i < array.length; i++){
                array[i] = Integer.parseInt(frames[i]);
            }
            return array;
        }
    }

    public static int getUploadPercentage(int numberOfImageUploads, int totalUploads) {
        if(totalUploads == 0 ) return 0; //Avoid dividing by 0
        // Integer division truncates, e.g. 7 of 9 uploads gives 700 / 9 = 77.
        return (numberOfImageUploads*100)/totalUploads;
    }

    public static int getRemainingTotalUploads(GetImageSensorCameraListResponse imageSensorCameraListResponse) {
        if( imageSensorCameraListResponse == null ) return 0;
        // Remaining cell uploads plus unused broadband uploads, e.g. 5 cell left and 12 of 20
        // broadband used gives 5 + 8 = 13.
        return imageSensorCameraListResponse.getRemainingImageUploadsCell()
                + (imageSensorCameraListResponse.getTotalUploadsBroadband() - imageSensorCameraListResponse.getNumberOfImageUploadsBroadband());
    }
}
