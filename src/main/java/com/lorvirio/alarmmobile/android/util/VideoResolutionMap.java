/*
 * Keeps one resolution per MAC string in two parallel lists, where index i of mMacs pairs with
 * index i of mResolutions. The pairs are read from and written to a preference string such as
 * "aa%2;bb%3". Every method that adds or removes an entry changes both lists at the same index,
 * which keeps them aligned.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;

import java.util.ArrayList;

public class VideoResolutionMap {
    private final ArrayList<String> mMacs;
    private final ArrayList<DirectStreamResolutionEnum> mResolutions;

    public VideoResolutionMap() {
        mMacs = new ArrayList<>();
        mResolutions = new ArrayList<>();
    }

    public VideoResolutionMap(String from) {
        this();
        initFromPrefString(from);
    }

    /**
     * A piece without exactly one % is skipped, and a non-numeric resolution is dropped by the
     * catch; the MAC is added only after fromInt returns, so a failed parse leaves both lists
     * unchanged.
     */
    private void initFromPrefString(String from) {
        if (from == null || from.length() <= 0) {
            return;
        }

        // Repeated MACs are all kept, but lookups and updates act on the first one.
        for (String pairString : from.split(";")) {
            String[] pair = pairString.split("%");
            if (pair.length == 2) {
                try {
                    DirectStreamResolutionEnum dsre = DirectStreamResolutionEnum.fromInt(Integer.parseInt(pair[1]));
                    mMacs.add(pair[0]);
                    mResolutions.add(dsre);
                } catch (NumberFormatException e) {
                    // Do nothing
                }
            }
        }

    }

    /**
     * Linear search by equals; an unknown MAC gives UNKNOWN rather than null.
     */
    public DirectStreamResolutionEnum getResolution(String mac) {
        for (int i = 0; i < mMacs.size(); i++) {
            if (mMacs.get(i).equals(mac)) {
                return mResolutions.get(i);
            }
        }

        return DirectStreamResolutionEnum.UNKNOWN;
    }

    public void setResolution(String mac, DirectStreamResolutionEnum res) {
        for (int i = 0; i < mMacs.size(); i++) {
            if (mMacs.get(i).equals(mac)) {
                mResolutions.set(i, res);
                return;
            }
        }

        // If we get here, then this is a new entry
        mMacs.add(mac);
        mResolutions.add(res);
    }

    public void clearResolutionSetting(String mac) {
        for (int i = 0; i < mMacs.size(); i++) {
            if (mMacs.get(i).equals(mac)) {
                mMacs.remove(i);
                mResolutions.remove(i);
                return;
            }
        }
    }

    /**
     * Writes the pairs in list order using toInt, the same format initFromPrefString reads, so the
     * string can be read back into an equal map.
     */
    public String toPrefString() {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < mMacs.size(); i++) {
            if (i > 0) {
                ret.append(";");
            }

            ret.append(mMacs.get(i) + "%" + mResolutions.get(i).toInt());
        }

        return ret.toString();
    }
}
