/*
 * Turns the device and card lists of several cached web service responses into lookup tables keyed
 * by integer id, one HashMap each for light groups, lights, thermostats, garage doors, locks,
 * readers and business activity analytics card groups. Callers give the nested Builder whichever
 * responses they have and then call build. build converts each response through its own helper and
 * passes the seven maps to the private constructor. A response that was never set yields an empty
 * map, so every getter of a built instance returns a non-null map.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import android.annotation.SuppressLint;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceItemsKeyedOnIdsMaps
{
    private final HashMap<Integer, LightGroupItem> mLightGroupMap;
    private final HashMap<Integer, LightItem> mLightItemMap;
    private final HashMap<Integer, ThermostatItem> mThermostatItemMap;
    private final HashMap<Integer, GarageDoorItem> mGarageDoorItemMap;
    private final HashMap<Integer, LockItem> mLockItemMap;
    private final HashMap<Integer, ReaderItem> mReaderItemMap;
    private final HashMap<Integer, BaaCardGroup> mBaaItemMap;

    /**
     * Private, so instances come only from Builder.build, which never passes null for any map;
     * each map is stored exactly as passed.
     */
    private DeviceItemsKeyedOnIdsMaps(HashMap<Integer, LightGroupItem> lightGroupMap, HashMap<Integer, LightItem> lightItemMap,
            HashMap<Integer, ThermostatItem> thermostatItemMap, HashMap<Integer, GarageDoorItem> garageDoorItemMap, HashMap<Integer, LockItem> lockItemMap,
            HashMap<Integer, ReaderItem> readerItemMap, HashMap<Integer, BaaCardGroup> baaItemMap)
    {
        mLightGroupMap = lightGroupMap;
        mLightItemMap = lightItemMap;
        mThermostatItemMap = thermostatItemMap;
        mGarageDoorItemMap = garageDoorItemMap;
        mLockItemMap = lockItemMap;
        mReaderItemMap = readerItemMap;
        mBaaItemMap = baaItemMap;
    }

    /**
     * Each getter returns the stored map itself rather than a copy, so entries put or removed
     * through it are seen by every other holder of this instance.
     */
    HashMap<Integer, LightGroupItem> getLightGroupMap()
    {
        return mLightGroupMap;
    }

    HashMap<Integer, LightItem> getLightItemMap()
    {
        return mLightItemMap;
    }

    HashMap<Integer, ThermostatItem> getThermostatItemMap()
    {
        return mThermostatItemMap;
    }

    HashMap<Integer, GarageDoorItem> getGarageDoorItemMap()
    {
        return mGarageDoorItemMap;
    }

    HashMap<Integer, LockItem> getLockItemMap()
    {
        return mLockItemMap;
    }

    HashMap<Integer, ReaderItem> getReaderItemMap()
    {
        return mReaderItemMap;
    }

    /**
     * Unlike the device maps, this one can be empty even when a response was set; see
     * buildBusinessAnalyticsItemsMap for the condition.
     */
    HashMap<Integer, BaaCardGroup> getBusinessActivityAnalytics()
    {
        return mBaaItemMap;
    }


    /**
     * Suppresses the Android lint hint to use SparseArray instead of a HashMap with Integer keys,
     * which every map built by the helpers below would otherwise raise.
     */
    @SuppressLint("UseSparseArrays")
    public static class Builder
    {
        /**
         * Each response stays null until its setter is called, and build treats null as no data
         * for that kind.
         */
        private GetGarageDoorsListResponse mGarageDoorsListResponse;
        private GetLightsListResponse mLightsListResponse;
        private GetLocksListResponse mLocksListResponse;
        private GetReadersListResponse mReadersListResponse;
        private GetThermostatsListResponse mThermostatsListResponse;
        private BaaDashboardCardDataResponse mBaaListResponse;

        /**
         * Each setter stores its response and returns this, so calls can be chained in any order.
         * Calling a setter twice keeps only the last response, and passing null is the same as
         * never calling it.
         */
        Builder locksListResponse(GetLocksListResponse locksListResponse)
        {
            mLocksListResponse = locksListResponse;
            return this;
        }

        Builder garageDoorsListResponse(GetGarageDoorsListResponse garageDoorsListResponse)
        {
            mGarageDoorsListResponse = garageDoorsListResponse;
            return this;
        }

        Builder thermostatListResponse(GetThermostatsListResponse thermostatsListResponse)
        {
            mThermostatsListResponse = thermostatsListResponse;
            return this;
        }

        Builder lightsListResponse(GetLightsListResponse lightsListResponse)
        {
            mLightsListResponse = lightsListResponse;
            return this;
        }

        Builder readersListResponse(GetReadersListResponse readersListResponse)
        {
            mReadersListResponse = readersListResponse;
            return this;
        }

        Builder businessAnalyticsListResponse(BaaDashboardCardDataResponse baaListResponse)
        {
            mBaaListResponse = baaListResponse;
            return this;
        }


        /**
         * Builds all seven maps afresh on every call, so two calls give instances that share no
         * maps, though the map values are the objects the responses return.
         */
        public DeviceItemsKeyedOnIdsMaps build()
        {
            HashMap<Integer, LockItem> lockItemMap;
            // A null response gives an empty map rather than null, so callers never need a null
            // check on what a getter returns.
            if (mLocksListResponse == null)
            {
                lockItemMap = new HashMap<>();
            }
            else
            {
                lockItemMap = buildLockItemsMap(mLocksListResponse.getLocksList());
            }
            HashMap<Integer, GarageDoorItem> garageDoorItemMap;
            if (mGarageDoorsListResponse == null)
            {
                garageDoorItemMap = new HashMap<>();
            }
            else
            {
                garageDoorItemMap = buildGarageDoorItemsMap(mGarageDoorsListResponse.getGarageDoorsList());
            }

            HashMap<Integer, ThermostatItem> thermostatItemMap;
            if (mThermostatsListResponse == null)
            {
                thermostatItemMap = new HashMap<>();
            }
            else
            {
                thermostatItemMap = buildThermostatMap(mThermostatsListResponse.getThermostatsList());
            }

            HashMap<Integer, ReaderItem> readerItemMap;
            if (mReadersListResponse == null)
            {
                readerItemMap = new HashMap<>();
            }
            else
            {
                readerItemMap = buildReaderItemMap(mReadersListResponse.getReaderItems());
            }

            HashMap<Integer, LightItem> lightItemMap;
            HashMap<Integer, LightGroupItem> lightGroupMap;
            if (mLightsListResponse == null)
            {
                lightItemMap = new HashMap<>();
                lightGroupMap = new HashMap<>();
            }
            else
            {
                // Runs on the lights response before either light map is built, so whatever it
                // sets on the items the response returns is already in place when they are mapped.
                mLightsListResponse.calculateLightGroupState();
                lightItemMap = buildLightItemMap(mLightsListResponse.getLightsList());
                // Only the groups returned by getNonCategoryLightGroups are mapped, so any other
                // groups in the response never reach lightGroupMap.
                lightGroupMap = buildLightGroupItemMap(mLightsListResponse.getNonCategoryLightGroups());
            }

            HashMap<Integer, BaaCardGroup> baaItemMap;
            if (mBaaListResponse == null)
            {
                baaItemMap = new HashMap<>();
            }
            else
            {
                baaItemMap = buildBusinessAnalyticsItemsMap(mBaaListResponse.getCardsList());
            }

            // Arguments follow the constructor's order, with light groups first and analytics
            // last, not the order the maps were built in. Every slot has a different value type,
            // so a swap would not compile.
            return new DeviceItemsKeyedOnIdsMaps(lightGroupMap, lightItemMap, thermostatItemMap, garageDoorItemMap, lockItemMap, readerItemMap, baaItemMap);
        }

        /**
         * Keys each lock by getItemId, and a null or empty list gives an empty map. HashMap.put
         * replaces the value on a repeated key, so with ids 5, 7, 5 the map holds two entries and
         * key 5 maps to the third lock.
         */
        private HashMap<Integer, LockItem> buildLockItemsMap(ArrayList<LockItem> lockItems)
        {
            HashMap<Integer, LockItem> lockItemHashMap = new HashMap<>();
            if (lockItems != null && lockItems.size() > 0)
            {
                for (LockItem lockItem : lockItems)
                {
                    lockItemHashMap.put(lockItem.getItemId(), lockItem);
                }
            }

            return lockItemHashMap;
        }

        /**
         * Follows the same rule as the lock map: each door is keyed by getItemId, and a later door
         * with an id already seen replaces the earlier one.
         */
        private HashMap<Integer, GarageDoorItem> buildGarageDoorItemsMap(ArrayList<GarageDoorItem> garageDoorItems)
        {
            HashMap<Integer, GarageDoorItem> garageDoorItemHashMap = new HashMap<>();
            if (garageDoorItems != null && garageDoorItems.size() > 0)
            {
                for (GarageDoorItem garageDoorItem : garageDoorItems)
                {
                    garageDoorItemHashMap.put(garageDoorItem.getItemId(), garageDoorItem);
                }
            }

            return garageDoorItemHashMap;
        }

        /**
         * Keys by getId rather than getItemId. Only null is checked, because an empty list just
         * skips the loop and still returns an empty map.
         */
        private HashMap<Integer, ThermostatItem> buildThermostatMap(ArrayList<ThermostatItem> thermostatList)
        {
            HashMap<Integer, ThermostatItem> thermostatItemHashMap = new HashMap<>();
            if (thermostatList != null)
            {
                for (int i = 0; i < thermostatList.size(); i++)
                {
                    thermostatItemHashMap.put(thermostatList.get(i).getId(), thermostatList.get(i));
                }
            }

            return thermostatItemHashMap;
        }

        /**
         * Keys each light by getLightId. A repeated id keeps the last light, as in the other
         * helpers.
         */
        private HashMap<Integer, LightItem> buildLightItemMap(List<LightItem> lightsList)
        {
            HashMap<Integer, LightItem> lightItemHashMap = new HashMap<>();
            if (lightsList != null && lightsList.size() > 0)
            {
                for (LightItem item : lightsList)
                {
                    lightItemHashMap.put(item.getLightId(), item);
                }
            }

            return lightItemHashMap;
        }

        /**
         * Keys each group by getItemId. The list build passes in holds only the non-category
         * groups.
         */
        private HashMap<Integer, LightGroupItem> buildLightGroupItemMap(List<LightGroupItem> lightsList)
        {
            HashMap<Integer, LightGroupItem> lightGroupItemHashMap = new HashMap<>();
            if (lightsList != null && lightsList.size() > 0)
            {
                for (LightGroupItem item : lightsList)
                {
                    lightGroupItemHashMap.put(item.getItemId(), item);
                }
            }

            return lightGroupItemHashMap;
        }

        /**
         * Keys each reader by getItemId, and a null or empty list gives an empty map.
         */
        private HashMap<Integer, ReaderItem> buildReaderItemMap(ArrayList<ReaderItem> readerItems)
        {
            HashMap<Integer, ReaderItem> readerItemHashMap = new HashMap<>();
            if (readerItems != null && readerItems.size() > 0)
            {
                for (ReaderItem readerItem : readerItems)
                {
                    readerItemHashMap.put(readerItem.getItemId(), readerItem);
                }
            }

            return readerItemHashMap;
        }

        /**
         * Keys card groups by getId. For example, group A with no cards followed by group B with
         * three cards gives an empty map. A with two cards followed by B with none maps both,
         * because only the first group's card count is checked.
         */
        private HashMap<Integer, BaaCardGroup> buildBusinessAnalyticsItemsMap(List<BaaCardGroup> cardItems)
        {
            HashMap<Integer, BaaCardGroup> cardItemHashMap = new HashMap<>();

            // Groups are only mapped when the first group has at least one card
            if (cardItems != null && cardItems.size() > 0 && cardItems.get(0).getCards().size() > 0)
            {
                for (BaaCardGroup cardItem : cardItems)
                {
                    cardItemHashMap.put(cardItem.getId(), cardItem);
                }
            }

            return cardItemHashMap;
        }
    }
}
