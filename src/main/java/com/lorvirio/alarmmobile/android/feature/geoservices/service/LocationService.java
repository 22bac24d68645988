/*
 * Tracks the device location against a list of geofences and reports each entry or exit to a
 * server. On creation the service restores the stored in/out fence lists and a starting location,
 * asks the server for the current fences, and registers for location updates. The fence list is
 * fetched again every hour on the main-thread handler. Incoming fixes are filtered for
 * plausibility, then fences move between the in and out lists, and each move queues a
 * FenceCrossedRequest. The fence lists and the last location are shared between the location
 * callback and the fence merge, guarded by mLastLocationLock, and both are saved through
 * LocationPreferencesAdapter so they survive a restart.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.RequestProcessorFactory;
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager;
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.geoservices.database.LocationPreferencesAdapter;
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener;
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This service Listens for location updates defined for all the requested geofences
 * and notifies the {@link IGeoFenceDelegate} when the user crosses these geofences
 */
public class LocationService extends Service {
    /**
     * System location manager, obtained in onCreate; every update registration uses the single
     * mGeoLocationListener, so one removeUpdates call drops all of them.
     */
    private LocationManager mLocationManager;

    /**
     * Fences the last accepted location was inside; guarded by mLastLocationLock and saved after
     * every change.
     */
    private List<GeoFenceItem> mInMemoryFencesIn;
    /**
     * Fences the last accepted location was outside; a fence is meant to sit in exactly one of the
     * two lists, and moving it between them is what triggers a crossing request.
     */
    private List<GeoFenceItem> mInMemoryFencesOut;

    /**
     * Most recent accepted fix, used as the base for filtering new fixes and for classifying a
     * freshly fetched fence list.
     */
    private Location mLastLocation;
    private GeoLocationListener mGeoLocationListener;

    /**
     * Synchronous processor built in onCreate; both the fence-list and fence-crossed requests go
     * through its queue, which onDestroy clears.
     */
    private IRequestProcessor mRequestProcessor;

    private LocationPreferencesAdapter mLocationPreferencesAdapter;

    /**
     * Provider currently used for updates, network preferred over GPS; null means none is chosen
     * and rearmLocationUpdates will try to pick one.
     */
    private String mLocationProvider = null;
    /**
     * Lock shared by the location callback, the fence merge and rearmLocationUpdates so the two
     * fence lists and mLastLocation change together.
     */
    private final Object mLastLocationLock = new Object();
    /**
     * True until the first fix arrives; that fix is accepted without the velocity and accuracy
     * checks, because the starting mLastLocation may be stored or empty.
     */
    private boolean mFirstGeofix = true;

    // Handler from the main thread.
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Binding not used
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is handed out.
        BaseLogger.d("onBind");
        return null;
    }

    /**
     * Either fine or coarse location is enough; every LocationManager call that needs permission
     * is guarded by this check.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLogger.d("onCreate");

        // Built before anything can queue a request, since makeGetAllFencesRequest runs at the end
        // of this method.
        mRequestProcessor = new RequestProcessorFactory(this, AlarmMobileSettings.getServerUrl(),
                AlarmMobile.getApplicationInstance()).buildSyncRequestProcessor();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationPreferencesAdapter = new LocationPreferencesAdapter(this);
        mGeoLocationListener = new GeoLocationListener();

        // Restoring both lists before the permission check keeps them non-null even when the
        // method returns early below.
        mInMemoryFencesOut = mLocationPreferencesAdapter.getOutGeoFences();
        mInMemoryFencesIn = mLocationPreferencesAdapter.getInGeoFences();

        BaseLogger.d("Restored OutGeoFencesList has " + mInMemoryFencesOut.size() + " entries.");
        BaseLogger.d("Restored InGeoFencesList has " + mInMemoryFencesIn.size() + " entries.");

        // Without permission no provider is chosen, no fence list is requested and no updates are
        // registered; the service stays idle.
        if (!hasLocationPermission()) return;

        // Network is tried first, GPS only when network is off; when both are off
        // mLocationProvider stays null.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationProvider = LocationManager.GPS_PROVIDER;
            }
        }
        if (mLocationProvider != null) {
            BaseLogger.d("mLocationProvider = " + mLocationProvider);

            if (hasLocationPermission()) {
                // Starting location falls back in three steps: the provider's last known fix, then
                // the stored location, then an empty Location carrying only the provider name, so
                // this branch never leaves it null.
                mLastLocation = mLocationManager.getLastKnownLocation(mLocationProvider);
            }
            if (mLastLocation == null) {
                mLastLocation = mLocationPreferencesAdapter.getLastLocation();
            }
            if (mLastLocation == null) {
                mLastLocation = new Location(mLocationProvider);
            }
        } else {
            BaseLogger.i("No location provider available.");
        }

        // Only reached with null when no provider was enabled; then the stored location is used as
        // is (it may still be null), otherwise the chosen start is saved for the next restart.
        if (mLastLocation == null) {
            mLastLocation = mLocationPreferencesAdapter.getLastLocation();
        } else {
            mLocationPreferencesAdapter.saveLastLocation(mLastLocation);
        }

        // Fences are requested before updates are armed; with empty restored lists
        // rearmLocationUpdates registers nothing until the merge from this response calls it
        // again.
        makeGetAllFencesRequest(mLastLocation);

        rearmLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseLogger.d("onDestroy");
        // Removing all handler messages stops both the hourly list refresh and any fence merge
        // still waiting to run.
        mHandler.removeCallbacksAndMessages(null);
        if (hasLocationPermission()) {
            mLocationManager.removeUpdates(mGeoLocationListener);
        }
        // Drops requests still queued, so no crossing is sent after the service stops.
        mRequestProcessor.clearQueue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service after killing it; the base class
        // result decides restart behavior.
        BaseLogger.d("onStartCommand" + (intent == null ? " after service killed" : ""));
        return super.onStartCommand(intent, flags, startId);
    }

    private void makeGetAllFencesRequest(Location lastLocation) {
        // The request carries the device id, the geofence password from the shared adapter and the
        // current location, which may be null.
        BaseRequest request = new GetAllFencesRequest(
                VersionUtils.getDeviceUid(getAlarmApplication()),
                VersionUtils.getHaiku(),
                getGeoServicesManager().getGeoServicesAdapter().getGeoFencePassword(),
                lastLocation);
        request.setListener(new GetAllFencesRequestListener());
        BaseLogger.pd("GetAllFencesRequest: " + request);
        mRequestProcessor.queueRequest(request);
    }

    private void makeFenceCrossedRequest(long fenceId, int fenceType, int alarmType,
                                         Location location) {
        // The fix's own timestamp is sent as one date and the current clock as the other, so the
        // server gets both when the crossing was measured and when it was reported.
        Date date = new Date(location.getTime());

        BaseRequest request = new FenceCrossedRequest(
                getAlarmApplication(),
                getGeoServicesManager().getGeoServicesAdapter().getGeoFencePassword(),
                new FenceCrossedRequestData(fenceId, fenceType, alarmType, location.getLatitude(),
                        location.getLongitude(), location.getAccuracy(), date,
                        Calendar.getInstance().getTime()));
        request.setListener(new FenceCrossedRequestListener());
        BaseLogger.pd("FenceCrossedRequest: " + request);
        mRequestProcessor.queueRequest(request);
    }


    /**
     * Handles the fence-list response: success hands the list to the main thread and schedules the
     * next fetch, authentication failure shuts the service down, and a transport failure schedules
     * a retry.
     */
    private class GetAllFencesRequestListener extends BaseGeoFenceRequestListener<GetAllFencesResponse> {

        @Override
        protected void notifySuccess(final GetAllFencesResponse response) {
            BaseLogger.pd("GetAllFencesResponse: " + response.toString());
            BaseLogger.d("LocationService received geofence list of " + response.getGeoFencesList().size() +
                    " items");
            final ArrayList newFenceList = response.getGeoFencesList();

            // The merge is posted to the main-thread handler, so the merge and the hourly fetch
            // run on the main looper; onDestroy cancels it if it has not run yet.
            mHandler.post(new Runnable() {
                public void run() {
                    addFencesToListAndStorage(newFenceList);
                }
            });

            // request the list again in an hour
            requestGeoFenceList(60 * 60 * 1000);
        }

        @Override
        protected void notifyAuthenticationFailure(GetAllFencesResponse result) {
            BaseLogger.pd("GetAllFencesResponse: " + result.toString());
            BaseLogger.w("GetAllFences authentication failed. Clearing GeoFencePassword, stopping service.");
            // The password and both stored fence lists are cleared before stopSelf, so a restart
            // has neither credentials nor old fences to act on; no further fetch is scheduled on
            // this path.
            getGeoServicesManager().getGeoServicesAdapter().clearGeoFencePassword();
            mLocationPreferencesAdapter.clearInGeoFences();
            mLocationPreferencesAdapter.clearOutGeoFences();
            stopSelf();
        }

        @Override
        public void notifyHttpRequestFailed(Throwable exception) {
            super.notifyHttpRequestFailed(exception);
            BaseLogger.i("GetAllFences request failed");
            // request the list again in an hour
            requestGeoFenceList(60 * 60 * 1000);
        }
    }

    /**
     * Handles a crossing report: only success is passed on to the geofence manager's delegate,
     * failures are just logged and the crossing is not retried.
     */
    private class FenceCrossedRequestListener extends BaseGeoFenceRequestListener<FenceCrossedResponse> {

        @Override
        protected void notifySuccess(FenceCrossedResponse result) {
            BaseLogger.pd("FenceCrossedResponse: " + result.toString());
            getGeoServicesManager().notifyGeoFenceDelegateSuccess(result, null);
        }

        @Override
        protected void notifyAuthenticationFailure(FenceCrossedResponse result) {
            BaseLogger.pd("FenceCrossedResponse: " + result.toString());
            BaseLogger.w("FenceCrossed authentication failed");
        }

        @Override
        public void notifyHttpRequestFailed(Throwable exception) {
            super.notifyHttpRequestFailed(exception);
            BaseLogger.i("FenceCrossed request failed");
        }
    }

    /**
     * Rebuilds both fence lists from the server list, so fences missing from the response are
     * dropped; membership tests use contains, so they depend on GeoFenceItem equality.
     */
    private void addFencesToListAndStorage(ArrayList<GeoFenceItem> fencesList) {
        BaseLogger.d("GeoFencesList has " + fencesList.size() + " entries.");

        List<GeoFenceItem> inFences = new ArrayList<GeoFenceItem>();
        List<GeoFenceItem> outFences = new ArrayList<GeoFenceItem>();

        // This synchronization makes sure that location updates do not occur
        // until we completely remove fences that were deleted remotely.

        synchronized (mLastLocationLock) {
            // Example: a fence stored as out that now contains mLastLocation is reported as an
            // entry and becomes in; a stored in-fence that mLastLocation is clearly outside is
            // reported as an exit and becomes out.
            for (GeoFenceItem item : fencesList) {
                if (mLastLocation != null && item.isInside(mLastLocation)) {
                    inFences.add(item);
                    if (mInMemoryFencesOut.contains(item))
                        // user crossed this fence from the outside to inside when we weren't listening
                        // notify the delegate
                        onFenceCrossed(item, true, mLastLocation);
                } else {
                    // A fence the location is not inside keeps its in state unless isOutside also
                    // says so, so a position that is neither clearly inside nor outside never
                    // causes an exit.
                    if (mInMemoryFencesIn.contains(item)) {
                        if (mLastLocation != null && item.isOutside(mLastLocation)) {
                            // user crossed this fence from the inside to the outside when we weren't listening
                            // notify the delegate
                            onFenceCrossed(item, false, mLastLocation);
                            outFences.add(item);
                        } else {
                            // neither clearly inside nor outside, so keep it as an in fence
                            inFences.add(item);
                        }
                    } else {
                        // user is either outside all fences or hasn't yet crossed this specific fence
                        outFences.add(item);
                    }
                }
            }

            // Lists are cleared and refilled in place rather than replaced, all under the lock, so
            // the location callback never sees a half-built list.
            mInMemoryFencesIn.clear();
            mInMemoryFencesOut.clear();
            mInMemoryFencesIn.addAll(inFences);
            mInMemoryFencesOut.addAll(outFences);

            mLocationPreferencesAdapter.saveInGeoFences(mInMemoryFencesIn);
            mLocationPreferencesAdapter.saveOutGeoFences(mInMemoryFencesOut);

            BaseLogger.d("OutGeoFencesList has " + mInMemoryFencesOut.size() + " entries.");
            BaseLogger.d("InGeoFencesList has " + mInMemoryFencesIn.size() + " entries.");
        }

        // Called after the lock is released; the fence counts decide whether updates are
        // registered at all, so an empty server list turns updates off.
        rearmLocationUpdates();
    }

    private void onFenceCrossed(GeoFenceItem fence, boolean fenceIn, Location location) {
        BaseLogger.d((fenceIn ? "Entering" : "Leaving") + " fence: " + fence.getFenceName());
        // alarmType is 1 for entering and 0 for leaving; the request is queued, not sent inline.
        makeFenceCrossedRequest(fence.getFenceId(), fence.getFenceType(), fenceIn ? 1 : 0, location);
    }

    /**
     * Receives fixes and provider changes; fixes are filtered and matched against the fences,
     * provider events switch between network and GPS and re-register updates.
     */
    private class GeoLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            synchronized (mLastLocationLock) {
                // A fix with the same latitude, longitude and time as the last one is a repeat, as
                // when the passive and active registrations deliver the same fix, and is ignored.
                if (mLastLocation != null &&
                        location.getLatitude() == mLastLocation.getLatitude() &&
                        location.getLongitude() == mLastLocation.getLongitude() &&
                        location.getTime() == mLastLocation.getTime()) {
                    BaseLogger.d("onLocationChanged: duplicate geofix ignored.");
                    return;
                } else {
                    BaseLogger.pd("onLocationChanged: " + location);
                }

                if (mFirstGeofix) {
                    mFirstGeofix = false;
                } else {
                    float locationAccuracy = location.getAccuracy();
                    float lastAccuracy = mLastLocation.getAccuracy();
                    float accuracyDiff = Math.abs(lastAccuracy - locationAccuracy);
                    // Tolerates a slightly worse fix from the same provider: the accuracy may grow
                    // by at most lastAccuracy / 20, i.e. 5 percent. Example: last 40 m gives a 2 m
                    // margin, so 41 m passes and 43 m does not.
                    boolean sameProviderWithinAccuracy = (
                            locationAccuracy > lastAccuracy &&
                                    mLastLocation.getProvider().equals(location.getProvider()) &&
                                    accuracyDiff <= lastAccuracy / 20.0f) ? true : false;
                    // Milliseconds between the two fixes; a fix with the same time but another
                    // position gives an infinite velocity below and is dropped.
                    long timeAdvance = location.getTime() - mLastLocation.getTime();

                    float[] dResult = new float[1];
                    Location.distanceBetween(mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                            location.getLatitude(), location.getLongitude(), dResult);
                    double distance = dResult[0];
                    // Metres over seconds, so velocity is in m/s. Example: 1,000 m in 10,000 ms is
                    // 100 m/s, above the 80 m/s limit, so the fix is dropped.
                    double velocity = distance / (timeAdvance / 1000.0);

                    if (velocity > 80) {
                        // implausible velocity
                        BaseLogger.d("Location fix dropped (velocity). Accuracy = " +
                                location.getAccuracy() + "m , Velocity = " + velocity + "m/s, TimeDelta = " + timeAdvance + "ms");
                        return;
                    } else {
                        // A plausible fix is kept if it is at least as accurate, comes more than
                        // 300,000 ms (five minutes) after the last one, or fits the 5 percent
                        // margin; anything else is dropped.
                        if (locationAccuracy <= lastAccuracy ||
                                timeAdvance > 300000L || sameProviderWithinAccuracy) {
                            BaseLogger.d("Location fix accepted " +
                                    (locationAccuracy <= lastAccuracy ? "(accuracy). " :
                                            (timeAdvance > 300000L ? "(time threshold). " : "(within 20%). ")) +
                                    "Accuracy = " + location.getAccuracy() + "m , Velocity = " + velocity +
                                    "m/s, TimeDelta = " + timeAdvance + "ms");
                        } else {
                            BaseLogger.d("Location fix dropped (accuracy). Accuracy = " +
                                    location.getAccuracy() + "m , Velocity = " + velocity +
                                    "m/s, TimeDelta = " + timeAdvance + "ms");
                            return;
                        }
                    }
                }
            }

            // Crossings are gathered first and the lists changed after both loops, because
            // removing from a list while iterating over it would throw.
            List<GeoFenceItem> inFencesLeft = new ArrayList<GeoFenceItem>();
            List<GeoFenceItem> outFencesEntered = new ArrayList<GeoFenceItem>();

            synchronized (mLastLocationLock) {
                // The fix is stored as the new base before matching, so later filtering and the
                // next fence merge start from it.
                mLastLocation = location;
                mLocationPreferencesAdapter.saveLastLocation(mLastLocation);

                // check if the user left any fence in the InFences collection
                for (GeoFenceItem item : mInMemoryFencesIn) {
                    if (item.isOutside(location)) {
                        // the user has left this fence
                        // notify the delegate
                        onFenceCrossed(item, false, location);
                        // add it to the list for transferring to the out fences
                        inFencesLeft.add(item);
                    }
                }

                // check if the user has entered any fence in the OutFences collection
                for (GeoFenceItem item : mInMemoryFencesOut) {
                    if (item.isInside(location)) {
                        // the user has entered this fence
                        // notify the delegate
                        onFenceCrossed(item, true, location);
                        // add it to the list for transferring to the in fences
                        outFencesEntered.add(item);
                    }
                }

                // move fences from InFences that the user left into OutFences
                mInMemoryFencesIn.removeAll(inFencesLeft);
                // Both moves use the snapshot lists built above, so a fence entered here is not
                // also checked as left in the same fix.
                mInMemoryFencesIn.addAll(outFencesEntered);

                // move fences from OutFences that the user entered into InFences
                mInMemoryFencesOut.removeAll(outFencesEntered);
                mInMemoryFencesOut.addAll(inFencesLeft);

                mLocationPreferencesAdapter.saveInGeoFences(mInMemoryFencesIn);
                // Both lists are saved on each accepted fix, even when no fence moved.
                mLocationPreferencesAdapter.saveOutGeoFences(mInMemoryFencesOut);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            BaseLogger.d("onProviderDisabled for " + provider);
            if (hasLocationPermission()) {
                mLocationManager.removeUpdates(this);
                // Only the loss of the provider in use changes the choice. The fallback is the
                // other provider, or null when it is off too. Either way the registrations removed
                // above are made again.
                if (LocationManager.GPS_PROVIDER.equals(provider) && LocationManager.GPS_PROVIDER.equals(mLocationProvider)) {
                    // Losing GPS while on GPS falls back to network; losing network while on
                    // network falls back to GPS.
                    if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        mLocationProvider = LocationManager.NETWORK_PROVIDER;
                    } else {
                        mLocationProvider = null;
                    }
                } else if (LocationManager.NETWORK_PROVIDER.equals(provider) && LocationManager.NETWORK_PROVIDER.equals(mLocationProvider)) {
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        mLocationProvider = LocationManager.GPS_PROVIDER;
                    } else {
                        mLocationProvider = null;
                    }
                }
                rearmLocationUpdates();
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            BaseLogger.d("onProviderEnabled for " + provider);
            boolean needRearm = false;
            // Network always takes over when it comes back, even from GPS; GPS is only taken when
            // no provider is chosen.
            if (LocationManager.NETWORK_PROVIDER.equals(provider) && !LocationManager.NETWORK_PROVIDER.equals(mLocationProvider)) {
                mLocationProvider = LocationManager.NETWORK_PROVIDER;
                needRearm = true;
            } else if (LocationManager.GPS_PROVIDER.equals(provider) && mLocationProvider == null) {
               mLocationProvider = LocationManager.GPS_PROVIDER;
                needRearm = true;
            }

            if (needRearm) {
                rearmLocationUpdates();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            String s = "";
            boolean needRearm = false;
            switch (status) {
                // Mirrors onProviderDisabled: a provider in use going out of service switches to
                // the other one or to null. With null, rearmLocationUpdates picks again from the
                // enabled providers and may pick the same one.
                case LocationProvider.OUT_OF_SERVICE: {
                    s = "out of service";
                    if (LocationManager.GPS_PROVIDER.equals(provider) && LocationManager.GPS_PROVIDER.equals(mLocationProvider)) {
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            mLocationProvider = LocationManager.NETWORK_PROVIDER;
                            needRearm = true;
                        } else {
                            mLocationProvider = null;
                            needRearm = true;
                        }
                    } else if (LocationManager.NETWORK_PROVIDER.equals(provider) && LocationManager.NETWORK_PROVIDER.equals(mLocationProvider)) {
                        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            mLocationProvider = LocationManager.GPS_PROVIDER;
                            needRearm = true;
                        } else {
                            mLocationProvider = null;
                            needRearm = true;
                        }
                    }
                } break;

                // A temporary outage only logs; the current registration is kept.
                case LocationProvider.TEMPORARILY_UNAVAILABLE: {
                    s = "temporary unavailable";
                }
                break;

                // Mirrors onProviderEnabled, with the same preference for network.
                case LocationProvider.AVAILABLE: {
                    s = "available";
                    if (LocationManager.NETWORK_PROVIDER.equals(provider) && !LocationManager.NETWORK_PROVIDER.equals(mLocationProvider)) {
                        mLocationProvider = LocationManager.NETWORK_PROVIDER;
                        needRearm = true;
                    } else if (LocationManager.GPS_PROVIDER.equals(provider) && mLocationProvider == null) {
                        mLocationProvider = LocationManager.GPS_PROVIDER;
                        needRearm = true;
                    }
                } break;
            }
            BaseLogger.d("onStatusChanged for " + provider + ", status = " + s);
            if (needRearm) {
                rearmLocationUpdates();
            }
        }
    }

    /**
     * Re-registers the listener from scratch for the current provider and fence counts; with no
     * permission or no enabled provider it returns without registering anything.
     */
    private void rearmLocationUpdates() {
        if (!hasLocationPermission()) return;
        int inF, outF;

        // A null provider gets the same network-then-GPS choice as onCreate; old registrations are
        // removed first so none stay active if no provider is found.
        if (mLocationProvider == null) {
            mLocationManager.removeUpdates(mGeoLocationListener);
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mLocationProvider = LocationManager.GPS_PROVIDER;
                }
            }
        }

        if (mLocationProvider == null) {
            BaseLogger.d("No location provider available.");
            return;
        }

        // The counts are read under the lock, because the location callback may be resizing the
        // lists.
        synchronized (mLastLocationLock) {
            inF = mInMemoryFencesIn.size();
            outF = mInMemoryFencesOut.size();
        }

        BaseLogger.d("rearmLocationUpdates: mLocationProvider = " + (mLocationProvider == null ? "null" : mLocationProvider) +
                ", mInMemoryFencesIn: " + inF + ", mInMemoryFencesOut: " + outF);

        // All registrations of the listener, passive included, are removed before registering
        // again, so repeated calls do not stack requests.
        mLocationManager.removeUpdates(mGeoLocationListener);

        if (inF > 0 || outF > 0) {
            // if no fences to look for, no use to waste battery
            // time and distance are just a recommendation for the DPM
            mLocationManager.requestLocationUpdates(mLocationProvider,
                    LocationManager.GPS_PROVIDER.equals(mLocationProvider) ? 120000 : 60000,
                    200, mGeoLocationListener);

            // The passive provider adds fixes other apps request, at 60,000 ms and 20 m, without
            // powering a source itself; repeats it delivers are caught by the duplicate check.
            if (mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                        60000, 20, mGeoLocationListener);
                BaseLogger.d("Passive location provider available and engaged.");
            }
        }
    }

    private void requestGeoFenceList(long delayMillis) {
        // mLastLocation is read when the runnable runs, not when it is posted, so the delayed
        // fetch sends the newest accepted fix.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run(){
                makeGetAllFencesRequest(mLastLocation);
            }
        }, delayMillis);
    }

    private IGeoServicesManager getGeoServicesManager() {
        // The geofence manager is a shared singleton that holds the geofence password and the
        // delegate that crossing results go to.
        return GeoServicesManager.INSTANCE;
    }

    private AlarmApplication getAlarmApplication() {
        // Relies on the application object being an AlarmApplication; the cast fails with
        // ClassCastException otherwise.
        return (AlarmApplication) getApplication();
    }
}
