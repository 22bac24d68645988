/*
 * Collects Wi-Fi provisioning values in a map keyed by integer register. A later write to a
 * register overwrites the earlier one.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashMap;
import java.util.Set;

/**
 * Holder object for WiFi provisioning values.
 */
public class WifiProvisionItem
{
    private final HashMap<Integer, String> mKVP = new HashMap<>();

    public void addItem(Integer register, String value)
    {
        if (value == null)
        {
            BaseLogger.w("adding a null value");
            // Storing an empty string instead of null means getItem returns null only for a
            // register that was never added.
            value = "";
        }

        mKVP.put(register, value);
    }

    public String getItem(Integer key)
    {
        return mKVP.get(key);
    }

    public Set<Integer> keySet()
    {
        // Returns the HashMap's live key view, so removing keys through it also removes them from
        // this item.
        return mKVP.keySet();
    }

    /**
     * Merges the other item into this one: its registers overwrite matching ones here, and
     * registers found only here are kept.
     */
    public void update(WifiProvisionItem wifiProvisionItem)
    {
        for(Integer key : wifiProvisionItem.keySet())
        {
            this.addItem(key, wifiProvisionItem.getItem(key));
        }
    }

    public void clearAll()
    {
        mKVP.clear();
    }
}
