/*
 * Null-tolerant helpers for building single-entry Bundles and reading from Bundles that may be
 * null. A null bundle gives the default, null or false rather than throwing. The getAndRemove
 * variants read a key and then delete it, so a later read of the same key sees the default.
 * putBoolean ignores a null bundle.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class BundleUtils
{
    /**
     * Each newBundle overload returns a fresh Bundle holding only the given key.
     */
    public static Bundle newBundle(String key, int value)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, boolean value)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, String value)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, Parcelable parcelable)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, parcelable);
        return bundle;
    }

    public static Bundle newBundle(String key, long value)
    {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, Serializable serializable)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, serializable);
        return bundle;
    }

    public static int getAndRemoveInt(Bundle bundle, String key, int defaultValue)
    {
        if (bundle == null)
        {
            return defaultValue;
        }

        int bundleValue = bundle.getInt(key, defaultValue);
        // After removal, a second call with the same key returns defaultValue.
        bundle.remove(key);
        return bundleValue;
    }

    public static int getInt(Bundle bundle, String key, int defaultValue)
    {
        if (bundle == null)
        {
            return defaultValue;
        }

        return bundle.getInt(key, defaultValue);
    }

    public static long getAndRemoveLong(Bundle bundle, String key, long defaultValue)
    {
        if (bundle == null)
        {
            return defaultValue;
        }

        long bundleValue = bundle.getLong(key, defaultValue);
        bundle.remove(key);
        return bundleValue;
    }
    public static String getString(Bundle bundle, String key, String defaultValue)
    {
        if (bundle == null)
        {
            return defaultValue;
        }

        return bundle.getString(key, defaultValue);
    }

    /**
     * Returns null both for a null bundle and for a missing key.
     */
    public static String getAndRemoveString(Bundle bundle, String key)
    {
        if (bundle == null)
        {
            return null;
        }

        String bundleValue = bundle.getString(key);
        bundle.remove(key);
        return bundleValue;
    }

    /**
     * A missing key gives false, the same as a null bundle.
     */
    public static boolean getAndRemoveBoolean(Bundle bundle, String key)
    {
        if (bundle == null)
        {
            return false;
        }

        boolean bundleValue = bundle.getBoolean(key);
        bundle.remove(key);
        return bundleValue;
    }

    public static <T extends Serializable> T getAndRemoveSerializable(Bundle bundle, String key)
    {
        if (bundle == null)
        {
            return null;
        }

        // The cast is unchecked, so a stored value of another type only fails with a
        // ClassCastException where the caller assigns the result.
        T bundleValue = (T) bundle.getSerializable(key);
        bundle.remove(key);
        return bundleValue;
    }

    public static <T extends Parcelable> T getAndRemoveParcelable(Bundle bundle, String key)
    {
        if (bundle == null)
        {
            return null;
        }

        // The return type is inferred from the caller's target type; the key is removed even when
        // no value was stored.
        T bundleValue = bundle.getParcelable(key);
        bundle.remove(key);
        return bundleValue;
    }

    /**
     * Delegates with false as the default.
     */
    public static boolean getBoolean(Bundle bundle, String key)
    {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue)
    {
        if (bundle != null)
        {
            return bundle.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, T defaultValue)
    {
        if (bundle != null)
        {
            T bundleValue = (T) bundle.getSerializable(key);
            // A missing key and a stored null both give defaultValue.
            if (bundleValue != null)
            {
                return bundleValue;
            }
        }

        return defaultValue;
    }

    public static void putBoolean(Bundle bundle, String key, boolean value)
    {
        if (bundle == null)
        {
            // Writing into a null bundle is silently skipped.
            return;
        }

        bundle.putBoolean(key, value);
    }
}
