/*
 * Keeps one audio zone of a scene together with its editing state: whether it is enabled or
 * checked, whether a click shows a volume control or a warning, and the desired volume. Through
 * VolumeItem, the volume comes from this wrapper, while mute and fixed-volume state come from the
 * wrapped zone. All fields travel through a Parcel in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.VolumeItem;

/**
 * Adapter Item for a scene zone.  Wraps the underlying AudioZoneItem in addition to other state data like
 * whether the item is checked for this scene or disabled, if to show a volume seek bar or warning dialog.
 */

public class AudioZoneAdapterItem implements Parcelable, VolumeItem {

    private AudioZoneItem mAudioZoneItem;

    private boolean mIsEnabled;
    private boolean mIsChecked;
    private boolean mShowVolumeOnClick;
    private boolean mShowWarning;
    /**
     * The volume chosen for the scene, 0 until setVolume is called; getVolume returns this value
     * and reads nothing from the zone.
     */
    private int mDesiredVolume;

    public AudioZoneAdapterItem(AudioZoneItem audioZoneItem) {
        mAudioZoneItem = audioZoneItem;

        // Only mIsEnabled starts true; the other flags start false.
        mIsEnabled = true;
    }

    public AudioZoneItem getAudioZoneItem() {
        return mAudioZoneItem;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;

    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean getShowVolumeOnClick() {
        return mShowVolumeOnClick;
    }

    public void setShowVolumeOnClick(boolean showVolumeOnClick) {
        mShowVolumeOnClick = showVolumeOnClick;
    }

    public boolean getShowWarning() {
        return mShowWarning;
    }

    public void setShowWarning(boolean showWarning) {
        mShowWarning = showWarning;
    }

    @Override
    public int getVolume() {
        return mDesiredVolume;
    }

    public void setVolume(int volume) {
        mDesiredVolume = volume;
    }

    @Override
    public boolean isMuted() {
        // Mute and fixed-volume state are read live from the wrapped zone rather than stored here.
        return mAudioZoneItem.isMuted();
    }

    @Override
    public boolean isVolumeFixed() {
        return mAudioZoneItem.isVolumeFixed();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the zone with flags 0, then the four flags as single bytes, then the volume as an
        // int. The Parcel constructor must read them in exactly this order, or every later field
        // shifts.
        dest.writeParcelable(this.mAudioZoneItem, 0);
        dest.writeByte((byte) (this.mIsEnabled ? 1 : 0));
        dest.writeByte((byte) (this.mIsChecked ? 1 : 0));
        dest.writeByte((byte) (this.mShowVolumeOnClick ? 1 : 0));
        dest.writeByte((byte) (this.mShowWarning ? 1 : 0));
        dest.writeInt(this.mDesiredVolume);
    }

    protected AudioZoneAdapterItem(Parcel in) {
        // AudioZoneItem's class loader is used to resolve the zone's class while reading.
        this.mAudioZoneItem = in.readParcelable(AudioZoneItem.class.getClassLoader());
        this.mIsEnabled = in.readByte() != 0;
        this.mIsChecked = in.readByte() != 0;
        this.mShowVolumeOnClick = in.readByte() != 0;
        this.mShowWarning = in.readByte() != 0;
        this.mDesiredVolume = in.readInt();
    }

    public static final Creator<AudioZoneAdapterItem> CREATOR = new Creator<AudioZoneAdapterItem>() {
        @Override
        public AudioZoneAdapterItem createFromParcel(Parcel source) {
            return new AudioZoneAdapterItem(source);
        }

        @Override
        public AudioZoneAdapterItem[] newArray(int size) {
            return new AudioZoneAdapterItem[size];
        }
    };
}
