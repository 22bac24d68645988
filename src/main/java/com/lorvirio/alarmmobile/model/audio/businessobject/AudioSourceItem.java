/*
 * Holds the state of one audio source reported by a controller device: its identity, network
 * address, play state, now-playing metadata, four display text lines and a set of capability flags
 * for screens and transport controls. Plain setters fill it and getters read it back, with no
 * validation or derived state apart from isPlaying. It also serves as a favorite item, showing its
 * fourth display line as the name and its album art as the image. Equality and hashing cover every
 * field. It crosses Android component boundaries as a Parcel, written and read back in one fixed
 * field order.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Mutable and unsynchronized, so an instance shared between threads needs outside coordination.
 */
public class AudioSourceItem implements Parcelable, AudioSourceFavoriteItem {

	/**
	 * First field checked by equals and the seed of hashCode; it is also returned through the
	 * favorite interface.
	 */
	private String mUniqueId;
	private int mControllerDeviceId;
	private String mRemoteSourceId;
	private String mName;
	private String mType;
	private String mUPnpId;
	private String mIpAddress;
	/**
	 * Compared with SourcePlayStateEnum.PLAY by isPlaying, and it must be non-null when the item
	 * is parceled because its int value is read directly.
	 */
	private SourcePlayStateEnum mPlayState;
	private boolean mIsConnecting;
	private boolean mIsControllable;
	/**
	 * Parceled as milliseconds from getTime, so it must be set before writeToParcel runs.
	 */
	private Date mLastUpdatedDate;
	private String mStation;
	private String mDescription;
	private String mContentCreator;
	private String mContentCreatorIcon;
	private String mAlbumArtIcon;
	private String mNameOfSong;
	private String mArtist;
	private String mArtistIcon;
	private boolean mSupportsBackNext;
	/**
	 * Must be non-null when parceled, since toInt is called on it directly.
	 */
	private AudioConnectionTypeEnum mConnectionType;
	private boolean mCanShowInFeatureScreen;
	private boolean mSupportsPlayMultiple;
	private boolean mCanShowInEditScenes;
	private boolean mSupportsCastingScreen;
	private boolean mSupportsRoomsScreen;
	private String mDisplayTextLine1;
	private String mDisplayTextLine2;
	private String mDisplayTextLine3;
	private String mDisplayTextLine4;
	private boolean mCanSkip;
	private boolean mCanSkipBack;
	private boolean mCanSeek;
	private boolean mCanPause;
	private boolean mCanStop;
	private boolean mCanRepeat;
	private boolean mCanRepeatOne;
	private boolean mCanCrossFade;
	private boolean mCanShuffle;

	/**
	 * Leaves every string, enum and Date null, every flag false and the device id 0. Play state,
	 * last updated date and connection type need setting before writeToParcel is called.
	 */
	public AudioSourceItem()
	{
		super();
	}

	//region Getters and Setters

	@Override
	public String getUniqueId() {
		return mUniqueId;
	}

	/**
	 * Setters store any value, including null, with no checks; nothing here enforces uniqueness of
	 * the id.
	 */
	public void setUniqueId(String value) {
		mUniqueId = value;
	}

	@Override
	public int getControllerDeviceId() {
		return mControllerDeviceId;
	}

	public void setControllerDeviceId(int value) {
		mControllerDeviceId = value;
	}

	public String getRemoteSourceId() {
		return mRemoteSourceId;
	}

	public void setRemoteSourceId(String value) {
		mRemoteSourceId = value;
	}

	public String getName() {
		return mName;
	}

	public void setName(String value) {
		mName = value;
	}

	public String getType() {
		return mType;
	}

	public void setType(String value) {
		mType = value;
	}

	public String getUPnpId() {
		return mUPnpId;
	}

	public void setUPnpId(String value) {
		mUPnpId = value;
	}

	public String getIpAddress() {
		return mIpAddress;
	}

	public void setIpAddress(String value) {
		mIpAddress = value;
	}

	public SourcePlayStateEnum getPlayState() {
		return mPlayState;
	}

	public void setPlayState(SourcePlayStateEnum value) {
		mPlayState = value;
	}

	public boolean isConnecting() {
		return mIsConnecting;
	}

	public void setIsConnecting(boolean value) {
		mIsConnecting = value;
	}

	public boolean isControllable() {
		return mIsControllable;
	}

	public void setIsControllable(boolean value) {
		mIsControllable = value;
	}

	public Date getLastUpdatedDate() {
		return mLastUpdatedDate;
	}

	/**
	 * Keeps the caller's Date reference rather than a copy, so later changes to that object show
	 * up in this item's equality and hash.
	 */
	public void setLastUpdatedDate(Date value) {
		mLastUpdatedDate = value;
	}

	public String getStation() {
		return mStation;
	}

	public void setStation(String value) {
		mStation = value;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String value) {
		mDescription = value;
	}

	@Override
	public String getContentCreator() {
		return mContentCreator;
	}

	public void setContentCreator(String value) {
		mContentCreator = value;
	}

	public String getContentCreatorIcon() {
		return mContentCreatorIcon;
	}

	public void setContentCreatorIcon(String value) {
		mContentCreatorIcon = value;
	}

	public String getAlbumArtIcon() {
		return mAlbumArtIcon;
	}

	public void setAlbumArtIcon(String value) {
		mAlbumArtIcon = value;
	}

	public String getNameOfSong() {
		return mNameOfSong;
	}

	public void setNameOfSong(String value) {
		mNameOfSong = value;
	}

	public String getArtist() {
		return mArtist;
	}

	public void setArtist(String value) {
		mArtist = value;
	}

	public String getArtistIcon() {
		return mArtistIcon;
	}

	public void setArtistIcon(String value) {
		mArtistIcon = value;
	}

	/**
	 * Returns the field named mSupportsBackNext; the getter and setter names differ from the field
	 * name, so search by field when tracing uses.
	 */
	public boolean supportsBackNextControls() {
		return mSupportsBackNext;
	}

	public void setSupportsBackNextControls(boolean value) {
		mSupportsBackNext = value;
	}

	public AudioConnectionTypeEnum getConnectionType() {
		return mConnectionType;
	}

	public void setConnectionType(AudioConnectionTypeEnum value) {
		mConnectionType = value;
	}

	public boolean isPlaying() {
		// Gives false for a null play state, just as for any state other than PLAY.
		return mPlayState == SourcePlayStateEnum.PLAY;
	}

	/**
	 * Screen flags are plain stored booleans, each independent of the others and of the play
	 * state.
	 */
	public boolean canShowInFeatureScreen() {
		return mCanShowInFeatureScreen;
	}

	public void setCanShowInFeatureScreen(boolean value) {
		mCanShowInFeatureScreen = value;
	}

	public boolean supportsPlayMultiple() {
		return mSupportsPlayMultiple;
	}

	public void setSupportsPlayMultiple(boolean value) {
		mSupportsPlayMultiple = value;
	}

	public boolean canShowInEditScenes() {
		return mCanShowInEditScenes;
	}

	public void setCanShowInEditScenes(boolean value) {
		mCanShowInEditScenes = value;
	}

	public boolean supportsCastingScreen() {
		return mSupportsCastingScreen;
	}

	public void setSupportsCastingScreen(boolean value) {
		mSupportsCastingScreen = value;
	}

	public boolean supportsRoomsScreen() {
		return mSupportsRoomsScreen;
	}

	public void setSupportsRoomsScreen(boolean value) {
		mSupportsRoomsScreen = value;
	}

	public void setDisplayTextLine1(String value) {
		mDisplayTextLine1 = value;
	}

	public String getDisplayTextLine1() {
		return mDisplayTextLine1;
	}

	public void setDisplayTextLine2(String value) {
		mDisplayTextLine2 = value;
	}

	public String getDisplayTextLine2() {
		return mDisplayTextLine2;
	}

	public void setDisplayTextLine3(String value){
		mDisplayTextLine3 = value;
	}

	public String getDisplayTextLine3() {
		return mDisplayTextLine3;
	}

	public void setDisplayTextLine4(String value) {
		mDisplayTextLine4 = value;
	}

	public String getDisplayTextLine4() {
		return mDisplayTextLine4;
	}

	/**
	 * Transport capability flags are independent booleans: setting canSkip does not change
	 * canSkipBack, and none of them is checked against the play state.
	 */
	public boolean canSkip() {
		return mCanSkip;
	}

	public void setCanSkip(boolean value){
		mCanSkip = value;
	}

	public boolean canSeek(){
		return mCanSeek;
	}

	public void setCanSeek(boolean value){
		mCanSeek = value;
	}

	public boolean canSkipBack(){
		return mCanSkipBack;
	}

	public void setCanSkipBack(boolean value){
		mCanSkipBack = value;
	}

	public boolean canPause(){
		return mCanPause;
	}

	public void setCanPause(boolean value){
		mCanPause = value;
	}

	public boolean canStop(){
		return mCanStop;
	}

	public void setCanStop(boolean value){
		mCanStop = value;
	}

	public boolean canRepeat(){
		return mCanRepeat;
	}

	public void setCanRepeat(boolean value){
		mCanRepeat = value;
	}

	public boolean canRepeatOne(){
		return mCanRepeatOne;
	}

	public void setCanRepeatOne(boolean value){
		mCanRepeatOne = value;
	}

	public boolean canCrossFade(){
		return mCanCrossFade;
	}

	public void setCanCrossFade(boolean value){
		mCanCrossFade = value;
	}

	public boolean canShuffle(){
		return mCanShuffle;
	}

	public void setCanShuffle(boolean value){
		mCanShuffle = value;
	}

	//endregion

	//region AudioSourceFavoriteItem implementation

	@Override
	public String getDisplayName() {
		// Uses the fourth display text line rather than mName, so a favorite shows whatever that
		// line holds, or null if it was never set.
		return getDisplayTextLine4();
	}

	@Override
	public String getDisplayImageUrl() {
		// Returns the album art string exactly as stored, which may be null.
		return getAlbumArtIcon();
	}

	@Override
	public AudioDefaultImageEnum getDefaultImageRes() {
		// Returns the same constant whatever the item's state is.
		return AudioDefaultImageEnum.AUDIO_SOURCE_ITEM;
	}

	//endregion

	@Override
	public boolean equals(Object o) {
		// Identity shortcut that skips the field-by-field comparison.
		if (this == o) return true;
		// Compares with getClass rather than instanceof, so an instance of a subclass never equals
		// a plain AudioSourceItem, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		AudioSourceItem that = (AudioSourceItem)o;

		// Objects.equals treats two nulls as equal and a null against a value as unequal, enums
		// compare by reference and primitives by value. Every field is checked, so a new field
		// must be added here and in hashCode together.
		if (!Objects.equals(mUniqueId, that.mUniqueId)) return false;
		if (mControllerDeviceId != that.mControllerDeviceId) return false;
		if (mIsConnecting != that.mIsConnecting) return false;
		if (!Objects.equals(mRemoteSourceId, that.mRemoteSourceId)) return false;
		if (!Objects.equals(mName, that.mName)) return false;
		if (!Objects.equals(mType, that.mType)) return false;
		if (!Objects.equals(mUPnpId, that.mUPnpId)) return false;
		if (!Objects.equals(mIpAddress, that.mIpAddress)) return false;
		if (mPlayState != that.mPlayState) return false;
		if (mIsControllable != that.mIsControllable) return false;
		// Date equality compares millisecond values, so two separate Date objects for the same
		// instant match.
		if (!Objects.equals(mLastUpdatedDate, that.mLastUpdatedDate)) return false;
		if (!Objects.equals(mStation, that.mStation)) return false;
		if (!Objects.equals(mDescription, that.mDescription)) return false;
		if (!Objects.equals(mContentCreator, that.mContentCreator)) return false;
		if (!Objects.equals(mContentCreatorIcon, that.mContentCreatorIcon)) return false;
		if (!Objects.equals(mAlbumArtIcon, that.mAlbumArtIcon)) return false;
		if (mSupportsBackNext != that.mSupportsBackNext) return false;
		if (mConnectionType != that.mConnectionType) return false;
		if (!Objects.equals(mArtist, that.mArtist)) return false;
		if (!Objects.equals(mArtistIcon, that.mArtistIcon)) return false;
		if (mCanShowInFeatureScreen != that.mCanShowInFeatureScreen) return false;
		if (mSupportsPlayMultiple != that.mSupportsPlayMultiple) return false;
		if (mCanShowInEditScenes != that.mCanShowInEditScenes) return false;
		if (mSupportsCastingScreen != that.mSupportsCastingScreen) return false;
		if (mSupportsRoomsScreen != that.mSupportsRoomsScreen) return false;
		if (!Objects.equals(mDisplayTextLine1, that.mDisplayTextLine1)) return false;
		if (!Objects.equals(mDisplayTextLine2, that.mDisplayTextLine2)) return false;
		if (!Objects.equals(mDisplayTextLine3, that.mDisplayTextLine3)) return false;
		if (!Objects.equals(mDisplayTextLine4, that.mDisplayTextLine4)) return false;
		if (mCanSkip != that.mCanSkip) return false;
		if (mCanSkipBack != that.mCanSkipBack) return false;
		if (mCanSeek != that.mCanSeek) return false;
		if (mCanPause != that.mCanPause) return false;
		if (mCanStop != that.mCanStop) return false;
		if (mCanRepeat != that.mCanRepeat) return false;
		if (mCanRepeatOne != that.mCanRepeatOne) return false;
		if (mCanCrossFade != that.mCanCrossFade) return false;
		if (mCanShuffle != that.mCanShuffle) return false;
		// The song name is the last check, and its result is the final answer.
		return Objects.equals(mNameOfSong, that.mNameOfSong);
	}

	@Override
	public int hashCode() {
		// Combines exactly the fields that equals compares, so equal items always hash alike; a
		// null contributes 0 and each flag contributes 1 or 0.
		int result = mUniqueId != null ? mUniqueId.hashCode() : 0;
		// Worked example: a null id gives 0, then device id 5 gives 31*0+5 = 5, and a null remote
		// id next gives 31*5+0 = 155. Later steps overflow int and wrap around, which Java defines
		// and which hashing tolerates.
		result = 31 * result + mControllerDeviceId;
		result = 31 * result + (mRemoteSourceId != null ? mRemoteSourceId.hashCode() : 0);
		result = 31 * result + (mName != null ? mName.hashCode() : 0);
		result = 31 * result + (mType != null ? mType.hashCode() : 0);
		result = 31 * result + (mUPnpId != null ? mUPnpId.hashCode() : 0);
		result = 31 * result + (mIpAddress != null ? mIpAddress.hashCode() : 0);
		result = 31 * result + (mPlayState != null ? mPlayState.hashCode() : 0);
		result = 31 * result + (mIsConnecting ? 1 : 0);
		result = 31 * result + (mIsControllable ? 1 : 0);
		result = 31 * result + (mSupportsBackNext ? 1 : 0);
		result = 31 * result + (mLastUpdatedDate != null ? mLastUpdatedDate.hashCode() : 0);
		result = 31 * result + (mConnectionType != null ? mConnectionType.hashCode() : 0);
		result = 31 * result + (mStation != null ? mStation.hashCode() : 0);
		result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
		result = 31 * result + (mContentCreator != null ? mContentCreator.hashCode() : 0);
		result = 31 * result + (mContentCreatorIcon != null ? mContentCreatorIcon.hashCode() : 0);
		result = 31 * result + (mAlbumArtIcon != null ? mAlbumArtIcon.hashCode() : 0);
		result = 31 * result + (mNameOfSong != null ? mNameOfSong.hashCode() : 0);
		result = 31 * result + (mArtist != null ? mArtist.hashCode() : 0);
		result = 31 * result + (mArtistIcon != null ? mArtistIcon.hashCode() : 0);
		result = 31 * result + (mDisplayTextLine1 != null ? mDisplayTextLine1.hashCode() : 0);
		result = 31 * result + (mDisplayTextLine2 != null ? mDisplayTextLine2.hashCode() : 0);
		result = 31 * result + (mDisplayTextLine3 != null ? mDisplayTextLine3.hashCode() : 0);
		result = 31 * result + (mDisplayTextLine4 != null ? mDisplayTextLine4.hashCode() : 0);
		result = 31 * result + (mCanShowInFeatureScreen ? 1 : 0);
		result = 31 * result + (mSupportsPlayMultiple ? 1 : 0);
		result = 31 * result + (mCanShowInEditScenes ? 1 : 0);
		result = 31 * result + (mSupportsCastingScreen ? 1 : 0);
		result = 31 * result + (mSupportsRoomsScreen ? 1 : 0);
		result = 31 * result + (mCanSkip ? 1 : 0);
		result = 31 * result + (mCanSkipBack ? 1 : 0);
		result = 31 * result + (mCanSeek ? 1 : 0);
		result = 31 * result + (mCanPause ? 1 : 0);
		result = 31 * result + (mCanStop ? 1 : 0);
		result = 31 * result + (mCanRepeat ? 1 : 0);
		result = 31 * result + (mCanRepeatOne ? 1 : 0);
		result = 31 * result + (mCanCrossFade ? 1 : 0);
		result = 31 * result + (mCanShuffle ? 1 : 0);
		return result;
	}

	//region Parcelable implementation

	@Override
	public int describeContents() {
		// Zero means none of the written values are file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order and types here are the wire format, and the Parcel constructor reads the
		// fields back in exactly this sequence. Adding, removing or moving a field means changing
		// both places together, or every later read lands on the wrong value.
		dest.writeString(mUniqueId);
		dest.writeInt(mControllerDeviceId);
		dest.writeString(mRemoteSourceId);
		dest.writeString(mName);
		dest.writeString(mType);
		dest.writeString(mUPnpId);
		dest.writeString(mIpAddress);
		// The enum is stored as its int from getValue and rebuilt by fromInt on read. A null play
		// state throws NullPointerException here.
		dest.writeInt(mPlayState.getValue());
		// Each boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as
		// true.
		dest.writeByte((byte) (mIsConnecting ? 1 : 0));
		dest.writeByte((byte) (mIsControllable ? 1 : 0));
		// Only the millisecond value is stored, and a null date throws NullPointerException here.
		dest.writeLong(mLastUpdatedDate.getTime());
		dest.writeString(mStation);
		dest.writeString(mDescription);
		dest.writeString(mContentCreator);
		dest.writeString(mContentCreatorIcon);
		dest.writeString(mAlbumArtIcon);
		dest.writeString(mNameOfSong);
		dest.writeString(mArtist);
		dest.writeString(mArtistIcon);
		dest.writeByte((byte) (mSupportsBackNext ? 1 : 0));
		// The connection type is written with toInt here and read back with fromInt.
		dest.writeInt(mConnectionType.toInt());
		dest.writeByte((byte) (mCanShowInFeatureScreen ? 1 : 0));
		dest.writeByte((byte) (mSupportsPlayMultiple ? 1 : 0));
		dest.writeByte((byte) (mCanShowInEditScenes ? 1 : 0));
		dest.writeByte((byte) (mSupportsCastingScreen ? 1 : 0));
		dest.writeByte((byte) (mSupportsRoomsScreen ? 1 : 0));
		dest.writeString(mDisplayTextLine1);
		dest.writeString(mDisplayTextLine2);
		dest.writeString(mDisplayTextLine3);
		dest.writeString(mDisplayTextLine4);
		dest.writeByte((byte) (mCanSkip ? 1 : 0));
		dest.writeByte((byte) (mCanSkipBack ? 1 : 0));
		dest.writeByte((byte) (mCanSeek ? 1 : 0));
		dest.writeByte((byte) (mCanPause ? 1 : 0));
		dest.writeByte((byte) (mCanStop ? 1 : 0));
		dest.writeByte((byte) (mCanRepeat ? 1 : 0));
		dest.writeByte((byte) (mCanRepeatOne ? 1 : 0));
		dest.writeByte((byte) (mCanCrossFade ? 1 : 0));
		dest.writeByte((byte) (mCanShuffle ? 1 : 0));
	}

	/**
	 * Rebuilds an item from a Parcel that writeToParcel produced, reading in the same order.
	 * CREATOR calls it.
	 */
	public AudioSourceItem(Parcel in) {
		mUniqueId = in.readString();
		mControllerDeviceId = in.readInt();
		mRemoteSourceId = in.readString();
		mName = in.readString();
		mType = in.readString();
		mUPnpId = in.readString();
		mIpAddress = in.readString();
		// Whatever fromInt returns for the stored int becomes the play state.
		mPlayState = SourcePlayStateEnum.fromInt(in.readInt());
		mIsConnecting = in.readByte() != 0;
		mIsControllable = in.readByte() != 0;
		// Creates a fresh Date set to the stored milliseconds, so the restored item owns its own
		// Date object.
		mLastUpdatedDate = new Date();
		mLastUpdatedDate.setTime(in.readLong());
		mStation = in.readString();
		mDescription = in.readString();
		mContentCreator = in.readString();
		mContentCreatorIcon = in.readString();
		mAlbumArtIcon = in.readString();
		mNameOfSong = in.readString();
		mArtist = in.readString();
		mArtistIcon = in.readString();
		mSupportsBackNext = in.readByte() != 0;
		// This must be read right after the back/next flag byte, matching where writeToParcel
		// wrote it.
		mConnectionType = AudioConnectionTypeEnum.fromInt(in.readInt());
		mCanShowInFeatureScreen = in.readByte() != 0;
		mSupportsPlayMultiple = in.readByte() != 0;
		mCanShowInEditScenes = in.readByte() != 0;
		mSupportsCastingScreen = in.readByte() != 0;
		mSupportsRoomsScreen = in.readByte() != 0;
		mDisplayTextLine1 = in.readString();
		mDisplayTextLine2 = in.readString();
		mDisplayTextLine3 = in.readString();
		mDisplayTextLine4 = in.readString();
		// The nine transport flags come last, in the same order as the writer's final byte writes.
		mCanSkip = in.readByte() != 0;
		mCanSkipBack = in.readByte() != 0;
		mCanSeek = in.readByte() != 0;
		mCanPause = in.readByte() != 0;
		mCanStop = in.readByte() != 0;
		mCanRepeat = in.readByte() != 0;
		mCanRepeatOne = in.readByte() != 0;
		mCanCrossFade = in.readByte() != 0;
		mCanShuffle = in.readByte() != 0;
	}

	/**
	 * Android finds this public static field by its name to unmarshal the class, so the name and
	 * modifiers must stay as they are.
	 */
	public static final Creator<AudioSourceItem> CREATOR = new Creator<AudioSourceItem>() {
		@Override
		public AudioSourceItem createFromParcel(Parcel in) {
			return new AudioSourceItem(in);
		}

		@Override
		public AudioSourceItem[] newArray(int size) {
			// Returns an array of nulls of the given size, for Parcel to fill.
			return new AudioSourceItem[size];
		}
	};

	//endregion
}
