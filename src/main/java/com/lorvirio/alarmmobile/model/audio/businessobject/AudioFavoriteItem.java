/*
 * Mutable model of one audio favorite, tied to a controller device id and a zone device id, that
 * can be sent through an Android Parcel and also serves the AudioSourceFavoriteItem view through
 * its name, its image URL and a fixed default image. writeToParcel and the Parcel constructor must
 * handle the eleven fields in one shared order. equals and hashCode both cover all eleven fields,
 * so they stay consistent.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Audio Favorite business object class
 */
public class AudioFavoriteItem implements Parcelable, AudioSourceFavoriteItem {

    /**
     * Returned by getUniqueId for the AudioSourceFavoriteItem interface; null until set.
     */
    private String mUniqueId;
    private int mControllerDeviceId;
    private int mZoneDeviceId;
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean mIsControllerLevelFavorite;
    private String mRemoteFavoriteId;
    private String mName;
    private String mDescription;
    private String mImageUrl;
    private String mContentCreator;
    private String mContentCreatorImageUrl;
    /**
     * Stored and returned as the same Date object, so changing it through the getter changes this
     * item's equality and hash.
     */
    private Date mLastUpdatedDate;

    /**
     * Leaves every field null, zero or false; callers fill it in through the setters.
     */
    public AudioFavoriteItem() {
    }

    /*
     * Getters and setters
     */

    @Override
    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.mUniqueId = uniqueId;
    }

    @Override
    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public void setControllerDeviceId(int controllerDeviceId) {
        this.mControllerDeviceId = controllerDeviceId;
    }

    public int getZoneDeviceId() {
        return mZoneDeviceId;
    }

    public void setZoneDeviceId(int zoneDeviceId) {
        this.mZoneDeviceId = zoneDeviceId;
    }

    public boolean isControllerLevelFavorite() {
        return mIsControllerLevelFavorite;
    }

    public void setIsControllerLevelFavorite(boolean isControllerLevelFavorite) {
        this.mIsControllerLevelFavorite = isControllerLevelFavorite;
    }

    public String getRemoteFavoriteId() {
        return mRemoteFavoriteId;
    }

    public void setRemoteFavoriteId(String remoteFavoriteId) {
        this.mRemoteFavoriteId = remoteFavoriteId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setContentCreator(String contentCreator) {
        this.mContentCreator = contentCreator;
    }

    @Override
    public String getContentCreator() {
        return mContentCreator;
    }

    public void setContentCreatorImageUrl(String contentCreatorImageUrl) {
        this.mContentCreatorImageUrl = contentCreatorImageUrl;
    }

    public String getContentCreatorImageUrl() {
        return mContentCreatorImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public Date getLastUpdatedDate() {
        return mLastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.mLastUpdatedDate = lastUpdatedDate;
    }

    /*
     * Overrides
     */
    @Override
    public String getDisplayName() {
        // The raw name, which can be null.
        return getName();
    }

    @Override
    public String getDisplayImageUrl() {
        // Same as getImageUrl, so it is null when no image URL was set.
        return getImageUrl();
    }

    @Override
    public AudioDefaultImageEnum getDefaultImageRes() {
        // The same constant for every favorite, whatever its fields hold.
        return AudioDefaultImageEnum.AUDIO_FAVORITE_ITEM;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) return false;

        AudioFavoriteItem that = (AudioFavoriteItem) o;

        if (!Objects.equals(mUniqueId, that.mUniqueId)) return false;
        if (mControllerDeviceId != that.mControllerDeviceId) return false;
        if (mZoneDeviceId != that.mZoneDeviceId) return false;
        if (mIsControllerLevelFavorite != that.mIsControllerLevelFavorite) return false;
        if (!Objects.equals(mRemoteFavoriteId, that.mRemoteFavoriteId)) return false;
        if (!Objects.equals(mName, that.mName)) return false;
        if (!Objects.equals(mDescription, that.mDescription)) return false;
        if (!Objects.equals(mImageUrl, that.mImageUrl)) return false;
        if (!Objects.equals(mContentCreator, that.mContentCreator)) return false;
        if (!Objects.equals(mContentCreatorImageUrl, that.mContentCreatorImageUrl)) return false;
        // Date equality compares the millisecond time, so two separate Date objects for the same
        // instant match.
        return Objects.equals(mLastUpdatedDate, that.mLastUpdatedDate);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiply-by-31 pattern, with null adding 0 and the
        // boolean adding 1 or 0. Example: an item with only mControllerDeviceId set to 5 hashes to
        // 5 multiplied by 31 nine times, wrapping on int overflow.
        int result = mUniqueId != null ? mUniqueId.hashCode() : 0;
        result = 31 * result + mControllerDeviceId;
        result = 31 * result + mZoneDeviceId;
        result = 31 * result + (mIsControllerLevelFavorite ? 1 : 0);
        result = 31 * result + (mRemoteFavoriteId != null ? mRemoteFavoriteId.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mContentCreator != null ? mContentCreator.hashCode() : 0);
        result = 31 * result + (mContentCreatorImageUrl != null ? mContentCreatorImageUrl.hashCode() : 0);
        result = 31 * result + (mLastUpdatedDate != null ? mLastUpdatedDate.hashCode() : 0);
        return result;
    }

    /*
     * Parcelable
     */
    public static final Creator<AudioFavoriteItem> CREATOR = new Creator<AudioFavoriteItem>() {
        @Override
        public AudioFavoriteItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new AudioFavoriteItem(in);
        }

        @Override
        public AudioFavoriteItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new AudioFavoriteItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in AudioFavoriteItem(Parcel); changing
        // one without the other shifts every later field. Null strings are written and read back
        // as null.
        parcel.writeString(mUniqueId);
        parcel.writeInt(mControllerDeviceId);
        parcel.writeInt(mZoneDeviceId);
        // The reader treats any nonzero byte as true.
        parcel.writeByte((byte) (mIsControllerLevelFavorite ? 1 : 0));
        parcel.writeString(mRemoteFavoriteId);
        parcel.writeString(mName);
        parcel.writeString(mDescription);
        parcel.writeString(mImageUrl);
        parcel.writeString(mContentCreator);
        parcel.writeString(mContentCreatorImageUrl);
        // Written as epoch milliseconds, or Long.MIN_VALUE when mLastUpdatedDate is null.
        parcel.writeLong(mLastUpdatedDate != null ? mLastUpdatedDate.getTime() : Long.MIN_VALUE);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; CREATOR calls this when a
     * parcel is unpacked.
     */
    public AudioFavoriteItem(Parcel in) {
        mUniqueId = in.readString();
        mControllerDeviceId = in.readInt();
        mZoneDeviceId = in.readInt();
        mIsControllerLevelFavorite = in.readByte() != 0;
        mRemoteFavoriteId = in.readString();
        mName = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
        mContentCreator = in.readString();
        mContentCreatorImageUrl = in.readString();
        // Rebuilt as a fresh Date, or left null when it was written as Long.MIN_VALUE.
        long lastUpdatedTime = in.readLong();
        mLastUpdatedDate = lastUpdatedTime != Long.MIN_VALUE ? new Date(lastUpdatedTime) : null;
    }
}
