/*
 * Caches TV settings held in the default SharedPreferences: a single seamless-login token, a
 * per-user token dictionary, per-id locked-frame maps, a camera switch delay and a dialog-seen
 * flag. Getters load lazily into fields on first use, and setters update the field and write
 * through one shared editor with apply. Dictionaries are stored as key:value entries joined by ';'
 * and converted by the inflate and flatten pairs. Every public method is synchronized on the
 * instance.
 */
package com.lorvirio.alarmmobile.android.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class TvPreferencesHelper {

    private final SharedPreferences mPrefs;
    /**
     * One editor is reused for every write; apply saves asynchronously.
     */
    private final SharedPreferences.Editor mEdit;
    
    /**
     * Null until first loaded by getSeamlessLoginToken(String) or clearSeamlessLoginToken.
     */
    private HashMap<String, String> mSeamlessLoginTokenDictionary;
    /**
     * Keyed by the id given to getLockedFrames; the cached SparseArray instances are returned as
     * they are, so a caller's edits change the cache but are written only through setLockedFrames.
     */
    private final SparseArray<SparseArray<String>> mLockedFramesDictionary = new SparseArray<>();
    
    private String mSeamlessLoginToken;
    /**
     * Zero means not yet loaded.
     */
    private int mCameraSwitchDelay;
    
    public TvPreferencesHelper(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEdit = mPrefs.edit();
    }

    private synchronized String getSeamlessLoginToken() {
        if (mSeamlessLoginToken == null) {
            mSeamlessLoginToken = mPrefs.getString("SEAMLESS_LOGIN_TOKEN", null);
        }
        return mSeamlessLoginToken;
    }

    @Deprecated
    private synchronized void setSeamlessLoginToken(String seamlessLoginToken) {
        mSeamlessLoginToken = seamlessLoginToken;
        mEdit.putString("SEAMLESS_LOGIN_TOKEN", mSeamlessLoginToken);
        mEdit.apply();
    }

    /**
     * The dictionary is loaded only on the first call; then, if no single token is stored, this
     * username's entry is copied into it. Later calls return the cached single token whatever
     * username is passed.
     */
    public synchronized String getSeamlessLoginToken(String username) {
        if (mSeamlessLoginTokenDictionary == null) {
            String tokens = mPrefs.getString("SEAMLESS_LOGIN_TOKEN_DICTIONARY", "");

            mSeamlessLoginTokenDictionary = inflateSeamlessLoginTokenDictionary(tokens);

            if (getSeamlessLoginToken() == null) {
                setSeamlessLoginToken(mSeamlessLoginTokenDictionary.get(username));
            }
        }
        return mSeamlessLoginToken;
    }

    /**
     * Both keys are written in one apply; putString with a null value removes the single-token key
     * from preferences.
     */
    public synchronized void clearSeamlessLoginToken(String username) {
        if (mSeamlessLoginTokenDictionary == null) {
            String tokens = mPrefs.getString("SEAMLESS_LOGIN_TOKEN_DICTIONARY", "");

            mSeamlessLoginTokenDictionary = inflateSeamlessLoginTokenDictionary(tokens);
        }

        mSeamlessLoginTokenDictionary.remove(username);
        mSeamlessLoginToken = null;

        mEdit.putString("SEAMLESS_LOGIN_TOKEN_DICTIONARY", flattenSeamlessLoginTokenDictionary(mSeamlessLoginTokenDictionary));
        mEdit.putString("SEAMLESS_LOGIN_TOKEN", mSeamlessLoginToken);
        mEdit.apply();
    }

    public synchronized SparseArray<String> getLockedFrames(int id) {
        // An id not yet cached is read from LOCKED_FRAMES_DICTIONARY_ plus the id; an absent key
        // gives an empty array, which is cached too.
        if (mLockedFramesDictionary.get(id) == null) {
            String tokens = mPrefs.getString("LOCKED_FRAMES_DICTIONARY_" + id, "");

            mLockedFramesDictionary.put(id,inflateLockedFrameDictionary(tokens));
        }
        return mLockedFramesDictionary.get(id);
    }

    public synchronized void setLockedFrames(int id, SparseArray<String> lockedFrames) {
        mLockedFramesDictionary.put(id, lockedFrames);

        mEdit.putString("LOCKED_FRAMES_DICTIONARY_" + id, flattenLockedFrameDictionary(lockedFrames));
        mEdit.apply();
    }

    public synchronized int getCameraSwitchDelay() {
        // A cached 0 causes a re-read on every call; when the key is unset, 20000 is returned and
        // cached.
        if (mCameraSwitchDelay == 0) {
            mCameraSwitchDelay = mPrefs.getInt("CAMERA_SWITCH_DELAY", 20000);
        }
        return mCameraSwitchDelay;
    }

    public synchronized void setCameraSwitchDelay(int delay) {
        mCameraSwitchDelay = delay;
        mEdit.putInt("CAMERA_SWITCH_DELAY", mCameraSwitchDelay);
        mEdit.apply();
    }

    public synchronized void setHasSeenLongPressDpadCenterForMenuDialog() {
        mEdit.putBoolean("HAS_SEEN_DPAD_CENTER_LONG_PRESS_DIALOG", true);
        mEdit.apply();
    }

    public synchronized boolean getHasSeenLongPressDpadCenterForMenuDialog() {
        return mPrefs.getBoolean("HAS_SEEN_DPAD_CENTER_LONG_PRESS_DIALOG", false);
    }

    private HashMap<String, String> inflateSeamlessLoginTokenDictionary(String fromString) {
        HashMap<String, String> dict = new HashMap<>();
        
        // Example: "u1:t1;u2:t2" gives two entries; an entry without ':' makes pair[1] throw
        // ArrayIndexOutOfBoundsException.
        if (fromString != null && fromString.length() > 0) {
            String[] entries = fromString.split(";");
            for (String entry : entries) {
                String[] pair = entry.split(":");
                dict.put(pair[0], pair[1]);
            }
        }
        
        return dict;
    }

    private String flattenSeamlessLoginTokenDictionary(HashMap<String, String> dict) {
        StringBuilder output = new StringBuilder();
        boolean firstEntry = true;

        // Since Usernames shouldn't contain either of these characters, replace when we find them.
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            if (firstEntry) {
                firstEntry = false;
            } else {
                output.append(";");
            }
            // A key such as "a:b" is written as "ab", so inflating it back gives the key "ab";
            // values are written unchanged.
            output.append(entry.getKey().replaceAll("[:;]", ""));
            output.append(":");
            output.append(entry.getValue());
        }

        return output.toString();
    }

    private SparseArray<String> inflateLockedFrameDictionary(String fromString) {
        SparseArray<String> dict = new SparseArray<>();

        if (fromString != null && fromString.length() > 0) {
            String[] entries = fromString.split(";");
            for (String entry : entries) {
                String[] pair = entry.split(":");
                // Every key must parse as an int, or NumberFormatException is thrown.
                dict.put(Integer.parseInt(pair[0]), pair[1]);
            }
        }

        return dict;
    }

    private String flattenLockedFrameDictionary(SparseArray<String> dict) {
        StringBuilder output = new StringBuilder();
        boolean firstEntry = true;

        // SparseArray iterates in ascending key order, so {3:"x", 1:"y"} flattens to "1:y;3:x".
        for (int index = 0; index < dict.size(); index++) {
            if (firstEntry) {
                firstEntry = false;
            } else {
                output.append(";");
            }
            output.append(dict.keyAt(index));
            output.append(":");
            output.append(dict.valueAt(index));
        }

        return output.toString();
    }
}
