/*
 * Wraps one audio source or favorite with a flag for showing its metadata, and carries both
 * through a Parcel. writeToParcel stores the wrapped item's class name, then the item's own
 * fields, then the flag as one byte. The Parcel constructor reads them back in that same order,
 * and CREATOR builds instances from it.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject.adapteritem;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;

/**
 * Adapter Item for audio connected devices.
 * Generic to hold any AudioSourceFavoriteItem and whether or not to show metadata
 */
public class AudioScenesAdapterItem implements Parcelable {

    private AudioSourceFavoriteItem mAudioSourceFavoriteItem;

    private boolean mShouldShowMetadata;

    public AudioScenesAdapterItem(AudioSourceFavoriteItem audioSourceFavoriteItem, boolean shouldShowMetadata) {
        mAudioSourceFavoriteItem = audioSourceFavoriteItem;
        mShouldShowMetadata = shouldShowMetadata;
    }

    public AudioSourceFavoriteItem getSourceFavoriteItem() {
        return mAudioSourceFavoriteItem;
    }

    public boolean shouldShowMetadata() {
        return mShouldShowMetadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name is written first so the reading side can choose which concrete
        // AudioSourceFavoriteItem to rebuild.
        dest.writeString(mAudioSourceFavoriteItem.getClass().getName());
        mAudioSourceFavoriteItem.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.mShouldShowMetadata ? 1 : 0));
    }

    protected AudioScenesAdapterItem(Parcel in) {
        if (BaseVersionUtils.isVersionAtLeast13()) {
            // On Android 13 and later, readParcelable reads the class name and the item body
            // itself and checks that the result is an AudioSourceFavoriteItem.
            mAudioSourceFavoriteItem = in.readParcelable(AudioSourceFavoriteItem.class.getClassLoader(), AudioSourceFavoriteItem.class);
        } else {
            try {
                String className = in.readString();
                // Before 13 the name is read by hand. The two known item types are built directly
                // from the parcel, and any other class is rebuilt through its public static
                // CREATOR field, found by reflection.
                if (className.equals(AudioFavoriteItem.class.getCanonicalName())) {
                    mAudioSourceFavoriteItem = new AudioFavoriteItem(in);
                } else if (className.equals(AudioSourceItem.class.getCanonicalName())) {
                    mAudioSourceFavoriteItem = new AudioSourceItem(in);
                } else {
                    Parcelable.Creator<?> creator = (Parcelable.Creator<?>) Class.forName(className).getField("CREATOR").get(null);
                    mAudioSourceFavoriteItem = (AudioSourceFavoriteItem) creator.createFromParcel(in);
                }
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                // When the lookup fails, the item stays null and only a warning is logged.
                BaseLogger.w("Could not find a suitable class to read the parcel for mAudioSourceFavoriteItem.");
            }
        }

        // The flag is read last because it was written after the item.
        this.mShouldShowMetadata = in.readByte() != 0;
    }

    public static final Creator<AudioScenesAdapterItem> CREATOR = new Creator<AudioScenesAdapterItem>() {
        @Override
        public AudioScenesAdapterItem createFromParcel(Parcel source) {
            return new AudioScenesAdapterItem(source);
        }

        @Override
        public AudioScenesAdapterItem[] newArray(int size) {
            return new AudioScenesAdapterItem[size];
        }
    };
}
