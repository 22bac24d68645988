package com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject;

import com.lorvirio.alarmmobile.android.R;

/**
 * Maps numeric event status codes to display strings. Only codes 0 and 3 have a string.
 */
public class ImageSensorEventStatusEnum{
    /**
     * Returns the string resource ID associated with the supplied event status identifier.
     *
     * @param eventStatus identifier of an event status
     * @return string resource ID associated with the $eventStatus parameter
     */
    public static int getAssociatedStringRes(int eventStatus){

        // Every code other than 0 and 3 falls through to return 0. Callers must check for 0 before
        // using the result as a resource ID.
        switch (eventStatus){
            case 0:
                return R.string.upload_command_was_sent;
            case 3:
                return R.string.upload_failed_over_upload_limit;
        }

        // returning a value of 0 indicates that there is no association between the event status id and a string resource
        return 0;
    }
}
