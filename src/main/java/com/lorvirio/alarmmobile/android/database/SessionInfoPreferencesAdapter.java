/*
 * Keeps session settings in a private shared-preferences file, caching most values in memory after
 * their first read. Each cached value pairs a field with a Loaded flag: getters read storage once
 * with a default, setters write through and update the cache, and clear methods remove the key and
 * reset the cache while leaving the flag set, so storage is not read again. Customer id,
 * notification channel IDs and the time-zone key have no cache. Login token and login id go to a
 * SecureSessionInfoPreferencesAdapter built on first use, and a stored passcode is rewritten to
 * hashed form on its first load.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.model.shared.AlarmException;

import lombok.SneakyThrows;

/**
 * For managing/accessing data in the shared preference store for SessionInfo.
 */
public class SessionInfoPreferencesAdapter extends BasePreferencesAdapter implements SessionInfoAdapter
{
    /**
     * Name of the shared-preferences file opened in the constructor, not a key inside that file.
     */
    private final static String SESSION_INFO_PREFERENCE_KEY = "SESSION_INFO_PREFERENCE_KEY";

    /**
     * setPasscode stores the hashed passcode under this key; older entries under it may be
     * encrypted or plain, and getPasscode converts those on first load.
     */
    private final static String PASSCODE_PREFERENCE_KEY = "SESSION_INFO_PASSCODE_KEY";
    /**
     * Attempt count, read as 0 when nothing is stored.
     */
    private final static String PASSCODE_ATTEMPTS_PREFERENCE_KEY = "SESSION_INFO_PASSCODE_ATTEMPTS_KEY";
    /**
     * Holds the biometrics flag read by getBiometricsEnabled and, through it, by
     * hasPasscodeOrBiometrics.
     */
    private final static String FINGERPRINT_ENABLED = "SESSION_INFO_FINGERPRINT_ENABLED";

    /**
     * Read from storage on every call, with -1 when absent; there is no cache field for it.
     */
    private final static String CUSTOMER_ID_PREFERENCE_KEY = "SESSION_INFO_CUSTOMER_ID_KEY";
    private final static String UNIT_DESCRIPTION_PREFERENCE_KEY = "SESSION_INFO_UNIT_DESCRIPTION_KEY";
    private final static String PANEL_TYPE_PREFERENCE_KEY = "SESSION_INFO_PANEL_TYPE_KEY";
    private final static String GEOFENCE_PASSWORD_PREFERENCE_KEY = "SESSION_INFO_GEOFENCE_PASSWORD_KEY";
    private final static String GEOFENCE_ENABLED_PREFERENCE_KEY = "SESSION_INFO_GEOFENCE_ENABLED_KEY";
    private final static String CULTURE_STRING_PREFERENCE_KEY = "SESSION_INFO_CULTURE_STRING_KEY";
    private final static String VERSION_CODE_PREFERENCE_KEY = "SESSION_INFO_VERSION_CODE";
    private final static String VERSION_NAME_PREFERENCE_KEY = "SESSION_INFO_VERSION_NAME";
    private final static String INSTALLATION_UID_PREFERENCE_KEY = "SESSION_INFO_INSTALLATION_UID";
    private final static String TFA_UID_PREFERENCE_KEY = "SESSION_INFO_TFA_UID";
    private final static String VIDEO_RESOLUTIONS_PREFERENCE_KEY = "SESSION_INFO_VIDEO_RESOLUTIONS";

    // Alarm notification channel
    private final static String ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY = "SESSION_INFO_ALARM_NOTIFICATION_CHANNEL_ID_KEY";
    // Silent Alarm notification channel
    private final static String SILENT_ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY = "SESSION_INFO_SILENT_ALARM_NOTIFICATION_CHANNEL_ID_KEY";
    // Doorbell notification channel
    private final static String DOORBELL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY = "SESSION_INFO_DOORBELL_NOTIFICATION_CHANNEL_ID_KEY";
    // Normal notification channel
    private final static String NORMAL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY = "SESSION_INFO_NORMAL_NOTIFICATION_CHANNEL_ID_KEY";

    private final static String SELECTED_THERMOSTAT_POSITION_PREFERENCE_KEY = "SESSION_INFO_SELECTED_THERMOSTAT_POSITION";

    /**
     * Stored as an int, 1 for completed and 0 otherwise, rather than as a boolean.
     */
    private final static String SCHEDULE_TUTORIAL_COMPLETED_PREFERENCE_KEY = "SESSION_INFO_SCHEDULE_TUTORIAL_COMPLETED";

    private final static String CAR_SELECTED_POSITION_PREFERENCE_KEY = "CAR_SELECTED_POSITION_PREFERENCE_KEY";

    private final static String FIRST_TIME_TUTORIAL_COMPLETED_PREFERENCE_KEY = "SESSION_INFO_FIRST_TIME_TUTORIAL_COMPLETED";

    /**
     * In this class, only clearTimeZoneSetting touches this key.
     */
    private final static String TIME_ZONE_SETTING = "SESSION_INFO_TIMEZONE_SETTING";

    /**
     * Plain-preferences key where a login token may still sit; getSeamlessLoginToken moves any
     * value found here to the secure adapter and deletes it.
     */
    private final static String INSECURE_SEAMLESS_LOGIN_TOKEN_KEY = "SESSION_INFO_SEAMLESS_LOGIN_TOKEN_KEY";

    /**
     * In-memory copies of stored values; each is meaningful only once its matching Loaded flag
     * below is true.
     */
    private String mUnitDescription;
    private String mGeoFencePassword;
    private String mCultureString;
    private String mPasscode;
    private String mVersionName;
    private String mInstallationUid;
    private String mTfaUid;
    private String mVideoResolutions;

    /* Whether a token stored in the plain preferences may still need moving to the secure adapter */
    private boolean mHasInsecureSeamlessLoginToken = true;
    private boolean mGeoFenceIsEnabled;
    private boolean mAreBiometricsEnabled;

    private int mPanelType;
    private int mPasscodeAttempts;
    private int mVersionCode;
    private int mSelectedThermostatPosition;
    private int mCarSelectedPosition;

    /**
     * Needed only to build the secure adapter and set to null once that is done, so the adapter
     * can be built at most once per instance.
     */
    private Context mContext;
    /**
     * Hashes new passcodes and converts encrypted or plain passcodes found in storage.
     */
    private final Encryptor mEncryptor;

    /**
     * Created lazily by ensureSecureAdapter; every token and login id call goes through it.
     */
    private SecureSessionInfoPreferencesAdapter mSecureAdapter;

    /**
     * False means the matching field has not yet been read from storage; every setter, getter and
     * clear of that value sets it to true.
     */
    private boolean mUnitDescriptionLoaded = false;
    private boolean mPanelTypeLoaded = false;
    private boolean mGeoFencePasswordLoaded = false;
    private boolean mGeoFenceIsEnabledLoaded = false;
    private boolean mCultureStringLoaded = false;
    private boolean mPasscodeLoaded = false;
    private boolean mPasscodeAttemptsLoaded = false;
    private boolean mAreBiometricsEnabledLoaded = false;
    private boolean mVersionCodeLoaded = false;
    private boolean mVersionNameLoaded = false;
    private boolean mInstallationUidLoaded = false;
    private boolean mTfaUidLoaded = false;
    private boolean mVideoResolutionsLoaded = false;
    private boolean mSelectedThermostatLoaded = false;
    private boolean mScheduleTutorialCompletedLoaded = false;
    private boolean mFirstTimeTutorialCompletedLoaded = false;
    private boolean mCarSelectedPositionLoaded = false;

    /**
     * Cached tutorial flags, held as the same 1 or 0 that is stored.
     */
    private int mScheduleTutorialCompleted;
    private int mFirstTimeTutorialCompleted;

    /**
     * Opens the private preferences file for the base class and builds the Encryptor; the secure
     * adapter is deferred until a token or login id is first used.
     */
    public SessionInfoPreferencesAdapter(Context context)
    {
        super(context.getSharedPreferences(SESSION_INFO_PREFERENCE_KEY, Context.MODE_PRIVATE));
        mContext = context;
        mEncryptor = new Encryptor(context);
    }

    @SneakyThrows
    private synchronized void ensureSecureAdapter()
    {
        // The guard limits creation to one time; because mContext is nulled right after, this
        // branch could not build a second adapter anyway.
        if (mSecureAdapter == null)
        {
            mSecureAdapter = new SecureSessionInfoPreferencesAdapter(mContext);

            // The context is only needed to create the secure adapter, so drop the reference
            mContext = null;
        }
    }

    @Override
    public synchronized void setSeamlessLoginToken(String token)
    {
        ensureSecureAdapter();
        mSecureAdapter.setSeamlessLoginToken(token);
    }

    /**
     * Returns the token from the secure adapter, first migrating any token left in the plain
     * preferences. That check runs only until it completes once per instance: a plain token is
     * copied to the secure adapter and then removed.
     */
    @Override
    public synchronized String getSeamlessLoginToken()
    {
        ensureSecureAdapter();

        if (mHasInsecureSeamlessLoginToken)
        {
            String loginToken = this.getString(INSECURE_SEAMLESS_LOGIN_TOKEN_KEY, null);

            if (loginToken != null)
            {
                // Copying before removing means that if the secure write throws, the plain token
                // and the true flag both remain, so the next call retries the migration.
                mSecureAdapter.setSeamlessLoginToken(loginToken);
                // Delete insecure preference
                remove(INSECURE_SEAMLESS_LOGIN_TOKEN_KEY);
            }

            // Cleared even when no plain token was found, so later calls skip the
            // plain-preferences read.
            mHasInsecureSeamlessLoginToken = false;
        }

        return mSecureAdapter.getSeamlessLoginToken();
    }

    @Override
    public synchronized void setLoginId(int loginId)
    {
        // The login id lives only in the secure adapter; nothing is read from or migrated out of
        // the plain preferences for it.
        ensureSecureAdapter();
        mSecureAdapter.setLoginId(loginId);
    }

    @Override
    public synchronized int getLoginId()
    {
        ensureSecureAdapter();
        return mSecureAdapter.getLoginId();
    }

    @Override
    public synchronized void clearSeamlessLoginToken()
    {
        ensureSecureAdapter();
        // Removing the plain key as well keeps a token that was never migrated from being copied
        // back into the secure adapter by a later getSeamlessLoginToken.
        remove(INSECURE_SEAMLESS_LOGIN_TOKEN_KEY);
        mSecureAdapter.clearSeamlessLoginToken();
    }

    @Override
    public synchronized void setUnitDescription(String unitDescription)
    {
        // Writes through to storage first, then updates the cache; the other cached setters follow
        // the same order.
        putString(UNIT_DESCRIPTION_PREFERENCE_KEY, unitDescription);
        mUnitDescription = unitDescription;
        mUnitDescriptionLoaded = true;
    }

    /**
     * The first call reads storage with a default; later calls return the field, including a null
     * result, without reading storage again.
     */
    @Override
    public synchronized String getUnitDescription()
    {
        if (!mUnitDescriptionLoaded)
        {
            mUnitDescription = getString(UNIT_DESCRIPTION_PREFERENCE_KEY, null);
            mUnitDescriptionLoaded = true;
        }

        return mUnitDescription;
    }

    @Override
    public synchronized void clearUnitDescription()
    {
        remove(UNIT_DESCRIPTION_PREFERENCE_KEY);
        mUnitDescription = null;
        // The flag stays true after clearing, so the next get returns null from the cache instead
        // of reading storage again.
        mUnitDescriptionLoaded = true;
    }

    @Override
    public synchronized void setPanelType(int panelType)
    {
        putInt(PANEL_TYPE_PREFERENCE_KEY, panelType);
        mPanelType = panelType;
        mPanelTypeLoaded = true;
    }

    @Override
    public synchronized void clearPanelType()
    {
        remove(PANEL_TYPE_PREFERENCE_KEY);
        mPanelType = 0;
        mPanelTypeLoaded = true;
    }

    @Override
    public synchronized int getCustomerId()
    {
        // Returns -1 when no customer id has been stored.
        return getInt(CUSTOMER_ID_PREFERENCE_KEY, -1);
    }

    @Override
    public synchronized void setCustomerId(int customerId)
    {
        putInt(CUSTOMER_ID_PREFERENCE_KEY, customerId);
    }

    @Override
    public synchronized void clearCustomerId()
    {
        remove(CUSTOMER_ID_PREFERENCE_KEY);
    }

    @Override
    public synchronized void setGeoFencePassword(String geofencePassword)
    {
        putString(GEOFENCE_PASSWORD_PREFERENCE_KEY, geofencePassword);
        mGeoFencePassword = geofencePassword;
        mGeoFencePasswordLoaded = true;
    }

    @Override
    public synchronized String getGeoFencePassword()
    {
        if (!mGeoFencePasswordLoaded)
        {
            mGeoFencePassword = getString(GEOFENCE_PASSWORD_PREFERENCE_KEY, null);
            mGeoFencePasswordLoaded = true;
        }

        return mGeoFencePassword;
    }

    @Override
    public synchronized void clearGeoFencePassword()
    {
        remove(GEOFENCE_PASSWORD_PREFERENCE_KEY);
        mGeoFencePassword = null;
        mGeoFencePasswordLoaded = true;
    }

    @Override
    public void setGeoFenceIsEnabled(boolean isEnabled)
    {
        putBoolean(GEOFENCE_ENABLED_PREFERENCE_KEY, isEnabled);
        mGeoFenceIsEnabled = isEnabled;
        mGeoFenceIsEnabledLoaded = true;
    }

    @Override
    public boolean getGeoFenceIsEnabled()
    {
        if (!mGeoFenceIsEnabledLoaded)
        {
            // Defaults to false when the flag was never stored.
            mGeoFenceIsEnabled = getBoolean(GEOFENCE_ENABLED_PREFERENCE_KEY, false);
            mGeoFenceIsEnabledLoaded = true;
        }

        return mGeoFenceIsEnabled;
    }

    @Override
    public void setCultureString(String cultureString)
    {
        putString(CULTURE_STRING_PREFERENCE_KEY, cultureString);
        mCultureString = cultureString;
        mCultureStringLoaded = true;
    }

    @Override
    public String getCultureString()
    {
        if (!mCultureStringLoaded)
        {
            mCultureString = getString(CULTURE_STRING_PREFERENCE_KEY, null);
            mCultureStringLoaded = true;
        }

        return mCultureString;
    }

    @Override
    public String getAlarmNotificationChannelID()
    {
        // Returns this fixed default ID until an update stores another one; nothing is cached, so
        // an update is seen by the very next call.
        return getString(ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, "ALARM_NOTIFICATION_CHANNEL_1");
    }

    /**
     * Stores the ID that the matching getter returns from then on; the other three channel pairs
     * below work the same way with their own keys and defaults.
     */
    @Override
    public void updateAlarmNotificationChannelID(String alarmNotificationChannelID)
    {
        putString(ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, alarmNotificationChannelID);
    }

    @Override
    public String getSilentAlarmNotificationChannelID()
    {
        return getString(SILENT_ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, "SILENT_NOTIFICATION_CHANNEL_ID");
    }

    @Override
    public void updateSilentAlarmNotificationChannelID(String silentAlarmNotificationChannelID)
    {
        putString(SILENT_ALARM_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, silentAlarmNotificationChannelID);
    }

    @Override
    public String getDoorbellNotificationChannelID()
    {
        return getString(DOORBELL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, "DOORBELL_NOTIFICATION_CHANNEL_ID_1");
    }

    @Override
    public void updateDoorbellNotificationChannelID(String doorbellNotificationChannelID)
    {
        putString(DOORBELL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, doorbellNotificationChannelID);
    }

    @Override
    public String getNormalNotificationChannelID()
    {
        return getString(NORMAL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, "NORMAL_NOTIFICATION_CHANNEL_ID");
    }

    @Override
    public void updateNormalNotificationChannelID(String normalNotificationChannelID)
    {
        putString(NORMAL_NOTIFICATION_CHANNEL_ID_PREFERENCE_KEY, normalNotificationChannelID);
    }

    @Override
    // Set passcode, hashing it first. You can only compare a hash, you can't do
    // a direct string compare to see if it matches
    public void setPasscode(String passcode)
    {
        // The hashed form, not the input, is both stored and cached, so getPasscode returns the
        // same form whether the value came from here or from storage.
        passcode = mEncryptor.hash(passcode);
        putString(PASSCODE_PREFERENCE_KEY, passcode);
        mPasscode = passcode;
        mPasscodeLoaded = true;
    }

    /**
     * Returns the passcode in hashed form, or an empty string when none is stored. On first load,
     * a value isSecure accepts is decrypted and then hashed, a value isHashed rejects is hashed,
     * and the result is written back so the conversion happens once; an empty value is neither
     * converted nor rewritten.
     */
    @Override
    public String getPasscode() throws AlarmException
    {
        if (!mPasscodeLoaded)
        {
            // The empty-string default lets callers test isEmpty instead of null, as
            // hasPasscodeOrBiometrics does.
            mPasscode = getString(PASSCODE_PREFERENCE_KEY, "");

            // If there is a passcode
            if (!mPasscode.isEmpty())
            {
                // If we have previously encrypted the passcode
                if (mEncryptor.isSecure(mPasscode))
                {
                    // Decrypt then hash the passcode
                    mPasscode = mEncryptor.hash(mEncryptor.decrypt(mPasscode));
                }
                // If a plaintext passcode was stored
                else if (!mEncryptor.isHashed(mPasscode))
                {
                    // Then hash the passcode
                    mPasscode = mEncryptor.hash(mPasscode);
                }

                // Either an already-hashed passcode, a secure passcode which was decrypted, or a
                // plaintext passcode which was hashed should be stored, if it wasn't an empty
                // string
                putString(PASSCODE_PREFERENCE_KEY, mPasscode);
            }

            // Set only after the conversion succeeds, so if decrypt throws, the next call tries
            // the whole load again.
            mPasscodeLoaded = true;
        }

        return mPasscode;
    }

    @Override
    public void clearPasscode()
    {
        remove(PASSCODE_PREFERENCE_KEY);
        // An empty string rather than null, so hasPasscodeOrBiometrics reports no passcode after a
        // clear.
        mPasscode = "";
        mPasscodeLoaded = true;
    }

    @Override
    public void setPasscodeAttempts(int passcodeAttempts)
    {
        putInt(PASSCODE_ATTEMPTS_PREFERENCE_KEY, passcodeAttempts);
        mPasscodeAttempts = passcodeAttempts;
        mPasscodeAttemptsLoaded = true;
    }

    @Override
    public int getPasscodeAttempts()
    {
        if (!mPasscodeAttemptsLoaded)
        {
            mPasscodeAttempts = getInt(PASSCODE_ATTEMPTS_PREFERENCE_KEY, 0);
            mPasscodeAttemptsLoaded = true;
        }

        return mPasscodeAttempts;
    }

    @Override
    public void clearPasscodeAttempts()
    {
        remove(PASSCODE_ATTEMPTS_PREFERENCE_KEY);
        mPasscodeAttempts = 0;
        mPasscodeAttemptsLoaded = true;
    }

    @Override
    public boolean hasPasscodeOrBiometrics() throws AlarmException
    {
        // Short-circuits: when biometrics are enabled, getPasscode is not called, so its load and
        // conversion do not run and its AlarmException cannot arise here.
        return getBiometricsEnabled() || !getPasscode().isEmpty();
    }

    @Override
    public void setBiometricsEnabled(boolean enabled)
    {
        putBoolean(FINGERPRINT_ENABLED, enabled);
        mAreBiometricsEnabled = enabled;
        mAreBiometricsEnabledLoaded = true;
    }

    @Override
    public boolean getBiometricsEnabled()
    {
        if (!mAreBiometricsEnabledLoaded)
        {
            mAreBiometricsEnabled = getBoolean(FINGERPRINT_ENABLED, false);
            mAreBiometricsEnabledLoaded = true;
        }

        return mAreBiometricsEnabled;
    }

    @Override
    public void clearBiometricsEnabled()
    {
        remove(FINGERPRINT_ENABLED);
        mAreBiometricsEnabled = false;
        mAreBiometricsEnabledLoaded = true;
    }

    @Override
    public void setVersionCode(int versionCode)
    {
        putInt(VERSION_CODE_PREFERENCE_KEY, versionCode);
        mVersionCode = versionCode;
        mVersionCodeLoaded = true;
    }

    @Override
    public int getVersionCode()
    {
        if (!mVersionCodeLoaded)
        {
            // Defaults to 0 when no version code has been stored.
            mVersionCode = getInt(VERSION_CODE_PREFERENCE_KEY, 0);
            mVersionCodeLoaded = true;
        }

        return mVersionCode;
    }

    @Override
    public void setVersionName(String versionName)
    {
        putString(VERSION_NAME_PREFERENCE_KEY, versionName);
        mVersionName = versionName;
        mVersionNameLoaded = true;
    }

    @Override
    public String getVersionName()
    {
        if (!mVersionNameLoaded)
        {
            // This string and the ones below default to an empty string rather than null, unlike
            // the unit description, geofence password and culture string.
            mVersionName = getString(VERSION_NAME_PREFERENCE_KEY, "");
            mVersionNameLoaded = true;
        }

        return mVersionName;
    }

    @Override
    public void setInstallationUid(String installationUid)
    {
        putString(INSTALLATION_UID_PREFERENCE_KEY, installationUid);
        mInstallationUid = installationUid;
        mInstallationUidLoaded = true;
    }

    @Override
    public String getInstallationUid()
    {
        if (!mInstallationUidLoaded)
        {
            mInstallationUid = getString(INSTALLATION_UID_PREFERENCE_KEY, "");
            mInstallationUidLoaded = true;
        }

        return mInstallationUid;
    }

    @Override
    public void setTfaUid(String tfaUid)
    {
        putString(TFA_UID_PREFERENCE_KEY, tfaUid);
        mTfaUid = tfaUid;
        mTfaUidLoaded = true;
    }

    @Override
    public String getTfaUid()
    {
        if (!mTfaUidLoaded)
        {
            mTfaUid = getString(TFA_UID_PREFERENCE_KEY, "");
            mTfaUidLoaded = true;
        }

        return mTfaUid;
    }

    @Override
    public void setVideoResolutions(String videoResolutions)
    {
        putString(VIDEO_RESOLUTIONS_PREFERENCE_KEY, videoResolutions);
        mVideoResolutions = videoResolutions;
        mVideoResolutionsLoaded = true;
    }

    @Override
    public String getVideoResolutions()
    {
        if (!mVideoResolutionsLoaded)
        {
            mVideoResolutions = getString(VIDEO_RESOLUTIONS_PREFERENCE_KEY, "");
            mVideoResolutionsLoaded = true;
        }

        return mVideoResolutions;
    }

    @Override
    public void setSelectedThermostat(int position)
    {
        putInt(SELECTED_THERMOSTAT_POSITION_PREFERENCE_KEY, position);
        mSelectedThermostatPosition = position;
        mSelectedThermostatLoaded = true;
    }

    @Override
    public int getSelectedThermostat()
    {
        if (!mSelectedThermostatLoaded)
        {
            // Defaults to 0, the same value clearSelectedThermostat leaves in the cache.
            mSelectedThermostatPosition = getInt(SELECTED_THERMOSTAT_POSITION_PREFERENCE_KEY, 0);
            mSelectedThermostatLoaded = true;
        }

        return mSelectedThermostatPosition;
    }

    @Override
    public void clearSelectedThermostat()
    {
        remove(SELECTED_THERMOSTAT_POSITION_PREFERENCE_KEY);
        mSelectedThermostatPosition = 0;
        mSelectedThermostatLoaded = true;
    }

    @Override
    public void setScheduleTutorialCompleted(boolean complete)
    {
        // The cache mirrors the stored 1 or 0, which isScheduleTutorialCompleted compares against.
        if (complete)
        {
            putInt(SCHEDULE_TUTORIAL_COMPLETED_PREFERENCE_KEY, 1);
            mScheduleTutorialCompleted = 1;
        }
        else
        {
            putInt(SCHEDULE_TUTORIAL_COMPLETED_PREFERENCE_KEY, 0);
            mScheduleTutorialCompleted = 0;
        }

        mScheduleTutorialCompletedLoaded = true;
    }

    @Override
    public boolean isScheduleTutorialCompleted()
    {
        if (!mScheduleTutorialCompletedLoaded)
        {
            mScheduleTutorialCompleted = getInt(SCHEDULE_TUTORIAL_COMPLETED_PREFERENCE_KEY, 0);
            mScheduleTutorialCompletedLoaded = true;
        }

        // Only exactly 1 counts as completed; any other stored int, for example 2, reads as false.
        return mScheduleTutorialCompleted == 1;
    }

    /**
     * Writes the first-time flag in the same 1 or 0 form and sets its cache and Loaded flag.
     */
    @Override
    public void setFirstTimeTutorialCompleted(boolean complete)
    {
        if (complete)
        {
            putInt(FIRST_TIME_TUTORIAL_COMPLETED_PREFERENCE_KEY, 1);
            mFirstTimeTutorialCompleted = 1;
        }
        else
        {
            putInt(FIRST_TIME_TUTORIAL_COMPLETED_PREFERENCE_KEY, 0);
            mFirstTimeTutorialCompleted = 0;
        }

        mFirstTimeTutorialCompletedLoaded = true;
    }

    @Override
    public void clearTimeZoneSetting()
    {
        // Removes the key directly; there is no cached copy to reset.
        remove(TIME_ZONE_SETTING);
    }

    /**
     * Cached like the other values; clearCarSelected resets the cache to 0, the same value as the
     * stored default.
     */
    public int getCarSelected()
    {
        if(!mCarSelectedPositionLoaded)
        {
            //Default value is 0
            mCarSelectedPosition = getInt(CAR_SELECTED_POSITION_PREFERENCE_KEY, 0);
            mCarSelectedPositionLoaded = true;
        }

        return mCarSelectedPosition;
    }

    @Override
    public void setCarSelected(int position)
    {
        putInt(CAR_SELECTED_POSITION_PREFERENCE_KEY, position);
        mCarSelectedPosition = position;
        mCarSelectedPositionLoaded = true;
    }

    @Override
    public void clearCarSelected()
    {
        remove(CAR_SELECTED_POSITION_PREFERENCE_KEY);
        mCarSelectedPosition = 0;
        mCarSelectedPositionLoaded = true;
    }
}
