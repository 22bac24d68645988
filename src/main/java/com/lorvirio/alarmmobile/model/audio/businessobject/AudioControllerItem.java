/*
 * Mutable model of one audio controller, built on UberPollItem with its device and parent device
 * ids, and holding identity strings, status flags, a connection type, feature flags and lists of
 * zones, sources and favorites. Setters store values and lists exactly as given and getters return
 * them, so the lists are shared with whoever set them. equals and hashCode cover every field
 * except mName and then defer to the base class, so two controllers that differ only in name
 * compare equal.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject;

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.List;
import java.util.Objects;

/**
 * Audio Controller business object class
 */
public class AudioControllerItem extends UberPollItem {
    /**
     * Not part of equals or hashCode; getName substitutes "" when it is null.
     */
    private String mName;
    private String mModel;
    private String mFirmwareVersion;
    private String mMacAddress;
    private boolean mIsSetupComplete;
    private boolean mIsInMalfunction;
    /**
     * Stored by reference and null until set; equals compares these lists element by element, in
     * order.
     */
    private List<AudioZoneItem> mZones;
    private List<AudioSourceItem> mSources;
    private List<AudioFavoriteItem> mFavorites;
    /**
     * May be null; equals compares it by identity, which for enum constants matches value
     * equality.
     */
    private AudioConnectionTypeEnum mConnectionType;
    private boolean mCanShowInFeatureScreen;
    private boolean mSupportsPlayMultiple;
    private boolean mCanShowInEditScenes;
    private boolean mSupportsCastingScreen;
    private boolean mSupportsRoomsScreen;
    private boolean mShowMetadataInScenes;

    /**
     * Both ids go to UberPollItem; every field declared here starts null or false.
     */
    public AudioControllerItem(int deviceId, int parentDeviceId) {
        super(deviceId, parentDeviceId);
    }

    @Override
    public String getName() {
        // Returns "" instead of null, so callers get a non-null name.
        return (mName == null) ? "" : mName;
    }

    public String getModel() {
        return mModel;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public boolean isSetupComplete() {
        return mIsSetupComplete;
    }

    public boolean isInMalfunction() {
        return mIsInMalfunction;
    }

    public List<AudioZoneItem> getZones() {
        return mZones;
    }

    public List<AudioSourceItem> getSources() {
        return mSources;
    }

    public List<AudioFavoriteItem> getFavorites() {
        return mFavorites;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }

    public void setMacAddress(String macAddress) {
        this.mMacAddress = macAddress;
    }

    public void setIsSetupComplete(boolean isSetupComplete) {
        this.mIsSetupComplete = isSetupComplete;
    }

    public void setIsInMalfunction(boolean isInMalfunction) {
        this.mIsInMalfunction = isInMalfunction;
    }

    /**
     * The list is kept as passed, not copied; later changes to it show through getZones and affect
     * equals and hashCode.
     */
    public void setZones(List<AudioZoneItem> zones) {
        this.mZones = zones;
    }

    public void setSources(List<AudioSourceItem> sources) {
        this.mSources = sources;
    }

    public void setFavorites(List<AudioFavoriteItem> favorites) {
        this.mFavorites = favorites;
    }

    public AudioConnectionTypeEnum getConnectionType() {
        return mConnectionType;
    }

    public void setConnectionType(AudioConnectionTypeEnum connectionType) {
        this.mConnectionType = connectionType;
    }

    public void setCanShowInFeatureScreen(boolean canShowInFeatureScreen) {
        this.mCanShowInFeatureScreen = canShowInFeatureScreen;
    }

    public void setSupportsPlayMultiple(boolean supportsPlayMultiple) {
        this.mSupportsPlayMultiple = supportsPlayMultiple;
    }

    public boolean canShowInEditScenes() {
        return mCanShowInEditScenes;
    }

    public void setCanShowInEditScenes(boolean canShowInEditScenes) {
        this.mCanShowInEditScenes = canShowInEditScenes;
    }

    public boolean supportsCastingScreen() {
        return mSupportsCastingScreen;
    }

    public void setSupportsCastingScreen(boolean supportsCastingScreen) {
        this.mSupportsCastingScreen = supportsCastingScreen;
    }

    public boolean supportsRoomsScreen() {
        return mSupportsRoomsScreen;
    }

    public void setSupportsRoomsScreen(boolean supportsRoomsScreen) {
        this.mSupportsRoomsScreen = supportsRoomsScreen;
    }

    public void setShowMetadataInScenes(boolean mShowMetadataInScenes) {
        this.mShowMetadataInScenes = mShowMetadataInScenes;
    }

    public boolean showMetadataInScenes() {
        return mShowMetadataInScenes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a plain
        // AudioControllerItem.
        if (o == null || getClass() != o.getClass()) return false;

        AudioControllerItem that = (AudioControllerItem) o;

        // Primitive flags are checked before the lists, so a mismatch there returns without
        // walking any list.
        if (mIsSetupComplete != that.mIsSetupComplete) return false;
        if (mIsInMalfunction != that.mIsInMalfunction) return false;
        if (!Objects.equals(mModel, that.mModel)) return false;
        if (!Objects.equals(mFirmwareVersion, that.mFirmwareVersion)) return false;
        if (!Objects.equals(mMacAddress, that.mMacAddress)) return false;
        // Objects.equals treats two null lists as equal and a null list as unequal to an empty
        // one.
        if (!Objects.equals(mZones, that.mZones)) return false;
        if (!Objects.equals(mSources, that.mSources)) return false;
        if (!Objects.equals(mFavorites, that.mFavorites)) return false;
        if (mCanShowInFeatureScreen != that.mCanShowInFeatureScreen) return false;
        if (mSupportsPlayMultiple != that.mSupportsPlayMultiple) return false;
        if (mCanShowInEditScenes != that.mCanShowInEditScenes) return false;
        if (mSupportsCastingScreen != that.mSupportsCastingScreen) return false;
        if (mSupportsRoomsScreen != that.mSupportsRoomsScreen) return false;
        if (mShowMetadataInScenes != that.mShowMetadataInScenes) return false;
        if (mConnectionType != that.mConnectionType) return false;

        // UberPollItem's equality is consulted only after every field here matches.
        return super.equals(that);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash so it agrees with equals, which also defers to super; each
        // later step multiplies by 31 and adds the next field's hash.
        int result = super.hashCode();
        result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
        result = 31 * result + (mFirmwareVersion != null ? mFirmwareVersion.hashCode() : 0);
        result = 31 * result + (mMacAddress != null ? mMacAddress.hashCode() : 0);
        // Booleans add 1 or 0 and null references add 0. Example: with every field here null or
        // false, the result is the base hash multiplied by 31 fifteen times, wrapping on int
        // overflow.
        result = 31 * result + (mIsSetupComplete ? 1 : 0);
        result = 31 * result + (mIsInMalfunction ? 1 : 0);
        result = 31 * result + (mZones != null ? mZones.hashCode() : 0);
        result = 31 * result + (mSources != null ? mSources.hashCode() : 0);
        result = 31 * result + (mFavorites != null ? mFavorites.hashCode() : 0);
        // Uses the enum constant's own hash, which is stable within one process.
        result = 31 * result + (mConnectionType != null ? mConnectionType.hashCode() : 0);
        result = 31 * result + (mCanShowInFeatureScreen ? 1 : 0);
        result = 31 * result + (mSupportsPlayMultiple ? 1 : 0);
        result = 31 * result + (mCanShowInEditScenes ? 1 : 0);
        result = 31 * result + (mSupportsCastingScreen ? 1 : 0);
        result = 31 * result + (mSupportsRoomsScreen ? 1 : 0);
        result = 31 * result + (mShowMetadataInScenes ? 1 : 0);
        return result;
    }
}
