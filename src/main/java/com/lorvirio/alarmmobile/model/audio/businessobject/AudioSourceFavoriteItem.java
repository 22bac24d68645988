package com.lorvirio.alarmmobile.model.audio.businessobject;

import android.os.Parcelable;

/**
 * Interface for Audio Source and Favorites business object class implementations.
 */
public interface AudioSourceFavoriteItem extends Parcelable {
    /**
     * Shared by sources and favorites so one list can show either. Because it extends Parcelable,
     * each implementing class needs a CREATOR field.
     */
    String getUniqueId();

    int getControllerDeviceId();

    String getDisplayName();

    String getDisplayImageUrl();

    String getContentCreator();

    AudioDefaultImageEnum getDefaultImageRes();
}
