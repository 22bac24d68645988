/*
 * Wraps a SharedPreferences instance as a KeyValueDatabase: reads go straight to the preferences,
 * while every write goes through one editor that is created on first use and then kept. Each put
 * has a two-argument form that commits at once and a three-argument form that can leave the change
 * pending in that editor. Pending changes are written by the next commit from any method here,
 * because all of them share the same editor. remove and clear always commit.
 */
package com.lorvirio.alarmmobile.core.database;

import android.content.SharedPreferences;

import java.util.Set;

public class BasePreferencesAdapter implements KeyValueDatabase {

    private SharedPreferences mSharedPreferences;
    /**
     * One editor for the life of the adapter, so changes put with commitImmediately false pile up
     * here until a later put with true, remove or clear commits them together.
     */
    private SharedPreferences.Editor mEditor;

    public BasePreferencesAdapter(SharedPreferences sharedPreferences){
        mSharedPreferences = sharedPreferences;
    }

    public BasePreferencesAdapter() {}

    /**
     * Creates the editor lazily from mSharedPreferences, so it needs the preferences set by the
     * one-argument constructor.
     */
    private void ensureEditor() {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
    }

    public Set<String> getKeySet() {
        return mSharedPreferences.getAll().keySet();
    }

    @Override
    public void putString(String key, String value) {
        putString(key, value, true);
    }

    /**
     * With commitImmediately false the value is not yet readable through getString; for example
     * putString("a", "x", false) then getString("a", null) still returns the old value until
     * something commits.
     */
    public void putString(String key, String value, boolean commitImmediately) {
        ensureEditor();
        mEditor.putString(key, value);
        if (commitImmediately) {
            mEditor.commit();
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        putLong(key, value, true);
    }

    public void putLong(String key, long value, boolean commitImmediately) {
        ensureEditor();
        mEditor.putLong(key, value);
        if (commitImmediately){
            mEditor.commit();
        }
    }

    public long getLong(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        putInt(key, value, true);
    }

    public void putInt(String key, int value, boolean commitImmediately) {
        ensureEditor();
        mEditor.putInt(key, value);
        if (commitImmediately){
            mEditor.commit();
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> values) {
        putStringSet(key, values, true);
    }

    public void putStringSet(String key, Set<String> values, boolean commitImmediately) {
        ensureEditor();
        mEditor.putStringSet(key, values);
        if (commitImmediately) {
            mEditor.commit();
        }
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return mSharedPreferences.getStringSet(key, defaultValues);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        this.putBoolean(key, value, true);
    }

    public void putBoolean(String key, boolean value, boolean commitImmediately) {
        ensureEditor();
        mEditor.putBoolean(key, value);
        if (commitImmediately) {
            mEditor.commit();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Commits right away, which also writes any values earlier left pending by puts with
     * commitImmediately false.
     */
    public void remove(String key) {
        ensureEditor();
        mEditor.remove(key);
        mEditor.commit();
    }

    @Override
    public void clear() {
        ensureEditor();
        mEditor.clear();
        mEditor.commit();
    }

    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    public String getStringOrNull(String key) {
        return mSharedPreferences.getString(key, null);
    }
}
